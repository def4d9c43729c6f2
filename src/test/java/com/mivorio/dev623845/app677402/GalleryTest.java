/*
 * Robolectric tests with native graphics, so decoded bitmaps have real pixels: the launcher's grid
 * and its thumbnails, the recycled-cell guard in ThumbnailTarget, and BitmapDecoder's
 * downsampling.
 */
package com.mivorio.dev623845.app677402;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    @Test
    public void launcherShowsTheGridWithEveryThumbnail() throws Exception {
        // launch goes through the manifest, so this also checks that Gallery106085 is the launcher
        // screen.
        Activity activity = AppStart.launch();
        assertTrue(activity instanceof Gallery106085);
        assertEquals(activity.getString(R.string.Gallery106085_activity_title), activity.getTitle());
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        // 320 px wide: 320 / min(106, 156) rounds up to 4 columns of 80 px.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(activity.getResources().getStringArray(R.array.Gallery106085_photo_index_files).length,
                recycler.getAdapter().getItemCount());

        AppStart.awaitImages(activity, R.id.recycler, R.id.thumbnail);
        // Expected colours of the first three photos in grid order; only the green channel is
        // compared, at pixel (5, 5), with a margin under 8 for compression loss.
        int[] colours = {0xC0392B, 0x27AE60, 0x2E6FD8};
        for (int i = 0; i < colours.length; i++) {
            ImageView thumbnail = (ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail);
            Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            // The 640x480 photo is halved to fit the screen's longer side.
            assertEquals(320, bitmap.getWidth());
            assertTrue(Math.abs(Color.green(bitmap.getPixel(5, 5)) - ((colours[i] >> 8) & 0xFF)) < 8);
        }

        // Bound again, a cell takes the cached image at once.
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(0);
        ImageView thumbnail = (ImageView) holder.itemView.findViewById(R.id.thumbnail);
        // Clearing the drawable first proves that the rebind, not the earlier load, puts the image
        // back; it is there right after onBindViewHolder returns, with no looper idle, and the tag
        // is left null.
        thumbnail.setImageDrawable(null);
        recycler.getAdapter().onBindViewHolder(holder, 0);
        assertTrue(thumbnail.getDrawable() != null);
        assertNull(thumbnail.getTag());
    }

    @Test
    public void aRecycledCellKeepsOnlyTheImageOfItsCurrentPath() {
        ImageView view = new ImageView(org.robolectric.RuntimeEnvironment.getApplication());
        BitmapDrawable image = new BitmapDrawable(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        // The view is now bound to b.jpg, so a late result for a.jpg is dropped and leaves it
        // empty, while the result for b.jpg is shown and clears the tag.
        view.setTag("b.jpg");
        new ThumbnailTarget(view, "a.jpg").onBitmapLoaded(image);
        assertNull(view.getDrawable());
        new ThumbnailTarget(view, "b.jpg").onBitmapLoaded(image);
        assertSame(image, view.getDrawable());
        assertNull(view.getTag());
    }

    @Test
    public void decodingDownsamplesToFitTheBound() throws Exception {
        java.io.InputStream photo = org.robolectric.RuntimeEnvironment.getApplication().getAssets()
                .open("Gallery106085/gallery_677402_623845_106085/red_nebula.jpg");
        // Worked: 640 wide against a bound of 200 needs sample 4, giving 160x120; the height bound
        // of 1000 never limits it.
        Bitmap bitmap = BitmapDecoder.decode(photo, 200, 1000);
        assertEquals(160, bitmap.getWidth());
        assertEquals(120, bitmap.getHeight());
    }
}
