/*
 * Shows the photos bundled in the app's assets as a grid and lets the user open one in a detail
 * screen, share it, or set it as wallpaper. onCreate sizes square thumbnails from the display and
 * gives GalleryAdapter to the RecyclerView. Each PhotoViewHolder opens the detail activity on tap
 * and builds a context menu whose item id is the adapter position. onContextItemSelected sends
 * share requests to a content URI and wallpaper requests through a storage-permission check, and
 * onRequestPermissionsResult resumes the request from pendingItemId. wallpaperPending is raised
 * before a direct WallpaperManager write and lowered by WallpaperChangeReceiver when the system
 * broadcasts the change.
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

public class Gallery80624
  extends AndromoActivity
{
  /**
   * Created in onCreate only when the layout contains the recycler view.
   */
  GalleryAdapter adapter;
  /**
   * Request code read by the rationale dialog's OK button; set to 2 before each wallpaper request
   * so case 2 of onRequestPermissionsResult handles the answer.
   */
  int permissionRequestCode;
  /**
   * Static, so every instance of this activity shares one helper.
   */
  private static AndromoActivity.NavigationHelper navHelper = new AndromoActivity.NavigationHelper();
  /**
   * -1 marks the value as not yet loaded; onCreate fills it from AppConfig once.
   */
  int prefValue = -1;
  /**
   * Adapter position of the wallpaper request waiting on a permission answer; setAsWallpaper reads
   * it after the grant.
   */
  private int pendingItemId;
  private int selectedIndex = -1;
  /**
   * Read once when the activity is constructed; it gates the wallpaper menu item and both
   * wallpaper routes.
   */
  private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
  private boolean shareEnabled = true;
  /**
   * True only between a direct WallpaperManager write and the next wallpaper-changed broadcast, so
   * the success toast shows only for that write.
   */
  private boolean wallpaperPending = false;
  /**
   * Registered in onCreate and unregistered in onDestroy, so it lives for the activity's whole
   * lifetime.
   */
  private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
  protected RecyclerView recyclerView;
  protected RecyclerView.LayoutManager layoutManager;
  /**
   * thumbnailSize and columnCount stay 0 until onCreate computes them from the display.
   */
  private int thumbnailSize = 0;
  private int columnCount = 0;
  /**
   * 1 selects the grid layout in onCreate; other values fall back to a vertical list.
   */
  private int layoutType = 1;
  
  private Uri copyAssetToPictures(int position, boolean asWallpaper)
  {
    File targetFile = null;
    String assetPath = getPhotoPath(position);
    if (!assetPath.isEmpty())
    {
      Uri assetUri = Uri.parse(assetPath);
      if (assetUri != null)
      {
        String fileName = assetUri.getLastPathSegment();
        // The extension includes the dot, e.g. ".png" from "rose.png".
        String extension = fileName.substring(fileName.lastIndexOf("."));
        if (asWallpaper)
        {
          if ((fileName != null) && (!"".equals(fileName)))
          {
            extension = fileName.substring(fileName.lastIndexOf("."));
            fileName = "wallpaper";
          }
          else
          {
            fileName = "wallpaper";
            extension = ".jpg";
          }
        }
        else if ((fileName == null) || ("".equals(fileName)))
        {
          fileName = "image";
          extension = ".jpg";
        }
        File directory;
        // FROYO and later use the platform's public Pictures directory; older versions build the
        // same path under the storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Eyeshadow For Blue Eyes");
        } else {
          directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Eyeshadow For Blue Eyes");
        }
        // Creates the folder on first use; later calls find it already there.
        if (!directory.exists()) {
          directory.mkdirs();
        }
        String targetPath = directory.getAbsolutePath();
        if (targetPath != null) {
          targetPath = uniqueFilePath(targetPath, fileName, extension);
        }
        Uri targetUri;
        if (targetPath != null)
        {
          targetUri = Uri.parse(targetPath);
          if (targetUri != null) {
            targetFile = new File(targetUri.getPath());
          }
        }
        else
        {
          targetUri = null;
        }
        if (targetFile != null) {
          try
          {
            copyStream(getResources().getAssets().openFd(assetPath), targetFile);
            // Asks the media scanner to index the new file so it shows up in MediaStore, which
            // setAsWallpaper queries next.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
            return targetUri;
          }
          catch (IOException e)
          {
            e.printStackTrace();
            // A failed copy leaves no partial file behind and gives no URI to offer.
            targetFile.delete();
            return null;
          }
        }
        return targetUri;
      }
    }
    return null;
  }
  
  /**
   * Maps a position to its asset path through the photo file array. It returns "" for an empty
   * entry, and each caller treats that as nothing to do. The position must be a valid index into
   * that array.
   */
  private String getPhotoPath(int position)
  {
    String path;
    String[] photoFiles = getResources().getStringArray(R.array.Gallery80624_photo_files);
    if (!"".equals(photoFiles[position])) {
      path = "Gallery80624/gallery_568593_182190_80624/" + photoFiles[position];
    } else {
      path = "";
    }
    return path;
  }
  
  // Builds a file:// path in the directory that does not collide with an existing file
  private static String uniqueFilePath(String directory, String baseName, String extension)
  {
    String name = baseName + extension;
    File file = new File(directory, name);
    for (int i = 1; file.exists(); i++)
    {
      name = baseName + i + extension;
      file = new File(directory, name);
    }
    return "file://" + directory + File.separator + name;
  }
  
  /**
   * Copies the asset in 8192-byte chunks until read returns -1. Any IOException is rethrown so
   * copyAssetToPictures can delete the partial file.
   */
  private static void copyStream(AssetFileDescriptor descriptor, File file)
    throws IOException
  {
    BufferedInputStream input = null;
    BufferedOutputStream output = null;
    try
    {
      byte[] buffer = new byte[8192];
      input = new BufferedInputStream(descriptor.createInputStream());
      output = new BufferedOutputStream(new FileOutputStream(file));
      for (;;)
      {
        int read = input.read(buffer);
        if (read == -1) {
          break;
        }
        output.write(buffer, 0, read);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw e;
    }
    finally
    {
      // Closing the buffered output flushes its last bytes, so a failure here also counts as a
      // failed copy.
      try
      {
        if (input != null) {
          input.close();
        }
        if (output != null) {
          output.close();
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
        throw e;
      }
    }
  }
  
  /**
   * Takes one of two routes. Before GINGERBREAD, unless WallpaperSupport.useChooser says
   * otherwise, the asset is streamed straight into WallpaperManager. Otherwise it is copied to
   * Pictures, given a MediaStore content URI, and offered through an ACTION_ATTACH_DATA chooser so
   * the user picks the app that applies it. Nothing happens when wallpaperEnabled is false or the
   * photo entry is empty.
   */
  private void setAsWallpaper(int position)
  {
    Uri contentUri = null;
    if (wallpaperEnabled) {
      if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && (!WallpaperSupport.useChooser()))
      {
        String path = getPhotoPath(position);
        if (!path.isEmpty()) {
          try
          {
            // Raised before the write so the broadcast that the write triggers is recognised as
            // this activity's.
            wallpaperPending = true;
            InputStream stream = getResources().getAssets().open(path);
            try
            {
              WallpaperManager.getInstance(this).setStream(stream);
            }
            finally
            {
              stream.close();
            }
          }
          catch (IOException e)
          {
            // Lowered on failure so an unrelated wallpaper change later does not show the success
            // toast.
            wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
      else if (wallpaperEnabled)
      {
        String path = getPhotoPath(position);
        if (!path.isEmpty())
        {
          // wallpaperEnabled is true here, so the copy is always named "wallpaper".
          Uri copiedUri = copyAssetToPictures(position, wallpaperEnabled);
          if (copiedUri == null)
          {
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            return;
          }
          File copiedFile = new File(copiedUri.getPath());
          String absolutePath = copiedFile.getAbsolutePath();
          // Looks up the MediaStore row whose _data column matches the copied file, because
          // attach-data receivers work from a content URI rather than a file path.
          Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, "_data=? ", new String[] { absolutePath }, null);
          if ((cursor != null) && (cursor.moveToFirst()))
          {
            int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
          }
          else if (copiedFile.exists())
          {
            // When the scanner has not indexed the file yet, a row pointing at the file is
            // inserted directly to get a content URI.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, absolutePath);
            contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
          }
          if (cursor != null) {
            cursor.close();
          }
          if (contentUri != null)
          {
            Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
            attachIntent.setDataAndType(contentUri, "image/*");
            attachIntent.putExtra("mimeType", "image/*");
            Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
            // NEW_TASK lets the chosen app run in its own task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try
            {
              startActivity(chooser);
            }
            catch (ActivityNotFoundException e)
            {
              // No app handles ATTACH_DATA: WallpaperSupport's fallback runs if it has one,
              // otherwise the asset is written straight to WallpaperManager as on the older route.
              if (WallpaperSupport.hasFallback())
              {
                WallpaperSupport.runFallback(this);
              }
              else
              {
                try{
                  if (!path.isEmpty()) {
                    try
                    {
                      wallpaperPending = true;
                      InputStream stream = getResources().getAssets().open(path);
                      try
                      {
                        WallpaperManager.getInstance(this).setStream(stream);
                      }
                      finally
                      {
                        stream.close();
                      }
                    }
                    catch (IOException ioException)
                    {
                      wallpaperPending = false;
                      Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                  }
                }catch(NullPointerException ignored)
                {
                }
              }
            }
          }
        }
      }
    }
  }
  
  @Override
  protected String getActivityTypeForAnalytics()
  {
    return "Photo Index";
  }
  
  @Override
  protected boolean getHandleCustomWindowColor()
  {
    return false;
  }
  
  @Override
  public String[] getParentClassNamesArray()
  {
    return getResources().getStringArray(R.array.activity_000_classes);
  }
  
  @Override
  protected boolean isDetailActivity()
  {
    return false;
  }
  
  @Override
  protected boolean isParentReachable()
  {
    return navHelper.isParentReachable(this, "material");
  }
  
  @Override
  protected boolean isToolbarEnabled()
  {
    return true;
  }
  
  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
  }
  
  @Override
  public boolean onContextItemSelected(MenuItem item)
  {
    boolean handled = true;
    int itemId = item.getItemId();
    // The item id is the adapter position passed to menu.add in onCreateContextMenu.
    // NO_POSITION goes to the superclass.
    if (itemId != RecyclerView.NO_POSITION) {
      // The group id picks the action: 1 is wallpaper and 3 is share, matching the groups added in
      // onCreateContextMenu.
      switch (item.getGroupId())
      {
      default: 
        handled = super.onContextItemSelected(item);
        break;
      case 3: 
        if (shareEnabled)
        {
          Intent shareIntent = null;
          if (shareEnabled)
          {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("image/jpeg");
            String path = getPhotoPath(itemId);
            if (!path.isEmpty())
            {
              // The content URI names the asset path under the provider authority, so the
              // receiving app reads the image without a copy on storage.
              sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://brasano.eyeshadow.fr.blueyes.app.provider.FileAssetProvider/" + path));
              shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
            }
            else
            {
              shareIntent = null;
            }
          }
          if (shareIntent != null) {
            startActivity(shareIntent);
          }
        }
        break;
      case 1: 
        if (wallpaperEnabled)
        {
          // Both values are stored before any branch so the rationale dialog and the permission
          // callback can resume the same item.
          permissionRequestCode = 2;
          pendingItemId = itemId;
          if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Shows the explanation dialog first when the platform says the user needs one;
            // otherwise asks right away.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
              String message = getString(R.string.file_save_permission_request);
              DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
              {
                @Override
                public final void onClick(DialogInterface dialog, int which)
                {
                  switch (which)
                  {
                  // Any other button dismisses without requesting the permission.
                  case DialogInterface.BUTTON_POSITIVE: 
                    ActivityCompat.requestPermissions(Gallery80624.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                    break;
                  default: 
                    break;
                  }
                }
              };
              new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
            }
            else
            {
              // Uses the literal 2, the same code stored in permissionRequestCode.
              ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
            }
          }
          else {
            // With the permission already held, the wallpaper is set at once.
            setAsWallpaper(pendingItemId);
          }
        }
        break;
      case 2: 
        break;
      }
    } else {
      handled = super.onContextItemSelected(item);
    }
    return handled;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Registered first so broadcasts are caught for as long as the activity exists.
    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperReceiver, filter);
    if (prefValue == -1) {
      prefValue = AppConfig.getPrefValue(this);
    }
    setToolbarTitle(R.string.Gallery80624_activity_title);
    recyclerView = findViewById(R.id.recycler);
    if (recyclerView != null)
    {
      Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
      // Thumbnails start at a third of the shorter display side. Portrait 1080×1920: min(360, 640)
      // = 360 gives 3 columns. Landscape 1920×1080: min(640, 360) = 360, and 1920/360 = 5 by
      // integer division.
      thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
      columnCount = (display.getWidth() / thumbnailSize);
      // The column count is rounded up when the width is not an exact multiple: landscape
      // 1920/360.0 = 5.33 gives 6 columns.
      if (columnCount < (double)display.getWidth() / thumbnailSize) {
        columnCount += 1;
      }
      // Width is shared evenly between the columns, so landscape thumbnails become 1920/6 = 320
      // pixels and the row fills the screen.
      thumbnailSize = (display.getWidth() / columnCount);
      recyclerView.setHasFixedSize(true);
      // layoutType is 1 in this class, so the grid manager is the one used.
      switch (layoutType)
      {
      default: 
        layoutManager = new LinearLayoutManager(this);
        break;
      case 1: 
        layoutManager = new GridLayoutManager(this, columnCount);
        break;
      case 0: 
        layoutManager = new LinearLayoutManager(this);
      }
      recyclerView.setLayoutManager(layoutManager);
      adapter = new GalleryAdapter(this);
      // Spacing between cells is added only for the grid layout.
      if (layoutType == 1) {
        recyclerView.addItemDecoration(new GridSpacingDecoration(this));
      }
      recyclerView.setAdapter(adapter);
    }
    // The ad loads whether or not the recycler view was found.
    AdHelper.loadAd(this, findViewById(R.id.contentAdLayout));
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    return super.onCreateOptionsMenu(menu);
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Pairs with the registration in onCreate.
    unregisterReceiver(wallpaperReceiver);
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    return super.onOptionsItemSelected(item);
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    switch (requestCode)
    {
    default: 
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      break;
    case 2: 
      // Proceeds only when the first result is PERMISSION_GRANTED. An empty result array, as on a
      // cancelled request, does nothing.
      if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
        setAsWallpaper(pendingItemId);
      }
      break;
    }
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
  }
  
  @Override
  protected void onStop()
  {
    super.onStop();
  }
  
  @Override
  protected void setContentView()
  {
    setContentView(R.layout.photo_index_main);
  }
  
  /**
   * Runs on each wallpaper-changed broadcast but shows the toast only when wallpaperPending is
   * set. The chooser route leaves the flag as it is, so a wallpaper applied by another app shows
   * no toast unless a direct write set the flag.
   */
  private final class WallpaperChangeReceiver
    extends BroadcastReceiver
  {
    private WallpaperChangeReceiver() {}
    
    @Override
    public final void onReceive(Context context, Intent intent)
    {
      if (wallpaperPending)
      {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }
    }
  }
  
  /**
   * Supplies one grid cell per entry in the photo index array, loading each thumbnail through the
   * shared ImageCache.
   */
  public final class GalleryAdapter
    extends RecyclerView.Adapter
  {
    private final LayoutInflater inflater;
    private Context context;
    private ImageCache imageLoader = null;
    int photoIndexArrayRes = R.array.Gallery80624_photo_index_files;
    Resources resources = getResources();
    /**
     * Field initializers run when the adapter is built, reading the activity's resources.
     */
    String[] photoNames = resources.getStringArray(photoIndexArrayRes);
    
    public GalleryAdapter(Context context)
    {
      this.context = context;
      inflater = LayoutInflater.from(context);
      imageLoader = ImageCache.getInstance(context);
    }
    
    @Override
    public final int getItemCount()
    {
      return photoNames.length;
    }
    
    /**
     * The thumbnail is tagged with its path before the cache lookup. When the cache returns a
     * drawable at once, it is shown and the tag is cleared; otherwise the tag stays and loadTask
     * is handed to the cache.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
      PhotoViewHolder holder = (PhotoViewHolder)viewHolder;
      if ((holder != null) && (holder.thumbnail != null))
      {
        String path = "Gallery80624/gallery_568593_182190_80624/" + photoNames[position];
        ImageLoadTask loadTask = new ImageLoadTask(holder.thumbnail, path);
        holder.thumbnail.setTag(path);
        BitmapDrawable drawable = imageLoader.getDrawable(path, loadTask);
        if (drawable != null)
        {
          holder.thumbnail.setImageDrawable(drawable);
          holder.thumbnail.setTag(null);
        }
      }
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
      // Each cell is inflated from the parent's context and not attached yet; RecyclerView
      // attaches it.
      return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false));
    }
    
    public final class PhotoViewHolder
      extends RecyclerView.ViewHolder
      implements View.OnClickListener, View.OnCreateContextMenuListener
    {
      ImageView thumbnail = null;
      
      /**
       * A long-press menu is registered only when at least one of its actions is enabled. Each
       * thumbnail is a square of thumbnailSize, which onCreate computes before any holder is
       * created.
       */
      public PhotoViewHolder(View view)
      {
        super(view);
        view.setOnClickListener(this);
        if ((wallpaperEnabled) || (shareEnabled)) {
          view.setOnCreateContextMenuListener(this);
        }
        thumbnail = view.findViewById(R.id.thumbnail);
        if (thumbnail != null) {
          thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
        }
      }
      
      @Override
      public final void onClick(View view)
      {
        int position = getAdapterPosition();
        try
        {
          // The detail class is looked up by name at run time; if it cannot be found, the tap does
          // nothing.
          Class contentClass = Class.forName("brasano.eyeshadow.fr.blueyes.app.Gallery80624_Content");
          Intent intent = new Intent(Gallery80624.this, contentClass);
          // An existing detail activity above this one is reused instead of stacked.
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          // The detail screen receives the tapped adapter position under "index_position".
          intent.putExtra("index_position", position);
          ContentLauncher.launch(Gallery80624.this, intent);
        }
        catch (ClassNotFoundException e) {}
      }
      
      @Override
      public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
      {
        // The adapter position becomes each menu item's id, and the group id (1 for wallpaper, 3
        // for share) tells onContextItemSelected which action to run.
        int position = getAdapterPosition();
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
          menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
          menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
        }
      }
    }
  }
}
