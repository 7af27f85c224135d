/*
 * Routes a loaded user profile to whichever screen built the callback. Each public constructor
 * sets one host and leaves the others null. onResponse checks them in order: registration first,
 * then account settings, then the new-phone binding, then the VIP web page. The settings and
 * binding hosts have their loading indicator ended before the data check. The VIP page receives
 * the name, real name and, when a profile was passed, level and points as a JSON object.
 */
package unnamed;

import com.solmero.lender.ui.account.register.AccountRegisterActivity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.api_v2.content.UserProfile;
import com.solmero.lender.net.api.content.GetProfileContent;
import com.solmero.lender.ui.forum.VipBriefWebViewActivity;
import com.solmero.lender.ui.settings.SettingAccountActivity;
import com.solmero.lender.ui.settings.SettingBindNewCallActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's profile for the screen that asked: the account settings show the phone and
 * password state; binding a new phone asks for the ID number when the user has one on file; the
 * VIP page gets the user's name, level and points (its setUserInfo script function).
 */
public final class ProfileCallback implements ResponseCallback<GetProfileContent> {

    /** The registration: the new account's profile. */
    private AccountRegisterActivity register;

    /**
     * Delegates with every final field null, then sets register, which is not final so it can be
     * assigned after this(...).
     */
    public ProfileCallback(AccountRegisterActivity activity) {
        this(null, null, null, null, null);
        this.register = activity;
    }

    private final SettingAccountActivity account;
    private final SettingBindNewCallActivity bindNewCall;
    private final VipBriefWebViewActivity vipBrief;
    private final UserProfile profile;
    private final WebView webView;

    public ProfileCallback(SettingAccountActivity activity) {
        this(activity, null, null, null, null);
    }

    public ProfileCallback(SettingBindNewCallActivity activity) {
        this(null, activity, null, null, null);
    }

    public ProfileCallback(VipBriefWebViewActivity activity, UserProfile profile, WebView webView) {
        this(null, null, activity, profile, webView);
    }

    private ProfileCallback(SettingAccountActivity account, SettingBindNewCallActivity bindNewCall,
            VipBriefWebViewActivity vipBrief, UserProfile profile, WebView webView) {
        this.account = account;
        this.bindNewCall = bindNewCall;
        this.vipBrief = vipBrief;
        this.profile = profile;
        this.webView = webView;
    }

    @Override
    public void onResponse(APIResponse<GetProfileContent> response) {
        if (register != null) {
            if (response.getData() != null) {
                AccountRegisterActivity.onProfileLoaded(register, response.getData());
            }
            // Returns even without data, so the registration path never reaches the loading and
            // dispatch steps below.
            return;
        }
        if (account != null) {
            account.hideLoading();
        } else if (bindNewCall != null) {
            bindNewCall.hideProgress(true);
        }
        GetProfileContent content = response.getData();
        if (content == null) {
            return;
        }
        if (account != null) {
            SettingAccountActivity.applyProfileFor(account, content);
        } else if (bindNewCall != null) {
            // The ID number is asked for only when the profile has a non-empty ID card value; null
            // and "" both mean it is not needed.
            boolean idNeeded = !TextUtils.isEmpty(content.getIdCard());
            SettingBindNewCallActivity.setRequiresIdNumber(bindNewCall, idNeeded);
            SettingBindNewCallActivity.getVerifyIdNumberInput(bindNewCall).setVisibility(idNeeded ? View.VISIBLE : View.GONE);
        } else if (vipBrief != null && webView != null) {
            JSONObject user = new JSONObject();
            try {
                user.put("userName", content.getUserName());
                user.put("realName", content.getRealName());
                if (profile != null) {
                    user.put("vipLevel", profile.getVipLevel());
                    user.put("bonusPoint", profile.getBonusPoint());
                }
            } catch (JSONException e) {
                // A failed put leaves the page untouched rather than sending a partial object.
                return;
            }
            // JSONObject's text form is a JS object literal, e.g. {"userName":"a","realName":"b"}
            // yields window.setUserInfo({"userName":"a","realName":"b"}); the && guard skips the
            // call when the page defines no setUserInfo.
            webView.loadUrl("javascript:window.setUserInfo && window.setUserInfo(" + user + ")");
        }
    }
}
