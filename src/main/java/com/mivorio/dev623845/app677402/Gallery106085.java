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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gallery screen that shows the bundled asset photos as a grid or a list, and lets each photo be
 * opened, set as wallpaper or shared from its context menu.
 */
public class Gallery106085 extends MivorioActivity implements PhotoSelectionListener {
    /**
     * If true, wallpaper functionality is supported for this image gallery.
     */
    private static boolean wallpaperEnabled = !DeviceInfo.blocksWallpaper();

    /**
     * If true, share functionality is supported for this image gallery.
     */
    private static boolean shareEnabled = true;

    /**
     * Performs the feature check of this activity.
     */
    private static MivorioActivity.AppHelper featureGate = new MivorioActivity.AppHelper();

    /**
     * Keeps track of what theme was last used to instantiate the current
     * activity.
     */
    int themeId = -1;
    private int lastIndex = -1;
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * The recycler view used for this activity.
     */
    protected RecyclerView recyclerView;

    /**
     * The layout manager used for the recycler view. The type of the layout
     * manager is determined based on the layoutMode field, below.
     */
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * The adapter that supplies the data for the individual items in the
     * recycler view.
     */
    GalleryAdapter adapter;

    /**
     * The scaled size in pixels of the thumbnails in the table. They are always
     * square so a single dimension is given.
     */
    private int thumbnailSize = 0;

    /**
     * The number of columns of the table if it is a grid.
     */
    private int spanCount = 0;

    /**
     * 0 shows the photos as a list, 1 as a grid.
     */
    private int layoutMode = 1;

    /**
     * Supplies the data to the gallery recycler view.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter {
        /**
         * Holds the thumbnail view of one photo.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                                                  implements View.OnClickListener, View.OnCreateContextMenuListener {
            /**
             * A view for viewing a photo thumbnail.
             */
            ImageView thumbnail = null;

            /**
             * Links the view holder to the client that will handle click events
             * on the image (typically the gallery activity).
             */
            private PhotoSelectionListener clickListener;

            public PhotoViewHolder(View itemView, int thumbnailSize, PhotoSelectionListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                // Without either feature, no context menu listener is attached, so a long press
                // shows nothing.
                if(wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if(thumbnail != null) {
                    // Thumbnails are square, using the single size computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            /**
             * Receives notification of a click event (if the handler is
             * hooked up) and forwards it to the handler.
             * @param view Ignored.
             */
            @Override
            public final void onClick(View view) {
                if(clickListener != null) {
                    // The position may be -1 here as well; it is passed on unchanged.
                    int pos = getAdapterPosition();
                    clickListener.openPhoto(pos);
                }
            }

            /**
             * Creates the context menu for the image view. The menu contents
             * are determined based on the activity configuration.
             * @param menu The menu object to be filled.
             * @param view The view the menu will be associated with, which is
             *             the view bound to this view holder.
             * @param menuInfo Contains other data about the context menu;
             *                 ignored.
             */
            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // getAdapterPosition returns -1 while the holder is not bound to a position.
                // onContextItemSelected treats an item id of -1 as "no position" and falls back to
                // the default handling.
                int pos = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if(wallpaperEnabled) {
                    // The group id selects the action (1 wallpaper, 3 share) and the item id
                    // carries the adapter position. onContextItemSelected reads both back, so
                    // these numbers must match the cases there.
                    menu.add(1,pos,0,R.string.photo_context_menu_wallpaper);
                }
                if(shareEnabled) {
                    menu.add(3,pos,0,R.string.photo_context_menu_share);
                }
            }
        }

        /**
         * Loads the thumbnails from the assets.
         */
        private AssetImageLoader imageLoader = null;

        /**
         * The inflater used to instantiate views from the adapter.
         */
        private final LayoutInflater inflater;

        /**
         * The resources object for the calling context. This is used to read
         * the file names of the images.
         */
        Resources resources;

        /**
         * The file names of the images in the index.
         */
        String[] photoFiles;

        /**
         * The resource identifier of the array of index image file names.
         */
        int photoFilesArrayId = R.array.Gallery106085_photo_index_files;

        private int thumbnailSize;

        private PhotoSelectionListener clickListener;

        public GalleryAdapter(Context context, int thumbnailSize, PhotoSelectionListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageLoader = AssetImageLoader.create(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        /**
         * Gets the size of the data set, which in this case is the image
         * index.
         * @return The number of images in the index.
         */
        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        /**
         * Binds the specified view holder onto the given position. This
         * function performs just-in-time loading of bitmaps as the gallery
         * scrolls through lists too long to be reasonably instantiated.
         * @param viewHolder The view holder that is being bound to the
         *                   position.
         * @param position The data position to bind to.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PhotoViewHolder holder = (PhotoViewHolder)viewHolder;
            if(holder != null && holder.thumbnail != null) {
                // The same asset folder prefix is used in getPhotoPath; both must name the folder
                // the images are packaged in.
                String photoPath = "Gallery106085/gallery_677402_623845_106085/" + photoFiles[position];
                ThumbnailTarget callback = new ThumbnailTarget(holder.thumbnail, photoPath);
                // The tag records the path this recycled view is now bound to.
                holder.thumbnail.setTag(photoPath);
                BitmapDrawable drawable = imageLoader.load(photoPath, callback);
                if(drawable != null) {
                    holder.thumbnail.setImageDrawable(drawable);
                    // The loader already had the drawable, so the pending-path tag is cleared.
                    holder.thumbnail.setTag(null);
                }
            }
        }

        /**
         * Creates a view holder for a photo thumbnail.
         * @param parent The view group that is used as the potential
         *               parent for the new view.
         * @param viewType Ignored.
         * @return A new view holder that shows the image visually.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent,false);
            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }
    }

    /**
     * Copies the given image from the assets into the device's pictures
     * folder and asks the media scanner to scan it.
     * @param index The index of the file to copy.
     * @param isWallpaper If true, the copy is named as a wallpaper.
     * @return The file URI of the copy, or null if there is no image.
     */
    private Uri copyAssetToGallery(int index, boolean isWallpaper) {
        Uri uri = null;
        Uri imageFile = null;
        String srcPath = getPhotoPath(index);
        if(srcPath != "") {
            uri = Uri.parse(srcPath);
        }
        if(uri != null) {
            String name = uri.getLastPathSegment();
            String extension = name.substring(name.lastIndexOf("."));

            if(isWallpaper) {
                if(name != null && !"".equals(name)) {
                    extension = name.substring(name.lastIndexOf("."));
                    name = "wallpaper";
                }
                else {
                    name = "wallpaper";
                    extension = ".jpg";
                }
            }
            else {
                if(name == null || "".equals(name)) {
                    name = "image";
                    extension = ".jpg";
                }
            }
            File pictureDir = null;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                // Copies go to a "Space Wallpaper" folder inside the shared Pictures directory,
                // created on first use.
                pictureDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Space Wallpaper");
            }
            else {
                pictureDir = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "Pictures" + File.separator + "Space Wallpaper");
            }
            if(!pictureDir.exists()) {
                pictureDir.mkdirs();
            }
            String destPath = pictureDir.getAbsolutePath();
            if(destPath != null) {
                destPath = uniqueFilePath(destPath, name, extension);
            }
            if(destPath != null) {
                imageFile = Uri.parse(destPath);
            }

            File destFile = null;
            if(imageFile != null) {
                destFile = new File(imageFile.getPath());
            }
            if(destFile != null) {
                try {
                    Resources res = getResources();
                    AssetFileDescriptor afd = res.getAssets().openFd(srcPath);
                    copyStream(afd, destFile);
                    // The scan request is sent only after copyStream has returned. Because
                    // copyStream rethrows, a failed copy skips the broadcast.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageFile));
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    destFile.delete();
                }
            }
        }
        // On a failed copy the destination URI is still returned, but a partial file is deleted,
        // so the caller finds no file to offer.
        return imageFile;
    }

    /**
     * Gets a unique file path based on the given directory and file name. If
     * the name is already taken in the specified directory, a number is added
     * onto the end.
     * @param dir The directory where the new file name will reside.
     * @param name The name of the file, without its extension.
     * @param extension The file extension
     * @return The new computed file name.
     */
    private static String uniqueFilePath(String dir, String name, String extension) {
        // Tries name+extension first and then appends 1, 2, ... until the name is free. For
        // example, with wallpaper.jpg and wallpaper1.jpg present, the result ends in
        // wallpaper2.jpg.
        int i = 0;
        String testFileName = name + extension;
        File file = new File(dir, testFileName);
        while(file.exists()) {
            ++i;
            testFileName = name + String.valueOf(i) + extension;
            file = new File(dir, testFileName);
        }
        return "file://" + dir + File.separator + testFileName;
    }

    /**
     * Copies a file asset onto the device file system.
     * @param src The asset to be copied.
     * @param dst The destination of the file that is created.
     * @throws IOException If reading, writing or closing fails.
     */
    private static void copyStream(AssetFileDescriptor src, File dst) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            // The bytes are copied in 8 KB chunks. Only len bytes are written each time, because
            // the last read is usually short. read returns -1 at the end of the asset.
            byte[] buff = new byte[8192];
            int len;
            is = new BufferedInputStream(src.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(dst));
            while((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
            }
        }
        catch(IOException ioe) {
            ioe.printStackTrace();
            // The exception is logged and rethrown so the caller can tell the copy did not
            // complete.
            throw ioe;
        }
        finally {
            // Both streams are closed whether or not the copy succeeded. Closing the buffered
            // output also flushes its remaining bytes.
            try {
                if (is != null)
                    is.close();
                if (os != null)
                    os.close();
            }
            catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    private String getPhotoPath(int index) {
        String photoPath = "";
        // This reads a different array from the adapter's photo index files. A position taken from
        // the grid is used directly as an index here, so both arrays must list the photos in the
        // same order and have at least as many entries.
        String[] photoFiles = getResources().getStringArray(R.array.Gallery106085_photo_files);
        if(photoFiles[index] != "") {
            photoPath = "Gallery106085/gallery_677402_623845_106085/" + photoFiles[index];
        }

        return photoPath;
    }

    /**
     * Sets the photo at the given index as wallpaper, either directly or
     * through the system's "set as" chooser.
     * @param index The index of the photo.
     */
    private void setWallpaper(int index) {
        // Setting the stream directly is used only below Gingerbread and when the fallback does
        // not prefer the chooser. Otherwise the image is copied into public storage and handed to
        // a "set as" chooser.
        if(wallpaperEnabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.forceChooser()) {
            String srcPath = getPhotoPath(index);
            if(srcPath != "") {
                try {
                    // The flag is raised before setStream so WallpaperChangeReceiver reports
                    // success for the change this screen started. It is lowered again on failure
                    // so a later unrelated wallpaper change does not show the message.
                    wallpaperPending = true;
                    Resources res = getResources();
                    InputStream inputStream = res.getAssets().open(srcPath);
                    WallpaperManager.getInstance(this).setStream(inputStream);
                    inputStream.close();
                } catch (IOException ioe) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
        else if(wallpaperEnabled) {
            String srcPath = getPhotoPath(index);
            if(srcPath != "") {
                // The copy is named "wallpaper" plus the source extension, and numbered if that
                // name already exists.
                Uri uri = copyAssetToGallery(index, wallpaperEnabled);
                File filePtr = new File(uri.getPath());
                String fileName = filePtr.getAbsolutePath();

                Uri fileUri = null;
                // The chooser needs a MediaStore content URI rather than a file URI, so the row
                // for the copied file is looked up by its DATA path.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    , new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + "=? ",
                    new String[]{fileName}, null);
                if(cursor != null && cursor.moveToFirst()) {
                    int colIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                    int id = cursor.getInt(colIndex);
                    fileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                }
                else {
                    // If the file exists but wasn't found in MediaStore, then add it.
                    if(filePtr.exists()) {
                        // If the scanner has not indexed the new file yet, a row is inserted by
                        // path to get a content URI immediately.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DATA, fileName);
                        fileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                values);
                    }
                }
                if(cursor != null) {
                    cursor.close();
                }
                if(fileUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(fileUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grants let the app picked in the chooser open the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // Reached when no activity handles ATTACH_DATA. The fallback screen is
                        // used if present; otherwise the asset is streamed to WallpaperManager
                        // directly.
                        if(WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                        }
                        else {
                            try {
                                if (srcPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        Resources res = getResources();
                                        InputStream inputStream = res.getAssets().open(srcPath);
                                        WallpaperManager.getInstance(this).setStream(inputStream);
                                        inputStream.close();
                                    } catch (IOException ioe) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            catch(NullPointerException ne) {
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void openPhoto(int position) {
        try {
            // The detail screen is looked up by name. If the class is absent, the tap does
            // nothing.
            String className = "com.mivorio.dev623845.app677402.Gallery106085_Content";
            Class clazz = Class.forName(className);
            Intent intent = new Intent(this, clazz)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen reads the photo's position from the "index_position" extra.
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        } catch(ClassNotFoundException ce) {

        }
    }

    @Override
    protected final boolean isDetailActivity() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery106085_activity_title);
    }

    @Override
    protected final boolean isAdEnabled() {
        return featureGate.check(this, "none");
    }

    @Override
    protected final void inflateLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void loadContentAd() {
        super.loadContentAd();
        AdHelper.showBannerAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = false;
        int pos = item.getItemId();
        if(pos != -1) {
            switch(item.getGroupId()) {
                case 1:
                    result = true;
                    if(wallpaperEnabled) {
                        // The position is kept in a field because, when permission has to be
                        // requested, the result arrives later in onRequestPermissionsResult, which
                        // reads it from there.
                        pendingPosition = pos;
                        // Request code 2 must match the case in onRequestPermissionsResult, or the
                        // wallpaper is never set after permission is granted.
                        permissionRequestCode = 2;
                        // The photo is selected for wallpaper.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String explanation = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch(which) {
                                            default:
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                break;
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery106085.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                                break;
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this).setMessage(explanation).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).create().show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                            }
                        } else {
                            setWallpaper(pendingPosition);
                        }
                    }
                    break;
                case 2:
                    // No menu item uses this group.
                    result = true;
                    break;
                case 3:
                    // The photo is selected for sharing.
                    result = true;
                    if(shareEnabled) {
                        Intent intent = null;
                        if(shareEnabled) {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            String sourcePath = getPhotoPath(pos);
                            if (sourcePath != "") {
                                // Sharing passes the asset path through the app's
                                // FileAssetProvider content URI, so nothing is copied to storage.
                                // The type is always declared as JPEG.
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev623845.app677402.provider.FileAssetProvider/" + sourcePath));
                                intent = Intent.createChooser(intent,
                                        getString(R.string.share_using));
                            }
                            else {
                                intent = null;
                            }
                        }

                        if(intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    result = super.onContextItemSelected(item);
                    break;
            }
        }
        else {
            // No position was produced, so perform the default handing.
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy. The pair must stay in matching lifecycle
        // methods, or the receiver leaks or is unregistered twice.
        registerReceiver(wallpaperReceiver, filter);
        // The theme id is resolved only on the first creation of this instance and then kept.
        if (themeId == -1) {
            themeId = ThemeHelper.getThemeId(this);
        }
        initContentView();

        recyclerView = findViewById(R.id.recycler);
        if(recyclerView != null) {
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

            // Thumbnails are sized so at least three fit across the shorter screen side. For
            // example, on a 1920x1080 display min(640, 360) = 360, 1920/360 = 5 and the remainder
            // bumps the count to 6 columns. In portrait 1080x1920, 1080/360 = 3 has no remainder
            // and stays at 3.
            thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
            spanCount = display.getWidth()/thumbnailSize;
            // Rounding the column count up keeps thumbnails from growing past the first estimate
            // when the width is not a whole multiple of it.
            if(spanCount < ((double)display.getWidth())/(thumbnailSize)) {
                ++spanCount;
            }
            // The side is recomputed from the final column count so the columns fill the width. In
            // the 1920 example, 1920/6 = 320 px; any remainder of the integer division is left
            // unused.
            thumbnailSize = display.getWidth()/spanCount;

            recyclerView.setHasFixedSize(true);

            // Layout mode 0 shows a list, 1 a grid.
            switch(layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                // Unknown layout modes fall back to a list.
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new GalleryAdapter(this, thumbnailSize, this);

            if(1 == layoutMode) {
                // Spacing is added only in grid mode.
                SpacingItemDecoration dividerItemDecoration = new SpacingItemDecoration(this, 4.0f);
                recyclerView.addItemDecoration(dividerItemDecoration);
            }
            recyclerView.setAdapter(adapter);
        }

        AdHelper.showBannerAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    int permissionRequestCode;

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private int pendingPosition;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // grantResults can be empty when the permission request is interrupted, so the
                // length is checked before reading the first entry.
                if(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pendingPosition);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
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
    protected void onStop() {
        super.onStop();
    }

    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only a change started from this screen produces the toast, and the flag is cleared
            // so it shows once.
            if(wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
