/*
 * Robolectric tests drive "set as wallpaper" from a grid cell's context menu and from the photo
 * viewer, checking the app's actions rather than its screens. The app must first get storage
 * permission with request code 2. It then copies red_nebula.jpg under Pictures/Space Wallpaper,
 * records it in MediaStore and starts an ATTACH_DATA chooser for that row. When no activity
 * resolves, the photo instead reaches ShadowWallpaper, and its static fields carry what was set,
 * or whether setting fails, between the app and the assertions.
 */
package com.mivorio.dev623845.app677402;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * The one permission the app is expected to request and that the tests grant.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * The expected bytes, read from the same asset the first gallery photo shows; both the app's
     * copy and the wallpaper must equal them.
     */
    private static byte[] redNebula(Activity activity) throws IOException {
        return ShareTest.read(activity.getAssets().open("Gallery106085/gallery_677402_623845_106085/red_nebula.jpg"));
    }

    /** The "set as" chooser started for the copy of red_nebula.jpg under the given name. */
    private static void assertSetAsChooser(Activity activity, String copyName) throws Exception {
        // Each call removes one started intent from the activity's queue, so callers must first
        // drop any earlier starts.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // Drops the last path segment, the new row's id, so ".../images/media/7" is compared as
        // ".../images/media".
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(),
                attach.getData().toString().substring(0, attach.getData().toString().lastIndexOf('/')));
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Space Wallpaper/" + copyName);
        assertArrayEquals(redNebula(activity), Files.readAllBytes(copy.toPath()));
        java.util.List<ShadowContentResolver.InsertStatement> rows =
                shadowOf(activity.getContentResolver()).getInsertStatements();
        // Only the latest insert is checked, which ties the chooser's row to this exact file.
        assertEquals(copy.getAbsolutePath(), rows.get(rows.size() - 1).getContentValues().getAsString("_data"));
    }

    @Test
    public void gridAsksForStorageThenSetsTheCopyAsWallpaper() throws Exception {
        Activity grid = AppStart.launch();
        View cell = ((RecyclerView) grid.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView;
        // Menu item index 1 is the one these tests treat as set-as-wallpaper.
        ShareTest.pickFromContextMenu(grid, cell, 1);
        ShadowActivity.PermissionsRequest request = shadowOf(grid).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
        // Dropped so that the null check below sees only what the app itself starts.
        shadowOf(grid).getNextStartedActivity(); // the system's permission request

        grid.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied result must start nothing, neither a chooser nor a copy.
        assertNull(shadowOf(grid).getNextStartedActivity());

        // Granted in the shadow before the result arrives, so any permission check the app makes
        // afterwards also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        grid.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSetAsChooser(grid, "wallpaper.jpg");

        // With the permission, the next copy is numbered and the chooser comes at once.
        ShareTest.pickFromContextMenu(grid, cell, 1);
        // The second copy gets a number because wallpaper.jpg already exists, and no permission
        // request comes first.
        assertSetAsChooser(grid, "wallpaper1.jpg");
    }

    /** WallpaperManager as the system gives it; Robolectric's own shadow of it fails on SDK 35. */
    @Implements(WallpaperManager.class)
    public static class ShadowWallpaper {
        /**
         * Bytes of the last stream passed to setStream; they stay set across tests.
         */
        static byte[] wallpaper;
        /**
         * When true, setStream throws instead of storing, standing in for a photo the system
         * rejects.
         */
        static boolean refuse;

        @Implementation
        protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which)
                throws IOException {
            if (refuse) {
                throw new IOException("unreadable photo");
            }
            // Reads the stream to its end, so the test sees the full photo the app handed over.
            wallpaper = data.readAllBytes();
            return 1;
        }
    }

    @Test
    @Config(shadows = ShadowWallpaper.class)
    public void viewerExplainsThenSetsTheWallpaperDirectlyWhenNoAppTakesIt() throws Exception {
        Gallery106085_Content viewer = AppStart.openPhoto(AppStart.launch(), 0).get();
        // Makes the app explain the permission in a dialog before asking.
        shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted by the button click, so the permission request exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        shadowOf(viewer).getNextStartedActivity(); // the system's permission request

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The photo view of the first page's fragment is the view whose context menu offers the
        // action.
        View photo = viewer.pagerAdapter.fragmentRefs.get(0).get().getView().findViewById(R.id.photo);
        ShareTest.pickFromContextMenu(viewer, photo, 1);
        assertSetAsChooser(viewer, "wallpaper.jpg");

        // No app takes ATTACH_DATA: the photo goes to WallpaperManager, and its change shows one toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Permission is already granted, so no dialog or request should come before the copy is
        // set.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        assertArrayEquals(redNebula(viewer), ShadowWallpaper.wallpaper);
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Two change broadcasts must still give one success toast.
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(viewer.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = ShadowWallpaper.class)
    public void aPhotoThatCannotBeSetShowsTheFailureAndNoSuccess() throws Exception {
        Activity grid = AppStart.launch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Makes setStream throw IOException.
        ShadowWallpaper.refuse = true;
        View cell = ((RecyclerView) grid.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView;
        ShareTest.pickFromContextMenu(grid, cell, 1);
        // A change broadcast after the failure must not add a success toast.
        grid.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Reset before the assertions, so a failing assertion does not leave later tests refusing.
        ShadowWallpaper.refuse = false;
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(grid.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
    }
}
