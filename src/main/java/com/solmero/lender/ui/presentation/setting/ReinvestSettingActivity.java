/*
 * Shows reinvest tips. onCreate sets the layout and then asks the ReinvestTipsPresenter registered
 * by getPresenters to load them, and showTips writes the returned text into tvCmsContent.
 */
package com.solmero.lender.ui.presentation.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;

import solmero.com.R;

public class ReinvestSettingActivity extends MVPActivity implements ReinvestTipsView {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reinvest_setting);


        // Called after setContentView so tvCmsContent exists when showTips runs.
        getPresenter(ReinvestTipsPresenter.class).loadReinvestTips();
    }

    @Override
    public final Presenter[] getPresenters() {
        return new Presenter[]{new ReinvestTipsPresenter(this)};
    }


    @Override
    public final void showTips(String tips) {
        TextView tvCmsContent = (TextView)findViewById(R.id.tvCmsContent);

        tvCmsContent.setText(tips);
    }


}
