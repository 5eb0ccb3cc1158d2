/*
 * Runs every test once for each of the six gallery ids, opening the gallery from the launcher list
 * as a user would. AsyncTask work waits in a paused executor, and finishBackgroundWork and select
 * run it and idle the main looper, so results appear only where a test chooses. Expected values
 * come from the id: resource() builds names such as Gallery80624_photo_files, folder() builds the
 * matching asset folder, and shown images are compared with freshly decoded assets.
 */
package brasano.eyeshadow.fr.blueyes.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** What each gallery does, driven from the launcher as a user would. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GalleryTest {

    /**
     * The name pattern labels each run, e.g. Gallery80624; each string is passed to the
     * constructor as id.
     */
    @Parameters(name = "Gallery{0}")
    public static List<Object[]> galleries() {
        return Arrays.asList(new Object[][]{{"80622"}, {"80623"}, {"80624"}, {"80625"}, {"80626"}, {"80627"}});
    }

    private final String id;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new executor for each test instance; startGallery installs it so that AsyncTasks wait
     * until runAll.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private AndromoActivity gallery;

    public GalleryTest(String id) {
        this.id = id;
    }

    @Before
    public void startGallery() {
        // Installed before any activity starts, so thumbnail loads begun during setup wait as
        // well.
        ShadowPausedAsyncTask.overrideExecutor(background);
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        // Launcher rows follow id order, so "80624" gives position 2.
        int position = Integer.parseInt(id) - 80622;
        list.performItemClick(null, position, position);
        // Robolectric only records the started intent; startNext builds and sets up the activity
        // it names.
        gallery = startNext(launcher);
    }

    @Test
    public void titleAndUpReturnToTheLauncher() {
        ActionBar bar = gallery.getSupportActionBar();
        assertEquals(app.getString(resource("string", "activity_title")), bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // Home goes through onOptionsItemSelected, so MainActivity has to be among the gallery's
        // parent class names for this to pass.
        shadowOf(gallery).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void gridShowsTheThumbnailsLoadedInTheBackground() throws Exception {
        RecyclerView recycler = (RecyclerView) gallery.findViewById(R.id.recycler);
        // The grid is counted against photo_index_files, the images its cells show; the detail
        // screen and the menu actions use photo_files instead.
        assertEquals(photos("photo_index_files").length, recycler.getAdapter().getItemCount());
        Display display = gallery.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        // The column count is the width divided by a third of the smaller screen side, rounded up;
        // e.g. 480x800 gives min(160, 266) = 160 and ceil(480/160) = 3, while 800x480 gives 160
        // and 5.
        int columns = (int) Math.ceil(width / (double) Math.min(width / 3, display.getHeight() / 3));
        assertEquals(columns, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());

        finishBackgroundWork();
        ImageView thumbnail = (ImageView) recycler.getChildAt(0).findViewById(R.id.thumbnail);
        // Each cell is as wide as its column, e.g. 480 / 3 = 160 pixels.
        assertEquals(width / columns, thumbnail.getLayoutParams().width);
        assertSameImage(folder() + photos("photo_index_files")[0], thumbnail);
    }

    @Test
    public void tapOpensTheFullSizePhoto() throws Exception {
        RecyclerView recycler = (RecyclerView) gallery.findViewById(R.id.recycler);
        // The second cell, so the detail screen should receive index_position 1.
        recycler.getChildAt(1).performClick();
        Activity content = startNext(gallery);
        // The expected name is Gallery80622's class name with this id swapped in and _Content
        // appended, e.g. Gallery80624_Content.
        assertEquals(Gallery80622.class.getName().replace("80622", id) + "_Content", content.getClass().getName());
        assertEquals(1, content.getIntent().getIntExtra("index_position", -1));
        ImageView photo = (ImageView) ((ViewGroup) content.findViewById(android.R.id.content)).getChildAt(0);
        assertSameImage(folder() + photos("photo_files")[1], photo);
    }

    @Test
    public void longPressMenuOffersWallpaperAndShare() {
        ContextMenuBuilder menu = longPress(2);
        assertEquals(app.getString(R.string.photo_context_menu_title), menu.getHeaderTitle());
        // Wallpaper is offered because FeatureFlags.isWallpaperDisabled() returns false; both
        // items carry item id 2, so only title and group (1 for wallpaper, 3 for share) tell them
        // apart.
        assertEquals(2, menu.size());
        assertEquals(app.getString(R.string.photo_context_menu_wallpaper), menu.getItem(0).getTitle());
        assertEquals(1, menu.getItem(0).getGroupId());
        assertEquals(app.getString(R.string.photo_context_menu_share), menu.getItem(1).getTitle());
        assertEquals(3, menu.getItem(1).getGroupId());
        assertEquals(2, menu.getItem(0).getItemId());
        assertEquals(2, menu.getItem(1).getItemId());
    }

    @Test
    public void setAsWallpaperCopiesThePhotoAndOffersIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        select(longPress(1).getItem(0));
        File copy = lastMediaStoreFile();
        assertEquals("wallpaper.jpg", copy.getName());
        // The copy holds the asset's exact bytes, not a re-encoded bitmap.
        assertArrayEquals(asset(folder() + photos("photo_files")[1]), Files.readAllBytes(copy.toPath()));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The attached data is the new MediaStore entry: EXTERNAL_CONTENT_URI followed by one more
        // path segment.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));

        // A second save of the same photo does not replace the first; it gets the next name,
        // wallpaper1.jpg.
        select(longPress(1).getItem(0));
        assertEquals("wallpaper1.jpg", lastMediaStoreFile().getName());
    }

    @Test
    public void withoutAChooserTheWallpaperIsSetDirectly() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checks on, startActivity throws when no activity resolves the intent, as
        // happens for the chooser here; WallpaperSupport.hasFallback() is false, so the photo goes
        // through WallpaperManager.
        shadowOf(app).checkActivities(true);
        select(longPress(0).getItem(0));
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertSameImage(folder() + photos("photo_files")[0], wallpaper);

        // The success toast waits for the wallpaper-changed broadcast, and idling the looper
        // delivers it.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        // Only the first broadcast after setting gives a toast; the second leaves the count at
        // one.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void withoutThePermissionItIsRequestedFirst() throws Exception {
        // Without the grant, the action only requests WRITE_EXTERNAL_STORAGE, with request code 2.
        select(longPress(2).getItem(0));
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(gallery).getLastRequestedPermission().requestedPermissions);
        shadowOf(gallery).clearNextStartedActivities();

        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // An empty result array, which Android sends when the request is interrupted, and a denial
        // must both do nothing.
        gallery.onRequestPermissionsResult(2, permissions, new int[0]);
        gallery.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
        assertNull(shadowOf(gallery).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once granted, a granted result goes on to save the photo that was long-pressed, at
        // position 2.
        gallery.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(asset(folder() + photos("photo_files")[2]), Files.readAllBytes(lastMediaStoreFile().toPath()));
    }

    @Test
    public void theRationaleAsksForThePermissionOnOk() {
        // Makes shouldShowRequestPermissionRationale return true, so a dialog comes before any
        // request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        select(longPress(0).getItem(0));
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // OK leads to the same request, with code 2, as the path without a rationale.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void shareSendsTheFullSizePhotoThroughTheProvider() throws Exception {
        select(longPress(1).getItem(1));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // Reading the stream through the content resolver checks that the shared URI really opens
        // and yields the bytes of the photo_files asset.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(asset(folder() + photos("photo_files")[1]), in.readAllBytes());
        }
    }

    /**
     * Robolectric records started intents without launching them; this loads the named class and
     * sets up a new activity with that intent, so its getIntent() returns it. A class that does
     * not load fails the test.
     */
    private <T extends Activity> T startNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<T> started = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(started, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs pending background work, then has the cell's view build its context menu into a new
     * ContextMenuBuilder, as a long press would.
     */
    private ContextMenuBuilder longPress(int position) {
        finishBackgroundWork();
        RecyclerView recycler = (RecyclerView) gallery.findViewById(R.id.recycler);
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        // findViewHolderForAdapterPosition finds only cells that are laid out; the tests use
        // positions 0 to 2.
        recycler.findViewHolderForAdapterPosition(position).itemView.createContextMenu(menu);
        return menu;
    }

    private void select(MenuItem item) {
        gallery.onContextItemSelected(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void finishBackgroundWork() {
        // Runs the queued AsyncTask background work, then idles the main looper so that the
        // onPostExecute calls arrive.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File lastMediaStoreFile() {
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        ShadowContentResolver.InsertStatement last = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, last.getUri());
        return new File(last.getContentValues().getAsString(MediaStore.Images.Media.DATA));
    }

    private int resource(String type, String name) {
        // e.g. id 80624, type "array" and name "photo_files" resolve Gallery80624_photo_files;
        // getIdentifier returns 0 when no such resource exists.
        return app.getResources().getIdentifier("Gallery" + id + "_" + name, type, app.getPackageName());
    }

    private String[] photos(String array) {
        return app.getResources().getStringArray(resource("array", array));
    }

    private String folder() {
        // Matches the folder that each gallery's _Content constructor passes, e.g.
        // Gallery80624/gallery_568593_182190_80624/.
        return "Gallery" + id + "/gallery_568593_182190_" + id + "/";
    }

    private byte[] asset(String path) throws Exception {
        try (InputStream in = app.getAssets().open(path)) {
            return in.readAllBytes();
        }
    }

    private void assertSameImage(String assetPath, ImageView view) throws Exception {
        assertSameImage(assetPath, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    /**
     * A light check of identity: same width, same height and same top-left pixel as the freshly
     * decoded asset, not every pixel.
     */
    private void assertSameImage(String assetPath, Bitmap shown) throws Exception {
        Bitmap expected;
        try (InputStream in = app.getAssets().open(assetPath)) {
            expected = android.graphics.BitmapFactory.decodeStream(in);
        }
        assertEquals(expected.getWidth(), shown.getWidth());
        assertEquals(expected.getHeight(), shown.getHeight());
        assertEquals(expected.getPixel(0, 0), shown.getPixel(0, 0));
    }
}
