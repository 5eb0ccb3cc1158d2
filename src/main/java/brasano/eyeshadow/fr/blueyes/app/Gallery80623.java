/*
 * Shows a scrollable list or grid of photo thumbnails packaged as app assets. The user can open a
 * photo in a detail screen, or long-press it to share it or set it as the wallpaper. onCreate
 * sizes the thumbnails from the screen and wires a GalleryAdapter, whose view holders turn clicks
 * and context menus into calls back into the activity. Share and wallpaper actions map a grid
 * position to an asset path through getAssetPath. Setting a wallpaper may first need the storage
 * permission, copies the asset into the public Pictures folder, and hands it to a system chooser.
 * A broadcast receiver, live from onCreate to onDestroy, confirms wallpaper changes that this
 * activity started.
 */
package brasano.eyeshadow.fr.blueyes.app;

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
import android.content.res.AssetManager;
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

public class Gallery80623 extends AndromoActivity {
    /**
     * Is -1 until onCreate loads the stored value, and is loaded only when it is still -1.
     */
    int prefValue = -1;
    /**
     * Set to 2 just before the permission prompt, so the rationale dialog's listener asks with the
     * code that onRequestPermissionsResult matches.
     */
    int permissionRequestCode;
    private int selectedIndex = -1;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    GalleryAdapter adapter;
    /**
     * These flags decide which context menu entries exist, whether a long-press menu is registered
     * at all, and whether the matching actions run.
     */
    private boolean canSetWallpaper,
            canShare;
    /**
     * True only between the start of a direct setStream call and the next wallpaper-changed
     * broadcast or a failure, so the success toast shows only for changes this activity made.
     */
    private boolean wallpaperPending;
    private final BroadcastReceiver wallpaperReceiver;
	private static AndromoActivity.NavigationHelper helper = new AndromoActivity.NavigationHelper();
    /**
     * Computed in onCreate before the adapter exists, so every view holder created later gets
     * square cells of this many pixels.
     */
    private int thumbnailSize;
    private int columnCount;
    /**
     * 1 selects a grid with columnCount columns plus spacing decoration; 0 or any other value
     * selects a vertical linear list.
     */
    private int layoutType;

    // Shows a confirmation once the wallpaper set by this activity has been applied
    private final class WallpaperReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (Gallery80623.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

                Gallery80623.this.wallpaperPending = false;
            }
        }
    }

    /**
     * The receiver is created here rather than in onCreate because the field is final; share is
     * always allowed, and wallpaper depends on the feature flag.
     */
    public Gallery80623() {
        wallpaperReceiver = new WallpaperReceiver();
        canSetWallpaper = !FeatureFlags.isWallpaperDisabled();
        canShare = true;
        thumbnailSize = 0;
        columnCount = 0;
        layoutType = 1;
    }

    private static String uniqueFileUri(String dirPath, String baseName, String extension) {
        String name = baseName + extension;
        File file = new File(dirPath, name);
        int n = 0;
        while (file.exists()) {
            n++;
            name = baseName + n + extension;
            file = new File(dirPath, name);
        }
        return "file://" + dirPath + File.separator + name;
    }

    /**
     * Copies the whole asset into the target file in 8 KB chunks until read returns -1. Both
     * streams are closed in the finally block, and any I/O error is logged and then rethrown to
     * the caller.
     */
    private static void copyStream(AssetFileDescriptor fd, File to) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] buffer = new byte[8192];
            is = new BufferedInputStream(fd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(to));

            while (true) {
                int numRead = is.read(buffer);
                if (numRead == -1) {
                    break;
                }
                os.write(buffer, 0, numRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch(IOException eio) {
                eio.printStackTrace();
                throw eio;
            }
        }
    }

    private Uri copyAssetToPictures(int index, boolean isWallpaper) {
        String assetPath = getAssetPath(index);
        Uri retvalue = null;
        if (!assetPath.isEmpty()) {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String name = null;
                String extension = null;
                name = assetUri.getLastPathSegment();
                // The extension runs from the last dot to the end, so "photo_01.jpg" gives ".jpg".
                extension = name.substring(name.lastIndexOf("."));
                // Wallpaper copies are renamed to "wallpaper" and keep the asset's extension, so
                // repeated saves produce wallpaper.jpg, wallpaper1.jpg, and so on. Plain copies
                // keep the asset's own file name.
                if (isWallpaper) {
                    if ((name == null) || ("".equals(name))) {
                        name = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = name.substring(name.lastIndexOf("."));
                        name = "wallpaper";
                    }
                } else {
                    if ((name == null) || "".equals(name)) {
                        name = "image";
                        extension = ".jpg";
                    }
                }
                File baseDir = null;
                // Before Froyo, the public Pictures directory is built by hand under the external
                // storage root; later versions ask the platform for it. Both branches use the same
                // app-named subfolder.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.FROYO) {
                    baseDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Eyeshadow For Blue Eyes");
                } else {
                    baseDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Eyeshadow For Blue Eyes");
                }

                // The result of mkdirs is not checked; if the folder cannot be created, opening
                // the output file throws below and the method returns null.
                if (!baseDir.exists()) {
                    baseDir.mkdirs();
                }
                File imageFile = null;
                String filePath = baseDir.getAbsolutePath();
                String imageUriString = null;
                if (filePath != null) {
                    // The name is made unique here, then parsed back into a URI and a File, so the
                    // copied file and the returned URI point to the same path.
                    imageUriString = uniqueFileUri(filePath, name, extension);
                }
                Uri imageUri = null;
                if (imageUriString != null) {
                    imageUri = Uri.parse(imageUriString);
                    if (imageUri != null) {
                        imageFile = new File(imageUri.getPath());
                    }
                }

                // Set before the copy so a successful copy returns it; the catch below resets it
                // to null.
                retvalue = imageUri;

                AssetManager assetManager = this.getResources().getAssets();
                if (imageFile != null) {
                    try {
                        // AssetManager.openFd only works for assets stored uncompressed in the
                        // package; otherwise it throws, and that lands in the catch below.
                        AssetFileDescriptor afd = assetManager.openFd(assetPath);
                        copyStream(afd, imageFile);
                        // The scan request is a broadcast and runs asynchronously, which is why
                        // setAsWallpaper may not find a MediaStore row yet and inserts one itself.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
                        sendBroadcast(scanIntent);
                    } catch (IOException eio) {
                        eio.printStackTrace();
                        // A failed copy leaves no partial file behind and gives no URI to offer.
                        imageFile.delete();
                        retvalue = null;
                    }
                }
            }
        }
        return retvalue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The system sends this broadcast for any wallpaper change, so the receiver relies on
        // wallpaperPending to react only to changes this activity made.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (prefValue == -1) {
            prefValue = AppConfig.getPrefValue(this);
        }
        setToolbarTitle(R.string.Gallery80623_activity_title);

        // Without a recycler view in the layout, the sizing and adapter setup is skipped and only
        // the ad is loaded.
        recyclerView = findViewById(R.id.recycler);
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        if (recyclerView != null) {
            // Pick a column count so that each thumbnail is at most a third of the smaller screen side
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Each cell is sized so it is at most a third of the smaller screen side, and the
            // column count is rounded up so the cells still fill the width. For 1080x1920, minSize
            // is 360, giving 3 columns of 360. For 1920x1080, minSize is 360 and 1920/360 is 5.33,
            // so this gives 6 columns of 320.
            int minSize = Math.min(display.getWidth()/3, display.getHeight()/3);
            columnCount = display.getWidth() / minSize;
            if (columnCount < ((double)display.getWidth()/minSize)) {
                columnCount ++;
            }
            // Turns the rounded-up column count back into the exact cell width, so the columns
            // span the display width exactly, apart from any integer-division remainder.
            minSize = display.getWidth() / columnCount;

            thumbnailSize = minSize;

            // The grid's size does not depend on its contents, so RecyclerView can skip relayout
            // when items change.
            recyclerView.setHasFixedSize(true);

            switch(layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new GalleryAdapter(this);

            if (layoutType == 1) {
                // Spacing is added only in grid mode, matching the case that builds a
                // GridLayoutManager.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }

            recyclerView.setAdapter(adapter);
        }
        AdHelper.loadAd(this, contentAdLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * The item id carries the adapter position and the group id carries the action; both were set
     * in onCreateContextMenu. Group 3 shares the photo and group 1 sets it as wallpaper.
     * NO_POSITION items and unknown groups go to the base class, and every other case reports the
     * item as handled.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean retVal = true;

        int index = item.getItemId();
        switch (index) {
            // RecyclerView.NO_POSITION is -1, which getAdapterPosition returns when the holder was
            // not bound when the menu was built.
            case RecyclerView.NO_POSITION:
                retVal = super.onContextItemSelected(item);
                break;
            default:
                switch(item.getGroupId()) {
                    case 3:
                        Intent intent = null;
                        if (canShare) {
                            // Shares through the app's own content provider, with the asset path
                            // appended to the provider URI, so the receiving app reads the asset
                            // from this app. The type is always image/jpeg. An empty asset path
                            // starts nothing.
                            intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            String assetPath = getAssetPath(index);

                            if (!assetPath.isEmpty()) {
                                Uri assetUri = Uri.parse("content://brasano.eyeshadow.fr.blueyes.app.provider.FileAssetProvider/" + assetPath);
                                intent.putExtra(Intent.EXTRA_STREAM, assetUri);
                                intent = Intent.createChooser(intent, getString(R.string.share_using));
                            } else {
                                intent = null;
                            }
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        if (canSetWallpaper) {
                            permissionRequestCode = 2;
                            // The position is kept in a field because, when the permission must be
                            // asked for, it is needed later in the result callback.
                            pendingItemId = index;
                            boolean grantedToSaveWallpaper = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED;
                            if (!grantedToSaveWallpaper) {
                                // The explanation dialog appears only when the platform says a
                                // rationale should be shown; otherwise the system prompt is
                                // requested straight away.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                    // We need to show a explanation to the user
                                    String textToShow = getString(R.string.file_save_permission_request);

                                    // Show the prompt with a button for the user to acknowledge.
                                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                        public final void onClick(DialogInterface dialogInterface, int which) {
                                            switch (which) {
                                                // Only the positive button goes on to ask for the
                                                // permission.
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    ActivityCompat.requestPermissions(
                                                            Gallery80623.this,
                                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                            permissionRequestCode);
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                default:
                                                    break;
                                            }
                                        }
                                    };
                                    new AlertDialog.Builder(this)
                                            .setMessage(textToShow)
                                            .setPositiveButton(android.R.string.ok, listener)
                                            .setNegativeButton(android.R.string.cancel, listener)
                                            .create()
                                            .show();
                                } else {
                                    // The literal 2 equals permissionRequestCode and the case
                                    // handled in onRequestPermissionsResult.
                                    ActivityCompat.requestPermissions(this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            2);
                                }
                            } else {
                                setAsWallpaper(pendingItemId);
                            }
                        }
                        break;
                    // The menu built in onCreateContextMenu adds only groups 1 and 3, and group 2
                    // is consumed here without any action.
                    case 2:
                        break;
                    default:
                        retVal = super.onContextItemSelected(item);
                        break;
                }
                break;
        }

        return retVal;
    }

    /**
     * Handles only request code 2: when the storage permission is granted, the wallpaper is set
     * for the saved position. A denial or a cancelled request with empty arrays does nothing
     * further.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Permission is granted
                    setAsWallpaper(pendingItemId);

                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode,
                        permissions, grantResults);
        }
    }

    /**
     * Written just before the permission check and read when permission is already granted or when
     * the grant arrives.
     */
    private int pendingItemId;

    /**
     * Maps a position to a path inside the app's assets, using the full-size photo array rather
     * than the thumbnail array. For example, an entry "a.jpg" becomes the asset folder followed by
     * "a.jpg". An empty entry yields "", which every caller treats as nothing to do. Positions
     * come from the thumbnail array, so this array needs an entry for each of them.
     */
    private String getAssetPath(int index) {
        String assetPath = "";
        int photoArrayRes = R.array.Gallery80623_photo_files;
        String assetFolder = "Gallery80623/gallery_568593_182190_80623/";
        String[] photoFiles = getResources().getStringArray(photoArrayRes);
        if (!"".equals(photoFiles[index])) {
            assetPath = assetFolder + photoFiles[index];
        }
        return assetPath;
    }

    /**
     * Before Gingerbread, and when no chooser is used, the asset is streamed straight into
     * WallpaperManager. Otherwise it is copied to Pictures, given a MediaStore content URI, and
     * offered to a "set as" chooser. If no app can handle the chooser, a fallback runs if one is
     * available; otherwise the asset is streamed directly.
     */
    private void setAsWallpaper(int index) {
        if (canSetWallpaper) {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.useChooser()) {
                String assetPath = getAssetPath(index);

                if (!assetPath.isEmpty()) {
                    try {
                        // Set before setStream so that the wallpaper-changed broadcast, which can
                        // arrive right after, shows the confirmation.
                        wallpaperPending = true;
                        AssetManager assetManager = this.getResources().getAssets();
                        InputStream is = assetManager.open(assetPath);

                        try {
                            WallpaperManager.getInstance(this).setStream(is);
                        } finally {
                            is.close();
                        }
                    } catch (IOException ex) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (canSetWallpaper) {
                    String assetPath = getAssetPath(index);

                    if (!assetPath.isEmpty()) {
                        boolean isWallpaper = true;
                        Uri imageUri = copyAssetToPictures(index, isWallpaper);
                        if (imageUri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        File imageFile = new File(imageUri.getPath());
                        Uri contentUri = null;
                        String imageFilePath = imageFile.getAbsolutePath();
                        // Looks up the copied file's MediaStore row by matching its absolute path
                        // in the _data column. A row with id 42 yields the images content URI with
                        // "/42" appended.
                        Cursor myCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, "_data=? ", new String[]{imageFilePath}, null);

                        if (myCursor != null && myCursor.moveToFirst()) {
                            int actualimagecursorid = myCursor.getInt(myCursor.getColumnIndex(MediaStore.Images.Media._ID));
                            contentUri = Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(actualimagecursorid));
                        } else {
                            // When the media scan has not yet added a row, one is inserted for the
                            // path so the chooser can still receive a content URI. If the file is
                            // gone, no URI is made and nothing is launched.
                            if (imageFile.exists()) {
                                ContentValues values = new ContentValues();

                                values.put(MediaStore.Images.Media.DATA, imageFilePath);
                                contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                        if (myCursor != null) {
                            myCursor.close();
                        }
                        if (contentUri != null) {
                            // ACTION_ATTACH_DATA with an image type lists apps that can use the
                            // image, such as wallpaper setters. The "mimeType" extra repeats the
                            // type for receivers that read it there.
                            Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            wallpaperIntent.setDataAndType(contentUri, "image/*");
                            wallpaperIntent.putExtra("mimeType", "image/*");
                            Intent chooser = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException anfEx) {
                                // With no app available, the fallback is preferred; only when
                                // there is none is the asset streamed into WallpaperManager
                                // directly, with the same pending-flag handling as the early path.
                                boolean handled = false;
                                if (WallpaperSupport.hasFallback()) {
                                    WallpaperSupport.runFallback(this);
                                    handled = true;
                                }
                                if (!handled) {
                                    try {
                                        if (!assetPath.isEmpty()) {
                                            try {
                                                wallpaperPending = true;
                                                AssetManager assetManager = this.getResources().getAssets();
                                                InputStream is = assetManager.open(assetPath);

                                                try {
                                                    WallpaperManager.getInstance(this).setStream(is);
                                                } finally {
                                                    is.close();
                                                }
                                            } catch (IOException ex) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException npEx) {

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Supplies one cell per entry in the thumbnail index array. It reads that array once in the
     * constructor and loads each cell's image through the shared image cache.
     */
    public final class GalleryAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ImageCache imageLoader;
        int photoIndexArrayRes;
        Resources resources;
        String[] photoFiles;

        public GalleryAdapter(Context context) {
            imageLoader = null;
            photoIndexArrayRes = R.array.Gallery80623_photo_index_files;
            resources = getResources();
            photoFiles = null;
            this.context = context;
            inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
            photoFiles = resources.getStringArray(photoIndexArrayRes);
        }

        /**
         * Builds the thumbnail's asset path for the position and tags the view with it. A cached
         * drawable is shown at once and the tag cleared. When the cache returns null, the tag
         * stays on the view and the load task, which holds the same view and path, is left to
         * supply the image.
         */
        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder vh, int position) {
            ThumbnailViewHolder holder = (ThumbnailViewHolder)vh;
            if (holder != null) {
                if (holder.thumbnail != null) {
                    String assetFolder = "Gallery80623/gallery_568593_182190_80623/";
                    String photoFile = photoFiles[position];
                    String thumbPath = assetFolder + photoFile;

                    ImageLoadTask task = new ImageLoadTask(holder.thumbnail, thumbPath);

                    holder.thumbnail.setTag(thumbPath);

                    BitmapDrawable cachedDrawable = imageLoader.getDrawable(thumbPath, task);

                    if (cachedDrawable != null) {
                        holder.thumbnail.setImageDrawable(cachedDrawable);
                        holder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent's context and attachToRoot false, as RecyclerView requires,
            // since it attaches the view itself.
            View inflatedView = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.index_grid_entry, parent, false);

            return new ThumbnailViewHolder(inflatedView);
        }

        @Override
        public final int getItemCount() {
            // The item count comes from the thumbnail array, so positions here also index the
            // full-size photo array in getAssetPath.
            return photoFiles.length;
        }

        private Context context;

        public final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail;

            /**
             * The long-press menu is registered only when at least one action is enabled, and the
             * thumbnail is sized to the square computed in onCreate.
             */
            public ThumbnailViewHolder(View itemView) {
                super(itemView);
                thumbnail = null;
                itemView.setOnClickListener(this);
                if (canSetWallpaper || canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(final View v) {
                // The detail activity is looked up by class name and opened with CLEAR_TOP,
                // receiving the position under "index_position". If the class cannot be found, the
                // click does nothing.
                int index = getAdapterPosition();
                try {
                    Class contentClass = Class.forName("brasano.eyeshadow.fr.blueyes.app.Gallery80623_Content");
                    Intent intent = new Intent(Gallery80623.this, contentClass);

                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    intent.putExtra("index_position", index);

                    ContentLauncher.launch(Gallery80623.this, intent);

                } catch (ClassNotFoundException ex) {

                }

            }

            @Override
            public final void onCreateContextMenu(final ContextMenu contextMenu, final View view, final ContextMenu.ContextMenuInfo contextMenuInfo) {
                // Each entry stores the adapter position as its item id and the action as its
                // group id (1 for wallpaper, 3 for share), which onContextItemSelected decodes.
                int index = getAdapterPosition();

                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    contextMenu.add(1, index, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    contextMenu.add(3, index, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }
    }

    @Override
	public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		return helper.isParentReachable(this, "material");
	}

	@Override
	protected String getActivityTypeForAnalytics() {
        return "Photo Index";
	}

    @Override
    protected void setContentView() {
        // onCreate looks up the recycler and ad container by id, so they are expected in this
        // layout; a missing recycler only skips the gallery setup.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

}
