/*
 * Reuses the share-settings screen with a forum menu layout, and adds a logout button that closes
 * the screen with result code 11111. Any other click is left to the parent's handler.
 */
package com.solmero.lender.ui.forum;

import android.os.Bundle;
import android.view.View;

import com.solmero.lender.R;
import com.solmero.lender.ui.settings.SettingShareActivity;

public class ForumMenuActivity extends SettingShareActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_forum_menu;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.logoutButton:
                setResult(11111);
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is set after super.onCreate, so the lookup runs once the parent has set up
        // its screen.
        findViewById(R.id.logoutButton).setOnClickListener(this);
    }
}
