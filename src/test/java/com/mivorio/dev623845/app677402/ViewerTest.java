/*
 * Walks the viewer from a grid tap: opening at the tapped position with the detail theme and up
 * arrow, paging, toggling captions on all live pages, keeping state across recreation, and going
 * up to the grid.
 */
package com.mivorio.dev623845.app677402;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    /**
     * Reads a page through the adapter's stored fragment reference; that fragment must exist and
     * have a view.
     */
    private static View page(Gallery106085_Content viewer, int position) {
        return ((PhotoViewerFragment) viewer.pagerAdapter.fragmentRefs.get(position).get()).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void tappedPhotoOpensPagesTogglesCaptionsAndGoesUp() throws Exception {
        Activity grid = AppStart.launch();
        ActivityController<Gallery106085_Content> controller = AppStart.openPhoto(grid, 1);
        Gallery106085_Content viewer = controller.get();
        assertEquals(1, viewer.photoPager.getCurrentItem());
        // The theme comes from the manifest through ThemeHelper, so this checks the activity's
        // declared theme.
        assertEquals(R.style.DetailOverrides_PinnedWithBackgroundImage, viewer.getThemeResId());
        assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals("Green Aurora", text(page(viewer, 1), R.id.title));
        assertEquals("A placeholder in green.", text(page(viewer, 1), R.id.caption));
        // Waiting lets the pages the pager holds show their photos before paging on.
        AppStart.awaitImages(viewer, R.id.pager, R.id.photo);

        viewer.photoPager.setCurrentItem(2, false);
        // Idling lets the pager create and lay out the pages around the new position.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Blue Planet", text(page(viewer, 2), R.id.title));

        // Captions off: the current page and the other live page hide theirs.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.GONE, page(viewer, 2).findViewById(R.id.caption).getVisibility());
        // Page 1 is still held next to page 2, so the toggle reaches pages other than the current
        // one.
        assertEquals(View.GONE, page(viewer, 1).findViewById(R.id.caption).getVisibility());

        // Rotation keeps the state.
        viewer = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, viewer.photoPager.getCurrentItem());
        assertEquals(View.GONE, page(viewer, 2).findViewById(R.id.caption).getVisibility());
        assertEquals(View.GONE, page(viewer, 1).findViewById(R.id.caption).getVisibility());
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, page(viewer, 2).findViewById(R.id.caption).getVisibility());

        // Up leads back to the grid.
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        Intent up = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Gallery106085.class.getName(), up.getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }
}
