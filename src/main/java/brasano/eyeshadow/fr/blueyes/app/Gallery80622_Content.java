/*
 * Detail screen for R.array.Gallery80622_photo_files, read from the asset folder given here.
 */
package brasano.eyeshadow.fr.blueyes.app;

public class Gallery80622_Content extends PhotoContentActivity {

    public Gallery80622_Content() {
        super("Gallery80622/gallery_568593_182190_80622/", R.array.Gallery80622_photo_files);
    }
}
