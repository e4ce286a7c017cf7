package com.cyvonix.numerology;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import pl.droidsonroids.gif.GifImageView;

public class LogoAnimationActivity extends AppCompatActivity {

    GifImageView logoGifImageView;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo_animation);

        // Raised while the logo plays so other code can tell the animation is on screen; the
        // delayed task below, or onDestroy when the screen is left first, lowers it.
        MyApplication.isLogoAnimation = true;


        logoGifImageView = (GifImageView) findViewById(R.id.logo_gif);
        // After 6000 ms the flag is cleared and NewSplashActivity replaces this screen; finish()
        // removes the logo from the back stack. Leaving earlier cancels it in onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MyApplication.isLogoAnimation = false;
                Intent intent = new Intent(LogoAnimationActivity.this, NewSplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }, 6000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        MyApplication.isLogoAnimation = false;
        super.onDestroy();
    }
}
