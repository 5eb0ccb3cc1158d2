/*
 * Builds the launcher's list in code: each title resource is resolved to a string and shown in a
 * plain one-line ListView, and a tap starts the activity class at the same index. GALLERIES and
 * TITLES are parallel arrays, so they must keep the same length and order.
 */
package brasano.eyeshadow.fr.blueyes.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** The launcher screen: the galleries by title; choosing one opens it. */
public class MainActivity extends AppCompatActivity {

    /**
     * Entry i must be the screen for TITLES[i]; the click handler indexes this array with the list
     * position.
     */
    private static final Class<?>[] GALLERIES = {Gallery80622.class, Gallery80623.class,
            Gallery80624.class, Gallery80625.class, Gallery80626.class, Gallery80627.class};
    private static final int[] TITLES = {R.string.Gallery80622_activity_title,
            R.string.Gallery80623_activity_title, R.string.Gallery80624_activity_title,
            R.string.Gallery80625_activity_title, R.string.Gallery80626_activity_title,
            R.string.Gallery80627_activity_title};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes GALLERIES directly, e.g. position 1, the second title,
                // opens Gallery80623, as StartTest checks.
                startActivity(new Intent(MainActivity.this, GALLERIES[position]));
            }
        });
        setContentView(list);
    }
}
