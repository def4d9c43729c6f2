/*
 * Checks that Glide, as set up in this app, hands back photos as ARGB_8888 bitmaps; the load goes
 * through Glide's android_asset file URL into a SimpleTarget.
 */
package com.mivorio.dev623845.app677402;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlideConfigurationTest {
    @Test
    public void glideInTheAppDecodesPhotosAsArgb8888() throws Exception {
        // Glide.with is tied to the activity's lifecycle, so a started activity is needed first.
        Activity activity = AppStart.launch();
        final Bitmap[] loaded = new Bitmap[1];
        Glide.with(activity).load("file:///android_asset/Gallery106085/gallery_677402_623845_106085/red_nebula.jpg")
                .asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                        loaded[0] = resource;
                    }
                });
        // The result reaches the target on the main thread, so the loop idles the main looper
        // until the target holds a bitmap, for at most about five seconds.
        for (int attempt = 0; attempt < 500 && loaded[0] == null; attempt++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Bitmap.Config.ARGB_8888, loaded[0].getConfig());
    }
}
