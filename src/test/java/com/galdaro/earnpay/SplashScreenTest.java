/*
 * Drives SplashScreen under Robolectric in two cases. Started fresh, it stays open, and its Google
 * sign-in button launches an activity for result with request code 1. Started after signUp, it
 * finishes at once, and its next started activity is MainActivity.
 */
package com.galdaro.earnpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galdaro.earnpay.SignIn.SplashScreen;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode makes Robolectric really render views, so the optional screenshot holds
 * drawn pixels rather than an empty bitmap.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashScreenTest extends AppTest {

    /** With -Dscreenshot=FILE this also saves the launcher screen as a PNG. */
    @Test
    public void offersSignInWithoutSavedEmail() throws Exception {
        SplashScreen splash = start(SplashScreen.class);
        assertFalse(splash.isFinishing());
        splash.findViewById(R.id.google_sign_in_btn).performClick();
        assertEquals(1, shadowOf(splash).getNextStartedActivityForResult().requestCode);

        String screenshot = System.getProperty("screenshot");
        if (screenshot != null) {
            View screen = splash.getWindow().getDecorView();
            // The bitmap takes the decor view's current size, so the PNG covers the whole window
            // as it is laid out at this point.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(screenshot)) {
                // PNG is lossless, so the quality value of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    @Test
    public void savedEmailGoesOnToMainActivity() throws Exception {
        signUp("");
        SplashScreen splash = start(SplashScreen.class);
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
