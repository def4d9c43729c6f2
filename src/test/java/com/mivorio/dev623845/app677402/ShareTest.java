/*
 * Tests the three share entries, the grid's context menu, the viewer's context menu and the
 * viewer's share button, checking that each sends a chooser with an image/jpeg SEND whose stream
 * URI FileAssetProvider serves with the asset's exact bytes.
 */
package com.mivorio.dev623845.app677402;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static final String FOLDER = "Gallery106085/gallery_677402_623845_106085/";

    /** Long-presses the view and picks the menu item of the group. */
    static void pickFromContextMenu(Activity activity, View view, int group) {
        // createContextMenu fills the platform's menu builder through onCreateContextMenu of the
        // activity the view was registered with; the first item whose group matches is picked.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getGroupId() == group) {
                activity.onContextItemSelected(item);
                return;
            }
        }
        throw new AssertionError("no item of group " + group);
    }

    static byte[] read(InputStream in) throws IOException {
        // try-with-resources closes the stream even when reading fails.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private static void assertSharesPhoto(Activity activity, String file) throws IOException {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.mivorio.dev623845.app677402.provider.FileAssetProvider/" + FOLDER + file,
                stream.toString());
        // Reading through the content resolver goes through the provider's openAssetFile, so equal
        // bytes prove the URI maps to that asset.
        assertArrayEquals(read(activity.getAssets().open(FOLDER + file)),
                read(activity.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void eachShareOffersTheChosenPhotoThroughTheProvider() throws Exception {
        Activity grid = AppStart.launch();
        RecyclerView recycler = (RecyclerView) grid.findViewById(R.id.recycler);
        // Cell 2 is the third photo, blue_planet.jpg.
        pickFromContextMenu(grid, recycler.findViewHolderForAdapterPosition(2).itemView, 3);
        assertSharesPhoto(grid, "blue_planet.jpg");

        Gallery106085_Content viewer = AppStart.openPhoto(grid, 0).get();
        // The viewer was opened at position 0, so its first page's photo holds red_nebula.jpg.
        View photo = viewer.pagerAdapter.fragmentRefs.get(0).get().getView().findViewById(R.id.photo);
        pickFromContextMenu(viewer, photo, 3);
        assertSharesPhoto(viewer, "red_nebula.jpg");

        // Without smooth scrolling the page changes at once, so the share button acts on position
        // 1.
        viewer.photoPager.setCurrentItem(1, false);
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        assertSharesPhoto(viewer, "green_aurora.jpg");
    }
}
