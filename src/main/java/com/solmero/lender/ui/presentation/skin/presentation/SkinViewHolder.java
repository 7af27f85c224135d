/*
 * Renders one skin row and handles its action button. bind fills in the name, in-use state,
 * thumbnails, button label and limit text from the current model. It also marks the row whose id
 * matches the skin saved in SkinStore. A tap applies a downloaded skin through the presenter. For
 * a skin not yet downloaded it shows a progress toast and downloads the skin's zip, chaining
 * SkinDownloadListener, a progress listener and a listener that re-binds this row.
 */
package com.solmero.lender.ui.presentation.skin.presentation;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.data.entity.Skin;
import com.solmero.lender.domain.model.skin.SkinManageModel;
import com.solmero.lender.ui.presentation.skin.service.skin.SkinStore;
import com.solmero.lender.util.FileDownloader;
import com.solmero.lender.util.FileUtils;
import com.solmero.lender.util.ProgressToastListener;
import com.solmero.lender.v3.adapter.BaseRecyclerAdapter;
import com.solmero.widget.toast.CustomToast;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.io.File;
import java.util.ArrayList;

public final class SkinViewHolder extends BaseRecyclerAdapter.BaseViewHolder<SkinManageModel> implements View.OnClickListener {

    @Res(R.id.currentSkin)
    private View mCurrentSkin;

    @Res(R.id.action)
    private Button mAction;

    @Res(R.id.actions)
    private View mActions;

    @Res(R.id.name)
    private TextView mName;

    @Res(R.id.thumbnails)
    private ViewGroup mThumbnails;

    @Res(R.id.limit)
    private TextView mLimit;

    @Res(R.id.icon_check)
    private View icon_check;
    
    /**
     * Bundled images used for the default skin in place of remote thumbnails.
     */
    private int[] defaultThumbnails = new int[] {
            R.drawable.skin_default_1,
            R.drawable.skin_default_2,
            R.drawable.skin_default_3,
            R.drawable.skin_default_4
    };

    private SkinStore skinService;

    private SkinListPresenter presenter;

    public SkinViewHolder(Context context, ViewGroup parent, SkinStore skinService, SkinListPresenter presenter) {
        super(context, LayoutInflater.from(context).inflate(R.layout.layout_skin_manage_list_item, parent, false));
        // Fills the annotated fields before the click listener is attached to mAction.
        ViewBinder.bind(this, itemView);

        mAction.setOnClickListener(this);

        this.skinService = skinService;
        this.presenter = presenter;
    }

    @Override
    public final void bind() {
        // Reads the model set by the adapter; every visible part is rewritten here because holders
        // are reused for other rows.
        SkinManageModel data = this.data;
        final boolean isDefault = data.isDefault();

        final Context context = this.context;
        if (isDefault) {
            mName.setText(context.getString(R.string.defaultSkin));
        } else {
            mName.setText(data.getName());
        }

        final boolean selected = data.isInUse();
        itemView.setSelected(selected);
        mCurrentSkin.setVisibility(selected ? View.VISIBLE : View.GONE);

        // Clearing first keeps a reused row from piling up thumbnails from earlier binds.
        mThumbnails.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        if (isDefault) {
            for (final int defaultThumbnail : defaultThumbnails) {
                final ImageView imageView = (ImageView) inflater
                        .inflate(R.layout.layout_skin_thumbnail_item, mThumbnails, false);
                // The application-version signature makes Glide's cached copies of these resources
                // go stale when the app version changes.
                RequestManager requestManager = Glide.with(context);
                ((DrawableTypeRequest) ((DrawableTypeRequest) requestManager.from(Integer.class)
                        .signature(com.bumptech.glide.signature.ApplicationVersionSignature.obtain(context.getApplicationContext())))
                        .load(Integer.valueOf(defaultThumbnail))).into(imageView);
                mThumbnails.addView(imageView);
            }
        } else {
            ArrayList<String> thumbnails = data.getThumbnails();
            // A null thumbnail list leaves the strip empty.
            if (thumbnails != null) {
                for (final String thumbnail: thumbnails) {
                    final ImageView imageView = (ImageView) inflater
                            .inflate(R.layout.layout_skin_thumbnail_item, mThumbnails, false);
                    Glide.with(context).load(thumbnail).into(imageView);
                    mThumbnails.addView(imageView);
                }
            }
        }

        // The skin in use shows no actions.
        mActions.setVisibility(selected ? View.GONE : View.VISIBLE);
        // Any non-empty limit text replaces the action button, so a limited skin shows that text
        // and no download or use button.
        final boolean limited = !StringUtils.isEmpty(data.getLimit());
        mAction.setVisibility(limited ? View.GONE : View.VISIBLE);
        // The label follows the downloaded state, which SkinDownloadListener sets to true when a
        // download completes.
        mAction.setText(data.isDownloaded() ? R.string.skin_manage_button_use_skin : R.string.skin_manage_button_download_skin);
        mLimit.setVisibility(limited ? View.VISIBLE : View.GONE);
        mLimit.setText(data.getLimit());

        Skin us = this.skinService.getUserSkin();
        // The check icon follows the skin saved for the user, not the in-use flag;
        // TextUtils.equals also treats two null ids as equal.
        this.icon_check.setVisibility(TextUtils.equals(us.getId(), data.getId()) ? View.VISIBLE : View.GONE);
    }

    @Override
    @Instrumented
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        final SkinManageModel data = this.data;
        // For a skin not yet downloaded, the progress toast and listener chain are prepared before
        // checking whether a download is needed at all.
        if (!data.isDownloaded()) {
            SkinListPresenter presenter = this.presenter;
            File skinDirectory = FileUtils.getSkinDirectory(this.context);
            File skinZipFile = FileUtils.getSkinZipFile(this.context, data);
            Context context = this.context;
            // Re-binds this row once the download finishes, so its button switches to the use
            // label.
            FileDownloader.DownloadListener rebindListener = new FileDownloader.DownloadListener() {
                @Override
                public final void onComplete() {
                    SkinViewHolder.this.bind();
                }

                @Override
                public final void onProgress(long downloaded, long total) {}

                @Override
                public final void onError(Exception e) {}
            };
            CustomToast toast = CustomToast.makeText(context, "", 2);
            View progressView = LayoutInflater.from(context).inflate(R.layout.layout_download_progress, null);
            ProgressBar progressBar = (ProgressBar) progressView.findViewById(R.id.progress);
            // The toast's own content is swapped for the progress layout so the bar can show
            // download progress.
            toast.viewContainer.removeAllViews();
            toast.viewContainer.addView(progressView);
            toast.show();
            boolean shown = false;
            // Reports the shown toast to the analytics agent, trying each recognized type in turn
            // until one matches.
            if (VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) toast);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V",
                    "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) toast);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) toast);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) toast);
            }
            ProgressToastListener progressListener = new ProgressToastListener(toast, rebindListener, progressBar);
            SkinStore skinService = this.skinService;
            // The default skin has nothing to download and is applied directly.
            if (data.isDefault()) {
                presenter.applySkin(data);
                return;
            }
            // The zip is saved into the skin directory. On completion SkinDownloadListener marks
            // the skin downloaded and starts a refresh, then passes completion on to the progress
            // listener.
            FileDownloader.download(skinDirectory, data.getZipUrl(), skinZipFile,
                    new SkinDownloadListener(presenter, data, skinService, progressListener));
            return;
        }
        // A skin that is already downloaded is applied straight away.
        this.presenter.applySkin(data);
    }
}
