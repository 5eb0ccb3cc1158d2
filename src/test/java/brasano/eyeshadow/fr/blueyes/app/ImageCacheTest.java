/*
 * Drives ImageCache and ImageLoadTask directly and holds AsyncTask work in a paused executor, so
 * each test decides when loading runs. The cache instance is static, and separate paths keep the
 * tests from seeing each other's entries.
 */
package brasano.eyeshadow.fr.blueyes.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The thumbnail cache's rules; the paths are ones that no grid shows, so no other test caches them. */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void pauseBackgroundWork() {
        // Queues every AsyncTask on background, so nothing decodes until finishBackgroundWork().
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @Test
    public void aSecondRequestIsAnsweredFromTheCache() throws Exception {
        String path = "Gallery80624/gallery_568593_182190_80624/photo3.jpg";
        ImageView view = new ImageView(app);
        ImageLoadTask first = new ImageLoadTask(view, path);
        // The first request misses: it returns null and starts first, which stays queued on the
        // paused executor.
        assertNull(ImageCache.getInstance(app).getDrawable(path, first));
        finishBackgroundWork();

        ImageLoadTask second = new ImageLoadTask(view, path);
        // first.get() is the drawable that doInBackground both returned and cached, so the hit
        // hands back that same object and never executes second, which stays PENDING.
        assertSame(first.get(), ImageCache.getInstance(app).getDrawable(path, second));
        assertEquals(AsyncTask.Status.PENDING, second.getStatus());
    }

    @Test
    public void aViewThatMovedOnToAnotherPathKeepsItsImage() {
        String path = "Gallery80625/gallery_568593_182190_80625/photo1.jpg";
        String next = "Gallery80625/gallery_568593_182190_80625/photo2.jpg";
        ImageView view = new ImageView(app);
        view.setTag(path);
        ImageCache.getInstance(app).getDrawable(path, new ImageLoadTask(view, path));
        // Retagging before the task finishes acts like a view reused for another cell;
        // onPostExecute then sees a different tag and sets nothing.
        view.setTag(next);
        finishBackgroundWork();

        assertNull(view.getDrawable());
        assertEquals(next, view.getTag());
    }

    private void finishBackgroundWork() {
        // runAll does the doInBackground work; idling the main looper then delivers onPostExecute.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
