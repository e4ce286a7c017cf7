// Stands in for Play Core's ReviewManager (com.google.android.play.core.review). There is no Play
// Store here: a review flow is always granted, and launching it shows nothing, as the real flow
// does when no prompt is due.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {

    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new Task<>(null);
    }
}
