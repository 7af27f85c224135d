/*
 * Shows a WeChat news card on the discovery page. The card has one banner with title, thumbnail
 * and description, a follow text whose braced words become tap-to-copy spans, and a "more" link.
 * loadAll starts three independent silent loaders. Each fetches from the discovery repository in
 * its work step, applies the result in its callback, and calls onAllDone from its finish callback.
 * Tapping the banner or the more link only navigates after a loader has filled staticLink or
 * wechatUrl, so taps before loading do nothing. All data is reloaded whenever onDismiss or
 * updateSkin is called.
 */
package com.solmero.lender.ui.presentation.discovery;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.loading.normal.LoadingDialog;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.data.entity.DiscoveryNewsBanner;
import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.ui.presentation.ComponentFragment;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiscoveryWechatFragment extends ComponentFragment {

    /**
     * Content value that marks which featured item carries the "more" URL; pickWechatUrl compares
     * each item against it with equals.
     */
    private final String contentTag = "wechatNews";

    @Res(R.id.imgContent)
    private ImageView imgContent;

    @Res(R.id.txtWechatTitle)
    private TextView txtWechatTitle;

    @Res(R.id.txtWechatContent)
    private TextView txtWechatContent;

    @Res(R.id.txtFocusWechat)
    private TextView txtFocusWechat;

    @Res(R.id.layoutLink)
    private View layoutLink;

    @Res(R.id.txtMore)
    private View txtMore;

    private boolean bannerFailed;

    /**
     * 点击banner要跳转的链接.
     */
    private String staticLink;

    /**
     * 点击更多要跳转的link.
     */
    private String wechatUrl;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are set once per view, and the handlers read their link fields at click time,
        // so they use values loaded later.
        layoutLink.setOnClickListener(v -> openStaticLink(v));
        txtMore.setOnClickListener(v -> openMoreLink(v));
    }

    private void openStaticLink(View v) {
        // Stays empty until showBanner has run while the UI was ready; a tap before that is
        // ignored and nothing is logged.
        if (!TextUtils.isEmpty(staticLink)) {
            AnalyticsTracker.logClick("B1193", "P1006");
            RouteNavigator.navigate(v.getContext(), staticLink, null);
        }
    }

    private void openMoreLink(View v) {
        // Set only by pickWechatUrl when a matching featured item exists; otherwise the tap is
        // ignored.
        if (!TextUtils.isEmpty(wechatUrl)) {
            AnalyticsTracker.logClick("B1192", "P1006");
            RouteNavigator.navigate(getContext(), wechatUrl, null);
        }
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_discovery_wechat, container, false);
    }

    @Override
    public final void onDismiss() {
        // Reloads all three parts each time the host signals dismissal.
        loadAll();
    }

    @Override
    public final void updateSkin(skin.support.observe.SkinObservable skin, Object newSkin) {
        super.updateSkin(skin, newSkin);
        // Reloading rebuilds the views, including the copy spans, whose color is read from the
        // skin when they are drawn.
        loadAll();
    }

    /**
     * 加载所有的数据（banner，更多，文案）.
     */
    private void loadAll() {
        // The three loads are started one after another without waiting, and each one writes only
        // its own views or fields.
        loadBanner();
        loadWechatFeed();
        loadFocusText();
    }

    private void loadWechatFeed() {
        this.<ListEntity>createLoader().setWork(() -> fetchWechatFeed())
                .setResultCallback(r -> pickWechatUrl(r))
                .setOnFinish(() -> onWechatFeedFailed())
                .runSilently();
    }

    private ListEntity fetchWechatFeed() {
        return ServiceLocator.getRepositoryManager().getDiscoveryRepository().getFeaturedItems();
    }

    private void pickWechatUrl(ListEntity<FeapiItem> result) {
        final List<FeapiItem> list = result.getList();
        // Stops if the list is empty or the fragment is detached or being removed, so a late
        // result leaves wechatUrl unchanged.
        if (CollectionUtils.isEmpty(list) || isDetached() || isRemoving()) {
            return;
        }
        // Takes the URL of the first item whose content equals contentTag; later matches are
        // ignored, and with no match wechatUrl keeps its previous value.
        for (FeapiItem item : list) {
            if (contentTag.equals(item.getContent())) {
                this.wechatUrl = item.getUrl();
                break;
            }
        }
    }

    private void onWechatFeedFailed() {
        // Registered as the loader's finish callback; it only forwards to onAllDone.
        onAllDone();
    }

    /**
     * 加载Banner数据.
     */
    private void loadBanner() {
        this.<ListEntity>createLoader().setWork(() -> fetchBanner())
                .setResultCallback(r -> showBanner(r))
                .setOnFinish(() -> onBannerFailed())
                .runSilently();
    }

    private ListEntity fetchBanner() {
        // Requests banners under the wechat-news key; showBanner uses only the first item
        // returned.
        return ServiceLocator.getRepositoryManager().getDiscoveryRepository().getNewsBanners("wechat-news");
    }

    @SuppressWarnings("unchecked")
    private void showBanner(ListEntity result) {
        final ArrayList<DiscoveryNewsBanner> list = result.getList();
        // An empty result hides the whole card through the inherited contentView and returns
        // before the card could be made visible again.
        if (CollectionUtils.isEmpty(list)) {
            contentView.setVisibility(View.GONE);
            return;
        } else {
            final DiscoveryNewsBanner item = list.get(0);
            // Views and staticLink are updated only while the fragment is ready for UI. When this
            // check fails, the card is still made visible and keeps its earlier content.
            if (isReadyForUi()) {
                txtWechatTitle.setText(item.getName());
                Glide.with(getActivity()).load(item.getThumbnail()).into(imgContent);
                txtWechatContent.setText(item.getDescription());
                this.staticLink = item.getStaticLink();
            }
        }
        contentView.setVisibility(View.VISIBLE);
    }

    private void onBannerFailed() {
        // The flag is recorded before completion is signalled through onAllDone.
        this.bannerFailed = true;
        onAllDone();
    }

    /**
     * 加载并显示关注文案.
     */
    private void loadFocusText() {
        this.<ListEntity>createLoader().setWork(() -> fetchFocusText())
                .setResultCallback(r -> showFocusText(r))
                .setOnFinish(() -> onFocusTextFailed())
                .runSilently();
    }

    private ListEntity fetchFocusText() {
        return ServiceLocator.getRepositoryManager().getDiscoveryRepository().getBannerItems();
    }

    /**
     * 显示重点文案
     *
     * @param result 返回结果.
     */
    @SuppressWarnings("unchecked")
    private void showFocusText(ListEntity result) {
        final ArrayList<FeapiItem> list = result.getList();
        // Nothing changes when the list is empty or its first item has no content, so the previous
        // text stays.
        if (!CollectionUtils.isEmpty(list)) {
            final String content = list.get(0).getContent();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            // Matches each braced segment that contains no inner braces; for example, "Follow
            // {abc} now" yields the single match "{abc}".
            Pattern pattern = Pattern.compile("\\{([^{}]+)\\}");
            Matcher matcher = pattern.matcher(content);
            List<String> noAdList = new ArrayList<>();
            while (matcher.find()) {
                noAdList.add(matcher.group());
            }
            // Without braced segments, the text is shown as is, with no spans and no link movement
            // method.
            if (noAdList.isEmpty()) {
                txtFocusWechat.setText(content);
                return;
            }
            // Strips every brace, so the example is displayed as "Follow abc now".
            final String afterReplace = content.replaceAll("[{}]", "");
            final SpannableString spanStr = new SpannableString(afterReplace);
            for (String s : noAdList) {
                if (TextUtils.isEmpty(s) || !s.contains("{")) {
                    continue;
                }
                final String currentCopy = s.replaceAll("[{}]", "");
                int length = currentCopy.length();
                // The offset is the first occurrence of the segment text in the stripped string:
                // "abc" gives 7, so the span covers 7 to 10.
                int startOffset = afterReplace.indexOf(currentCopy);
                spanStr.setSpan(new WechatCopySpan(), startOffset, startOffset + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            txtFocusWechat.setText(spanStr);
            // LinkMovementMethod is what delivers taps on the spans to WechatCopySpan.onClick.
            txtFocusWechat.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void onFocusTextFailed() {
        onAllDone();
    }

    /**
     * Clickable span placed over each braced segment. A tap copies a fixed string resource rather
     * than the tapped text, then shows a tip dialog.
     */
    final class WechatCopySpan extends ClickableSpan {

        @Override
        @Instrumented
        public final void onClick(View widget) {
            VdsAgent.onClick(this, widget);
            AnalyticsTracker.logClick("B1194", "P1006");
            ClipboardManager clipboardManager = (ClipboardManager) widget.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            final ClipData clipData = ClipData.newPlainText(null, widget.getContext().getString(R.string.discovery_publicWeChat));
            // The copy is skipped when the clipboard service is unavailable, but the tip dialog is
            // still shown.
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(clipData);
            }
            LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(widget.getContext());
            builder.setDuration(builder.duration);
            final LoadingDialog dialog = builder.setMessage(
                    getString(R.string.discovery_followTips)).createDialog(3);
            dialog.show();
            // GrowingIO 对弹窗显示的埋点
            boolean shown = false;
            // The checks run in order, and the shown flag ensures at most one of the reporting
            // calls is made.
            if (VdsAgent.isRightClass("com/solmero/android/loading/normal/DRLoading", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/solmero/android/loading/normal/DRLoading", "show", "()V",
                    "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) dialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/solmero/android/loading/normal/DRLoading", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/solmero/android/loading/normal/DRLoading", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
            }
        }

        @Override
        public final void updateDrawState(TextPaint ds) {
            // The color is resolved through the skin resources at draw time, and the underline
            // that ClickableSpan draws by default is turned off.
            ds.setColor(skin.support.content.res.SkinCompatResources.getColor(getContext(), R.color.dr4_0_c8));
            ds.setUnderlineText(false);
        }
    }
}
