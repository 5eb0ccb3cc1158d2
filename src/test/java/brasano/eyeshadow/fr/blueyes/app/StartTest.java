/*
 * Starts the launcher through Robolectric and checks it as a user sees it: the list shows the six
 * gallery titles in order, and tapping the second starts Gallery80623.
 */
package brasano.eyeshadow.fr.blueyes.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherListsTheGalleriesAndOpensTheOneChosen() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The launcher sets a bare ListView as its content, so the list is the first child of
        // android.R.id.content.
        ListView list = (ListView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        int[] titles = {R.string.Gallery80622_activity_title, R.string.Gallery80623_activity_title,
                R.string.Gallery80624_activity_title, R.string.Gallery80625_activity_title,
                R.string.Gallery80626_activity_title, R.string.Gallery80627_activity_title};
        assertEquals(titles.length, list.getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(launcher.getString(titles[i]), list.getItemAtPosition(i));
        }

        // Position 1 reaches the launcher's click listener, which picks GALLERIES[1]; Robolectric
        // records the intent instead of starting it.
        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Gallery80623.class.getName(), started.getComponent().getClassName());
    }
}
