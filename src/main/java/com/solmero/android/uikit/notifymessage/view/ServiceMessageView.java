/*
 * Shows a service message banner with avatar, username and text, inflated into this LinearLayout.
 * Two paths end in the same OnCloseListener.onClose call: a tap on the close image, and a tap
 * anywhere on the banner, which onClick handles. The caller sets the info field, and the code only
 * checks it for null; a null is logged without stopping the close.
 */
package com.solmero.android.uikit.notifymessage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.uikit.R;
import com.solmero.android.uikit.notifymessage.model.ServiceMessageInfo;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 服务消息类
 * 
 */
public class ServiceMessageView extends LinearLayout implements View.OnClickListener {

    /** 头像图片 */
    public ImageView avatarView;

    /** 用户名文字 */
    public TextView usernameView;

    /** 消息文字 */
    public TextView messageView;

    /** 消息信息 */
    public ServiceMessageInfo info;

    /** 关闭图片 */
    private ImageView closeButton;
    /** 关闭的回调方法 */
    private OnCloseListener closeListener;

    public ServiceMessageView(Context context) {
        this(context, null);
    }

    public ServiceMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServiceMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View view = inflate(getContext(), R.layout.dr_uikit_view_servicemessage, this);
        // With a non-null root, inflate returns that root, so this registers the whole banner as
        // its own click listener.
        view.setOnClickListener(this);
        avatarView = (ImageView) view.findViewById(R.id.imgAvatar);
        closeButton = (ImageView) view.findViewById(R.id.imgClose);
        usernameView = (TextView) view.findViewById(R.id.tvUsername);
        messageView = (TextView) view.findViewById(R.id.tvMessage);
        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Same null guard as onClick below: close taps made before a listener is set are
                // dropped.
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        this.setGravity(Gravity.CENTER);
    }

    /**
     * Holds one listener; a later call replaces it, and passing null makes both tap paths do
     * nothing.
     */
    public void setCloseListenner(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (info == null) {
            Log.e("ServiceMessageView", "service message info is null");
        }
        
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

}
