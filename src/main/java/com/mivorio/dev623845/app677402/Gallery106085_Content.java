/*
 * Shows a swipeable viewer over the photo assets listed in a string-array resource, with a caption
 * toggle, sharing and a set-as-wallpaper action. The pager adapter builds one viewer fragment per
 * asset and keeps weak references to them by position, so the caption toggle can reach pages that
 * already exist. captionsVisible is the state shared by the adapter, the menu and the page
 * listener, and it is saved across restarts under "CaptionState". Setting a wallpaper first checks
 * the storage permission, then either streams the asset to WallpaperManager or exports it to
 * public Pictures storage and offers it through a chooser. A receiver registered in onCreate and
 * removed in onDestroy shows a success toast only for changes this screen started.
 */
package com.mivorio.dev623845.app677402;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery106085_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static helper shared by every instance of this screen; isAdEnabled asks it whether ads apply
     * here.
     */
    private static MivorioActivity.AppHelper appHelper = new MivorioActivity.AppHelper();
    private boolean captionsEnabled = true;
    /**
     * Starts out equal to captionsEnabled; onCreate then replaces it with the saved value when one
     * exists.
     */
    private boolean captionsVisible = this.captionsEnabled;
    private AssetImageLoader imageLoader = null;
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager photoPager;
    /**
     * Set to 2 before each permission request; onRequestPermissionsResult handles only code 2 and
     * passes any other code to the superclass.
     */
    private int permissionRequestCode;
    private boolean shareEnabled = true;
    int pendingIndex = -1;
    private boolean useIntentIndex = true;
    /**
     * False on devices DeviceInfo reports as blocking wallpapers; it hides both wallpaper menu
     * entries and makes setAsWallpaper return at once.
     */
    private boolean wallpaperEnabled = !DeviceInfo.blocksWallpaper();
    private final BroadcastReceiver wallpaperSetReceiver = new WallpaperSetReceiver();
    /**
     * Set true just before a setStream call and cleared on failure or by the receiver after its
     * toast, so wallpaper changes from other sources show no toast.
     */
    private boolean wallpaperSetPending = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initContentView();
        // A restored bundle without the key gives true; a fresh start uses captionsEnabled.
        this.captionsVisible = bundle != null ? bundle.getBoolean("CaptionState", true) : this.captionsEnabled;
        // The loader must exist before the adapter runs, because getItem hands it to each new
        // fragment.
        this.imageLoader = AssetImageLoader.create(this);
        // Paired with unregisterReceiver in onDestroy; the receiver lives for the whole life of
        // the activity.
        registerReceiver(this.wallpaperSetReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.photoPager = findViewById(R.id.pager);
        // The margin is 16dp. At density 2.0 that is 32 px.
        this.photoPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.photoPager.setAdapter(this.pagerAdapter);
        this.photoPager.setOnPageChangeListener(this);
        // The start page comes from the "index_position" extra; a missing extra or -1 leaves the
        // pager on page 0. Passing false jumps there without a scroll animation.
        if (this.useIntentIndex) {
            Bundle extras = getIntent().getExtras();
            int i = extras != null ? extras.getInt("index_position", -1) : -1;
            if (i != -1) {
                this.photoPager.setCurrentItem(i, false);
            }
        }
        AdHelper.showBannerAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected final boolean isDetailActivity() {
        return true;
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery106085_activity_title);
    }

    @Override
    protected final void inflateLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected final boolean isAdEnabled() {
        return appHelper.check(this, "none");
    }

    @Override
    public final int getThemeResId() {
        // Maps the two unpinned detail themes to their pinned counterparts, e.g. UnpinnedNoImage
        // becomes PinnedNoImage; any other theme is returned unchanged.
        int themeResId = super.getThemeResId();
        if (themeResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        return themeResId == R.style.DetailOverrides_UnpinnedNoImage ? R.style.DetailOverrides_PinnedNoImage : themeResId;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Creates one viewer fragment per photo and records each live fragment by position for the
     * caption toggle.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Weak references let destroyed fragments be collected; a lookup can therefore give a
         * cleared reference or no entry at all, and callers must check for null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs;

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.fragmentRefs = new HashMap<>();
        }

        @Override
        public final int getCount() {
            // The count is read from resources on each call and equals the number of entries in
            // the photo file array.
            return Gallery106085_Content.this.getResources().getStringArray(R.array.Gallery106085_photo_files).length;
        }

        @Override
        public final Fragment getItem(int i) {
            String[] files;
            String[] titles;
            String[] captions;
            Resources resources = Gallery106085_Content.this.getResources();
            // The file, title and caption arrays are parallel: entry i of each describes the same
            // photo.
            if (resources == null || (files = resources.getStringArray(R.array.Gallery106085_photo_files)) == null || (titles = resources.getStringArray(R.array.Gallery106085_photo_titles)) == null || (captions = resources.getStringArray(R.array.Gallery106085_photo_captions)) == null) {
                return null;
            }
            // Passing the current captionsVisible makes newly built pages match the latest toggle.
            return PhotoViewerFragment.newInstance("Gallery106085/gallery_677402_623845_106085/" + files[i], titles[i], captions[i], Gallery106085_Content.this.captionsVisible, Gallery106085_Content.this.imageLoader);
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int i) {
            // The superclass hands back the fragment already added at this position if there is
            // one, which is why applyCaptionState can call this just to look a page up.
            Object item = super.instantiateItem(viewGroup, i);
            if (item != null) {
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) item;
                WeakReference<Fragment> weakReference = this.fragmentRefs.get(Integer.valueOf(i));
                if (weakReference != null) {
                    // The old reference is cleared before being replaced, so only the newest
                    // fragment for a position is tracked.
                    weakReference.clear();
                }
                this.fragmentRefs.put(Integer.valueOf(i), new WeakReference<>(photoViewerFragment));
            }
            return item;
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            super.destroyItem(viewGroup, i, obj);
            // The entry stays in the map with a cleared reference, so later lookups get null from
            // get().
            WeakReference<Fragment> weakReference = this.fragmentRefs.get(Integer.valueOf(i));
            if (weakReference != null) {
                weakReference.clear();
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        // Items are told apart by group id (1 wallpaper, 3 share) because every item id is 0;
        // onContextItemSelected switches on the group.
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        int currentItem = this.photoPager.getCurrentItem();
        if (currentItem == -1) {
            return super.onContextItemSelected(menuItem);
        }
        // Group 2 gets no item here; if it arrives it is consumed with no action.
        switch (menuItem.getGroupId()) {
            case 1:
                if (this.wallpaperEnabled) {
                    requestWritePermissionThenSet();
                    break;
                }
                break;
            case 2:
                break;
            case 3:
                if (this.shareEnabled) {
                    // createShareIntent returns null when the page has no asset path; then nothing
                    // starts, but the item still counts as handled.
                    Intent shareIntent = createShareIntent(currentItem);
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                        break;
                    }
                }
                break;
            default:
                return super.onContextItemSelected(menuItem);
        }
        return true;
    }

    /**
     * Three routes: with the permission held the wallpaper is set at once; if a rationale is due,
     * a dialog explains first; otherwise the system prompt appears directly. Granted requests end
     * in onRequestPermissionsResult.
     */
    private void requestWritePermissionThenSet() {
        this.permissionRequestCode = 2;
        // With the permission granted, the wallpaper is set at once without prompting.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            setAsWallpaper(this.photoPager.getCurrentItem());
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String message = getString(R.string.file_save_permission_request);
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    // The same listener serves both dialog buttons. Only the positive button leads
                    // to a permission request.
                    if (i == DialogInterface.BUTTON_POSITIVE) {
                        ActivityCompat.requestPermissions(Gallery106085_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery106085_Content.this.permissionRequestCode);
                    }
                }
            };
            // Cancel shares the listener but does nothing, so the dialog just closes and no
            // request is made.
            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.permissionRequestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setAsWallpaper(this.photoPager.getCurrentItem());
        }
    }

    @Override
    public final void loadContentAd() {
        super.loadContentAd();
        // Shows the banner in the same layout and placement that onCreate uses.
        AdHelper.showBannerAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        // The menu resource holds the captions and wallpaper items; each is removed when its
        // feature is off.
        if (menu != null) {
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        // Share is added in code rather than from the menu resource, always shown as an action.
        if (this.shareEnabled) {
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    // Copies an asset to the given file; stream errors are printed and rethrown.
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        // Both streams start as null so the finally block closes only what was actually opened.
        InputStream bufferedInputStream = null;
        OutputStream bufferedOutputStream = null;
        try {
            // Copies in 8 KB chunks until read returns -1; a 20000-byte asset takes reads of 8192,
            // 8192 and 3616 bytes.
            byte[] buffer = new byte[8192];
            bufferedInputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                bufferedOutputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private Uri exportPhotoUri(int i, boolean forWallpaper) {
        String photoPath = getPhotoPath(i);
        Uri uri = null;
        if (photoPath == "") {
            return null;
        }
        Uri assetUri = Uri.parse(photoPath);
        if (assetUri != null) {
            String lastPathSegment = assetUri.getLastPathSegment();
            // The extension keeps its dot: "moon.png" gives ".png".
            String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
            if (forWallpaper) {
                if (lastPathSegment != null && !"".equals(lastPathSegment)) {
                    extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                    // For a wallpaper export the base name is replaced, so "moon.png" is saved as
                    // "wallpaper.png", or "wallpaper1.png" if that exists.
                    lastPathSegment = "wallpaper";
                } else {
                    lastPathSegment = "wallpaper";
                    extension = ".jpg";
                }
            } else if (lastPathSegment == null || "".equals(lastPathSegment)) {
                lastPathSegment = "image";
                extension = ".jpg";
            }
            // getExternalStoragePublicDirectory exists only from Froyo, so older devices build the
            // Pictures path by hand.
            File directory = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Space Wallpaper") : new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Space Wallpaper");
            if (!directory.exists()) {
                directory.mkdirs();
            }
            String absolutePath = directory.getAbsolutePath();
            if (absolutePath != null) {
                absolutePath = uniqueFileUrl(absolutePath, lastPathSegment, extension);
            }
            File file = null;
            if (absolutePath != null) {
                uri = Uri.parse(absolutePath);
                if (uri != null) {
                    file = new File(uri.getPath());
                }
            }
            if (file != null) {
                try {
                    copyAssetToFile(getResources().getAssets().openFd(photoPath), file);
                    // The scan broadcast makes the new file appear in media queries and gallery
                    // apps.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    return uri;
                } catch (IOException e) {
                    e.printStackTrace();
                    // A partial copy is deleted, so setAsWallpaper finds no file to offer.
                    file.delete();
                }
            }
        }
        return uri;
    }

    /**
     * Builds an ACTION_SEND chooser whose stream URI points at the app's asset provider; null when
     * sharing is off or the page has no asset path. The MIME type is always image/jpeg whatever
     * the file extension.
     */
    private Intent createShareIntent(int i) {
        if (!this.shareEnabled) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        String photoPath = getPhotoPath(i);
        if (photoPath == "") {
            intent = null;
        } else {
            // The URI is the provider authority followed by the full asset path, for example
            // ".../FileAssetProvider/Gallery106085/gallery_677402_623845_106085/moon.png".
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev623845.app677402.provider.FileAssetProvider/" + photoPath));
        }
        if (intent != null) {
            return Intent.createChooser(intent, getString(R.string.share_using));
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.captions:
                // The current page animates its change; every other live page switches at once.
                this.captionsVisible = !this.captionsVisible;
                int currentItem = this.photoPager.getCurrentItem();
                applyCaptionState(currentItem, this.captionsVisible, true);
                // Only positions with a live weak reference are updated; pages built later take
                // the value from getItem or from the page listener.
                for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                    WeakReference<Fragment> weakReference = this.pagerAdapter.fragmentRefs.get(Integer.valueOf(i));
                    PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) (weakReference != null ? weakReference.get() : null);
                    if (i != currentItem && photoViewerFragment != null) {
                        photoViewerFragment.setCaptionVisible(this.captionsVisible, false);
                    }
                }
                return true;
            case R.id.share:
                startActivity(createShareIntent(this.photoPager.getCurrentItem()));
                return true;
            case R.id.set_as_wallpaper:
                requestWritePermissionThenSet();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Two routes. Before Gingerbread, unless forceChooser is set, the asset is streamed straight to
     * WallpaperManager. Otherwise it is exported to storage, given a MediaStore row and offered
     * through an ATTACH_DATA chooser.
     */
    private void setAsWallpaper(int i) {
        if (!this.wallpaperEnabled) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.forceChooser()) {
            String photoPath = getPhotoPath(i);
            if (photoPath != "") {
                try {
                    // Set before setStream so the broadcast fired by the change finds it true and
                    // shows the toast.
                    this.wallpaperSetPending = true;
                    InputStream inputStream = getResources().getAssets().open(photoPath);
                    WallpaperManager.getInstance(this).setStream(inputStream);
                    inputStream.close();
                    return;
                } catch (IOException e) {
                    this.wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
            }
        } else if (this.wallpaperEnabled) {
            String photoPath = getPhotoPath(i);
            if (photoPath == "") {
                return;
            }
            // wallpaperEnabled is true on this branch, so the export uses the "wallpaper" base
            // name.
            File file = new File(exportPhotoUri(i, this.wallpaperEnabled).getPath());
            Uri uri = null;
            String absolutePath = file.getAbsolutePath();
            // Looks for an existing MediaStore row with this file path; if found, its _ID builds a
            // content URI such as ".../images/media/42", otherwise a row is inserted for the file
            // when it exists.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{absolutePath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))));
            } else if (file.exists()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DATA, absolutePath);
                uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            }
            if (cursor != null) {
                cursor.close();
            }
            if (uri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // The grants let the chosen app open the image.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                // NEW_TASK lets the chooser start as its own task.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(chooserIntent);
                } catch (ActivityNotFoundException e2) {
                    // Reached when no activity can take the chooser: WallpaperHelper's fallback is
                    // shown if it has one, otherwise the asset is streamed to WallpaperManager
                    // directly.
                    if (WallpaperHelper.hasFallback()) {
                        WallpaperHelper.showFallback(this);
                    } else {
                        try {
                            if (photoPath != "") {
                                try {
                                    this.wallpaperSetPending = true;
                                    InputStream inputStream = getResources().getAssets().open(photoPath);
                                    WallpaperManager.getInstance(this).setStream(inputStream);
                                    inputStream.close();
                                } catch (IOException e3) {
                                    this.wallpaperSetPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException e4) {
                        }
                    }
                }
            }
        }
    }

    // Returns a file URL in the directory that does not clash with an existing file.
    private static String uniqueFileUrl(String directory, String baseName, String extension) {
        String fileName = baseName + extension;
        File file = new File(directory, fileName);
        String candidate = fileName;
        // Tries the plain name first, then appends 1, 2, 3 and so on; with "wallpaper.jpg" and
        // "wallpaper1.jpg" present, the result ends in "wallpaper2.jpg".
        int i = 0;
        while (true) {
            fileName = candidate;
            if (file.exists()) {
                i++;
                candidate = baseName + i + extension;
                file = new File(directory, candidate);
            } else {
                return "file://" + directory + File.separator + fileName;
            }
        }
    }

    private String getPhotoPath(int i) {
        // An index outside the array gives "", which every caller checks before using the path;
        // e.g. index 5 of three entries gives "".
        String[] stringArray = getResources().getStringArray(R.array.Gallery106085_photo_files);
        return (i >= 0 && i < stringArray.length && stringArray[i] != "") ? "Gallery106085/gallery_677402_623845_106085/" + stringArray[i] : "";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
        // While dragging, both the page at i and the one after it get the current caption state,
        // so the incoming page already matches when it appears.
        applyCaptionState(i, this.captionsVisible, false);
        applyCaptionState(i + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int i) {
        this.photoPager.e = null;
        applyCaptionState(i, this.captionsVisible, false);
    }

    private void applyCaptionState(int position, boolean visible, boolean animate) {
        if (position < 0 || position >= this.pagerAdapter.getCount()) {
            return;
        }
        // instantiateItem finds the existing fragment or creates one, and also refreshes its weak
        // reference in the adapter.
        PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.photoPager, position);
        if (photoViewerFragment != null) {
            photoViewerFragment.setCaptionVisible(visible, animate);
        }
    }

    /**
     * Reacts to every wallpaper change but only toasts while wallpaperSetPending is true, then
     * clears it so each change started here gets one toast.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery106085_Content.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery106085_Content.this.wallpaperSetPending = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(this.wallpaperSetReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        if (out != null) {
            // Uses the same key that onCreate and onRestoreInstanceState read back.
            out.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A bundle without the key gives true.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }
}
