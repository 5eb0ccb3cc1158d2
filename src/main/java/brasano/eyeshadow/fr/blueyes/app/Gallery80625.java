/*
 * Shows a grid of photos bundled as app assets, opens a detail screen when one is tapped, and
 * offers a long-press menu to set the photo as wallpaper or share it. onCreate sizes square
 * thumbnails from the display and wires a RecyclerView to PhotoAdapter, whose view holders handle
 * taps and build the context menu. onContextItemSelected decodes the chosen action and position;
 * wallpaper requests go through a storage-permission check and then setWallpaperFromPhoto. That
 * method either streams the asset straight to WallpaperManager or copies it to the public Pictures
 * folder, resolves a MediaStore URI and opens a "set as" chooser. wallpaperPending and
 * pendingItemId carry state across the asynchronous steps, and WallpaperReceiver is registered in
 * onCreate and unregistered in onDestroy.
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

public class Gallery80625 extends AndromoActivity {

	protected RecyclerView recyclerView;
	
	/**
	 * Set to 2 before a wallpaper permission request; the rationale dialog passes it as the
	 * request code, and onRequestPermissionsResult handles it under case 2.
	 */
	int permissionRequestCode;
	PhotoAdapter adapter;

	/**
	 * -1 is the "not loaded yet" marker that onCreate tests before reading the stored value.
	 */
	int prefValue = -1;

	private int selectedIndex = -1;
	
    /**
     * Gates the wallpaper entry in the context menu and every wallpaper path below.
     */
    private boolean canSetWallpaper = !FeatureFlags.isWallpaperDisabled();

    private boolean canShareFiles = true; 

    /**
     * Set just before a direct WallpaperManager call and cleared on failure or by
     * WallpaperReceiver, so the success toast only follows a change this activity started.
     */
    private boolean wallpaperPending = false;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    
    /**
     * Holds the adapter position across the permission request, whose result arrives later in
     * onRequestPermissionsResult.
     */
    private int pendingItemId;

    /**
     * Edge in pixels of each square thumbnail; it must be computed before the adapter creates view
     * holders, because their constructor reads it.
     */
    private int thumbnailSize = 0;
    
    private int columnCount = 0;

    /**
     * 0 gives a vertical list, 1 a grid with spacing decoration, and any other value falls back to
     * the list.
     */
    private int layoutType = 1;
    
    protected RecyclerView.LayoutManager layoutManager;
    
    private static AndromoActivity.NavigationHelper navHelper = new AndromoActivity.NavigationHelper();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Registration here pairs with unregisterReceiver in onDestroy; removing either side
        // breaks the pairing.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        // The value is read only if none was set before onCreate.
        if (prefValue == -1)
    	{
    		prefValue = AppConfig.getPrefValue(this);
    	}
		setToolbarTitle(R.string.Gallery80625_activity_title);
		recyclerView = findViewById(R.id.recycler);
		  
		if(recyclerView != null) {

			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			
			// Start from a third of the shorter side. For 1080x1920: min(360, 640) = 360, and
			// 1080/360 gives 3 columns exactly.
			thumbnailSize = Math.min(display.getWidth()/3,display.getHeight()/3);
			columnCount = display.getWidth()/thumbnailSize;
			
			// Rounds the column count up when the width is not an exact multiple. For 1000x1600:
			// 333 px gives 1000/333 = 3, but 3 < 3.003, so the grid uses 4 columns.
			if(columnCount < display.getWidth()/(double)thumbnailSize){
				columnCount++;
			}

			// Rescales the edge so the columns span the width; in the 1000 px example 1000/4 = 250
			// px, and in the 1080 px example it stays 360.
			thumbnailSize = display.getWidth()/columnCount;						
			
			recyclerView.setHasFixedSize(true);

			switch(layoutType) {
			    case 0: layoutManager = new LinearLayoutManager(this); break;
			    case 1: layoutManager = new GridLayoutManager(this, columnCount); break;
			    default: layoutManager = new LinearLayoutManager(this);break;
			}
			recyclerView.setLayoutManager(layoutManager);

			// Created only after thumbnailSize is final, since the adapter's holders size their
			// image views from it.
			adapter = new PhotoAdapter(this);
			
			if(layoutType==1){
			  recyclerView.addItemDecoration(new GridSpacingDecoration(this));
			}
			recyclerView.setAdapter(adapter);
			
		}
		AdHelper.loadAd(this,findViewById(R.id.contentAdLayout));
	}	

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return navHelper.isParentReachable(this,"material");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Item count is the length of the index name array, and each entry maps to an asset path
	 * loaded through ImageCache.
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter {

		private Context context;
		private final LayoutInflater inflater;
		
		private ImageCache imageLoader = null;
		
		/**
		 * These initializers call the activity's getResources when the adapter is constructed, so
		 * the adapter can only be built once the activity has resources, as in onCreate. Positions
		 * here index a different array from getPhotoPath, so the two arrays must list photos in
		 * the same order.
		 */
		int photoArrayResId =  R.array.Gallery80625_photo_index_files;
		Resources resources = getResources();
		String[] photoNames = resources.getStringArray(photoArrayResId);

		public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

			ImageView thumbnail = null;

			public PhotoViewHolder(View v) {
				super(v);
				v.setOnClickListener(this);
				// The long-press menu is attached only when at least one of its actions is
				// enabled.
				if(canSetWallpaper || canShareFiles) {
					v.setOnCreateContextMenuListener(this);
				}

				thumbnail = v.findViewById(R.id.thumbnail);
				// Forces every thumbnail to a thumbnailSize square; a layout without this view
				// just keeps a null thumbnail, which binding skips.
				if(thumbnail != null)
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
			}

	        @Override
	        public final void onClick(View v) {
				final int position = getAdapterPosition();
	    		Class<?> clsContentLayout;
				Intent intent;
				try {
				    // The detail activity is looked up by name; if the class is absent, the
				    // exception is swallowed and the tap does nothing. FLAG_ACTIVITY_CLEAR_TOP
				    // closes any activities above an existing instance of it in the task.
				    clsContentLayout = Class.forName("brasano.eyeshadow.fr.blueyes.app.Gallery80625_Content");
			    	intent = new Intent(Gallery80625.this, clsContentLayout);
		        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", position);
					ContentLauncher.launch(Gallery80625.this,intent);
			    } catch (ClassNotFoundException e) {
			    }
	        }
			
			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				final int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if(canSetWallpaper){
				    // The item ID carries the adapter position and the group ID picks the action
				    // (1 wallpaper, 3 share). onContextItemSelected decodes both, and a position
				    // of NO_POSITION goes to the superclass.
				    menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}
			    if(canShareFiles){
			        // Group 3 marks the share action, using the same position-as-item-ID encoding
			        // as the wallpaper entry.
			        menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
			    }
			}

		}
    
		public PhotoAdapter(Context context) {
			super();
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.imageLoader = ImageCache.getInstance(context);
		}
		
		@Override
		public final int getItemCount() {
			return photoNames.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder photoViewHolder = (PhotoViewHolder)holder;
			if(photoViewHolder != null && photoViewHolder.thumbnail != null){
				// For an entry "p1.jpg" this yields
				// "Gallery80625/gallery_568593_182190_80625/p1.jpg".
				String photoName = "Gallery80625/gallery_568593_182190_80625/"+ photoNames[position];
				
			    ImageLoadTask imageLoadTask = new ImageLoadTask(photoViewHolder.thumbnail, photoName);
			    // The tag is set to the requested path before the cache lookup and cleared when a
			    // drawable comes back at once, so it stays set only while a load is still
			    // outstanding.
			    photoViewHolder.thumbnail.setTag(photoName);
			    BitmapDrawable bd = imageLoader.getDrawable(photoName, imageLoadTask);
			    if(bd != null) {
			    	photoViewHolder.thumbnail .setImageDrawable(bd);
			    	photoViewHolder.thumbnail.setTag(null);
			    }
			}
		}
		
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// attachToRoot is false because RecyclerView attaches the item view itself.
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(v);
		}
		
	}

	/**
	 * Returns "" when the array entry is empty, and callers test isEmpty to skip the photo. A
	 * position outside the array throws ArrayIndexOutOfBoundsException.
	 */
	private String getPhotoPath(int position) {
		Resources resources = getResources();
		int photoArrayResId =  R.array.Gallery80625_photo_files;

		String[] photoNames = resources.getStringArray(photoArrayResId);
		
		String photoPath = "";
		if (!"".equals(photoNames[position])) {
			photoPath = "Gallery80625/gallery_568593_182190_80625/"+ photoNames[position];
		}

		return photoPath;
	}

    private Uri exportPhoto(int position,boolean asWallpaper) {

       	String photoPath = getPhotoPath(position);
       	
       	File targetDir;

		Uri photoUri = null;
		Uri outputUri = null;
       	File outputFile = null;

       	if(!photoPath.isEmpty()){
       		photoUri = Uri.parse(photoPath);
       		if(photoUri != null) {
           		String filename = photoUri.getLastPathSegment();
           		// The extension keeps its dot, e.g. ".jpg" from "p1.jpg"; outside the wallpaper
           		// case the original file name is kept.
           		String ext = filename.substring(filename.lastIndexOf("."));
       			// A wallpaper export is always saved as "wallpaper" plus the source extension, so
       			// repeated exports get numbered names from uniqueFileUri.
       			if(asWallpaper) {
       				if(filename != null && !"".equals(filename)) {
               			 ext = filename.substring(filename.lastIndexOf("."));
           				 filename = "wallpaper";
           			 } else {
           				 filename = "wallpaper";
           				 ext = ".jpg";
       				 }
       			} else {
       				if(filename == null || "".equals(filename)) {
        				 filename = "image";
              			 ext = ".jpg";
  				 }
       			}
           	    // getExternalStoragePublicDirectory exists from API 8; older devices build the
           	    // same Pictures subfolder path by hand.
           	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
           	    {
           	        targetDir = new File(Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES), File.separator + "Eyeshadow For Blue Eyes");
           	    } else {
           	        targetDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Eyeshadow For Blue Eyes");

           	    }
           	    if(!targetDir.exists()) {
           	        targetDir.mkdirs();
           	    }
           	    
           	    String targetDirPath = targetDir.getAbsolutePath();
			    String uri = null;
				if(targetDirPath != null) {
					uri = uniqueFileUri(targetDirPath, filename, ext);
				}				
           	    if(uri != null) {
           	        outputUri = Uri.parse(uri);
           	        if(outputUri != null) {
           	            outputFile = new File(outputUri.getPath());
           	        }
           	    }
           	    if(outputFile != null) {
					try {
						AssetManager am = getResources().getAssets();
			           	// openFd needs the asset stored uncompressed in the APK; otherwise it
			           	// throws an IOException subclass, which the catch below handles.
			           	copyAssetToFile(am.openFd(photoPath), outputFile);
	       	        	// The scan broadcast lets the media database pick up the new file, which
	       	        	// the MediaStore lookup in setWallpaperFromPhoto relies on.
	       	        	Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri);
	       	        	sendBroadcast(mediaScanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						// A failed copy leaves no partial file behind and gives no URI to offer.
						outputFile.delete();
						outputUri = null;
					}
           	    }
       		}
       	}
  		
  		// Null when the asset path is empty, no output file could be built or the copy failed.
  		return outputUri;
    }

    // Returns a file URI in dirPath that does not clash with an existing file, appending a counter if needed.
    private static String uniqueFileUri(String dirPath, String filename, String ext) {
		String uniqueName = filename + ext;
		File file = new File(dirPath, uniqueName);
		int i = 0;
        for(; file.exists(); file = new File(dirPath, uniqueName)) {
            i++;
            uniqueName = filename + i + ext;
        }
		return "file://" + dirPath + File.separator + uniqueName;
	} 

	/**
	 * Streams the asset in 8 KB chunks. Any IOException is logged and rethrown, so exportPhoto can
	 * delete the partial file.
	 */
	private static void copyAssetToFile(AssetFileDescriptor inputAsset, File outputFile) throws IOException {
		    InputStream in = null;
		    OutputStream out = null;
		    try {

		    	in = new BufferedInputStream(inputAsset.createInputStream());
		    	out = new BufferedOutputStream(new FileOutputStream(outputFile));
		    	
		    	// Transfer bytes from in to out
		    	byte[] buf = new byte[8192];
		    	int len;
		    	while ((len = in.read(buf)) != -1) {
		    		out.write(buf, 0, len);
		    	}
		    	// Each stream is closed and nulled inside the try, so finally does not close it
		    	// twice. Closing the buffered output also flushes it, so a write error still
		    	// surfaces here.
		    	in.close();
		    	in = null;
		    	out.close();
		    	out = null;
		    	
		    } catch (IOException e) {
		    	e.printStackTrace();
		    	throw e;
		    } finally {
		        try {
		            if (in != null) {
		                in.close();
		            }
		            // Runs only after an earlier failure. An IOException thrown while closing
		            // replaces the one already in flight.
		            if (out != null) {
		                out.close();
		            }
		        } catch (IOException ioe) {
		        	ioe.printStackTrace();
		        	throw ioe;
		        }
		    }
		}

	/**
	 * Before API 9, unless WallpaperSupport asks for a chooser, the asset is streamed directly to
	 * WallpaperManager. Otherwise it is exported and handed to a "set as" chooser.
	 */
	private void setWallpaperFromPhoto(final int index) {

		Uri uri;

		if (canSetWallpaper) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.useChooser()) {
				String photoPath = getPhotoPath(index);
				if (!photoPath.isEmpty()) {

					InputStream in;
					try {
						// Marked pending before setStream so the WALLPAPER_CHANGED broadcast that
						// follows produces the success toast.
						wallpaperPending = true;
						in = getResources().getAssets().open(photoPath);
						WallpaperManager m = WallpaperManager
								.getInstance(this);
						try {
							m.setStream(in);
						} finally {
							in.close();
						}
					} catch (IOException e1) {
						wallpaperPending = false;
						Toast.makeText(
								this,
								R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			} else {
				if (canSetWallpaper) {

					uri = null;
					Intent intent = null;

					String photoPath = getPhotoPath(index);
					if (!photoPath.isEmpty()) {

						// canSetWallpaper is true in this branch, so the copy is named "wallpaper".
						uri = exportPhoto(index, canSetWallpaper);
						if (uri == null) {
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							return;
						}

						// Both the MediaStore query and the insert work on the absolute filesystem
						// path of the exported copy.
						File file = new File(uri.getPath());
						String path = file.getAbsolutePath();
						String[] projection = new String[] { MediaStore.Images.Media._ID };
						// Match on the file path
						String selection = MediaStore.Images.Media.DATA + "=? ";
						String[] selectionArgs = new String[] { path };
						Cursor c = getContentResolver()
								.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										projection, selection, selectionArgs,
										null);
						if (c != null && c.moveToFirst()) {
							// We found the ID.
							int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
							uri = Uri.withAppendedPath(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									String.valueOf(id));
						} else if (file.exists()) {
							// Not in the media database yet; insert a new record.
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, path);
							uri = getContentResolver()
									.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											values);
						}
						if (c != null) {
							c.close();
						}

						if (uri != null) {
							// ACTION_ATTACH_DATA with an image type offers "set as" targets;
							// NEW_TASK is added to the chooser intent it is wrapped in.
							intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(uri, "image/*");
							intent.putExtra("mimeType", "image/*");
							intent = Intent.createChooser(intent,
									getString(R.string.set_as_chooser_title));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								startActivity(intent);
							} catch (ActivityNotFoundException ex1) {
								if (WallpaperSupport.hasFallback()) {
									WallpaperSupport.runFallback(this);
								} else {
									try {
										if (!photoPath.isEmpty()) {
											InputStream in;
											try {
												wallpaperPending = true;
												in = getResources()
														.getAssets()
														.open(photoPath);
												WallpaperManager m = WallpaperManager
														.getInstance(this);
												try {
													m.setStream(in);
												} finally {
													in.close();
												}
											} catch (IOException e1) {
												wallpaperPending = false;
												Toast.makeText(
														this,
														R.string.failed_to_set_wallpaper,
														Toast.LENGTH_LONG)
														.show();
											}
										}

									} catch (NullPointerException ex2) {
										// ignore null pointer exception.
									}
								}
							}
						}
					}
				}
			}
		}
	}

	  /**
	   * Reacts to ACTION_WALLPAPER_CHANGED. It toasts only while wallpaperPending is true, so
	   * wallpaper changes not started here pass silently.
	   */
	  private final class WallpaperReceiver extends BroadcastReceiver {

	        private WallpaperReceiver() {
	        }

	        @Override
	        public final void onReceive(Context context, Intent intent) {
	            if (wallpaperPending) {
	                Toast.makeText(context, R.string.wallpaper_set_successfully,
	                        Toast.LENGTH_LONG).show();
	                wallpaperPending = false;
	            }
	        }

	  }
    
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = true;
			// The item ID is the adapter position stored by onCreateContextMenu.
			int position = item.getItemId();
			if(position != RecyclerView.NO_POSITION){
				switch (item.getGroupId()) {
				    case 1: 
						if(canSetWallpaper) {
					        // Both permission paths use request code 2, which
					        // onRequestPermissionsResult matches to resume with pendingItemId.
					        this.permissionRequestCode = 2;
					        pendingItemId = position;
					        // Without the permission, either a rationale dialog leads to the
					        // request or the request goes out at once. With it, the wallpaper is
					        // set right away.
					        if(ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
					            if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
									String msg = getString(R.string.file_save_permission_request);
									DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
										@Override
										public final void onClick(DialogInterface dialog, int which) {
											// OK and Cancel share this listener, but only the
											// positive button requests the permission; Cancel just
											// closes the dialog.
											switch(which) {
											case DialogInterface.BUTTON_POSITIVE:
	                                            ActivityCompat.requestPermissions(Gallery80625.this,
	                                                        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
	                                    		            permissionRequestCode);
												break;
											}
										}
									};
									AlertDialog.Builder AlertBox = new AlertDialog.Builder(Gallery80625.this);
								    AlertBox.setMessage(msg);
								    AlertBox.setPositiveButton(android.R.string.ok, okListener);
								    AlertBox.setNegativeButton(android.R.string.cancel, okListener);
								    AlertBox.create().show();
					            } else {
		                            ActivityCompat.requestPermissions(this,
                                                    new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            		2);
					            }
					        } else {
					        	 setWallpaperFromPhoto(pendingItemId);
					        }
						}
						break;
				    // Group 2 is never added to the menu, so it takes no action.
				    case 2: 
						break;
				    case 3: 
							if(canShareFiles) {
							Intent intent = null;
							if(canShareFiles) {
						    	intent = null;
								String photoPath = getPhotoPath(position);
								intent = new Intent(android.content.Intent.ACTION_SEND);
								intent.setType("image/jpeg"); 
								if(!photoPath.isEmpty()) {
									// The share URI is the asset path behind the FileAssetProvider
									// authority; no storage permission check runs for sharing. An
									// empty path leaves the intent null, so nothing is started.
									Uri sharableUri = Uri.parse("content://brasano.eyeshadow.fr.blueyes.app.provider.FileAssetProvider/"+photoPath);
									intent.putExtra(android.content.Intent.EXTRA_STREAM,
											sharableUri);
							    	intent = Intent.createChooser(intent,
										getString(R.string.share_using));
								} else {
									intent = null;
								}
							} else {
								intent = null;
							}
							
						if(intent!=null) {
							startActivity(intent);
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
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    switch (requestCode) {
	        case 2: {
	            // If request is cancelled, the result arrays are empty.
	            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
		        	 // Resumes with the position saved before the request, since this callback
		        	 // carries no menu item.
		        	 setWallpaperFromPhoto(pendingItemId);
	            }
	            return;
	        }

	        default: super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    }
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}


	@Override
	public String[] getParentClassNamesArray() {
		// The names come from a string resource array, not from code.
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
    protected String getActivityTypeForAnalytics() {
        // A fixed label reported for this screen type.
        return "Photo Index";
    }

}
