package com.solmero.lender.ui.presentation.usercenter.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solmero.lender.ui.presentation.AppActivity;

/**
 * An empty activity that finishes right away; its intent starts a new, cleared task.
 */
public class ClearTaskActivity extends AppActivity {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ClearTaskActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the target task. Finishing at once
        // leaves that task empty.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
