/*
 * Runs the electronic-signature flow for one screen. A request method stores the signature type
 * and the result callback, then asks the presenter for the agreement data. The presenter reports
 * back through the ESignatureCallback methods here, and each success is routed by the stored type:
 * straight to SignatureCallback.onNext, on to a further presenter request, or into a
 * SignatureDialogs dialog. Confirming a dialog sends the joined template ids to
 * presenter.requestResult. Failure and cancel paths deliver onNext(null) and
 * ExitCallback.exit(false), and only a confirmed login or agreement dialog calls exit(true). The
 * static builders turn template lists into clickable agreement text for other screens.
 */
package com.solmero.lender.ui.presentation.electricsignature;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.data.entity.ESignatureEntity;
import com.solmero.lender.data.entity.agreement.LoginSignatureEntity;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.widget.v3.ToastHelper;
import com.solmero.uibinder.TaskFactory;

import solmero.com.R;

/**
 * Both constructors hand this helper to the presenter as its ESignatureCallback, so results arrive
 * through the overrides below.
 */
public final class ESignatureHelper implements ESignatureCallback {

    private Context context;
    public ESignaturePresenter presenter;
    /**
     * Written by every request method and read when the presenter reports back. A second request
     * made before the first result arrives overwrites it, so that result is routed by the newer
     * type.
     */
    public ESignatureType signatureType;
    public SignatureCallback callback;
    /**
     * Assigned only by callers, never inside this class. It receives true only from a confirmed
     * login or agreement dialog, and false on every other path that calls it.
     */
    public ExitCallback exitCallback;

    public enum ESignatureType {
        //登陆电子签名
        LOGIN,
        //充值电子签名
        RECHARGE,
        //出借电子签名
        INVEST,
        //债权投标
        COLLECTION,
        //实名电子签名
        REALNAME,
        //转让
        TRANSFER,
        //借款
        LOAN
    }

    /**
     * Passed to showRealNameDialog together with identifyCard. That dialog calls onCancel, and so
     * onSignatureNotFound, when either value is empty.
     */
    private String userName;
    private String identifyCard;
    /**
     * Holds the dialog returned by onLoginSignatureFailed. While it is non-null, a LOGIN success
     * exits with false instead of passing the entity on. Only that dialog's cancel clears it.
     */
    public Dialog loginDialog;

    /**
     * @deprecated 建议使用 {@link #ESignatureHelper(Context, TaskFactory, SingletonHolder)} 代替
     */
    @Deprecated
    public ESignatureHelper(Context context, TaskFactory taskFactory, ServiceLocator serviceLocator) {
        this.context = context;
        // The presenter keeps this instance as its listener.
        presenter = new ESignaturePresenter(taskFactory, serviceLocator, this);
    }

    public ESignatureHelper(Context context, TaskFactory taskFactory, SingletonHolder singletonHolder) {
        this.context = context;
        presenter = new ESignaturePresenter(taskFactory, singletonHolder, this);
    }

    /**
     * 获取电子签名信息
     */
    public final void requestSignature(ESignatureType signatureType, SignatureCallback callback) {
        this.signatureType = signatureType;
        this.callback = callback;
        // Only LOGIN, RECHARGE and REALNAME send a request here. For any other type the two fields
        // are updated, but nothing is requested and no callback fires.
        if (ESignatureType.LOGIN == this.signatureType) {
            // LOGIN needs a stored current account. Without one the flow ends at once with
            // exit(false) and no onNext.
            if (AccountStore.getCurrentAccount(context) != null) {
                presenter.requestESignature(ESignatureType.LOGIN.name());
            } else {
                if (exitCallback != null){
                    exitCallback.exit(false);
                }
            }
        } else if (ESignatureType.RECHARGE == this.signatureType) {
            presenter.requestESignature(ESignatureType.RECHARGE.name());
        } else if (ESignatureType.REALNAME == this.signatureType) {
            presenter.requestESignature(ESignatureType.REALNAME.name());
        }
    }

    public final void requestInvestSignature(String operation, SignatureCallback callback) {
        this.callback = callback;
        this.signatureType = ESignatureType.INVEST;
        // INVEST data is fetched by the operation with an empty first argument, whereas
        // requestSignature passes the type name.
        presenter.requestSignatureByPair("", operation);
    }

    /**
     * Reports the INVEST result with a caller-supplied time, and does nothing if the public
     * presenter field has been nulled.
     */
    public final void invest(long time) {
        if (presenter != null) {
            presenter.requestResultByTime(ESignatureType.INVEST.name(), time);
        }
    }


    @Override
    public final void onSignatureSuccess(final ESignatureEntity signatureEntity) {
        // Dispatches on the type stored by the last request. A null entity or an empty template
        // list is handled differently per branch.
        if (ESignatureType.LOGIN == this.signatureType) {
            if (context == null) {
                if (exitCallback != null){
                    exitCallback.exit(false);
                }
                return;
            }
            // Stops when a login dialog is already held or the user is no longer logged in.
            // Otherwise the entity goes to the presenter's list request.
            if (loginDialog != null || !AccountUtils.isLoggedIn()) {
                if (exitCallback != null){
                    exitCallback.exit(false);
                }
                return;
            }
            presenter.requestSignatureList(signatureEntity);
        } else if (ESignatureType.RECHARGE == this.signatureType) {
            // For RECHARGE an empty list shows no toast. onNext receives the entity itself, which
            // may be null, and no dialog is shown.
            if (signatureEntity == null || CollectionUtils.isEmpty(signatureEntity.getList())) {
                if (callback != null) {
                    callback.onNext(signatureEntity);
                }
                return;
            }
            presenter.requestLoginSignature(signatureEntity);
        } else if (ESignatureType.INVEST == this.signatureType) {
            // INVEST, TRANSFER, LOAN and COLLECTION share one rule. An empty list shows the
            // empty-protocol toast and returns without onNext; otherwise onNext gets the entity.
            if (signatureEntity == null || CollectionUtils.isEmpty(signatureEntity.getList())) {
                if (context != null) {
                    ToastHelper.show(context, R.string.e_signature_protocol_empty_tip);
                }
                return;
            }
            if (callback != null) {
                callback.onNext(signatureEntity);
            }
        } else if (ESignatureType.TRANSFER == this.signatureType) {
            if (signatureEntity == null || CollectionUtils.isEmpty(signatureEntity.getList())) {
                if (context != null) {
                    ToastHelper.show(context, R.string.e_signature_protocol_empty_tip);
                }
                return;
            }
            if (callback != null) {
                callback.onNext(signatureEntity);
            }
        } else if (ESignatureType.REALNAME == this.signatureType) {
            // Here the toast branch does not return, so the real-name dialog is still attempted.
            // Its confirm forwards the entity and its cancel runs the not-found path.
            if (signatureEntity == null || CollectionUtils.isEmpty(signatureEntity.getList())) {
                if (context != null) {
                    ToastHelper.show(context, R.string.e_signature_protocol_empty_tip);
                }
            }
            SignatureDialogs.showRealNameDialog(context, userName, identifyCard, signatureEntity, new SignatureDialogs.DialogCallback() {
                @Override
                public final void onConfirm() {
                    if (callback != null) {
                        callback.onNext(signatureEntity);
                    }
                }

                @Override
                public final void onCancel() {
                    onSignatureNotFound();
                }
            });
        } else if (ESignatureType.LOAN == this.signatureType) {
            if (signatureEntity == null || CollectionUtils.isEmpty(signatureEntity.getList())) {
                if (context != null) {
                    ToastHelper.show(context, R.string.e_signature_protocol_empty_tip);
                }
                return;
            }
            if (callback != null) {
                callback.onNext(signatureEntity);
            }
        } else if (ESignatureType.COLLECTION == this.signatureType) {
            if (signatureEntity == null || CollectionUtils.isEmpty(signatureEntity.getList())) {
                if (context != null) {
                    ToastHelper.show(context, R.string.e_signature_protocol_empty_tip);
                }
                return;
            }
            if (callback != null) {
                callback.onNext(signatureEntity);
            }
        }
    }

    @Override
    public final void onSignatureNotFound() {
        if (exitCallback != null){
            exitCallback.exit(false);
        }
        if (callback != null) {
            callback.onNext(null);
        }
    }

    @Override
    public final void onLoginSignatureLoaded(final LoginSignatureEntity signature, final ESignatureEntity signatureEntity) {
        SignatureDialogs.showAgreementDialog(context, signature, signatureEntity,
                new SignatureDialogs.DialogCallback() {
                    @Override
                    public final void onConfirm() {
                        if (presenter != null) {
                            presenter.requestResult(joinTemplateIds(signatureEntity));
                        }
                        if (callback != null) {
                            callback.onNext(signatureEntity);
                        }
                        if (exitCallback != null){
                            exitCallback.exit(true);
                        }
                    }

                    @Override
                    public final void onCancel() {
                        onSignatureNotFound();
                    }
                });
    }

    @Override
    public final void onSignatureFailed() {
        if (context != null) {
            ToastHelper.show(context, R.string.e_signature_protocol_empty_tip);
        }
        if (callback != null) {
            callback.onNext(null);
        }
        if (exitCallback != null){
            exitCallback.exit(false);
        }
    }

    @Override
    public final void onLoginSignatureFailed(final LoginSignatureEntity signature, final ESignatureEntity signatureEntity) {
        loginDialog = SignatureDialogs.showLoginDialog(context, signature, signatureEntity,
                new SignatureDialogs.DialogCallback() {

                    @Override
                    public final void onConfirm() {
                        if (presenter != null) {
                            presenter.requestResult(joinTemplateIds(signatureEntity));
                        }
                        if (callback != null) {
                            callback.onNext(signatureEntity);
                        }
                        if (exitCallback != null){
                            exitCallback.exit(true);
                        }
                    }

                    @Override
                    public final void onCancel() {
                        // Cleared before the not-found path, so a later LOGIN success is no longer
                        // blocked.
                        loginDialog = null;
                        onSignatureNotFound();
                    }
                });
    }


    /**
     * Flattens the template ids of all groups into one comma-separated string. For example, groups
     * [a, b] and [c] build "a,b,c," and the substring cuts the last comma to give "a,b,c". Returns
     * null when the entity, its list or every id list is empty.
     */
    private static String joinTemplateIds(ESignatureEntity signatureEntity) {
        if (signatureEntity != null && !CollectionUtils.isEmpty(signatureEntity.getList())) {
            StringBuilder stringBuilder = new StringBuilder();
            for (ESignatureEntity.Templates templates : signatureEntity.getList()) {
                if (!CollectionUtils.isEmpty(templates.getTemplateIds())) {
                    for (String templateId : templates.getTemplateIds()) {
                        stringBuilder.append(templateId).append(",");
                    }
                }
            }
            if (stringBuilder.length() > 0) {
                return stringBuilder.substring(0, stringBuilder.length() - 1);
            }
        }
        return null;
    }

    public static Spanned buildAgreementText(Context context, ESignatureEntity signatureEntity, View.OnClickListener onClickListener) {
        // With no context or templates this returns an empty span. Otherwise it appends one link
        // per template that has both a contract name and URL, in list order, with no separator,
        // each wired to onClickListener.
        if (context == null || signatureEntity == null || CollectionUtils.isEmpty(signatureEntity.getList())) {
            return new SpannableString("");
        }

        SpannableStringBuilder text = new SpannableStringBuilder();
        for (ESignatureEntity.Templates templates : signatureEntity.getList()) {
            for (ESignatureEntity.Template template : templates.getTemplate()) {
                if (!StringUtils.isEmpty(template.getContractName()) && !StringUtils.isEmpty(template.getContractUrl())) {
                    CharSequence agreementLink = SignatureDialogs.buildAgreementLink(context, template.getContractName(), template.getContractUrl(), onClickListener);
                    text.append(agreementLink);
                }
            }
        }
        return text;
    }

    public static Spanned buildAgreementTextWithTitle(Context context, String title, ESignatureEntity signatureEntity, View.OnClickListener onClickListener) {
        if (context == null) {
            return new SpannableString("");
        }


        // A null title becomes empty, so the result is then just the links. With no links it is
        // just the title.
        title = title == null ? "" : title;
        SpannableStringBuilder sb = new SpannableStringBuilder(title);
        sb.append(buildAgreementText(context, signatureEntity, onClickListener));
        return sb;
    }

    public interface ExitCallback{
        /**
         * gotoLogin is true only after a signature dialog is confirmed.
         */
        void exit(boolean gotoLogin);
    }

    public interface SignatureCallback {
        /**
         * Receives the entity on success and null on failure or cancel. For RECHARGE with no
         * templates it receives whatever entity arrived, which may be null.
         */
        void onNext(ESignatureEntity entity);
    }
}
