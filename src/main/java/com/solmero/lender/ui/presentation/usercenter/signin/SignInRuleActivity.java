/*
 * Shows the sign-in rules as a vertical list under a toolbar with an up button. Each string of the
 * sign_in_rule_text array resource becomes one row of SignInRuleAdapter using the
 * item_sign_in_rule layout.
 */
package com.solmero.lender.ui.presentation.usercenter.signin;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.solmero.android.util.extra.ArrayUtils;
import com.solmero.lender.ui.presentation.AppActivity;

import solmero.com.R;

/**
 * 签到规则页面.
 */
public class SignInRuleActivity extends AppActivity {

    private RecyclerView recyclerView;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_rule);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setHomeButtonEnabled(true);
            actionbar.setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows come only from the resource array; nothing is loaded at runtime.
        SignInRuleAdapter ruleAdapter = new SignInRuleAdapter(ArrayUtils.toList(this.getResources().getStringArray(R.array.sign_in_rule_text)), R.layout.item_sign_in_rule);
        recyclerView.setAdapter(ruleAdapter);
    }
}
