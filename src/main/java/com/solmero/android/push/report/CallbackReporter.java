/*
 * Reports back to the push server what happened to a received push message, such as an action
 * taken on it. The constructor fixes the channel and push app and creates the Retrofit API once.
 * Each sendCallback call builds a request body, adds the device token and, if a user is logged in,
 * the actor id. It then fires the POST without waiting for it and without returning anything.
 */
package com.solmero.android.push.report;

import android.content.Context;

import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.RetrofitProvider;
import com.solmero.android.network.retrofit.SessionRetryHelper;
import com.solmero.android.push.PushClient;
import com.solmero.android.push.api.StatisticsApi;
import com.solmero.android.push.entity.StatisticsReqEntity;
import com.solmero.android.push.entity.StatisticsRespEntity;
import com.solmero.android.user.UserManager;

import io.reactivex.Flowable;

import retrofit2.adapter.rxjava2.Result;

/**
 * 消息反馈.
 */

public final class CallbackReporter {

  private StatisticsApi api;
  private Context context;

  private String channel;
  private String pushApp;

  public CallbackReporter(Context context, String channel, String pushApp) {
    this.context = context;
    this.channel = channel;
    this.pushApp = pushApp;
    api = RetrofitProvider.getRetrofit().create(StatisticsApi.class);
  }

  public void sendCallback(String msgId, int action) {
    // The path is built from the fixed host, pushApp and the action code. For example, pushApp
    // demo and action 2 give a URL ending in /notification/callback/push/demo/msg/2.
    String url = String.format("%s/notification/callback/push/%s/msg/%s", "https://api.company.example",
        pushApp, action);
    StatisticsReqEntity req = new StatisticsReqEntity();
    req.setPushApp(pushApp)
        .setMsgId(msgId)
        .setAction(String.valueOf(action))
        .setChannel(channel);
    // A missing registration id is sent as an empty string rather than null.
    req.setDeviceToken(
        PushClient.getInstance().getRegistrationId2(context) == null ? ""
            : PushClient.getInstance().getRegistrationId2(context));
    if (UserManager.getUser() != null) {
      // 登录后设置actorId
      req.setActorId(UserManager.getUser().getAid());
    }
    Flowable<Result<ContentWrapper<StatisticsRespEntity>>> call = api.postStatistics(url, req);
    // Responses are dropped by NoOpConsumer and errors by SilentConsumer. Because an error
    // consumer is supplied, a failed report never reaches RxJava's unhandled-error path.
    SessionRetryHelper.request("receiveNotify", call)
        .subscribe(NoOpConsumer.getInstance(), SilentConsumer.getInstance());
  }
}
