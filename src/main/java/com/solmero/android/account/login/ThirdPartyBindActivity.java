/*
 * Reuses the register screen's behaviour with a bind-account layout, and is tagged
 * SDK_ThirdPartyBind for tracking. When started with idThirdpartyLogin set, it stores the passed
 * ThirdPartyInfo in ThirdPartyHolder.instance. Its bind button records the click, opens
 * LoginActivity with the same third-party info and closes this screen.
 */
package com.solmero.android.account.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solmero.android.account.R;
import com.solmero.android.account.register.RegisterActivity;
import com.solmero.android.annotation.Tag;

@Tag(value = "SDK_ThirdPartyBind")
public class ThirdPartyBindActivity extends RegisterActivity {

    @Override
    public void setContentView(int layoutResId) {
        // The requested layout id is ignored, so whatever layout RegisterActivity asks for, the
        // bind layout is the one inflated.
        super.setContentView(R.layout.drlogin_activity_thirdparty_bind);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getBooleanExtra falls back to false, so without the flag ThirdPartyHolder.instance is
        // left as it was.
        if (getIntent().getBooleanExtra("idThirdpartyLogin", false)) {
            ThirdPartyInfo thirdPartyInfo = (ThirdPartyInfo) getIntent()
                .getSerializableExtra("thirdpartyInfo");
            ThirdPartyHolder.instance = new ThirdPartyHolder(thirdPartyInfo);
        }
        findViewById(R.id.btnBindAccount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBindAccountClick(v);
            }
        });
    }

    private void onBindAccountClick(View v) {
        showError("btnBindAccount");
        // The info is read again without checking idThirdpartyLogin; getSerializableExtra returns
        // null when the extra is absent, and that null is then put into LoginActivity's intent.
        ThirdPartyInfo thirdPartyInfo = (ThirdPartyInfo) getIntent().getSerializableExtra("thirdpartyInfo");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("idThirdpartyLogin", true);
        intent.putExtra("thirdpartyInfo", thirdPartyInfo);
        startActivity(intent);
        // finish() removes this screen, so going back from LoginActivity does not return here.
        finish();
    }
}
