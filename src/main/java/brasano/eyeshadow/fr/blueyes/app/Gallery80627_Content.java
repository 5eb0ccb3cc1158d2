/*
 * Detail screen for R.array.Gallery80627_photo_files, read from the asset folder given here.
 */
package brasano.eyeshadow.fr.blueyes.app;

public class Gallery80627_Content extends PhotoContentActivity {

    public Gallery80627_Content() {
        super("Gallery80627/gallery_568593_182190_80627/", R.array.Gallery80627_photo_files);
    }
}
