/*
 * Shows one tab of the user's coupons (unused, used or expired) in a pull-to-refresh RecyclerView,
 * loads it page by page through CouponPresenter and receives results through the CouponView
 * methods. Lifecycle order matters: onAttach builds the adapter, onCreate builds the presenter,
 * onViewCreated reads the tab type from the arguments, and onActivityCreated issues the first load
 * while the list is empty. The page counter is shared state: onRefresh resets or advances it
 * before each request, and showCoupons reads it to decide whether to replace the list or extend
 * it. Besides real coupons, the adapter holds synthetic rows of type OTHER whose itemType selects
 * a history, coupon-center or tips holder. When the list is empty, EmptyView shows tab-specific
 * text and can open the coupon center, and returning from it reloads the list.
 */
package com.solmero.lender.ui.presentation.coupon.packagecoupon.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.format.NumberFormattable;
import com.solmero.android.format.FormatConfig.ConfigBuilder;
import com.solmero.android.format.types.NumberFormatFactory;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.data.entity.CouponList.Coupon;
import com.solmero.lender.data.entity.CouponList.Coupon.CouponType;
import com.solmero.lender.data.entity.CouponList.Coupon.LimitTransferInfo;
import com.solmero.lender.domain.model.coupon.CenterModel;
import com.solmero.lender.ui.presentation.AppFragment;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.lender.ui.presentation.coupon.CouponModels;
import com.solmero.lender.ui.presentation.coupon.couponuse.view.CouponCanuseTuanActivity;
import com.solmero.lender.ui.presentation.coupon.packagecoupon.presenter.CouponPresenter;
import com.solmero.lender.ui.presentation.coupon.packagecoupon.presenter.CouponView;
import com.solmero.lender.util.v3.AmountFormatUtils;
import com.solmero.lender.util.v3.NumberFormatUtils;
import com.solmero.lender.v3.adapter.BaseRecyclerAdapter;
import com.solmero.lender.widget.EmptyView;
import com.solmero.lender.widget.LoadMoreFooterView;
import com.solmero.widget.refresh.LenderRefreshLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the CouponView, the EmptyView button listener and the refresh layout's pull listener, so
 * all three kinds of callback work on the same page and couponType state.
 */
public class CouponListFragment extends AppFragment implements CouponView, EmptyView.ButtonClickListener, LenderRefreshLayout.PullListener {

    private View rootView;

    /**
     * One of "used", "unuse" or "expired", read from the arguments in onViewCreated. It picks the
     * list-building branch in showCoupons, the empty-view text, and whether rows use the active
     * holders or the history holders.
     */
    private String couponType;

    /**
     * Zero-based page index sent with each paged request. onRefresh sets it, and showCoupons reads
     * it to choose between replacing the list and extending it.
     */
    private int page;

    private EmptyView emptyView;

    private LoadMoreFooterView footerView;

    private RecyclerView recyclerView;

    private LenderRefreshLayout refreshLayout;

    private CouponPresenter presenter;

    private CouponAdapter adapter;

    private RecyclerView.LayoutManager layoutManager;

    /**
     * Only the three known type strings are accepted. Any other string throws RuntimeException
     * before a fragment is returned, and a null type throws NullPointerException from the string
     * switch.
     */
    public static CouponListFragment newInstance(String couponType) {
        CouponListFragment couponListFragment = new CouponListFragment();
        Bundle bundle = new Bundle();
        switch (couponType) {
            case "used":
                bundle.putString("extra_type", "used");
                break;
            case "unuse":
                bundle.putString("extra_type", "unuse");
                break;
            case "expired":
                bundle.putString("extra_type", "expired");
                break;
            default:
                throw new RuntimeException("un-know type for CouponListFragment");
        }
        couponListFragment.setArguments(bundle);
        return couponListFragment;
    }

    @Override
    public void attachPresenter(BasePresenter presenter) {
        // Replaces the presenter created in onCreate with the one supplied; the cast throws
        // ClassCastException for any other BasePresenter subtype.
        this.presenter = (CouponPresenter) presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The adapter and layout manager are created before onCreate and onViewCreated, so they
        // exist when the list is wired and when onActivityCreated checks the adapter's count.
        adapter = new CouponAdapter(getContext());
        layoutManager = new LinearLayoutManager(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, so it exists before onActivityCreated issues the first load.
        presenter = new CouponPresenter(getContext(), getParentUiBinder(), appModule, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated view is kept in the field and returned again when the view is recreated, so
        // the same list keeps its rows; the holders also take their resources from this field's
        // context.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_coupon_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        footerView = (LoadMoreFooterView) view.findViewById(R.id.footer);
        refreshLayout = (LenderRefreshLayout) view.findViewById(R.id.refresh);
        // The fragment itself receives pull events, which reach onRefresh and canLoadMore.
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        emptyView = (EmptyView) view.findViewById(R.id.emptyCoupon);
        emptyView.setOnButtonClickListenner(this);
        //get data from arguments
        couponType = getArguments().getString("extra_type");
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs only while the adapter holds nothing, so a recreated view that
        // already shows rows does not fetch again. This load uses the presenter's overload without
        // a page argument.
        if (adapter.getDataCount() == 0) {
            presenter.loadCoupons(couponType);
        }
    }

    @Override
    public boolean canLoadMore(final LenderRefreshLayout.RefreshCallback callback) {
        // Returns false for every call and leaves the callback unused.
        return false;
    }

    @Override
    public void onRefresh(final boolean isRefresh) {
        // A pull-to-refresh restarts from page 0, and any other pull asks for the next page.
        // Example: after pages 0 and 1, a load-more call sets page to 2 and requests it.
        if (isRefresh) {
            page = 0;
        } else {
            page += 1;
        }
        requestList();
    }

    /**
     * Rebuilds the adapter's full list from the current rows, the new page and the page counter,
     * then updates the footer.
     */
    @Override
    public void showCoupons(List<Coupon> coupons, boolean isLast, String couponLostRefuseReason) {
        // Unused coupons carry synthetic trailing rows: a history entry (itemType 4) after any
        // non-empty list and, on the last page, a coupon-center entry (itemType 3) after that.
        // Used and expired coupons carry at most a tips row (itemType 5) holding the refusal
        // reason.
        if ("unuse".equals(couponType)) {
            if (CollectionUtils.isEmpty(coupons)) {
                // An empty later page leaves the adapter unchanged; an empty first page (a
                // refresh) empties it. Either way the footer is updated below.
                if (page == 0) {
                    adapter.setData(new ArrayList<Coupon>());
                }
            } else {
                ArrayList<Coupon> couponList = new ArrayList<>();

                final Collection<Coupon> couponAdapterData = adapter.getData();
                if (!CollectionUtils.isEmpty(couponAdapterData)) {
                    //去除尾部附加的元素，再添加新得到的数据
                    if (page != 0) {
                        Coupon[] couponsArray = couponAdapterData
                                .toArray(new Coupon[couponAdapterData.size()]);
                        // The trailing synthetic rows are cut before the new page is appended: one
                        // entry, or two when this response is the last page. Example: 20 coupons
                        // plus the history row make 21 entries; a non-last next page of 5 keeps
                        // the first 20, appends the 5, then adds a new history row for 26.
                        Coupon[] dstCoupons = new Coupon[couponsArray.length - (isLast ? 2 : 1)];
                        System.arraycopy(couponsArray, 0, dstCoupons, 0,
                                couponsArray.length - (isLast ? 2 : 1));
                        couponList.addAll(Arrays.asList(dstCoupons));
                        couponList.addAll(coupons);
                    } else {
                        // On a refresh the old rows, synthetic ones included, are dropped and only
                        // the new page is kept.
                        couponList.addAll(coupons);
                    }
                } else {
                    couponList.addAll(coupons);
                }
                // Always true here, because coupons was non-empty; the history entry goes after
                // the real coupons.
                if (couponList.size() > 0) {
                    Coupon tail = new Coupon();
                    tail.setItemType(4);
                    //尾部添加查看历史的入口
                    tail.setType(CouponType.OTHER);
                    couponList.add(tail);
                }
                // On the last page the coupon-center entry is added after the history entry, so
                // the list ends with the history row followed by the center row.
                if (isLast) {
                    Coupon viewCoupon = new Coupon();
                    viewCoupon.setType(CouponType.OTHER);
                    viewCoupon.setItemType(3);
                    couponList.add(viewCoupon);
                }
                adapter.setData(couponList);
            }
        } else {
            // Used and expired lists never get history or center rows.
            ArrayList<Coupon> couponArrayList = new ArrayList<>();
            if (page == 0) {
                couponArrayList.addAll(coupons);
                // The tips row is added only on page 0 and only when the reason is non-empty. Its
                // text travels in the couponDisplayName field, which TipsHolder displays.
                if (StringUtils.isNotEmpty(couponLostRefuseReason)) {
                    Coupon hint = new Coupon();
                    hint.setItemType(5);
                    hint.setType(CouponType.OTHER);
                    hint.setCouponDisplayName(couponLostRefuseReason);
                    couponArrayList.add(hint);
                }
            } else {
                // Later pages keep the existing rows and place the new coupons ahead of the tips
                // row when that row is last.
                maybeInsertDataBeforeHint(couponArrayList, coupons);
            }
            adapter.setData(couponArrayList);
        }
        // A full page of 20 is taken as a sign that more may follow. Example: 20 coupons set
        // hasMore to true; 13, an empty list or null set it to false, even after an empty unused
        // page that left the adapter untouched.
        footerView.setHasMore(coupons != null && coupons.size() == 20);
    }

    @Override
    public void resetView() {
        // Only stops the refresh indicator; the list contents stay as they are.
        onLoadFinished();
    }

    @Override
    public void showCentersWithTips(ArrayList<CenterModel> centers, String tips) {
        // The tips string is passed in as the refusal reason, which is shown under the title for
        // used and expired lists and ignored by the unuse branch.
        showEmptyView(centers, tips);
    }

    @Override
    public void showCenters(ArrayList<CenterModel> centers) {
        // Delegates to openCouponCenter, which launches nothing for an empty or null list but
        // still hides the empty view's button.
        openCouponCenter(centers);
    }

    @Override
    public void onLoadFinished() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showEmptyView(ArrayList<CenterModel> availableModels, String couponLostRefuseReason) {
        // Visibility follows the adapter's count at call time, so it reflects whatever data
        // showCoupons last set.
        emptyView.setVisibility(adapter.getDataCount() == 0 ? View.VISIBLE : View.GONE);
        if (adapter.getDataCount() == 0) {
            // The isAdded check guards the getResources calls, which need the fragment to be
            // attached to its host.
            if (isAdded()) {
                switch (couponType) {
                    case "unuse":
                        emptyView.setTitle(getResources().getString(R.string.label_empty_coupon));
                        // With available centers, the button text changes and the coupon center is
                        // opened at once from the empty state.
                        if (!CollectionUtils.isEmpty(availableModels)) {
                            emptyView.setButtonToText(getResources().getString(R.string.coupon_get));
                            openCouponCenter(availableModels);
                        }
                        emptyView.setContent(getResources().getString(R.string.coupon_show_history));
                        // The button click, through onButtonClick, asks the presenter for centers
                        // again; the content line opens the coupon history.
                        emptyView.setOnButtonClickListenner(this::onButtonClick);
                        emptyView.setContentListener((docView) -> {
                            startActivity(new Intent(docView.getContext(), CouponHistoryActivity.class));
                        });
                        break;
                    case "expired":
                    case "used":
                        // Puts the reason on a second line of the title, at a fixed pixel size
                        // from a dimension resource. Example: a 10-character title plus the
                        // newline gives start 11, and a 3-character reason gives end 14, so the
                        // size span covers 11 to 14. Any other couponType leaves the title
                        // unchanged, because the switch has no default.
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                                getResources().getString(R.string.label_empty_recoard));
                        if (StringUtils.isNotEmpty(couponLostRefuseReason)) {
                            spannableStringBuilder.append("\n");
                            int start = spannableStringBuilder.length();
                            spannableStringBuilder.append(couponLostRefuseReason);
                            int end = spannableStringBuilder.length();
                            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(
                                    getResources().getDimensionPixelSize(R.dimen.dr4_0_s5)), start,
                                    end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        emptyView.setTitle(spannableStringBuilder);
                        break;
                }
            }
        }
    }

    @Override
    public void openCouponCenter(ArrayList<CenterModel> availableModels) {
        if (!CollectionUtils.isEmpty(availableModels)) {
            // onActivityResult matches request code 1 and reloads the list after the center screen
            // returns.
            startActivityForResult(CouponCenterActivity.createIntent(getContext(), availableModels),
                    1);
        }
        // The empty view's button is shown only when there are centers to open; a null or empty
        // list hides it.
        emptyView.setButtonVisible(CollectionUtils.isEmpty(availableModels) ? false : true);
    }

    /**
     * Copies the adapter's current rows into the target and, when new coupons exist, inserts them
     * before a trailing tips row or appends them otherwise. Example: rows [c1, c2, tips] with new
     * [c3] give [c1, c2, c3, tips], and rows [c1, c2] give [c1, c2, c3]. An empty new page copies
     * the rows unchanged.
     */
    private void maybeInsertDataBeforeHint(ArrayList<Coupon> couponArrayList,
            List<Coupon> coupons) {
        couponArrayList.addAll(adapter.getData());
        if (CollectionUtils.isNotEmpty(coupons)) {
            int totalSize = couponArrayList.size();
            int index = totalSize - 1;
            if (couponArrayList.get(index).getItemType() != 5) {
                index = totalSize;
            }
            couponArrayList.addAll(index, coupons);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only returns from the coupon center are handled. The list is reloaded at the current
        // page only if it is still empty, so rows already shown are kept.
        if (requestCode == 1) {
            if (null == adapter || adapter.getDataCount() == 0) {
                requestList();
            }
        }
    }

    private void requestList() {
        // Uses the paged overload, unlike the first load in onActivityCreated.
        presenter.loadCoupons(couponType, page);
    }

    @Override
    public void onButtonClick() {
        // Makes the same request as the center row's button in CenterHolder.
        presenter.requestCouponCenter();
    }

    /**
     * Maps each row's coupon type to a view type and chooses active or history holders by reading
     * the fragment's couponType each time a holder is created.
     */
    final class CouponAdapter extends BaseRecyclerAdapter {

        @Override
        public int getItemViewType(int position) {
            // Real coupon kinds map to fixed view types 0, 1 and 2. Any other type, such as the
            // OTHER used for synthetic rows, falls back to its itemType of 3, 4 or 5. The two
            // ranges do not overlap, so each synthetic row gets its own holder.
            Coupon coupon = ((Coupon) getItem(position));
            switch (coupon.getType()) {
                case DEDUCT_COUPON:
                    return 0;
                case INTEREST_COUPON:
                    return 1;
                case EXPERIENCE_COUPON:
                    return 2;
                default:
                    return coupon.getItemType();
            }
        }

        public CouponAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The default branch sits between the cases but still catches only view types without
            // a case of their own, 0 and 2 among them, so experience coupons use the deduct
            // layouts while 4 and 5 reach their own cases. The active layouts are used only for
            // the unuse list.
            switch (viewType) {
                case 1:
                    if ("unuse".equals(couponType)) {
                        return new InterestHolder(context, LayoutInflater.from(context).inflate(
                                R.layout.layout_interest_coupon_list_item, parent, false));
                    } else {
                        return new InterestHistoryHolder(context, LayoutInflater.from(context)
                                .inflate(R.layout.layout_coupon_interest_history, parent, false));
                    }
                case 3:
                    return new CenterHolder(context, LayoutInflater.from(context)
                            .inflate(R.layout.layout_coupon_center, parent, false));
                default:
                    if ("unuse".equals(couponType)) {
                        return new DeductHolder(context, LayoutInflater.from(context)
                                .inflate(R.layout.layout_deduct_coupon_list_item, parent, false));
                    } else {
                        return new DeductHistoryHolder(context, LayoutInflater.from(context)
                                .inflate(R.layout.layout_coupon_deduct_history, parent, false));
                    }
                case 4:
                    return new HistoryHolder(context, LayoutInflater.from(context)
                            .inflate(R.layout.layout_coupon_history, parent, false));
                case 5:
                    return new TipsHolder(context, LayoutInflater.from(context)
                            .inflate(R.layout.layout_coupon_list_tips, parent, false));
            }
        }
    }

    abstract class CouponHolder extends BaseRecyclerAdapter.BaseViewHolder<Coupon> {

        /**
         * Holds this row's item view; subclasses reach the fragment's own rootView through
         * CouponListFragment.this instead.
         */
        private View rootView;

        public CouponHolder(Context context, View itemView) {
            super(context, itemView);
            ViewBinder.bind(this, itemView);
            rootView = itemView;
        }

        /**
         * Empty, so the super.bind calls in the subclasses add nothing.
         */
        @Override
        public void bind() {

        }

        /**
         * Builds the click payload from the coupon id and, when known, the type name, then logs it
         * under fixed event codes. A JSONException skips the log entirely instead of sending a
         * partial payload.
         */
        protected void logCouponClick(String couponId, CouponType couponType) {
            JSONObject payload = new JSONObject();
            try {
                payload.put("couponId", couponId);
                if (couponType != null) {
                    payload.put("couponType", couponType.toString());
                }
                AnalyticsTracker.logClickWithPayload("B1301", "P1090", payload);
            } catch (JSONException ignore) {
                // Do nothing here, ignore
            }
        }
    }

    /**
     * Row for an unused deduct or experience coupon, showing an expiry countdown, applicable
     * scope, source and a use button.
     */
    final class DeductHolder extends CouponHolder {

        @Res(R.id.rlInfo)
        View mRlInfo;

        @Res(R.id.amount)
        TextView mAmount;

        @Res(R.id.description)
        TextView mDescription;

        @Res(R.id.validDate)
        TextView mValidDate;

        @Res(R.id.condition)
        TextView mCondition;

        @Res(R.id.source)
        TextView mSource;

        @Res(R.id.btnUse)
        Button mBtnUse;

        @Res(R.id.origin)
        View mOrigin;


        public DeductHolder(Context context, View itemView) {
            super(context, itemView);
            // Selected state is set true here and false in the history holders.
            mRlInfo.setSelected(true);
        }

        @Override
        public void bind() {
            super.bind();
            Coupon couponItem = data;

            // Resources come from the fragment's kept root view, not from the holder's context.
            Resources resources = CouponListFragment.this.rootView.getContext().getResources();

            mAmount.setText(AmountFormatUtils
                    .formatAmount(CouponListFragment.this.rootView.getContext(), couponItem.getDeductAmount()));

            mDescription.setText(getString(R.string.coupon_discount_rule,
                    AmountFormatUtils.formatAmount(appModule.getContext(),
                            couponItem.getInvestMinimumAmount())));
            // Expiry is shown three ways. 0 days shows the "today" text and 1 to 7 days shows a
            // countdown, both in color dr4_0_c7; anything else, negative or above 7, shows the
            // formatted end date in dr4_0_c4. Example: 3 gives the countdown with 3, while 8 and
            // -1 give the end date.
            final int cdDay = couponItem.getExpiryInDays();

            if (cdDay <= 7 && cdDay >= 0) {
                if (cdDay == 0) {
                    mValidDate.setTextColor(resources.getColor(R.color.dr4_0_c7));
                    mValidDate.setText(getString(R.string.interestRateCoupon_today));
                } else {
                    mValidDate.setTextColor(resources.getColor(R.color.dr4_0_c7));
                    String expiredIn = getString(R.string.interestRateCoupon_countDownDay, cdDay);
                    mValidDate.setText(expiredIn);
                }
            } else {
                mValidDate.setTextColor(resources.getColor(R.color.dr4_0_c4));
                ConfigBuilder configBuilder = (ConfigBuilder) NumberFormatFactory
                        .from(couponItem.getEndDate()).builder();
                // Set on the builder before build, so the built formatter applies it in
                // formatDate.
                configBuilder.dateFlags = 7;
                NumberFormattable formattable = (NumberFormattable) configBuilder.build();
                String endDateStr = getString(R.string.interestRateCoupon_endDay,
                        formattable.formatDate());
                mValidDate.setText(endDateStr);
            }

            List<String> planNames = couponItem.getLimitPlanNames();
            List<String> categoryNames = CouponModels.getLimitStrategyNames(couponItem);
            String sourceName = couponItem.getSourceName();

            // The scope line is hidden only when both lists are empty; otherwise it lists the plan
            // names first, then the category names.
            if (CollectionUtils.isEmpty(planNames) && CollectionUtils.isEmpty(categoryNames)) {
                mCondition.setVisibility(View.GONE);
            } else {
                StringBuilder builder = new StringBuilder(
                        getString(R.string.interestRateCoupon_applicableScope));
                String and = context.getString(R.string.app_and);
                for (String item : planNames) {
                    builder.append(item).append(and);
                }

                for (String item : categoryNames) {
                    builder.append(item).append(and);
                }

                // The joined text ends with one extra separator, which is removed by trimming
                // and.length() characters. Example: prefix P, names A and B and separator S give
                // PASBS, trimmed to PASB.
                mCondition.setText(new String(builder).substring(0,
                        builder.length() - and.length()));
                mCondition.setVisibility("unuse".equals(couponType) ? View.VISIBLE : View.GONE);
                // In this holder the use button's visibility is set only when a scope exists; rows
                // without a scope leave it as it was.
                mBtnUse.setVisibility("unuse".equals(couponType) ? View.VISIBLE : View.INVISIBLE);
            }
            mSource.setText(getString(R.string.coupon_source, sourceName));
            mSource.setVisibility(TextUtils.isEmpty(sourceName) ? View.GONE : View.VISIBLE);
            // The origin block is shown when either the scope line or the source line is visible,
            // read after both were set above.
            mOrigin.setVisibility(
                    (mCondition.getVisibility() == View.VISIBLE || mSource.getVisibility()
                            == View.VISIBLE) ? View.VISIBLE : View.GONE);
            // The listener is reset on every bind, so it captures the coupon of the current row.
            mBtnUse.setOnClickListener((view) -> {
                onUseClick(couponItem, view);
            });

        }

        /**
         * Without transfer limits, only the plan ids are passed on. With them, strategy ids and
         * transfer plan ids are gathered from every LimitTransferInfo, skipping empty lists, and
         * passed together. In both cases the click is logged after the activity is started.
         */
        private void onUseClick(Coupon coupon, View view) {
            if (CollectionUtils.isEmpty(coupon.getLimitTransferInfos())) {
                //使用投资时应将此优惠券所支持的计划范围传递到投资列表，是用户只投资这部分项目
                startActivity(CouponCanuseTuanActivity
                        .createIntent(getContext(), coupon.getLimitPlanIds()));
            } else {
                ArrayList<String> strategyIds = new ArrayList<>();
                ArrayList<String> transferPlanIdList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(coupon.getLimitTransferInfos())) {
                    for (LimitTransferInfo limitTransferInfo : coupon.getLimitTransferInfos()) {
                        if (!CollectionUtils.isEmpty(limitTransferInfo.getStrategyIds())) {
                            strategyIds.addAll(limitTransferInfo.getStrategyIds());
                        }
                        if (!CollectionUtils.isEmpty(limitTransferInfo.getTransferPlanIdList())) {
                            transferPlanIdList.addAll(limitTransferInfo.getTransferPlanIdList());
                        }
                    }
                }

                // Passing the lists through a HashSet removes duplicate ids, but the resulting
                // order follows the set, not the input. Example: [a, b, a] becomes a two-item list
                // of a and b in either order.
                HashSet ids1 = new HashSet(strategyIds);
                strategyIds.clear();
                strategyIds.addAll(ids1);
                HashSet ids2 = new HashSet(transferPlanIdList);
                transferPlanIdList.clear();
                transferPlanIdList.addAll(ids2);

                startActivity(CouponCanuseTuanActivity
                        .createIntent(getContext(), strategyIds, transferPlanIdList));
            }

            logCouponClick(coupon.getCouponId(), coupon.getType());
        }
    }

    /**
     * Row for used or expired deduct and experience coupons. It has no button, countdown or scope,
     * and the validity line shows the coupon's description as it is.
     */
    final class DeductHistoryHolder extends CouponHolder {

        @Res(R.id.rlInfo)
        private RelativeLayout mRlInfo;

        @Res(R.id.description)
        private TextView mDescription;

        @Res(R.id.amount)
        private TextView mAmount;

        @Res(R.id.validDate)
        private TextView mValidDate;

        @Res(R.id.ivStatus)
        private ImageView mIvStatus;

        public DeductHistoryHolder(Context context, View itemView) {
            super(context, itemView);
            mRlInfo.setSelected(false);
        }

        @Override
        public void bind() {
            super.bind();
            Coupon couponItem = data;
            mAmount.setText(AmountFormatUtils.formatAmount(CouponListFragment.this.rootView.getContext(), couponItem.getDeductAmount()));
            mDescription.setText(getString(R.string.coupon_discount_rule,
                    AmountFormatUtils.formatAmount(appModule.getContext(),
                            couponItem.getInvestMinimumAmount())));
            // The status icon depends on the tab, not the coupon; for any other type the layout's
            // own icon remains.
            if ("used".equals(couponType)) {
                mIvStatus.setImageResource(R.drawable.ic_coupon_status_used);
            } else if ("expired".equals(couponType)) {
                mIvStatus.setImageResource(R.drawable.ic_coupon_status_expired);
            }
            mValidDate.setText(couponItem.getDescription());

        }
    }

    /**
     * Row for used or expired interest coupons, with the same month rule and status icon as the
     * other rows.
     */
    final class InterestHistoryHolder extends CouponHolder {

        @Res(R.id.rlInfo)
        private RelativeLayout mRlInfo;
        @Res(R.id.returnRate)
        TextView mReturnRate;
        @Res(R.id.description)
        TextView mDescription;
        @Res(R.id.validDate)
        TextView mValidDate;
        @Res(R.id.ivStatus)
        private ImageView mIvStatus;

        public InterestHistoryHolder(Context context, View itemView) {
            super(context, itemView);
            mRlInfo.setSelected(false);
        }

        @Override
        public void bind() {
            super.bind();
            Coupon couponItem = data;
            // The month count is the period divided by 30 using integer division. Example: 65
            // gives 2 and the plural text with 2; 30 to 59 give 1 and the singular text; under 30
            // gives 0, and the description is not set.
            int tipRotaryMonth = couponItem.getPeriod() / 30;
            mReturnRate.setText(NumberFormatUtils
                    .formatRate(mReturnRate.getContext(), couponItem.getRate()));
            if (tipRotaryMonth == 1) {
                mDescription.setText(getString(R.string.interestRateCoupon_return_tipforone));
            } else if (tipRotaryMonth > 1) {
                mDescription.setText(getString(R.string.interestRateCoupon_return_tipformanny,
                        tipRotaryMonth));
            }
            if ("used".equals(couponType)) {
                mIvStatus.setImageResource(R.drawable.ic_coupon_status_used);
            } else if ("expired".equals(couponType)) {
                mIvStatus.setImageResource(R.drawable.ic_coupon_status_expired);
            }
            mValidDate.setText(couponItem.getDescription());
        }
    }

    /**
     * Row for unused interest coupons; it adds a floating amount limit line to the fields
     * DeductHolder shows.
     */
    final class InterestHolder extends CouponHolder {

        @Res(R.id.rlInfo)
        private RelativeLayout mRlInfo;

        @Res(R.id.returnRate)
        TextView mReturnRate;

        @Res(R.id.description)
        TextView mDescription;

        @Res(R.id.validDate)
        TextView mValidDate;

        @Res(R.id.limit)
        TextView mLimit;

        @Res(R.id.condition)
        TextView mCondition;

        @Res(R.id.source)
        TextView source;

        @Res(R.id.btnUse)
        Button mBtnUse;

        @Res(R.id.origin)
        View mOrigin;


        public InterestHolder(Context context, View itemView) {
            super(context, itemView);
            mRlInfo.setSelected(true);
        }

        @Override
        public void bind() {
            super.bind();
            Coupon couponItem = data;
            Resources resources = CouponListFragment.this.rootView.getContext().getResources();
            mReturnRate.setText(NumberFormatUtils
                    .formatRate(mReturnRate.getContext(), couponItem.getRate()));

            // Same month rule as InterestHistoryHolder: 90 days gives 3.
            int tipRotaryMonth = couponItem.getPeriod() / 30;

            if (tipRotaryMonth == 1) {
                mDescription.setText(getString(R.string.interestRateCoupon_return_tipforone));
            } else if (tipRotaryMonth > 1) {
                mDescription.setText(getString(R.string.interestRateCoupon_return_tipformanny,
                        tipRotaryMonth));
            }

            final int cdDay = couponItem.getExpiryInDays();

            // Same expiry rule as DeductHolder: 0 days shows today, 1 to 7 shows a countdown, and
            // anything else shows the end date.
            if (cdDay <= 7 && cdDay >= 0) {
                if (cdDay == 0) {
                    mValidDate.setTextColor(resources.getColor(R.color.dr4_0_c7));
                    mValidDate.setText(getString(R.string.interestRateCoupon_today));
                } else {
                    mValidDate.setTextColor(resources.getColor(R.color.dr4_0_c7));
                    String expiredIn = getString(R.string.interestRateCoupon_countDownDay, cdDay);
                    mValidDate.setText(expiredIn);
                }
            } else {
                mValidDate.setTextColor(resources.getColor(R.color.dr4_0_c4));
                ConfigBuilder configBuilder = (ConfigBuilder) NumberFormatFactory
                        .from(couponItem.getEndDate()).builder();
                configBuilder.dateFlags = 7;
                NumberFormattable formattable = (NumberFormattable) configBuilder.build();
                String endDateStr = getString(R.string.interestRateCoupon_endDay,
                        formattable.formatDate());
                mValidDate.setText(endDateStr);
            }

            // The limit line needs both boundaries above zero; a zero or negative value on either
            // side hides it. Example: 1000 and 0 hide it, while 1000 and 50000 show both formatted
            // amounts.
            if (couponItem.getFloatAmountLowBoundary() <= 0
                    || couponItem.getFloatAmountHighBoundary() <= 0) {
                mLimit.setVisibility(View.GONE);
            } else {
                mLimit.setVisibility(View.VISIBLE);
                mLimit.setText(getString(R.string.interestRateCoupon_limitAmt,
                        AmountFormatUtils.formatAmount(appModule.getContext(),
                                couponItem.getFloatAmountLowBoundary()),
                        AmountFormatUtils.formatAmount(appModule.getContext(),
                                couponItem.getFloatAmountHighBoundary())));
            }

            List<String> planNames = couponItem.getLimitPlanNames();
            List<String> categoryNames = CouponModels.getLimitStrategyNames(couponItem);
            String sourceName = couponItem.getSourceName();

            if (CollectionUtils.isEmpty(planNames) && CollectionUtils.isEmpty(categoryNames)) {
                mCondition.setVisibility(View.GONE);
            } else {
                StringBuilder builder = new StringBuilder(
                        getString(R.string.interestRateCoupon_applicableScope));
                String and = context.getString(R.string.app_and);
                for (String item : planNames) {
                    builder.append(item).append(and);
                }

                for (String item : categoryNames) {
                    builder.append(item).append(and);
                }

                mCondition.setText(new String(builder).substring(0,
                        builder.length() - and.length()));
                mCondition.setVisibility("unuse".equals(couponType) ? View.VISIBLE : View.GONE);
            }
            // Unlike in DeductHolder, the button's visibility is set on every bind, and it is
            // visible only in the unuse list.
            mBtnUse.setVisibility("unuse".equals(couponType) ? View.VISIBLE : View.INVISIBLE);
            source.setText(getString(R.string.coupon_source, sourceName));
            source.setVisibility(TextUtils.isEmpty(sourceName) ? View.GONE : View.VISIBLE);
            // The origin block shows if any of the limit, scope or source lines is visible.
            mOrigin.setVisibility(
                    (mLimit.getVisibility() == View.VISIBLE || mCondition.getVisibility()
                            == View.VISIBLE || source
                            .getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
            mBtnUse.setOnClickListener((view) -> {
                onUseClick(couponItem, view);
            });
        }

        /**
         * Same routing and logging as DeductHolder.onUseClick.
         */
        private void onUseClick(Coupon coupon, View view) {

            if (CollectionUtils.isEmpty(coupon.getLimitTransferInfos())) {
                //使用投资时应将此优惠券所支持的计划范围传递到投资列表，是用户只投资这部分项目
                startActivity(CouponCanuseTuanActivity
                        .createIntent(getContext(), coupon.getLimitPlanIds()));
            } else {
                ArrayList<String> strategyIds = new ArrayList<>();
                ArrayList<String> transferPlanIdList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(coupon.getLimitTransferInfos())) {
                    for (LimitTransferInfo limitTransferInfo : coupon.getLimitTransferInfos()) {
                        if (!CollectionUtils.isEmpty(limitTransferInfo.getStrategyIds())) {
                            strategyIds.addAll(limitTransferInfo.getStrategyIds());
                        }
                        if (!CollectionUtils.isEmpty(limitTransferInfo.getTransferPlanIdList())) {
                            transferPlanIdList.addAll(limitTransferInfo.getTransferPlanIdList());
                        }
                    }
                }

                HashSet ids1 = new HashSet(strategyIds);
                strategyIds.clear();
                strategyIds.addAll(ids1);
                HashSet ids2 = new HashSet(transferPlanIdList);
                transferPlanIdList.clear();
                transferPlanIdList.addAll(ids2);

                startActivity(CouponCanuseTuanActivity
                        .createIntent(getContext(), strategyIds, transferPlanIdList));
            }

            logCouponClick(coupon.getCouponId(), coupon.getType());
        }
    }

    /**
     * Synthetic last-page row (itemType 3) whose button asks the presenter for coupon centers, as
     * the empty view's button does.
     */
    final class CenterHolder extends CouponHolder implements View.OnClickListener {

        @Res(R.id.btnCenter)
        private View btnCenter;

        public CenterHolder(Context context, View itemView) {
            super(context, itemView);
            // The listener is attached once at creation, because the row has no per-item data and
            // bind is empty.
            btnCenter.setOnClickListener(this);
        }

        @Override
        public void bind() {
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO agent before the handling below.
            VdsAgent.onClick(this, v);
            if (v.getId() == R.id.btnCenter) {
                presenter.requestCouponCenter();
            }
        }
    }

    /**
     * Synthetic row (itemType 4) that closes the unused list and opens CouponHistoryActivity.
     */
    final class HistoryHolder extends CouponHolder implements View.OnClickListener {

        @Res(R.id.history)
        private View history;

        public HistoryHolder(Context context, View itemView) {
            super(context, itemView);
            history.setOnClickListener(this);
        }

        @Override
        public void bind() {
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (v.getId() == R.id.history) {
                startActivity(new Intent(v.getContext(), CouponHistoryActivity.class));
            }
        }
    }

    /**
     * Row for the itemType 5 entry built in showCoupons; the refusal reason stored in
     * couponDisplayName becomes its only text.
     */
    final class TipsHolder extends CouponHolder {

        @Res(rcalc.rcsdk.R.id.text)
        private TextView mTextView;

        public TipsHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void bind() {
            // Does not call super.bind, which is empty in CouponHolder.
            Coupon coupon = data;
            mTextView.setText(coupon.getCouponDisplayName());
        }
    }
}
