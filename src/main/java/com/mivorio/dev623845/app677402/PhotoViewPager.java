/*
 * A ViewPager subclass whose two constructors are the standard pair for creation in code and for
 * inflation from layout XML.
 */
package com.mivorio.dev623845.app677402;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * Cleared by the viewer whenever another page is selected.
     */
    public Object e;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
