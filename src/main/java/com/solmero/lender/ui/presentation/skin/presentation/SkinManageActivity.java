/*
 * Screen that lists the available skins and switches the app to the one the user picks. It
 * requires an account, wires store, presenter and adapter once its layout is set, and reloads the
 * list on creation and on pull to refresh. Choosing a skin goes through applySkin, which shows a
 * self-dismissing loading dialog. When the dialog closes, the skin is switched and saved, the app
 * goes to the home route and this screen finishes. The preference written there is keyed by the
 * current user's id.
 */
package com.solmero.lender.ui.presentation.skin.presentation;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.loading.normal.LoadingDialog;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.data.entity.Skin;
import com.solmero.lender.domain.model.skin.SkinManageModel;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.presentation.skin.service.skin.SkinStore;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.widget.refresh.LenderRefreshLayout;
import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

import java.util.List;

import skin.support.SkinCompatManager;

public class SkinManageActivity extends AppActivity implements SkinManageView, LenderRefreshLayout.PullListener {

    private SkinStore skinService;
    private SkinManageAdapter adapter;
    private SkinListPresenter presenter;

    @Res(R.id.pull)
    private LenderRefreshLayout mPull;

    @Res(R.id.list)
    private RecyclerView mList;

    public static Intent createIntent(Context context) {
        return new Intent(context, SkinManageActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an account the layout is never set, so onContentChanged does no wiring and the
        // screen just closes.
        if (!AccountStore.ensureAccount(this)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_skin_manage);
    }

    /**
     * The wiring lives here because this follows setContentView; the first refresh shows the
     * loading indicator.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();

        skinService = new SkinStore(this);
        presenter = new SkinListPresenter(getUiBinder(), getAppComponent(), this);
        adapter = new SkinManageAdapter(this, presenter, skinService);
        mList.setAdapter(adapter);
        mPull.setOnRefreshListener(this);
        presenter.refreshSkins(true, skinService);
    }

    /**
     * Left empty: the presenter is created in onContentChanged rather than attached through this
     * call.
     */
    @Override
    public final void attachPresenter(SkinListPresenter presenter) {

    }

    /**
     * Ends any pull to refresh in progress and replaces the adapter's data with the new list.
     */
    @Override
    public final void showSkins(List<SkinManageModel> skincs) {
        mPull.finishRefresh();
        adapter.setData(skincs);
    }

    @Override
    public final void applySkin(final Skin skin) {
        // 先切皮肤，再持久化
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(this);
        builder.setMessage(getString(R.string.changing));
        // The dialog dismisses itself, and its dismiss listener is where the skin change actually
        // happens.
        LoadingDialog loadingDialog = builder.createDialog(1);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                persistForcedSkin(skin, dialog);
            }
        });
        loadingDialog.setAutoDismiss(true);
        loadingDialog.show();
        // Hands the shown dialog to the analytics agent, trying each type the agent recognizes and
        // stopping at the first match.
        boolean shown = false;
        if (VdsAgent.isRightClass("com/solmero/android/loading/normal/DRLoading", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) loadingDialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/solmero/android/loading/normal/DRLoading", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) loadingDialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/solmero/android/loading/normal/DRLoading", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) loadingDialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/solmero/android/loading/normal/DRLoading", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) loadingDialog);
        }
    }

    /**
     * Loads the skin by id, then saves it as the user's skin, storing null when the id is empty.
     * It also records a per-user force flag that is true exactly when the id is empty. It throws
     * if no account exists, because the flag key needs a user id. It ends by navigating home and
     * closing this screen.
     */
    private void persistForcedSkin(Skin skin, DialogInterface dialog) {
        SkinCompatManager.getInstance().loadSkin(skin.getId(), null);
        skinService.saveUserSkin(StringUtils.isEmpty(skin.getId()) ? null : skin);
        SkinStore store = skinService;
        boolean forceChange = StringUtils.isEmpty(skin.getId());
        if (!AccountStore.hasAccount(store.context)) {
            throw new RuntimeException("saveForceChangeT, forgot to log in ?");
        }
        store.prefs.edit()
                .putBoolean(StringUtils.concat(Long.toString(AccountUtils.getUserId()), "force"), forceChange)
                .apply();
        RouteNavigator.navigate(this, "dr-lender://root/home", null);
        finish();
    }

    @Override
    public final void onRefresh(boolean b) {
        // A pull reloads the list without the full loading indicator.
        presenter.refreshSkins(false, skinService);
    }

    @Override
    public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback refreshCallback) {
        // The skin list is not paged, so loading more is never offered.
        return false;
    }
}
