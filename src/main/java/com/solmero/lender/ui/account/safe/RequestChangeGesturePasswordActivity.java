/*
 * Shows a prompt asking whether to change the gesture password. The prompt's root layout is sized
 * to 80% of the screen width. Confirming shows a loading indicator and sends a token request. A
 * token can then be passed in through callOpenCreateGesture, which opens the create-gesture screen
 * and closes this one. The screen also finishes whenever it is paused, so it never lingers under
 * another screen.
 */
package com.solmero.lender.ui.account.safe;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.ui.gesturelock.CreateGesturePasswordActivity;

import unnamed.CancelClickListener2;
import unnamed.ConfirmClickListener2;
import unnamed.GestureTokenCallback;
import unnamed.GestureTokenRequest;

/**
 * 请求更改手势密码的
 */
public class RequestChangeGesturePasswordActivity extends BaseFragmentActivity {
    @Res(R.id.layout_root)
    private LinearLayout layoutRoot;

    @Res(R.id.btn_negative)
    private Button btnNegative;

    @Res(R.id.btn_positive)
    private Button btnPositive;

    // 供外部监听器调用
    public static void callRequestToken(RequestChangeGesturePasswordActivity activity) {
        activity.requestToken();
    }

    // 供外部回调调用
    public static void callOpenCreateGesture(RequestChangeGesturePasswordActivity activity, String token) {
        activity.openCreateGesture(token);
    }

    /**
     * The token travels under the extra key "token", so the create screen must read that exact
     * key. Calling finish() right after starting it means Back from the create screen does not
     * return to this prompt.
     */
    private void openCreateGesture(String token) {
        Intent it = new Intent(this, CreateGesturePasswordActivity.class);
        it.putExtra("token", token);
        startActivity(it);
        finish();
    }

    private void requestToken() {
        // The loading indicator goes up before the request is sent. The callback is built with
        // this activity, so it has a reference back to the screen that started the request.
        showLoading(false);
        GestureTokenCallback listener = new GestureTokenCallback(this);
        sendRequest(new GestureTokenRequest(), listener);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_request_changegesture_unlock;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // getSize reports the display size in pixels. The cast truncates, so a width of 1080 gives
        // (int)(1080 * 0.8) = 864 pixels, and a width of 1081 gives 864 as well.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        ViewGroup.LayoutParams params = layoutRoot.getLayoutParams();
        params.width = (int) (size.x * 0.8);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutRoot.setLayoutParams(params);

        // Both button listeners take this activity rather than an inner class, and reach it
        // through the static bridges above.
        btnNegative.setOnClickListener(new CancelClickListener2(this));
        btnPositive.setOnClickListener(new ConfirmClickListener2(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Finishing on every pause covers another activity opening on top, the screen turning off
        // and the app going to the background. In each case the prompt is gone and cannot be
        // resumed.
        finish();
    }
}
