/*
 * Shows the gallery's bundled asset images as a grid of square thumbnails, and lets the user open
 * one, share it or use it as wallpaper. onCreate sizes the thumbnails from the display, builds a
 * PhotoAdapter that loads each thumbnail through ImageCache, and registers a wallpaper-change
 * receiver that onDestroy unregisters. A tap opens the content activity at that position. A long
 * press builds a context menu whose group id chooses the action. Wallpaper needs write access to
 * external storage, so the position is parked in pendingItemId until the permission answer
 * arrives; then setPhotoAs copies the asset out, registers it with MediaStore and offers a "set
 * as" chooser.
 */
package brasano.eyeshadow.fr.blueyes.app;

import android.Manifest;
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

/**
 * Positions index two string arrays: the adapter reads thumbnail names from the index array, while
 * getPhotoPath reads full image names from the photo array at the same index.
 */
public class Gallery80627 extends AndromoActivity {

	private static NavigationHelper navHelper = new NavigationHelper();
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;
	int permissionRequestCode;

	/**
	 * -1 means not yet read; onCreate fills it from AppConfig once per instance.
	 */
	int prefValue = -1;

	private int selectedIndex = -1;

	/**
	 * Read once per instance; when false, neither the wallpaper menu entry nor setPhotoAs does
	 * anything.
	 */
	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();

	/**
	 * Together with wallpaperEnabled, this decides whether a long press gets a context menu at
	 * all.
	 */
	private boolean shareEnabled = true;

	private Uri savePhoto( int photo_id, boolean isWallpaper ) {

		String photoPath = getPhotoPath( photo_id );
		// getPhotoPath gives an empty string for a blank array entry, which ends here with null.
		if( !photoPath.isEmpty() ) {
			Uri assetUri = Uri.parse( photoPath );

			if( assetUri != null ) {
				String filename = assetUri.getLastPathSegment();
				String extension = filename.substring( filename.lastIndexOf( "." ) );

				if( isWallpaper ) {
					if( filename == null || "".equals( filename ) ) {
						filename = "wallpaper";
						extension = ".jpg";
					}
					else {
						extension = filename.substring( filename.lastIndexOf( "." ) );
						filename = "wallpaper";
					}
				}
				else {
					if( filename == null || "".equals( filename ) ) {
						filename = "image";
						extension = ".jpg";
					}
				}

				File externalDir;
				// FROYO is API 8; older releases lack getExternalStoragePublicDirectory, so the
				// same folder is built by hand under the storage root.
				if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ) {
					externalDir = new File( Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES ), File.separator + "Eyeshadow For Blue Eyes" );
				}
				else {
					externalDir = new File( Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Eyeshadow For Blue Eyes" );
				}

				// If the folder cannot be created, opening the output file below throws
				// IOException, which ends in a null result.
				if( !externalDir.exists() ) {
					externalDir.mkdirs(); //create folder
				}

				//Create filepath to write to
				String path = externalDir.getAbsolutePath();
				path = ( path != null ) ? uniqueFilePath( path, filename, extension ) : null;
				Uri resultUri = null;
				File resultFile = null;
				if( path != null ) {
					resultUri = Uri.parse( path );
					if( resultUri != null ) {
						resultFile = new File( resultUri.getPath() );
					}
				}

				// A failed copy is logged, leaves no partial file behind and returns null.
				if( resultFile != null ) {
					try {
						// openFd works only for assets stored uncompressed in the package; a
						// compressed asset throws IOException here and takes the catch path.
						AssetFileDescriptor fileDescriptor = getResources().getAssets().openFd( photoPath );
						copyAssetToFile( fileDescriptor, resultFile );

						//Update media store
						sendBroadcast( new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri ) );

					}
					catch( IOException e ) {
						e.printStackTrace();
						resultFile.delete();
						resultUri = null;
					}
				}
				return resultUri;

			}
		}

		return null;
	}

	/**
	 * Maps a position to its asset path under the gallery's asset folder, or "" when that entry of
	 * the photo array is blank. photo_id must be a valid index into the array, or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	private String getPhotoPath( int photo_id ) {

		String photoPath = "";
		String[] imageArray = getResources().getStringArray( R.array.Gallery80627_photo_files );
		if( !"".equals( imageArray[ photo_id ] ) ) {
			photoPath = "Gallery80627/gallery_568593_182190_80627/" + imageArray[ photo_id ];
		}
		return photoPath;
	}

	private static String uniqueFilePath( String path, String filename, String trailer ) {
		int counter = 0;
		String filename_with_trailer = filename + trailer;
		File newFile = new File( path, filename_with_trailer );
		while( newFile.exists() ) {
			counter++;
			filename_with_trailer = filename + counter + trailer;
			newFile = new File( path, filename_with_trailer );
		}
		return "file://" + path + File.separator + filename_with_trailer;
	}

	/**
	 * Streams the asset into file through buffered streams with an 8 KiB buffer. Both streams are
	 * closed in finally, and any read, write or close failure is printed and rethrown for
	 * savePhoto to clean up. Closing outStream flushes its buffer, so the file is complete only
	 * once that close succeeds.
	 */
	private static void copyAssetToFile( AssetFileDescriptor fileDescriptor, File file ) throws IOException {
		InputStream inStream = null;
		BufferedOutputStream outStream = null;
		try {
			inStream = new BufferedInputStream( fileDescriptor.createInputStream() );
			outStream = new BufferedOutputStream( new FileOutputStream( file ) );
			byte[] buffer = new byte[8 * 1024];

			int n = 0;
			while( ( n = inStream.read( buffer ) ) != -1 ) {
				outStream.write( buffer, 0, n );
			}
		}
		catch( IOException e ) {
			e.printStackTrace();
			throw e;
		}
		finally {
			try {
				if( inStream != null ) {
					inStream.close();
				}
				if( outStream != null ) {
					outStream.close();
				}
			}
			catch( IOException e ) {
				e.printStackTrace();
				throw e;

			}
		}

	}

	/**
	 * Set just before this activity changes the wallpaper itself, so the receiver toasts only for
	 * changes this screen caused, not for wallpaper changes made elsewhere.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	/**
	 * Edge length in pixels of each square thumbnail. onCreate computes it before the adapter
	 * exists, because PhotoViewHolder reads it for its layout params.
	 */
	private int thumbnailSize = 0;

	private int spanCount = 0;

	/**
	 * 1 selects a grid with spacing decoration; 0 or any other value gives a vertical list.
	 */
	private int layoutType = 1;

	/**
	 * Adapter position of the photo awaiting the storage permission; onRequestPermissionsResult
	 * reads it once access is granted.
	 */
	private int pendingItemId;

	/**
	 * Registered in onCreate for ACTION_WALLPAPER_CHANGED; it clears the pending flag after one
	 * success toast.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public void onReceive( Context context, Intent intent ) {
			if( wallpaperPending ) {
				Toast.makeText( context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG ).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Item count is the length of the thumbnail index array, and each position also indexes the
	 * full-size photo array used by the activity's actions.
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter {

		private ImageCache imageLoader = null;

		int imageArrayRes = R.array.Gallery80627_photo_index_files;

		String[] photoFiles;
        Resources resources;
		private Context context;

		private final LayoutInflater inflater;

		public PhotoAdapter(Context context ) {
			super();
			resources = getResources();
			photoFiles = resources.getStringArray( imageArrayRes );
			this.context = context;
			inflater = LayoutInflater.from( context );
			imageLoader = ImageCache.getInstance(context);
		}

		@Override
		public int getItemCount() {
			return photoFiles.length;
		}

		/**
		 * Tags the view with the asset path before asking ImageCache. A cache hit is shown at once
		 * and the tag is cleared. On a miss, the tag keeps the path and the ImageLoadTask built
		 * for this view and path has already been handed to getDrawable. Because holders are
		 * recycled, the tag records the path this view was last bound to.
		 */
		@Override
		public void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {
			final PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
			ImageView imageView;
			if (  photoViewHolder != null && (imageView = photoViewHolder.thumbnail) != null ) {
				String photoPath = "Gallery80627/gallery_568593_182190_80627/" + photoFiles[ position ];
				ImageLoadTask imageLoadTask = new ImageLoadTask( imageView, photoPath );

				imageView.setTag(photoPath);

				BitmapDrawable bitmapDrawable;
				if( (bitmapDrawable = imageLoader.getDrawable(photoPath, imageLoadTask)) != null ) {
					imageView.setImageDrawable(bitmapDrawable);
					imageView.setTag(null);
				}

			}
		}

		/**
		 * New cells are inflated from index_grid_entry; PhotoViewHolder then sizes them.
		 */
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
			View v = LayoutInflater.from( parent.getContext() ).inflate( R.layout.index_grid_entry, parent, false );
			return new PhotoViewHolder( v );
		}

		/**
		 * Each holder is its own click and context-menu listener and reads its position at event
		 * time via getAdapterPosition, so the position stays right after items move.
		 */
		public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;

			public PhotoViewHolder( View v ) {
				super( v );

				v.setOnClickListener( this );
				if( wallpaperEnabled || shareEnabled ) {
					v.setOnCreateContextMenuListener( this );
				}

				if( ( thumbnail = v.findViewById( R.id.thumbnail ) ) != null ) {
					// Fixes the thumbnail to a thumbnailSize square, so every cell matches the
					// column width computed in onCreate.
					thumbnail.setLayoutParams( new LinearLayout.LayoutParams( thumbnailSize, thumbnailSize ) );
                }

			}

			/**
			 * Opens the content activity by class name with the tapped position as
			 * "index_position". CLEAR_TOP brings back an existing instance in the task and clears
			 * what is above it. If the class cannot be loaded, the tap does nothing.
			 */
			@Override
			public void onClick( View v ) {

				try {
					final int position = getAdapterPosition();

					Intent intent = new Intent( Gallery80627.this, Class.forName( "brasano.eyeshadow.fr.blueyes.app.Gallery80627_Content" ) );

					intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );

					intent.putExtra( "index_position", position );

					ContentLauncher.launch( Gallery80627.this, intent );
				}
				catch( ClassNotFoundException e ) {
				}
			}

			@Override
			public void onCreateContextMenu( ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo ) {
				// The item id carries the adapter position and the group id picks the action:
				// Menu.FIRST for wallpaper, 3 for share. onContextItemSelected sends a position of
				// NO_POSITION back to the superclass.
				int index = getAdapterPosition();

				menu.setHeaderTitle( R.string.photo_context_menu_title );
				if( wallpaperEnabled ) {
					menu.add( Menu.FIRST, index, Menu.NONE, R.string.photo_context_menu_wallpaper );
				}
				if( shareEnabled ) {
					menu.add( 3, index, Menu.NONE, R.string.photo_context_menu_share );
				}
			}
		}
	}

	/**
	 * Does nothing when wallpaper is disabled or the photo entry is blank. Otherwise it takes one
	 * of two paths. On releases before API 9 without the forced chooser, the asset stream goes
	 * straight to WallpaperManager. Elsewhere the image is saved to storage and offered to a
	 * chooser.
	 */
	private void setPhotoAs( int photo_id ) {

		if( wallpaperEnabled ) {

			// Before SDK 9, unless the chooser is forced, the asset stream is set directly. The
			// pending flag is raised first so the receiver's toast can follow.
			if( Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.useChooser() ) {
				String photoPath = getPhotoPath( photo_id );
				if( !photoPath.isEmpty() ) {
					try {
						wallpaperPending = true;
						InputStream inputStream = getResources().getAssets().open( photoPath );
						try {
							WallpaperManager.getInstance( this ).setStream( inputStream );
						}
						finally {
							inputStream.close();
						}
					}
					catch( IOException e ) {
						wallpaperPending = false;
						Toast.makeText( Gallery80627.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG ).show();
					}
				}
			}
			else {
				// savePhoto is given wallpaperEnabled, which is true here, so the copy is named
				// "wallpaper" plus the asset's extension.
				if( wallpaperEnabled ) {
					String photoPath = getPhotoPath( photo_id );
					if( !photoPath.isEmpty() ) {
						Uri result = null;
						String path = null;

						result = savePhoto( photo_id, wallpaperEnabled );
						if( result == null ) {
							Toast.makeText( Gallery80627.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG ).show();
							return;
						}
						File file = new File( result.getPath() );

						// Insert it into the gallery, if it is not already there.
						path = file.getAbsolutePath();

						ContentResolver contentResolver = getContentResolver();

						String columns[] = { MediaStore.Images.Media._ID };
						Cursor cursor = contentResolver.query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, MediaStore.Images.Media.DATA + "=? ", new String[] { path }, null );
						if( cursor != null && cursor.moveToFirst() ) {
							int imageId = cursor.getInt( cursor.getColumnIndex( MediaStore.Images.Media._ID ) );
							result = Uri.withAppendedPath( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf( imageId ) );
						}
						else if( file.exists() ) {
							ContentValues values = new ContentValues();
							values.put( MediaStore.Images.Media.DATA, path );
							result = contentResolver.insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values );
						}
						if( cursor != null ) {
							cursor.close();
						}

						if( result != null ) {
							// Hands the image to a "set as" chooser; if no activity can take it,
							// fall back to WallpaperSupport's fallback or to setting the stream directly.
							Intent intent = new Intent( Intent.ACTION_ATTACH_DATA );
							intent.setDataAndType( result, "image/*" );
							intent.putExtra( "mimeType", "image/*" );

							Intent chooser = Intent.createChooser( intent, getString( R.string.set_as_chooser_title ) );
							// NEW_TASK lets the chooser and the chosen app start in their own
							// task.
							chooser.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

							try {
								startActivity( chooser );
							}
							catch( ActivityNotFoundException e ) {
								// Used when no app handles ATTACH_DATA. WallpaperSupport's own
								// fallback runs if it has one; otherwise the direct stream path
								// used for old releases runs.
								if( WallpaperSupport.hasFallback() ) {
									WallpaperSupport.runFallback( this );
								}
								else {
									try {
										if( !photoPath.isEmpty() ) {
											try {
												wallpaperPending = true;
												InputStream inputStream = getResources().getAssets().open( photoPath );
												try {
													WallpaperManager.getInstance( this ).setStream( inputStream );
												}
												finally {
													inputStream.close();
												}
											}
											catch( IOException f ) {
												wallpaperPending = false;
												Toast.makeText( Gallery80627.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG ).show();
											}
										}
                                    }catch(NullPointerException f) {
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
	 * Label reported to analytics for this screen.
	 */
	@Override
	protected String getActivityTypeForAnalytics() {
			return "Photo Index";
	}

	@Override protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray( R.array.activity_000_classes );
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return navHelper.isParentReachable(this, "material");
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
	 * Groups Menu.FIRST, 2 and 3 report the event as handled even when nothing happens. Any other
	 * group, or a missing position, is passed to the superclass.
	 */
	@Override
	public boolean onContextItemSelected( MenuItem menuItem ) {
		boolean handled = true;
		final int index = menuItem.getItemId();
		if( index != RecyclerView.NO_POSITION ) {
			switch( menuItem.getGroupId() ) {
				case Menu.FIRST: {
					if( wallpaperEnabled ) {
						// The position and request code are kept in fields because the permission
						// answer arrives later, in onRequestPermissionsResult. When access is
						// already granted, the wallpaper is set at once.
						permissionRequestCode = 2;
						pendingItemId = index;
						if( ContextCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED ) {
							// After an earlier denial, a dialog explains the need first. Only its
							// OK button makes the request; Cancel just closes it.
							if( ActivityCompat.shouldShowRequestPermissionRationale( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) ) {
								String message = getString( R.string.file_save_permission_request );
								DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick( DialogInterface dialogInterface, int i ) {
										switch( i ) {
											case DialogInterface.BUTTON_POSITIVE: {
												ActivityCompat.requestPermissions( Gallery80627.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode );
												break;
											}
											default: {
												break;
											}
										}
									}

								};
								new AlertDialog.Builder( this ).setMessage( message ).setPositiveButton( android.R.string.ok, onClickListener ).setNegativeButton( android.R.string.cancel, onClickListener ).create().show();
							}
							else {
								// 2 matches permissionRequestCode and the case handled in
								// onRequestPermissionsResult.
								ActivityCompat.requestPermissions( this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2 );
							}
						}
						else {
							setPhotoAs( pendingItemId );
						}
                    }
					break;
				}

				case 2: {
					break;
				}

				case 3: {
					if( shareEnabled ) {
						Intent shareIntent = null;
						if( shareEnabled ) {
							// Shares through a content Uri built from the asset path under the
							// FileAssetProvider authority, so no copy is written to storage. A
							// blank entry leaves shareIntent null, and nothing starts.
							shareIntent = new Intent( android.content.Intent.ACTION_SEND );
							shareIntent.setType( "image/jpeg" );
							String photoPath = getPhotoPath( index );
							if( !photoPath.isEmpty() ) {
								shareIntent.putExtra( android.content.Intent.EXTRA_STREAM, Uri.parse( "content://brasano.eyeshadow.fr.blueyes.app.provider.FileAssetProvider/" + photoPath ) );
								shareIntent = Intent.createChooser( shareIntent, getString( R.string.share_using ) );
							}
							else {
								shareIntent = null;
							}
						}
						if( shareIntent != null ) {
							startActivity( shareIntent );
						}
					}
					break;
				}

				default: {
					handled = super.onContextItemSelected( menuItem );
					break;
				}
			}
		}
		else {
			handled = super.onContextItemSelected( menuItem );
		}

		return handled;
	}

	/**
	 * Computes the thumbnail size and column count from the display, picks the layout manager,
	 * attaches the adapter, then loads an ad into contentAdLayout. The receiver registered here is
	 * unregistered in onDestroy, so the two calls must stay paired.
	 */
	@Override
	public void onCreate( final Bundle savedInstanceState ) {

		super.onCreate( savedInstanceState );

		/*
		 * Register to listen for wallpaper changed, so that we can show a
		 * Toast.
		 */
		final IntentFilter filter = new IntentFilter( Intent.ACTION_WALLPAPER_CHANGED );
		registerReceiver( wallpaperReceiver, filter );

		if( prefValue == -1 ) {
			prefValue = AppConfig.getPrefValue( this );
		}

		setToolbarTitle( R.string.Gallery80627_activity_title );

        recyclerView = findViewById(R.id.recycler);

		if( recyclerView != null ) {
			final Display display = ( (WindowManager) getSystemService( WINDOW_SERVICE ) ).getDefaultDisplay();

			// Column math on a 1000x1800 display: min(333, 600) = 333, and 1000/333 = 3 whole
			// columns. But 1000/333.0 ≈ 3.003 exceeds 3, so spanCount becomes 4 and the size is
			// recomputed as 1000/4 = 250. On 1080x1920 the division is exact, giving 3 columns of
			// 360.
			thumbnailSize = Math.min( display.getWidth() / 3, display.getHeight() / 3 );
			spanCount = display.getWidth() / thumbnailSize;
            if(spanCount < ((double)display.getWidth()) / thumbnailSize) {
                spanCount++;
            }

            //Recalculate thumbnail size
			thumbnailSize = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize( true );
			switch( layoutType ) {
				case 0: {
					layoutManager = new LinearLayoutManager( this );
					break;
				}
				case 1:
					//use a grid layout manager
					layoutManager = new GridLayoutManager( this, spanCount );
					break;
				default: {
					layoutManager = new LinearLayoutManager( this );
					break;
				}
			}
			recyclerView.setLayoutManager( layoutManager );

			// Created only after thumbnailSize is final, because each holder reads it when
			// inflated.
			adapter = new PhotoAdapter( this );

			// Add Border
			if( layoutType == 1 ) {
				recyclerView.addItemDecoration( new GridSpacingDecoration( this ) );
			}
			//attach adapter to the recycler view
			recyclerView.setAdapter( adapter );
		}

		AdHelper.loadAd( this, findViewById( R.id.contentAdLayout ) );

	}

	@Override
	public boolean onCreateOptionsMenu( final Menu menu ) {
		return super.onCreateOptionsMenu( menu );
	}

	/**
	 * Unregisters the receiver registered in onCreate, so the activity does not stay registered
	 * after it is gone.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver( wallpaperReceiver );
	}

	@Override
	public boolean onOptionsItemSelected( final MenuItem item ) {
		return super.onOptionsItemSelected( item );
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Code 2 resumes the wallpaper action for the parked pendingItemId when the first result is
	 * granted; other codes go to the superclass.
	 */
	@Override
	public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults ) {
		switch( requestCode ) {
			case 2:
				// If request is cancelled, the result arrays are empty.
				if( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
					setPhotoAs( pendingItemId );
				}
				break;
			default: {
				super.onRequestPermissionsResult( requestCode, permissions, grantResults );
				break;
			}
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

	/**
	 * onCreate looks up recycler and contentAdLayout in this layout; without recycler, the grid
	 * setup is skipped.
	 */
	@Override
	protected void setContentView() {
		setContentView( R.layout.photo_index_main );
	}
}
