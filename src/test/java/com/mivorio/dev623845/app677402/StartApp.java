/*
 * A runnable start of the app as a test: after the grid's images arrive it prints the title and
 * photo count, then draws the window's decor view into a bitmap and writes it as a PNG.
 */
package com.mivorio.dev623845.app677402;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (README): runs the launcher activity, prints its title and photo count, and
 * saves the screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity activity = AppStart.launch();
        AppStart.awaitImages(activity, R.id.recycler, R.id.thumbnail);
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Photos: " + AppStart.photoCount(activity));
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out decor view's size, so the whole window is captured.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory; PNG is lossless, so the quality of 100
        // has no effect.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/screen.png");
    }
}
