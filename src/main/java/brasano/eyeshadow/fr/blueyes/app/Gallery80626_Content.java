/*
 * Detail screen for R.array.Gallery80626_photo_files, read from the asset folder given here.
 */
package brasano.eyeshadow.fr.blueyes.app;

public class Gallery80626_Content extends PhotoContentActivity {

    public Gallery80626_Content() {
        super("Gallery80626/gallery_568593_182190_80626/", R.array.Gallery80626_photo_files);
    }
}
