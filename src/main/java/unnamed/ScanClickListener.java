/*
 * Serves two screens: each constructor sets one activity field and nulls the other, and onClick
 * branches on which one is set. Through the screen's helper it gathers the camera permission into
 * missing. It then either requests the missing permissions with that screen's request code or,
 * when none are missing, opens the scanner directly.
 */
package unnamed;

import android.Manifest;
import android.os.Build;
import android.view.View;

import com.solmero.lender.ui.account.payment.RealNameAuthenticationActivity;
import com.solmero.lender.ui.account.register.RegistRealNameActivity;

import java.util.ArrayList;

/**
 * "Scan the ID card": with the camera allowed the scanner opens; otherwise the permission is
 * asked for first (the screen opens the scanner once it is granted).
 */
public class ScanClickListener implements View.OnClickListener {

    private final RegistRealNameActivity register;
    private final RealNameAuthenticationActivity realName;

    public ScanClickListener(RegistRealNameActivity activity) {
        this.register = activity;
        this.realName = null;
    }

    public ScanClickListener(RealNameAuthenticationActivity activity) {
        this.register = null;
        this.realName = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> missing = new ArrayList<>();
        // Runtime permissions exist only from Android 6.0 (API 23); below that, missing stays
        // empty and the scanner opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : new String[] {Manifest.permission.CAMERA}) {
                if (register != null) {
                    RegistRealNameActivity.collectUngrantedPermission(register, permission, missing);
                } else {
                    RealNameAuthenticationActivity.collectPermission(realName, permission, missing);
                }
            }
        }
        // For example, on API 23 or later, if the helper added CAMERA to missing, request has
        // length 1 and the permission dialog is shown instead of the scanner.
        String[] request = missing.toArray(new String[0]);
        if (register != null) {
            if (request.length > 0) {
                register.requestPermissions(request, RegistRealNameActivity.getPermissionRequestCode());
            } else {
                RegistRealNameActivity.openIdCardScannerFor(register);
            }
        } else if (request.length > 0) {
            realName.requestPermissions(request, RealNameAuthenticationActivity.getPermissionRequestCode());
        } else {
            RealNameAuthenticationActivity.scanIdCard(realName);
        }
    }
}
