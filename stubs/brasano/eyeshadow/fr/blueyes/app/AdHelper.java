/*
 * Stand-in for the ad service, which this project does not rebuild: it loads no ad and leaves
 * the screen's ad area empty.
 */
package brasano.eyeshadow.fr.blueyes.app;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdHelper {

    public static void loadAd(Activity activity, LinearLayout adLayout) {
    }
}
