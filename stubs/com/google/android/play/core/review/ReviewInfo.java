// Stands in for Play Core's ReviewInfo (com.google.android.play.core.review): the permission to
// launch one review flow.
package com.google.android.play.core.review;

public class ReviewInfo {

    ReviewInfo() {
    }
}
