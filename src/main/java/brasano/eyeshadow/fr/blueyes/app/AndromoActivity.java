/*
 * Gives each screen its layout, action bar and Up navigation from answers the subclass supplies.
 * onCreate calls the subclass's setContentView() before it fetches the support action bar, then
 * shows or hides that bar and turns on the Up arrow when isParentReachable() is true.
 * onOptionsItemSelected uses NavigationHelper.parentClass to turn getParentClassNamesArray() into
 * the class that Up opens.
 */
package brasano.eyeshadow.fr.blueyes.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: the subclass's layout, the action bar with its title, and Up, which
 * returns to the first parent class named by {@link #getParentClassNamesArray()} that loads.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    public static class NavigationHelper {

        public boolean isParentReachable(AndromoActivity activity, String style) {
            return parentClass(activity) != null;
        }

        /**
         * Tries the names in array order and returns the first that loads, so a name absent from
         * the build is skipped; null when the array is empty or no name loads.
         */
        static Class<?> parentClass(AndromoActivity activity) {
            for (String name : activity.getParentClassNamesArray()) {
                try {
                    return Class.forName(name);
                } catch (ClassNotFoundException e) {
                    // Not part of this build; the next name is tried.
                }
            }
            return null;
        }
    }

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isDetailActivity();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract void setContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        ActionBar actionBar = getSupportActionBar();
        // Null when the window has no support action bar; showing, hiding and Up are then all
        // skipped.
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected void setToolbarTitle(int titleResId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleResId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item looks for a parent; other items, and home with no loadable parent, go
        // to the superclass.
        Class<?> parent = item.getItemId() == android.R.id.home ? NavigationHelper.parentClass(this) : null;
        if (parent != null) {
            // FLAG_ACTIVITY_CLEAR_TOP closes the screens above a parent already in the task
            // instead of stacking another copy; finish() ends this screen either way.
            startActivity(new Intent(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
