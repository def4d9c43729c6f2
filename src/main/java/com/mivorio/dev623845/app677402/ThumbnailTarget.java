/*
 * A loader callback paired with the path it was created for; the view's tag must hold the
 * currently bound path when the load ends.
 */
package com.mivorio.dev623845.app677402;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a loaded thumbnail only while the view is still bound to its path, so a recycled view
 * never gets the image of its earlier position.
 */
public class ThumbnailTarget implements AssetImageLoader.LoadCallback {
    private final ImageView view;
    private final String path;

    public ThumbnailTarget(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void onBitmapLoaded(BitmapDrawable drawable) {
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clearing the tag marks the view as served, so a later delivery for the same path no
            // longer applies.
            view.setTag(null);
        }
    }
}
