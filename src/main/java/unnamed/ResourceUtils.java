/*
 * Copies the named asset into memory in 4 KB reads and decodes it once as UTF-8; any IOException,
 * including a missing asset, yields "".
 */
package unnamed;

import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a text asset of the app (UTF-8); "" when it cannot be read.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static String readText(Resources resources, String assetName) {
        try (InputStream in = resources.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decoding the whole buffer at the end keeps multi-byte characters that straddle two
            // reads intact. An empty asset also returns "", the same as a failure.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
