/*
 * Shows the image assets listed in a string array as a thumbnail grid, opens a detail activity on
 * tap, and offers a long-press menu to set an image as wallpaper or share it. onCreate sizes the
 * thumbnails from the screen, builds the layout manager and adapter, and registers a receiver for
 * wallpaper changes, which onDestroy unregisters. The wallpaper path runs from the context menu
 * through a storage permission check into setAsWallpaper. setAsWallpaper copies the asset into the
 * public Pictures directory and resolves a MediaStore URI for it, or writes the asset stream
 * straight to WallpaperManager. The flags wallpaperPending, pendingItemId and pendingRequestCode
 * carry state between those asynchronous steps.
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

public class Gallery80622 extends AndromoActivity {

    /**
     * Static, so every instance of this activity shares one helper for the parent-reachability
     * check.
     */
    private static AndromoActivity.NavigationHelper sharedHelper = new AndromoActivity.NavigationHelper();

    GalleryAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;

    /**
     * Stays -1 until onCreate reads the value from AppConfig, so the read happens at most once per
     * instance.
     */
    int prefValue = -1;
    /**
     * Request code for the storage permission request; set to 2 before asking, and
     * onRequestPermissionsResult only acts on code 2.
     */
    int pendingRequestCode;
    private int lastPosition = -1;
    /**
     * Adapter position of the photo whose wallpaper action waits on the permission answer, read
     * again by onRequestPermissionsResult.
     */
    private int pendingItemId;
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    /**
     * Set just before a direct WallpaperManager write and cleared on failure, so WallpaperReceiver
     * only shows its success toast for a change this activity made.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Thumbnail edge in pixels and grid column count, both computed in onCreate before the adapter
     * exists, so every view holder gets the final size.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing decoration; 0 or any other value gives a single-column list.
     */
    private int layoutType = 1;

    /**
     * Binds each entry of the photo index array to a square thumbnail, loading the bitmap through
     * the shared ImageCache.
     */
    public final class GalleryAdapter extends RecyclerView.Adapter {

        private ImageCache imageLoader = null;
        private final LayoutInflater inflater;
        private Context context;
        int fileArrayResId = R.array.Gallery80622_photo_index_files;
        Resources resources = getResources();
        /**
         * Read once when the adapter is built; its length is the item count and its entries are
         * the file names under the gallery asset folder.
         */
        String[] fileNames = resources.getStringArray(fileArrayResId);

        public GalleryAdapter(Context c) {
            this.context = c;
            inflater = LayoutInflater.from(c);
            imageLoader = ImageCache.getInstance(c);
        }

        /**
         * Holds one grid cell and turns its taps and long presses into navigation or context menu
         * entries.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                // The context menu listener is attached only when at least one menu action is on,
                // so a long press with both off opens no empty menu.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces the square size computed in onCreate, so every cell has the same
                    // width as a grid column.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public void onClick(View view) {
                int itemPosition = getAdapterPosition();
                try {
                    // The detail activity is found by reflection as this class's name plus
                    // "_Content"; if that class does not exist the tap does nothing.
                    Class<?> galleryContentClass = Class.forName(Gallery80622.class.getName() + "_Content");
                    Intent intent = new Intent(Gallery80622.this, galleryContentClass);
                    // CLEAR_TOP reuses an existing detail activity in the task instead of stacking
                    // another one, and index_position tells it which photo to show.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", itemPosition);
                    ContentLauncher.launch(Gallery80622.this, intent);
                } catch (ClassNotFoundException e) {
                    // No content activity; the click is ignored
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the menu item id and the group id names the action
                // (1 wallpaper, 3 share); onContextItemSelected decodes both.
                int itemPos = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, itemPos, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, itemPos, Menu.NONE, R.string.photo_context_menu_share);
                }
            }

        }

        @Override
        public final PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View photoView = inflater.inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(photoView);
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
            PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
            // A holder without a thumbnail view has nothing to bind, so the position is skipped.
            if (holder == null || holder.thumbnail == null) {
                return;
            }
            String assetPath = "Gallery80622/gallery_568593_182190_80622/" + fileNames[position];
            ImageLoadTask task = new ImageLoadTask(holder.thumbnail, assetPath);
            // The tag holds the asset path before the cache lookup and is cleared only when a
            // drawable comes back at once, in which case it is shown directly.
            holder.thumbnail.setTag(assetPath);
            BitmapDrawable result = imageLoader.getDrawable(assetPath, task);
            if (result != null) {
                holder.thumbnail.setImageDrawable(result);
                holder.thumbnail.setTag(null);
            }
        }

        @Override
        public final int getItemCount() {
            return fileNames.length;
        }

    }

    /**
     * Reacts to the system wallpaper-changed broadcast registered in onCreate, but only while a
     * wallpaper write from this activity is pending.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Reset after one toast so later wallpaper changes from elsewhere show nothing.
                wallpaperPending = false;
            }
        }
    }

    private Uri copyImageToGallery(int itemPos, boolean wallpaper) {
        Uri target = null;
        File targetFile = null;
        String imagePath = getAssetPath(itemPos);
        if (imagePath.isEmpty()) {
            return null;
        }
        String imageExtension = null;
        String fileNamePrefix = null;
        Uri assetUri = Uri.parse(imagePath);
        if (assetUri != null) {
            fileNamePrefix = assetUri.getLastPathSegment();
            imageExtension = fileNamePrefix.substring(fileNamePrefix.lastIndexOf("."));
            if (wallpaper) {
                if (fileNamePrefix != null && !"".equals(fileNamePrefix)) {
                    imageExtension = fileNamePrefix.substring(fileNamePrefix.lastIndexOf("."));
                } else {
                    imageExtension = ".jpg";
                }
                fileNamePrefix = "wallpaper";
            } else if (fileNamePrefix == null || "".equals(fileNamePrefix)) {
                imageExtension = ".jpg";
                fileNamePrefix = "image";
            }
        }
        if (assetUri != null) {
            File pictureDir;
            // FROYO and later use the public Pictures directory API; older releases build the same
            // path from the external storage root.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                pictureDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Eyeshadow For Blue Eyes");
            } else {
                pictureDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Eyeshadow For Blue Eyes");
            }
            if (!pictureDir.exists()) {
                pictureDir.mkdirs();
            }
            String newPath = pictureDir.getAbsolutePath();
            if (newPath != null) {
                newPath = uniqueFilePath(newPath, fileNamePrefix, imageExtension);
                if (newPath != null) {
                    target = Uri.parse(newPath);
                    if (target != null) {
                        targetFile = new File(target.getPath());
                    }
                }
            }

        }
        if (targetFile != null) {
            try {
                // openFd reads the asset through a file descriptor; copyAsset rethrows any read or
                // write error so the catch below runs.
                AssetFileDescriptor afd = getResources().getAssets().openFd(imagePath);
                Gallery80622.copyAsset(afd, targetFile);
                // refresh gallery
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, target));
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy leaves no partial file behind and gives no URI to offer.
                targetFile.delete();
                return null;
            }
            return target;
        }
        return null;
    }

    /**
     * Maps a position to an asset path using the photo files array; an empty array entry gives an
     * empty string, which every caller treats as "no image" and stops.
     */
    private String getAssetPath(int itemPos) {
        String resPath = "";
        String[] fileNames = getResources().getStringArray(R.array.Gallery80622_photo_files);
        if (!"".equals(fileNames[itemPos])) {
            resPath = "Gallery80622/gallery_568593_182190_80622/" + fileNames[itemPos];
        }
        return resPath;
    }

    private static String uniqueFilePath(String dir, String filePrefix, String fileExt) {
        String fileName = filePrefix + fileExt;
        int index = 0;
        File outputFile = new File(dir, fileName);
        while (outputFile.exists()) {
            index += 1;
            fileName = filePrefix + index + fileExt;
            outputFile = new File(dir, fileName);
        }
        return "file://" + dir + File.separator + fileName;
    }

    /**
     * Streams the asset into dstFile through 8192-byte buffers; errors are printed and rethrown so
     * the caller can delete the partial file.
     */
    private static void copyAsset(AssetFileDescriptor afd, File dstFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buf = new byte[8192];
            int len;
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dstFile));
            // read returns -1 at end of stream, and only the len bytes filled on each pass are
            // written.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Both streams are closed whether or not the copy succeeded; a close error is rethrown
            // as well.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ie) {
                ie.printStackTrace();
                throw ie;
            }
        }
    }

    /**
     * Builds a share chooser whose stream is a content URI for the asset, served through this
     * app's FileAssetProvider authority, so no copy to external storage is needed. Returns null
     * when sharing is off or the position has no asset.
     */
    private Intent getShareIntent(int itemPos) {
        if (!shareEnabled) {
            return null;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        String imagePath = getAssetPath(itemPos);
        if (imagePath.isEmpty()) {
            return null;
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://brasano.eyeshadow.fr.blueyes.app.provider.FileAssetProvider/" + imagePath));
        return Intent.createChooser(shareIntent, getString(R.string.share_using));
    }

    /**
     * Sets the photo at itemPos as wallpaper. On GINGERBREAD and later, or when WallpaperSupport
     * asks for a chooser, it copies the image, gets a MediaStore URI and offers an "attach data"
     * chooser; otherwise it writes the asset stream straight to WallpaperManager.
     */
    private void setAsWallpaper(int itemPos) {
        if (!wallpaperEnabled) {
            return;
        }
        Uri imageUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.useChooser()) {
            // Set wallpaper through attach data intent
            if (wallpaperEnabled) {
                String imagePath = getAssetPath(itemPos);
                if (imagePath.isEmpty()) {
                    return;
                }
                // The flag passed here is always true, since the method returned earlier when
                // wallpaper was off, so the copy gets the "wallpaper" file name.
                imageUri = copyImageToGallery(itemPos, wallpaperEnabled);
                if (imageUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                File imageFile = new File(imageUri.getPath());
                // Get file path
                String path = imageFile.getAbsolutePath();
                // Try to retrieve media store Id
                String[] projection = {MediaStore.Images.Media._ID};
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.MediaColumns.DATA + "=? ", new String[]{path}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int idColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                    int imageId = cursor.getInt(idColumnIndex);
                    imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                } else if (imageFile.exists()) {
                    // File not present in media store, add it
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, path);
                    imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
                if (cursor != null) {
                    cursor.close();
                }
                if (imageUri != null) {
                    // Set wallpaper through built-in intent
                    Intent i = new Intent(Intent.ACTION_ATTACH_DATA);
                    i.setDataAndType(imageUri, "image/*");
                    i.putExtra("mimeType", "image/*");
                    Intent chooserIntent = Intent.createChooser(i, getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chooser in its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // No activity handles the chooser, fall back
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.runFallback(this);
                        } else {
                            try {
                                if (!imagePath.isEmpty()) {
                                    try {
                                        // Set before setStream so the WALLPAPER_CHANGED broadcast
                                        // that setStream causes finds it true and shows the
                                        // success toast.
                                        wallpaperPending = true;
                                        InputStream imageStream = getResources().getAssets().open(imagePath);
                                        WallpaperManager manager = WallpaperManager.getInstance(this);
                                        try {
                                            manager.setStream(imageStream);
                                        } finally {
                                            imageStream.close();
                                        }
                                    } catch (IOException e1) {
                                        // A failed read or write clears the flag, so no later
                                        // unrelated wallpaper change shows a success toast.
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e1) {
                                // Ignored
                            }
                        }
                    }
                }
            }
        } else {
            // Set wallpaper directly
            String imagePath = getAssetPath(itemPos);
            try {
                if (!imagePath.isEmpty()) {
                    // Same pending-flag order as the fallback above: set before the write, cleared
                    // in the catch if the asset cannot be opened or written.
                    wallpaperPending = true;
                    InputStream imageStream = getResources().getAssets().open(imagePath);
                    WallpaperManager manager = WallpaperManager.getInstance(this);
                    try {
                        manager.setStream(imageStream);
                    } finally {
                        imageStream.close();
                    }
                }
            } catch (IOException e) {
                wallpaperPending = false;
                Toast.makeText(Gallery80622.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        // Passes the "material" style name to the shared helper to decide whether the up
        // navigation is offered.
        return sharedHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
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
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        // -1 means the value has not been read yet.
        if (prefValue == -1) {
            prefValue = AppConfig.getPrefValue(this);
        }
        setToolbarTitle(R.string.Gallery80622_activity_title);
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // The thumbnail starts at a third of the shorter screen side, the column count is
            // rounded up so the columns fill the width, and the size is then recomputed to divide
            // the width. Example: 1000x1500 gives min(333, 500) = 333, 1000/333 = 3, 3 < 3.003 so
            // 4 columns, and a final size of 1000/4 = 250.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < (double) display.getWidth() / thumbnailSize) {
                columnCount++;
            }
            thumbnailSize = display.getWidth() / columnCount;
            // Fixed size lets the RecyclerView skip relayout of itself when item contents change,
            // since the item count comes from a fixed array.
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new GalleryAdapter(this);
            if (layoutType == 1) {
                // Spacing decoration is added only for the grid, matching the layoutType switch
                // above.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }
            recyclerView.setAdapter(adapter);
        }
        AdHelper.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = true;
        // The item id holds the adapter position set in PhotoViewHolder.onCreateContextMenu, and
        // the group id picks the action.
        int itemPos = item.getItemId();
        // An item id of NO_POSITION is not a photo position, so the item goes to the superclass.
        if (itemPos != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // Position and request code are stored before asking for storage
                        // permission, so onRequestPermissionsResult can finish the same wallpaper
                        // action.
                        pendingRequestCode = 2;
                        pendingItemId = itemPos;
                        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            // When Android says a rationale should be shown, a dialog explains
                            // why; only its OK button requests the permission, and Cancel ends the
                            // flow.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String requestStr = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery80622.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                                                break;
                                        }
                                    }
                                };
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                                dialogBuilder.setMessage(requestStr).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();

                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            // Permission is already granted, so the wallpaper is set right away.
                            setAsWallpaper(pendingItemId);
                        }
                    }
                    break;
                case 2:
                    // Group 2 is never added by the context menu shown here, so it does nothing.
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = getShareIntent(itemPos);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    result = super.onContextItemSelected(item);
                    break;
            }
        } else {
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // An empty results array means the request was cancelled; only an explicit grant
                // goes on to set the wallpaper for the stored position.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingItemId);
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
