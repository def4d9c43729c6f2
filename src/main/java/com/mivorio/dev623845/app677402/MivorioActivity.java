/*
 * Subclasses supply five hooks that initContentView reads in a fixed order, and must call
 * initContentView themselves, since onCreate here only sets the theme. The up handling needs
 * getActivityClasses to return at least one class name, because it always takes the first.
 */
package com.mivorio.dev623845.app677402;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens. It applies the screen's theme, sets its layout and title, loads its
 * ad when the feature check allows, and gives a detail screen an up arrow back to the first of the
 * app's screens.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    /**
     * Tells whether a named feature is on for an activity.
     */
    public static class AppHelper {
        public boolean check(Activity activity, String feature) {
            // "none" asks for no feature, so it always holds; no other feature is on.
            return "none".equals(feature);
        }
    }

    protected abstract boolean isAdEnabled();

    protected abstract boolean isDetailActivity();

    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    protected abstract void inflateLayout();

    // Public, as ContextThemeWrapper declares it.
    public int getThemeResId() {
        return ThemeHelper.getThemeId(this);
    }

    /**
     * Does nothing here; initContentView calls it only when isAdEnabled is true.
     */
    public void loadContentAd() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate, which is where the window first reads its
        // theme attributes.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
    }

    protected void initContentView() {
        inflateLayout();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        // The action bar may be missing, for example under a theme without one, so it is checked
        // before use.
        if (isDetailActivity() && actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (isAdEnabled()) {
            loadContentAd();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isDetailActivity()) {
            // CLEAR_TOP brings an existing instance of that screen forward and closes the screens
            // above it, instead of stacking a new copy.
            startActivity(new Intent().setClassName(this, getActivityClasses()[0])
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
