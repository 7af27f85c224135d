/* Stand-in for the ID-card OCR SDK (package exocr.idcard, not served): only the members the app calls. */
package exocr.idcard;

import android.app.Activity;
import android.os.Bundle;

/**
 * The SDK's scan screen, started for a result with request code {@link #SCAN_REQUEST_CODE}. Its camera and
 * recognition engine are the vendor's native parts, which this build doesn't have: the screen
 * closes at once with RESULT_CANCELED, the answer the SDK gives when no card was scanned.
 */
public class IDCardOcrActivity extends Activity {
    public static final int SCAN_REQUEST_CODE = 0x0ca3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
