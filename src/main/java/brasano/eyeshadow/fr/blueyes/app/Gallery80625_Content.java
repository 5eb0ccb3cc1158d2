/*
 * Detail screen for R.array.Gallery80625_photo_files, read from the asset folder given here.
 */
package brasano.eyeshadow.fr.blueyes.app;

public class Gallery80625_Content extends PhotoContentActivity {

    public Gallery80625_Content() {
        super("Gallery80625/gallery_568593_182190_80625/", R.array.Gallery80625_photo_files);
    }
}
