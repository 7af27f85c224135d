/*
 * Linear layout showing a message plus a front and a back sample, each made of a text and an
 * image, all set from resource ids.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import solmero.com.R;

public class InternationalExsampleView extends LinearLayout{

    private TextView msgView;
    private TextView frontTextView,backTextView;
    private ImageView frontImageView,backImageView;
    private RelativeLayout backContainer;

    public InternationalExsampleView(Context context) {
        super(context);
    }

    public InternationalExsampleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        msgView = (TextView) findViewById(R.id.international_exsample_view_msg);
        frontTextView = (TextView) findViewById(R.id.international_exsample_view_front_tv);
        backTextView = (TextView) findViewById(R.id.international_exsample_view_back_tv);
        frontImageView = (ImageView) findViewById(R.id.international_exsample_view_front_img);
        backImageView = (ImageView) findViewById(R.id.international_exsample_view_back_img);
        backContainer = (RelativeLayout) findViewById(R.id.rlBack);
    }

    /**
     * The text setters take string resource ids rather than literal text, and the image setters
     * take drawable resource ids.
     */
    public void setMsg(int id) {
        msgView.setText(id);
    }

    public void setFrontMsg(int id) {
        frontTextView.setText(id);
    }

    public void setBackMsg(int id){
        backTextView.setText(id);
    }

    public void setFrontImg(int resId) {
        frontImageView.setImageResource(resId);
    }

    public void setBackImg(int resId){
        backImageView.setImageResource(resId);
    }
}
