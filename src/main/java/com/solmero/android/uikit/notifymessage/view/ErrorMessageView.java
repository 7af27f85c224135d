/*
 * Builds an error banner by inflating its layout into this LinearLayout. It exposes the message
 * text and the flag image for callers to fill, and routes taps on the close image to an
 * OnCloseListener. The listener is set after construction through setCloseListenner; until then,
 * close taps do nothing.
 */
package com.solmero.android.uikit.notifymessage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.uikit.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 系统消息类
 * 
 */
public class ErrorMessageView extends LinearLayout {

    /** 文字消息 */
    public TextView messageView;

    /** 关闭图片 */
    private ImageView closeButton;

    /** 标志图片 */
    public ImageView flagImage;

    /** 关闭的回调方法 */
    private OnCloseListener closeListener;

    public ErrorMessageView(Context context) {
        this(context, null);
    }

    public ErrorMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // inflate attaches the layout to this view, so the lookups below find children inside the
        // banner itself.
        View view = inflate(getContext(), R.layout.dr_uikit_view_errormessage, this);
        messageView = (TextView) view.findViewById(R.id.tvMessage);
        closeButton = (ImageView) view.findViewById(R.id.imgClose);
        flagImage = (ImageView) view.findViewById(R.id.imgFlag);
        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                // Hands the click to VdsAgent first, then calls the listener only if one has been
                // registered.
                VdsAgent.onClick(this, v);
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        this.setGravity(Gravity.CENTER);

    }

    public void setCloseListenner(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }


}
