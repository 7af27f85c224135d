/*
 * Shows the layout id passed in the "layoutId" Intent extra, with the title from the optional
 * "title" extra; a missing or zero id throws before super.onCreate runs.
 */
package com.solmero.lender.ui.presentation.base;

import android.os.Bundle;

import com.solmero.lender.ui.presentation.AppActivity;

public class BlankActivityCompat extends  AppActivity {
    private int layoutId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        layoutId  = getIntent().getIntExtra("layoutId", 0);
        if(layoutId == 0){
            throw new IllegalArgumentException("需要传参数:layoutId.");
        }
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        if (getIntent().hasExtra("title")) {
            setTitle(getIntent().getStringExtra("title"));
        }
    }

}
