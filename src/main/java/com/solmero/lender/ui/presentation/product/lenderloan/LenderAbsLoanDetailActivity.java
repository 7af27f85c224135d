/*
 * Base for the loan-detail pages. onCreate inflates a layout with header, body and footer
 * containers and a ViewPager, then asks the subclass for header and footer views and hides either
 * container when its view is null. Once a subclass has loaded a LoanDetailBundle, it calls
 * setupTabs or setupDefaultTabs. These keep the bundle's feapi items whose content is listed in a
 * string-array resource, map each kept content key to a fragment and give the fragments and their
 * display titles to the ViewPager. isRiskEnabled decides whether the borrower tab shows risk
 * information.
 */
package com.solmero.lender.ui.presentation.product.lenderloan;

import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.domain.service.loan.bundle.LoanDetailBundle;
import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.ProductLoanDetail;
import com.solmero.lender.ui.presentation.product.loan.LoanCollectionLogListFragment;
import com.solmero.lender.ui.presentation.product.loan.LoanDetailPaybackScheduleFragment;
import com.solmero.lender.ui.presentation.product.loan.detail.LoanAuditInfoFragment;
import com.solmero.lender.ui.presentation.product.loan.detail.LoanBorrowerInfoFragment;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.widget.pageindicator.adapter.IndicatorAdapter;
import com.solmero.widget.pageindicator.adapter.IndicatorAdapterBuilder;

import solmero.com.R;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 抽象的债权详情页面。
 * 界面分为：
 * (1) Header
 * (2) 左右滑动的tab
 * (3) Footer
 * 中间为tab部分。
 * 页面基本信息的内容配置(tab标题的内容，文案等)，在 tabs 中定义。配置的内容是动态拉取的。
 * </pre>
 */
public abstract class LenderAbsLoanDetailActivity extends MVPActivity {

    private FrameLayout headerContainer;
    private FrameLayout bodyContainer;
    private FrameLayout footerContainer;

    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lender_loan_detail_activity);
        headerContainer = (FrameLayout) findViewById(R.id.loanDetailHeader);
        footerContainer = (FrameLayout) findViewById(R.id.loanDetailFooter);
        bodyContainer = (FrameLayout) findViewById(R.id.loanDetailBody);
        viewPager = (ViewPager) findViewById(R.id.loanDetailViewPager);

        // Called inside the base onCreate, before any code a subclass runs after super.onCreate,
        // so a subclass's createHeaderView and createFooterView cannot rely on fields that its own
        // onCreate sets later.
        View headerView = createHeaderView();
        // Clearing first leaves the container holding only the current view.
        headerContainer.removeAllViews();
        if (headerView == null) {
            // GONE rather than INVISIBLE, so a missing header takes no height.
            headerContainer.setVisibility(View.GONE);
        } else {
            headerContainer.addView(headerView);
        }

        View footerView = createFooterView();
        footerContainer.removeAllViews();
        if (footerView == null) {
            footerContainer.setVisibility(View.GONE);
        } else {
            footerContainer.addView(footerView);
        }
    }

    /**
     * 默认的tab初始化。
     * @param bundle
     */
    protected final void setupDefaultTabs(LoanDetailBundle bundle) {
        // Uses the loanDetailsTitle2Configer list; a subclass may pass a different list to
        // setupTabs instead.
        setupTabs(bundle, R.array.loanDetailsTitle2Configer);
    }

    /**
     * 设置标签，使其位于标签栏上。
     * @param bundle    页面明确其必须的数据。
     * @param tabsArrayId 需要显示的tab的数组ID
     */
    protected final void setupTabs(final LoanDetailBundle bundle, @ArrayRes int tabsArrayId) {
        // 获取数据
        ProductLoanDetail detail = bundle.detail;
        // Keys are feapi content codes that pick the fragment, and values are the titles shown on
        // the tabs.
        LinkedHashMap<String, String> feapiTitles = filterTitles(bundle.feapiItems, tabsArrayId);
        // No feapi items, no match in the resource array or no detail means no adapter is set, and
        // the pager stays empty.
        if (feapiTitles == null || detail == null || feapiTitles.size() <= 0) {
            return;
        }

        // Tab order follows the LinkedHashMap, which is the order of the feapi items, not of the
        // resource array.
        String[] titles = new String[feapiTitles.size()];
        Fragment[] fragments = new Fragment[titles.length];

        int index = 0;
        String content;
        String title;
        Iterator<Map.Entry<String, String>> it = feapiTitles.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            content = entry.getValue();
            title = entry.getKey();
            // The tab shows the map value, the feapi title, while the map key held in title
            // chooses the fragment.
            titles[index] = content;
            // create the fragment.
            fragments[index] =
                    createTabFragment(title, bundle);
            index++;
        }
        IndicatorAdapter pagerSource = new IndicatorAdapterBuilder(this).setFragments(fragments);
        pagerSource.titles = titles;
        viewPager.setAdapter(pagerSource.createPagerAdapter(getSupportFragmentManager()));
    }

    private LinkedHashMap<String, String> filterTitles(List<FeapiItem> feapiItems, int targetArrayId) {
        // A null or empty list returns null, so setupTabs stops.
        if (CollectionUtils.isEmpty(feapiItems)) {
            return null;
        }
        // 过滤出要显示的标题
        LinkedHashMap<String, String> feapiTitles = new LinkedHashMap<>();
        List<String> tabsShowList = Arrays.asList(this.getResources().getStringArray(
                targetArrayId));
        for (FeapiItem item : feapiItems) {
            // Example: items (content "basicInfo", title "Borrower") and (content "x", title "X"),
            // with an array that lists only basicInfo, give one entry basicInfo→Borrower. If two
            // items share a content, the later title replaces the earlier one, while the entry
            // keeps its first position.
            if (tabsShowList.contains(item.getContent())) {
                feapiTitles.put(item.getContent(), item.getTitle());
            }
        }
        return feapiTitles;
    }

    private Fragment createTabFragment(String title, LoanDetailBundle bundle) {
        Fragment tabFragment = null;
        ProductLoanDetail detail = bundle.detail;
        // The known keys are basicInfo, approvalInfo, repaymentSchedule and collectionRecord, and
        // any other key returns null.
        switch (title) {
            case "basicInfo":
                // isRiskEnabled is asked here each time tabs are built, so each subclass decides
                // whether borrower risk information appears.
                tabFragment = LoanBorrowerInfoFragment.
                        newInstance(detail, isRiskEnabled(), bundle.joinProtectionPlanText);
                break;
            case "approvalInfo":
                tabFragment = LoanAuditInfoFragment.newInstance(detail);
                break;
            case "repaymentSchedule":
                // This tab and the collection-record tab need only the loan id, read from
                // detail.getLoan(), so they expect the loan to be present.
                tabFragment = LoanDetailPaybackScheduleFragment.newInstance(detail.getLoan().getLoanId());
                break;
            case "collectionRecord":
                tabFragment = LoanCollectionLogListFragment
                        .newInstance(detail.getLoan().getLoanId());
                break;
            default:
                break;
        }

        return tabFragment;
    }

    /**
     * 创建Header.
     * @return header view.
     */
    protected abstract View createHeaderView();

    /**
     * 创建底部的view. 返回NULL时候，不会创建，也不会占用任何空间高度。
     * @return 底部的view
     */
    protected abstract View createFooterView();

    /**
     * @return 借款人信息页是否展示风险信息
     */
    protected abstract  boolean isRiskEnabled();
}
