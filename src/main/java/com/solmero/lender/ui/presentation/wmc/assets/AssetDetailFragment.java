/*
 * Base for the asset detail pages. It puts a subclass's content view inside a LenderRefreshLayout,
 * switches between that content and an empty-state layout, and passes pull-to-refresh on to a host
 * that implements LoadingView. The host calls showData, which ends any running refresh and calls
 * the subclass's bindData. bindData calls loadData(empty), and the return value tells the subclass
 * whether to go on filling its views. The listener is held only between onAttach and onDetach.
 */
package com.solmero.lender.ui.presentation.wmc.assets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.domain.model.plan.PlanStatistics;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.presentation.AppFragment;
import com.solmero.widget.refresh.LenderRefreshLayout;

import solmero.com.R;

abstract class AssetDetailFragment extends AppFragment
        implements LenderRefreshLayout.PullListener {
    private LoadingView listener;

    /**
     * 给Content视图一次创建机会,同时将它打包进入详情页面的{@link LenderRefreshLayout}
     * 组件.最后在Tab适配器分发数据的时候再由业务项的Fragment实现内容进行业务处理
     *
     * @param inflater 将视图转化控件的实体
     * @return 返回业务需要显示的Content视图
     */
    protected abstract View createContentView(LayoutInflater inflater);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a LoadingView leaves the listener null, so pulls never trigger a
        // reload.
        if (context instanceof LoadingView) {
            this.listener = (LoadingView) context;
        }

    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View contentView = createContentView(inflater);
        if (null == contentView) {
            throw new IllegalStateException("The Content View can not be null.");
        }

        View root = inflater.inflate(R.layout.fragment_asset_detail, container, false);
        LenderRefreshLayout refreshLayout = root.findViewById(R.id.assetDetailRefreshLayout);
        // This fragment handles the layout's callbacks, so onRefresh and canLoadMore below decide
        // what a pull does.
        refreshLayout.setOnRefreshListener(this);

        FrameLayout layout = root.findViewById(R.id.assetDetailContainer);
        layout.addView(contentView);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the content and hides the empty layout before any data has arrived.
        updateViewState(false, false);
    }

    /**
     * 获取无数据信息视图提示内容
     *
     * @return 视图内需要展示的提示文案
     */
    protected abstract String getEmptyMessage();

    /**
     * 显示数据内容
     *
     * @param data 详情数据
     */
    final void showData(PlanStatistics data) {
        // 结束刷新状态,并且设置资产数据
        View view = getView();
        // Before the view exists or after it is destroyed, there is no refresh layout to stop, but
        // bindData still runs.
        LenderRefreshLayout rl = view != null ? view.findViewById(R.id.assetDetailRefreshLayout) : null;
        if (rl != null) {
            rl.finishRefresh();
        }

        // 更新详细内容视图
        bindData(data);
    }

    /**
     * 根据数据是否为空切换内容视图与空数据视图
     *
     * @param empty 数据是否为空
     * @return 是否显示内容视图
     */
    protected final boolean loadData(boolean empty) {
        // Returns false when the fragment is not active or the data is empty, and subclasses then
        // stop binding.
        return updateViewState(empty, true);
    }

    @Override
    public boolean canLoadMore(LenderRefreshLayout.RefreshCallback callback) {
        // Load-more is always refused; only full refreshes are supported.
        return false;
    }

    /**
     * 绑定内容设置
     *
     * @param data 详情内容信息
     */
    protected abstract void bindData(PlanStatistics data);

    private boolean updateViewState(boolean empty, boolean activeReset) {
        // While isActive() is false no view is touched, and the false result stops the subclass
        // from binding.
        if (!isActive()) {
            return false;
        }

        // 更新详情视图
        View layoutEmpty = findView(R.id.layoutEmpty);
        View detail = findView(R.id.assetDetailRefreshLayout);
        if (empty) {
            detail.setVisibility(View.GONE);
            // With activeReset false the empty layout stays hidden as well, so neither view shows.
            layoutEmpty.setVisibility(activeReset ? View.VISIBLE : View.GONE);

            if (activeReset) {
                // The invest button and the empty text are only set up when the empty state is
                // actually shown.
                findView(R.id.btnGotoInvest).setOnClickListener(this::onGotoInvestClick);

                String emptyMessage = getEmptyMessage();
                // An empty message from the subclass leaves the text already in the layout.
                if (StringUtils.isNotEmpty(emptyMessage)) {
                    ((TextView) findView(R.id.assetEmptyDesc)).setText(emptyMessage);
                }
            }
            return false;
        } else {
            detail.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
            return true;
        }
    }

    private void onGotoInvestClick(View view) {
        // 跳转到产品列表页面
        String target = "dr-lender://root/products?type=TTZ";
        // Opens the product list route, then closes the host activity so it is not left behind on
        // the back stack.
        RouteNavigator.navigate(getContext(), target, null);
        getActivity().finish();
    }

    @Override
    public void onRefresh(boolean loadAll) {
        // Only pulls with loadAll set ask the host to reload, passing refreshing as true.
        if(loadAll && this.listener != null){
            this.listener.setRefreshing(true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener keeps the detached activity from being reached through this
        // fragment.
        this.listener = null;
    }
}
