/*
 * Each subclass fixes an asset folder and a string-array resource in its constructor. onCreate
 * picks the file name at the intent's "index_position" extra, using 0 when the extra is absent. It
 * opens folder + name from the assets, decodes it into an ImageView and makes that view the whole
 * content.
 */
package brasano.eyeshadow.fr.blueyes.app;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * A gallery's detail screen: the full-size photo at the "index_position" extra of the gallery's
 * photo array, from the gallery's asset folder.
 */
public abstract class PhotoContentActivity extends AppCompatActivity {

    private final String assetFolder;
    private final int photoArrayResId;

    protected PhotoContentActivity(String assetFolder, int photoArrayResId) {
        this.assetFolder = assetFolder;
        this.photoArrayResId = photoArrayResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView photo = new ImageView(this);
        String[] photoFiles = getResources().getStringArray(photoArrayResId);
        // The folder must end with a slash because the name is appended to it directly, e.g.
        // "Gallery80622/gallery_568593_182190_80622/" + the chosen file name.
        String photoFile = photoFiles[getIntent().getIntExtra("index_position", 0)];
        try (InputStream in = getAssets().open(assetFolder + photoFile)) {
            photo.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        setContentView(photo);
    }
}
