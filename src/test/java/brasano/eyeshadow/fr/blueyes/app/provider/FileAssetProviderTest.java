/*
 * Checks that asking the content resolver for an asset the provider cannot open ends in
 * FileNotFoundException rather than another error.
 */
package brasano.eyeshadow.fr.blueyes.app.provider;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

    /**
     * The expected exception comes from openAssetFile rethrowing the asset manager's IOException.
     */
    @Test(expected = FileNotFoundException.class)
    public void anAssetThatDoesNotExistIsNotFound() throws Exception {
        RuntimeEnvironment.getApplication().getContentResolver().openInputStream(Uri.parse(
                "content://brasano.eyeshadow.fr.blueyes.app.provider.FileAssetProvider/Gallery80622/missing.jpg"));
    }
}
