package com.solmero.lender.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.solmero.lender.DRApplication;
import com.solmero.lender.main.MainActivity;
import com.solmero.lender.ui.loan.LoanDetailsActivity;
import com.solmero.lender.ui.loan.PlanDetailsActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogUtils;
import unnamed.PushUtils;

/**
 * Receives the push service callbacks: bind and unbind results, tag operations, pass-through
 * messages and notification clicks.
 */
public class PushMessageReceiver extends FrontiaPushMessageReceiver {
	public static final String TAG = PushMessageReceiver.class.getSimpleName();

	/**
	 * Result of binding to the push service.
	 *
	 * @param context
	 *            the Context
	 * @param errorCode
	 *            0 on success
	 * @param appid
	 *            the appid assigned to this app
	 * @param userId
	 *            百度云推送分配的用户id
	 * @param channelId
	 *            the channelId that may be used to direct push messages to this
	 *            device
	 * @param requestId
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode
				+ " appid=" + appid + " userId=" + userId + " channelId="
				+ channelId + " requestId=" + requestId;
		LogUtils.debug(TAG, responseString);
		// Push state is saved only on a successful bind. Tags are set up only for a logged-in
		// user, so a user who logs in later needs a separate setup.
		if (errorCode == 0) {
			PushUtils.setEnabled(context, true);
			PushUtils.saveUserId(context, userId);
			PushUtils.saveChannelId(context, channelId);

			if (ServiceContext.getInstance().isLoggedIn()) {
				PushUtils.setupTags(context);
			}
		}
	}

	/**
	 * Delete tags. Result of delete tags.
	 *
	 * @param context
	 *            Context
	 * @param errorCode
	 *            错误代码 0 -代表成功
	 * @param sucessTags
	 *            当code为0:成功. 则为返回已经删除的tag列表
	 * @param failTags
	 *            当code=0:成功 返回为null.
	 *            当其它情况下 返回的为删除失败的tags列表.
	 * @param requestId
	 */
	@Override
	public void onDelTags(Context context, int errorCode, List sucessTags,
			List failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		LogUtils.debug(TAG, responseString);
	}

	/**
	 * List Tags
	 *
	 * @param context
	 *            the Context
	 * @param errorCode
	 *            0:成功 其他:失败.
	 * @param tags
	 *            当code 为0:成功的时候则代表用户定义tag
	 * @param requestId
	 */
	@Override
	public void onListTags(Context context, int errorCode, List tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode
				+ " tags=" + tags;
		LogUtils.debug(TAG, responseString);
	}

	/**
	 * 接收透传消息的函数
	 *
	 * @param context
	 *            the Context
	 * @param message
	 *            content given by caller
	 * @param customContentString
	 *            可选的user-defined key-value
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		LogUtils.debug(TAG, messageString);
		if (!TextUtils.isEmpty(customContentString)) {
		}
	}

	/**
	 接收通知点击的函数.
	 *
	 * @param context
	 *            the Context
	 * @param title
	 *            title in notification, given by caller
	 * @param description
	 *            description in notification, given by caller
	 * @param customContentString
	 *            可选的user-defined key-value
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		// Zero means "not given". A push carrying an id of 0 is treated as having no target.
		long loanId = 0;
		long planGroupId = 0;
		int planAmount = 0;
		String planTitle = null;

		if (!TextUtils.isEmpty(customContentString)) {
			LogUtils.debug(TAG, "customContentString" + customContentString);
			// Malformed JSON is only logged. The ids stay 0 and the click opens the main screen.
			JSONObject json = null;
            try {
                 json = new JSONObject(customContentString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json != null) {
                loanId = json.optInt("loanId", 0);
				// A non-zero loanId takes precedence, and the plan fields are read only when it is
				// absent.
				if (loanId == 0) {
					planGroupId = json.optInt("planGroupId",0);
					planAmount = json.optInt("planAmount",0);
					planTitle = json.optString("planTitle","");
				}
            }
		}
		
		Intent intent = new Intent();
		// Routing order: loan details, then plan details, then the main screen. For example,
		// {"planGroupId":12,"planAmount":100} opens PlanDetailsActivity with loanId=12,
		// minInvestAmount=100 and title "".
		if (loanId != 0) {
			intent.setClass(context, LoanDetailsActivity.class);
			intent.putExtra("loanId", loanId);
		} else if (planGroupId != 0){
			intent.setClass(context, PlanDetailsActivity.class);
			// PlanDetailsActivity receives the plan group id under the same "loanId" key that
			// loans use.
			intent.putExtra("loanId", planGroupId);
			intent.putExtra("minInvestAmount", planAmount);
			intent.putExtra("title", planTitle);
		} else {
			intent.setClass(context, MainActivity.class);
			intent.putExtra("description", description);
		}
		// Tells the opened screen that it was launched from a push notification.
		intent.putExtra("push_sms",true);
		DRApplication.getInstance().setOpenedFromPush(true);
		// NEW_TASK is required because a receiver context is not an Activity. CLEAR_TOP reuses an
		// existing instance of the target and closes the screens above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * 接收绑定tag函数.
	 *
	 * @param context
	 *            Context
	 * @param errorCode
	 *            0 success.
	 * @param sucessTags
	 *            返回成功绑定的tag.
	 * @param failTags
	 *            返回失败绑定tag.
	 * @param requestId
	 */
	@Override
	public void onSetTags(Context context, int errorCode, List sucessTags,
			List failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		LogUtils.debug(TAG, responseString);
	}

	/**
	 * 接收解绑定的函数.
	 *
	 * @param context
	 *            the Context
	 * @param errorCode
	 *            错误代码  0 - success
	 * @param requestId
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		LogUtils.debug(TAG, responseString);
		// Only a successful unbind marks push as disabled; a failed unbind leaves the saved state
		// as it was.
		if (errorCode == 0) {
			// 解绑定成功
			PushUtils.setEnabled(context, false);
		}
	}
}
