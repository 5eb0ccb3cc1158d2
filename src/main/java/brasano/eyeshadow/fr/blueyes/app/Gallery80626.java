/*
 * Shows a grid of photo thumbnails bundled as app assets and lets the user open one, share it, or
 * set it as wallpaper. The adapter loads thumbnails through an image cache, and a long press
 * builds a context menu whose item ids are adapter positions, which onContextItemSelected maps
 * back to photo asset paths. The wallpaper path checks the storage permission, keeps the position
 * in pendingItemId across the asynchronous request, and then either streams the asset into
 * WallpaperManager or exports it and offers it to other apps. wallpaperPending is shared with a
 * receiver that is registered in onCreate and unregistered in onDestroy.
 */
package brasano.eyeshadow.fr.blueyes.app;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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

public class Gallery80626 extends AndromoActivity {
	/**
	 * Group ids that onContextItemSelected switches on; onCreateContextMenu only ever adds items
	 * in these two groups.
	 */
	private static final int CONTEXT_MENU_GROUP_WALLPAPER = 1;
	private static final int CONTEXT_MENU_GROUP_SHARE = 3;
	/**
	 * Divisor for both screen sides in onCreate, giving the largest thumbnail edge before the
	 * column count is rounded up.
	 */
	private static final int RECYCLER_VIEW_COLUMNS = 3;
	private static final int RECYCLER_VIEW_LIST = 0;
	private static final int RECYCLER_VIEW_GRID = 1;

	GalleryAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Set to 2 before a wallpaper permission request so the rationale dialog's request lands in
	 * case 2 of onRequestPermissionsResult.
	 */
	int permissionRequestCode;
	/**
	 * Adapter position of the photo waiting for permission; both onContextItemSelected and
	 * onRequestPermissionsResult pass it to setAsWallpaper.
	 */
	private int pendingItemId;
  int prefValue = -1;
	private int spareIndex = -1;

	/**
	 * When wallpaper is disabled, the wallpaper menu entry is never added and the save handler does
	 * nothing.
	 */
	private boolean canSetWallpaper = !FeatureFlags.isWallpaperDisabled();
	private boolean canShare = true;
	/**
	 * Set to true just before a direct WallpaperManager.setStream call and cleared on IOException
	 * or by WallpaperReceiver; the chooser route never sets it.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Both are computed in onCreate before the adapter is created, because ThumbnailHolder sizes
	 * each thumbnail from thumbnailSize.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	private int layoutType = RECYCLER_VIEW_GRID;
	/**
	 * Static, so every instance of this activity shares one helper.
	 */
	private static NavigationHelper reachabilityHelper = new NavigationHelper();

	private Uri exportPhoto(int itemId, boolean asWallpaper) {
		Uri uriToReturn = null;
		File photoFile = null;
		String assetName = getPhotoAssetPath(itemId);
		if (!assetName.isEmpty()) {
			Uri assetUri = Uri.parse(assetName);
			if (assetUri != null) {
				String fileName = assetUri.getLastPathSegment();
				// The extension keeps its dot: photo.png gives ".png".
				String extension = fileName.substring(fileName.lastIndexOf("."));
				File photoFolder;
				// Wallpaper exports drop the original name but keep its extension; other exports
				// keep the name as is and fall back to image.jpg only when the name is blank.
				if (asWallpaper) {
					if (fileName != null) {
						if (!"".equals(fileName)) {
							extension = fileName.substring(fileName.lastIndexOf("."));
							fileName = "wallpaper";
						} else {
							fileName = "wallpaper";
							extension = ".jpg";
						}
					} else {
						fileName = "wallpaper";
						extension = ".jpg";
					}
				} else {
					if (fileName != null) {
						if ("".equals(fileName)) {
							fileName = "image";
							extension = ".jpg";
						}
					} else {
						fileName = "image";
						extension = ".jpg";
					}
				}
				// getExternalStoragePublicDirectory exists from API 8; the older branch builds the
				// same Pictures path by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					photoFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Eyeshadow For Blue Eyes");
				} else {
					photoFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Eyeshadow For Blue Eyes");
				}
				if (!photoFolder.exists()) {
					photoFolder.mkdirs();
				}
				String photoFilePath = photoFolder.getAbsolutePath();
				if (photoFilePath != null) {
					photoFilePath = uniqueFilePath(photoFilePath, fileName, extension);
				}
				if (photoFilePath != null) {
					uriToReturn = Uri.parse(photoFilePath);
					if (uriToReturn != null) {
						photoFile = new File(uriToReturn.getPath());
					}
				}
				if (photoFile != null) {
					try {
						AssetFileDescriptor fd = getResources().getAssets().openFd(assetName);
						copyAssetToFile(fd, photoFile);
						// The scan is asynchronous, so the MediaStore row may not exist yet when
						// setAsWallpaper queries for it; that method inserts one itself in that
						// case.
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriToReturn);
						sendBroadcast(intent);
					} catch (IOException e) {
						e.printStackTrace();
						// A failed copy leaves no partial file behind and gives no URI to offer.
						photoFile.delete();
						uriToReturn = null;
					}
				}
			}
		}
		return uriToReturn;
	}

	/**
	 * Maps a position to an asset path under the gallery folder, or returns "" when that entry of
	 * Gallery80626_photo_files is blank; every caller treats "" as no photo. The same position
	 * also indexes Gallery80626_photo_index_files in the adapter.
	 */
	private String getPhotoAssetPath(int itemId) {
		String assetRootDir = "Gallery80626/";
		String assetPhotoDirPart = "gallery_568593_182190_80626/";
		String assetPath = "";
		Resources resources = getResources();
		String[] photoFiles = resources.getStringArray(R.array.Gallery80626_photo_files);
		if (!"".equals(photoFiles[itemId])) {
			assetPath = assetRootDir + assetPhotoDirPart + photoFiles[itemId];
		}
		return assetPath;
	}

	// Appends a counter to the file name until it no longer clashes with an existing file.
	private static String uniqueFilePath(String parentDir, String prefix, String suffix) {
		// Tries prefix+suffix first, then numbers from 1: wallpaper.jpg, wallpaper1.jpg,
		// wallpaper2.jpg and so on, returning the first name that does not exist.
		String filePath = prefix + suffix;
		File f = new File(parentDir, filePath);
		int index = 0;
		while (f.exists()) {
			index++;
			filePath = prefix + index + suffix;
			f = new File(parentDir, filePath);
		}
		return "file://" + parentDir + File.separator + filePath;
	}

	/**
	 * Streams the asset into the file in 8 KiB chunks and closes both streams. An IOException is
	 * rethrown so that exportPhoto can delete the file and return null.
	 */
	private static void copyAssetToFile(AssetFileDescriptor inputFileDesc, File destinationFile) throws IOException {
		BufferedInputStream inputStream = null;
		BufferedOutputStream outputStream = null;
		try {
			int n;
			byte[] buffer = new byte[8192];
			inputStream = new BufferedInputStream(inputFileDesc.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(destinationFile));
			while ((n = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, n);
			}
			inputStream.close();
			outputStream.close();
		} catch (IOException ioex) {
			ioex.printStackTrace();
			throw ioex;
		} finally {
			try {
				if (inputStream != null) inputStream.close();
				if (outputStream != null) outputStream.close();
			} catch (IOException ioex) {
				ioex.printStackTrace();
				throw ioex;
			}
		}
	}

	/**
	 * Takes one of two routes. Below Gingerbread, unless WallpaperSupport asks for the chooser, it
	 * streams the asset straight into WallpaperManager. Otherwise it exports the photo, resolves a
	 * MediaStore content Uri for it and shows an ACTION_ATTACH_DATA chooser. If no app handles the
	 * chooser, it runs WallpaperSupport's fallback when there is one, or else the direct stream.
	 */
	private void setAsWallpaper(int itemId) {
		Uri uri = null;
		if (canSetWallpaper) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.useChooser()) {
				String photoAssetPath = getPhotoAssetPath(itemId);
				if (!photoAssetPath.isEmpty()) {
					try {
						// Raised before setStream so that the wallpaper-changed broadcast this
						// triggers produces the success toast.
						wallpaperPending = true;
						InputStream photoStream = getResources().getAssets().open(photoAssetPath);
						try {
							WallpaperManager.getInstance(this).setStream(photoStream);
						} finally {
							photoStream.close();
						}
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else if (canSetWallpaper) {
				String photoAssetPath = getPhotoAssetPath(itemId);
				if (!photoAssetPath.isEmpty()) {
					Uri imageUri = exportPhoto(itemId, canSetWallpaper);
					if (imageUri == null) {
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						return;
					}
					File file = new File(imageUri.getPath());
					String path = file.getAbsolutePath();
					ContentResolver cr = getContentResolver();
					// Looks up the exported file by its absolute path in the DATA column; the
					// first row's _ID is appended to the external images Uri.
					Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},  MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null);
					if (cursor != null && cursor.moveToFirst()) {
						int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
						uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					} else if (file.exists()) {
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, path);
						uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					if (cursor != null) {
						cursor.close();
					}
					if (uri != null) {
						// ATTACH_DATA with an image type lets the user pick an app to use the
						// picture; the "mimeType" extra repeats the type for receivers that read
						// it there.
						Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
						setAs.setDataAndType(uri, "image/*");
						setAs.putExtra("mimeType", "image/*");
						Intent wallpaperChooser = Intent.createChooser(setAs, getString(R.string.set_as_chooser_title));
						wallpaperChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							startActivity(wallpaperChooser);
						} catch (ActivityNotFoundException e) {
							if (WallpaperSupport.hasFallback()) {
								WallpaperSupport.runFallback(this);
							} else {
								try {
									if (!photoAssetPath.isEmpty()) {
										try {
											wallpaperPending = true;
											InputStream photoStream = getResources().getAssets().open(photoAssetPath);
											try {
												WallpaperManager.getInstance(this).setStream(photoStream);
											} finally {
												photoStream.close();
											}
										} catch (IOException e2) {
											wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								} catch (NullPointerException e2) {
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// Delegates to the shared static helper with the "material" key.
		return reachabilityHelper.isParentReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * The menu item id is the adapter position set in onCreateContextMenu, and the group picks the
	 * action. Every handled group returns true, even when nothing is launched, so the superclass
	 * sees only unknown groups and unbound positions.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		boolean itemSelectionAccepted;
		// getAdapterPosition gives NO_POSITION when the holder is not bound to an item, so such menu
		// items go to the superclass instead of indexing the photo arrays.
		if (itemId != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
				case CONTEXT_MENU_GROUP_WALLPAPER:
					if (canSetWallpaper) {
						permissionRequestCode = 2;
						pendingItemId = itemId;
						// Export writes to shared storage, so the write permission is needed
						// first; when it is already granted, the wallpaper is set at once.
						if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							// Should we show an explanation?
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								// Show an explanation to the user *asynchronously* -- don't block
								// this thread waiting for the user's response! After the user
								// sees the explanation, try again to request the permission.
								String permissionRationale = getString(R.string.file_save_permission_request);
								// Only the positive button sends the request; cancel closes the
								// dialog, and the pending wallpaper is not set.
								DialogInterface.OnClickListener explainPermissionsListener = new DialogInterface.OnClickListener() {
									@Override
									public final void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery80626.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
												break;
										}
									}
								};
								AlertDialog.Builder requestPermission = new AlertDialog.Builder(this).setMessage(permissionRationale).setPositiveButton(android.R.string.ok, explainPermissionsListener).setNegativeButton(android.R.string.cancel, explainPermissionsListener);
								AlertDialog rationaleDialog = requestPermission.create();
								rationaleDialog.show();
							} else {
								// No explanation needed, we can request the permission.
								ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
							}
						} else {
							setAsWallpaper(pendingItemId);
						}
					}
					itemSelectionAccepted = true;
					break;
				// Accepted without action; no menu item is created in this group.
				case 2:
					itemSelectionAccepted = true;
					break;
				case CONTEXT_MENU_GROUP_SHARE:
					if (canShare) {
						Intent shareIntent = null;
						String assetName;
						if (canShare) {
							Intent intent = new Intent(Intent.ACTION_SEND);
							intent.setType("image/jpeg");
							assetName = getPhotoAssetPath(itemId);
							if (!assetName.isEmpty()) {
								// Shares a content Uri made of the FileAssetProvider authority
								// plus the asset path, so nothing is exported to storage first.
								// The type is image/jpeg whatever the file's extension.
								intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://brasano.eyeshadow.fr.blueyes.app.provider.FileAssetProvider/" + assetName));
								shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
							}
						}
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					itemSelectionAccepted = true;
					break;
				default:
					itemSelectionAccepted = super.onContextItemSelected(item);
					break;
			}
		} else {
			itemSelectionAccepted = super.onContextItemSelected(item);
		}
		return itemSelectionAccepted;
	}

	@Override
  public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before any wallpaper action can start, so the broadcast from a direct
		// setStream is caught; the receiver is unregistered in onDestroy.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);
    // -1 marks the value as not yet loaded, so a value already set is kept.
    if (prefValue == -1) {
      prefValue = AppConfig.getPrefValue(this);
    }
    setToolbarTitle(R.string.Gallery80626_activity_title);
		// Prepare the recycler view to take in items.
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// The column count is rounded up so that no thumbnail exceeds sizeConstraint. On a
			// 1080x1920 screen: min(360, 640) = 360 and 1080/360 = 3 exactly, so the thumbnails
			// are 360. On 1920x1080: min(640, 360) = 360 and 1920/360 = 5.33, so the count goes to
			// 6 and the thumbnails are 320.
			int sizeConstraint = Math.min(display.getWidth() / RECYCLER_VIEW_COLUMNS, display.getHeight() / RECYCLER_VIEW_COLUMNS);
			columnCount = display.getWidth() / sizeConstraint;
			if (columnCount < (double) display.getWidth() / sizeConstraint) {
				columnCount++;
			}
			thumbnailSize = display.getWidth() / columnCount;
			recyclerView.setHasFixedSize(true);
			switch (layoutType) {
				case RECYCLER_VIEW_LIST:
					layoutManager = new LinearLayoutManager(this);
					break;
				case RECYCLER_VIEW_GRID:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);
			// Created after thumbnailSize is set, since each new ThumbnailHolder reads it.
			adapter = new GalleryAdapter(this);
			if (layoutType == RECYCLER_VIEW_GRID) {
				// Spacing is only added in grid mode.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this));
			}
			recyclerView.setAdapter(adapter);
		}
		LinearLayout adBanner = findViewById(R.id.contentAdLayout);
		AdHelper.loadAd(this, adBanner);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(pendingItemId);
				}
				return;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	/**
	 * Item count and thumbnail names come from Gallery80626_photo_index_files, read once when the
	 * adapter is constructed through the outer activity's resources.
	 */
	public final class GalleryAdapter extends RecyclerView.Adapter {
		// Member array to store the photo file names.
		int photoArrayId = R.array.Gallery80626_photo_index_files;
		Resources resources = getResources();
		String[] photoFiles = resources.getStringArray(photoArrayId);
		private final LayoutInflater inflater;
		private Context context;
		// Declare image cache helper variable.
		private ImageCache imageLoader = null;

		public GalleryAdapter(Context context) {
			// Store a reference to this context.
			this.context = context;
			inflater = LayoutInflater.from(context);
			imageLoader = ImageCache.getInstance(context);
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Use the provided ViewHolder on the onBindViewHolder method to populate the
			// current row of the recycler view.
			ThumbnailHolder thumbnailViewHolder = (ThumbnailHolder) holder;
			// The cast holds because onCreateViewHolder only ever returns ThumbnailHolder.
			if (thumbnailViewHolder != null && thumbnailViewHolder.thumbnail != null) {
				// Declare an image load task.
				String assetRootDir = "Gallery80626/";
				String assetPhotoDirPart = "gallery_568593_182190_80626/";
				String photoFile = assetRootDir + assetPhotoDirPart + photoFiles[position];
				// The path is set as the view's tag and given to the load task. A drawable
				// returned by the cache is applied at once and the tag cleared; on null, the tag
				// stays on the view.
				ImageLoadTask task = new ImageLoadTask(thumbnailViewHolder.thumbnail, photoFile);
				// Set a temporary tag for the image view (the task can provide it).
				thumbnailViewHolder.thumbnail.setTag(photoFile);
				// Try to load the image bitmap from the cache.
				BitmapDrawable bitmap = imageLoader.getDrawable(photoFile, task);
				if (bitmap != null) {
					// Set the image bitmap.
					thumbnailViewHolder.thumbnail.setImageDrawable(bitmap);
					// Clear the image view tag. No longer required.
					thumbnailViewHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Use the provided View Holder on the onCreateViewHolder method to populate the
			// current row on the RecyclerView.
			View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(layoutView);
		}

		/**
		 * Each holder handles taps and builds the context menu, and its thumbnail is a square of
		 * thumbnailSize.
		 */
		public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;

			public ThumbnailHolder(View itemView) {
				// Stores the itemView in a public final member variable that can be used
				// to access the context from any ViewHolder instance.
				super(itemView);
				itemView.setOnClickListener(this);
				// With both wallpaper and sharing off, no context menu listener is attached, so a
				// long press shows no menu.
				if (canSetWallpaper || canShare) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public final void onClick(View v) {
				// Opens the content screen for the clicked item.
				int position = getAdapterPosition();
        try {
          Class contentActivity = Class.forName("brasano.eyeshadow.fr.blueyes.app.Gallery80626_Content");
          Intent intent = new Intent(Gallery80626.this, contentActivity);
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          intent.putExtra("index_position", position);
          ContentLauncher.launch(Gallery80626.this, intent);
        } catch (ClassNotFoundException e) {
          ;
        }
      }

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    		// The adapter position becomes the menu item id, which onContextItemSelected reads
    		// back; NO_POSITION there is routed to the superclass.
    		final int itemId = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (canSetWallpaper) {
					menu.add(CONTEXT_MENU_GROUP_WALLPAPER, itemId, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}
				if (canShare) {
					menu.add(CONTEXT_MENU_GROUP_SHARE, itemId, Menu.NONE, R.string.photo_context_menu_share);
				}
			}
		}
	}

	/**
	 * Shows the success toast only while wallpaperPending is set, then clears it, so each direct
	 * set gets one toast and other wallpaper changes stay silent.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
}
