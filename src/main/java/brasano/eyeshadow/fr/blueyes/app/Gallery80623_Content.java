/*
 * Detail screen for R.array.Gallery80623_photo_files, read from the asset folder given here.
 */
package brasano.eyeshadow.fr.blueyes.app;

public class Gallery80623_Content extends PhotoContentActivity {

    public Gallery80623_Content() {
        super("Gallery80623/gallery_568593_182190_80623/", R.array.Gallery80623_photo_files);
    }
}
