/*
 * Test helpers that drive the real app: launch resolves the launcher activity through the package
 * manager and brings it to resumed, openPhoto clicks a grid cell and builds the activity the click
 * started, and awaitImages polls the main looper until the background-loaded images have arrived.
 * Each helper after launch needs an activity already set up by launch or openPhoto.
 */
package com.mivorio.dev623845.app677402;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as its launcher does, and waits for the loader thread's images. */
final class AppStart {
    static Activity launch() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving the MAIN and LAUNCHER intent finds the start screen from the manifest rather
        // than from a fixed class.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // setup runs create, start, post-create and resume and makes the activity visible, so its
        // views are laid out.
        return Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main)
                .setup().get();
    }

    /** Idles the main looper until every image view under the grid or pager shows an image. */
    static void awaitImages(Activity activity, int viewId, int imageId) throws InterruptedException {
        // Up to 500 rounds of idling and a 10 ms sleep, about five seconds, before giving up.
        for (int attempt = 0; attempt < 500; attempt++) {
            shadowOf(Looper.getMainLooper()).idle();
            android.view.ViewGroup parent = (android.view.ViewGroup) activity.findViewById(viewId);
            // An empty parent counts as not loaded, so the wait goes on until children exist.
            boolean all = parent.getChildCount() > 0;
            for (int i = 0; i < parent.getChildCount(); i++) {
                ImageView image = (ImageView) parent.getChildAt(i).findViewById(imageId);
                all &= image.getDrawable() != null;
            }
            if (all) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("images did not load");
    }

    /** Taps the grid's cell and starts the screen the tap asked for. */
    static ActivityController<Gallery106085_Content> openPhoto(Activity grid, int position) {
        RecyclerView recycler = (RecyclerView) grid.findViewById(R.id.recycler);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The click only records the started intent; the test builds that activity itself from it.
        Intent started = shadowOf(grid).getNextStartedActivity();
        return Robolectric.buildActivity(Gallery106085_Content.class, started).setup();
    }

    static int photoCount(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }
}
