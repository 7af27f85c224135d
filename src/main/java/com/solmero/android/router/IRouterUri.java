/*
 * Declares each route the app can request as an annotated method. Router.init turns this interface
 * into a proxy that takes each @RouterUri as the base address. It then appends every @RouterParam
 * argument, in parameter order, both as a query pair and as a String extra. Methods without
 * @RouterCall start the resolved activity and return null. Methods with @RouterCall make Router
 * call a static method on the resolved class and return that method's result.
 */
package com.solmero.android.router;

import android.content.Context;

import com.solmero.android.router.annotation.RouterCall;
import com.solmero.android.router.annotation.RouterParam;
import com.solmero.android.router.annotation.RouterUri;

public interface IRouterUri {
    @RouterUri(routerUri = "drm-sdk://splash.drm/launch")
    String splashRequest();

    @RouterUri(routerUri = "drm-sdk://splash.drm/launch")
    String splashRequest(@RouterParam("startDuration") int startDuration);


    /**
     * 余额提现
     */
    @RouterUri(routerUri = "drm-sdk://pay.drm/withdraw")
    String withdrawRequest();

    /**
     * 余额充值
     */
    @RouterUri(routerUri = "drm-sdk://pay.drm/recharge")
    String rechargeRequest();

    /**
     * @param amount          还款金额
     * @param isOverdue       逾期还款
     * @param deductInterests 抵扣利息
     * @param cashBonuses     抵扣现金彩蛋
     * @param loanId          loan 标识
     */
    @RouterUri(routerUri = "drm-sdk://pay.drm/lb/pay")
    String rechargeRequest(@RouterParam("amount") double amount,
                                    @RouterParam("isOverdue") boolean isOverdue,
                                    @RouterParam("deductInterests") double deductInterests,
                                    @RouterParam("cashBonuses") double cashBonuses,
                                    @RouterParam("loanId") long loanId);

    /**
     * This uses the same route as the overload above, but the query follows this parameter list,
     * so amount 100.0 and loanId 7 produce
     * ?amount=100.0&deductInterests=...&loanId=7&fundPurpose=....
     */
    @RouterUri(routerUri = "drm-sdk://pay.drm/lb/pay")
    String rechargeRequest(@RouterParam("amount") double amount,
                           @RouterParam("deductInterests") double deductInterests,
                           @RouterParam("cashBonuses") double cashBonuses,
                           @RouterParam("loanId") long loanId,
                           @RouterParam("fundPurpose") String fundPurpose);

    /**
     * Every argument reaches the target as text, for example isPay true becomes "true" and amount
     * 50 becomes "50.0", so receivers must parse the extras themselves.
     */
    @RouterUri(routerUri = "drm-sdk://pay.drm/recharge")
    String rechargeRequest(@RouterParam("isPay") boolean isPay,
                           @RouterParam("amount") double amount,
                           @RouterParam("channel") String channel);

    /**
     * 反馈
     */
    @RouterUri(routerUri = "drm-sdk://feedback.drm/feedback")
    String feedbackRequest();

    /**
     * 反馈
     */
    @RouterUri(routerUri = "drm-sdk://feedback.drm/feedback")
    String feedbackRequest(@RouterParam("imagePath") String imagePath);

    /**
     * 绑定/解绑weixin
     */
    @RouterUri(routerUri = "drm-sdk://social.drm/auth/weixin")
    String weixinAuthRequest();

    /**
     * 1.账户与安全->账户保护
     */
    @RouterUri(routerUri = "drm-sdk://settings.drm/accountProtection")
    String accountProtectionRequest();

    /**
     * 2.账户与安全->设置登录密码
     */
    @RouterUri(routerUri = "drm-sdk://settings.drm/passwordmanager")
    String passwordManagerRequest();

    /**
     * 3.账户与安全->实名认证
     */
    @RouterUri(routerUri = "drm-sdk://settings.drm/realname/authentication")
    String realnameAuthenticationRequest();

    /**
     * 4.账户与安全->实名显示
     */
    @RouterUri(routerUri = "drm-sdk://settings.drm/realname/display")
    String realnameDisplayRequest();

    /**
     * 5.账户与安全->绑定第三方登录
     */
    @RouterUri(routerUri = "drm-sdk://settings.drm/bindcall")
    String bindCallRequest();

    /**
     * 6.账户与安全->交易密码
     */
    @RouterUri(routerUri = "drm-sdk://settings.drm/tradepasswordmanager")
    String tradePasswordManagerRequest();

    /**
     * 7.账户与安全->修改手机号
     */
    @RouterUri(routerUri = "drm-sdk://settings.drm/bindcall/modify")
    String modifyCallRequest();

    @RouterUri(routerUri = "drm-sdk://settings.drm/bankcardmanager")
    String bankCardManagerRequest();

    /**
     * 自定义分享
     */
    @RouterUri(routerUri = "drm-sdk://share.drm/share")
    String shareRequest(@RouterParam("title") String title
            , @RouterParam("description") String description
            , @RouterParam("link") String link
            , @RouterParam("iconUrl") String iconUrl);

    /**
     * 自定义分享
     */
    @RouterUri(routerUri = "drm-sdk://share.drm/share")
    String shareCustomRequest(@RouterParam("title") String title
            , @RouterParam("description") String description
            , @RouterParam("link") String link
            , @RouterParam("iconUrl") String iconUrl
            , @RouterParam("channel") String channel
            , @RouterParam("type") String type);

    /**
     * showIcon is sent as the text "true" or "false", both in the query and in the extra.
     */
    @RouterUri(routerUri = "drm-sdk://qrcode.drm/code")
    String qrCodeRequest(@RouterParam("qrcode") String qrcode
            , @RouterParam("showIcon") boolean showIcon);

    /**
     * 扫码
     */
    @RouterUri(routerUri = "drm-sdk://qrcode.drm/decode")
    String qrDecodeRequest();

    @RouterCall
    @RouterUri(routerUri = "drm-sdk://fastlogin.drm/logout")
    String fastLogout(@RouterParam("context") Context context);

    @RouterUri(routerUri = "drm-sdk://fastlogin.drm/login")
    String fastLogin();
}
