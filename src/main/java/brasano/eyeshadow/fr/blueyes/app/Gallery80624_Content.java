/*
 * Detail screen for R.array.Gallery80624_photo_files, read from the asset folder given here.
 */
package brasano.eyeshadow.fr.blueyes.app;

public class Gallery80624_Content extends PhotoContentActivity {

    public Gallery80624_Content() {
        super("Gallery80624/gallery_568593_182190_80624/", R.array.Gallery80624_photo_files);
    }
}
