/*
 * Builds one viewer page from its argument bundle: onCreateView fills title and caption, applies
 * the caption visibility without animation, and shows the photo either from the loader's immediate
 * result or later through its callback. setCaptionVisible may be called before or after the view
 * exists, since it always records the state in the arguments and touches the view only when one is
 * there.
 */
package com.mivorio.dev623845.app677402;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: a photo with its title and caption. A long press on the photo opens the
 * activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Argument keys; the values live in the bundle, so they survive the fragment being recreated.
     */
    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTION_VISIBLE = "captionVisible";

    /**
     * Held only as a field, not in the arguments, so it is null on a page the system recreates.
     */
    private AssetImageLoader loader;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
                                                  boolean captionVisible, AssetImageLoader loader) {
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTION_VISIBLE, captionVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        Bundle args = getArguments();
        final ImageView photoView = (ImageView) view.findViewById(R.id.photo);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        captionView = (TextView) view.findViewById(R.id.caption);
        captionView.setText(args.getString(CAPTION));
        setCaptionVisible(args.getBoolean(CAPTION_VISIBLE), false);
        registerForContextMenu(photoView);
        if (loader == null) {
            // A page the pager restored after recreation was not handed the activity's loader.
            loader = AssetImageLoader.create(getActivity());
        }
        // load may hand back the drawable at once; when it returns null, the callback is what sets
        // the photo, and both paths set the same view.
        BitmapDrawable drawable = loader.load(args.getString(PATH), new AssetImageLoader.LoadCallback() {
            @Override
            public void onBitmapLoaded(BitmapDrawable loaded) {
                photoView.setImageDrawable(loaded);
            }
        });
        if (drawable != null) {
            photoView.setImageDrawable(drawable);
        }
        return view;
    }

    public void setCaptionVisible(boolean visible, boolean animate) {
        // Kept in the arguments, so a page restored after recreation shows the latest state.
        getArguments().putBoolean(CAPTION_VISIBLE, visible);
        // Before onCreateView has run, only the stored argument changes, and onCreateView then
        // applies it.
        if (captionView == null) {
            return;
        }
        if (animate) {
            // The fade only animates; the visibility set below is what keeps the caption shown or
            // hidden after it ends.
            captionView.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                    visible ? android.R.anim.fade_in : android.R.anim.fade_out));
        }
        captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
