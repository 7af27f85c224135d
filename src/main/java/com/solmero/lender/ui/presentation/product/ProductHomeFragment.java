/*
 * Shows a pager of product tabs whose set and order come from config tabs fetched on resume.
 * onResume decides whether to reload: either an account callback set forceReload, or the last load
 * began more than two minutes ago. A successful load goes to setupTabs, which rebuilds tabs and
 * the pager adapter, and then to onDismiss, which jumps to the tab named by the activity intent's
 * "type" extra. The fields shared across calls are tabs, savedTabIndex (saved in onPause and
 * restored after each rebuild) and forceReload, which the AccountStore listener registered in
 * onAttach sets.
 */
package com.solmero.lender.ui.presentation.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.lender.ServiceLocator;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.data.entity.ConfigTabEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.ProductModuleEntity;
import com.solmero.lender.ui.presentation.AppFragment;
import com.solmero.lender.ui.presentation.product.loan.list.ProductLoanFragment;
import com.solmero.lender.ui.presentation.product.transfer.ProductTransferFragment;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.widget.immersive.StatusBarHelper;
import com.solmero.widget.pageindicator.adapter.IndicatorAdapter;
import com.solmero.widget.pageindicator.adapter.IndicatorAdapterBuilder;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("WeakerAccess")
public class ProductHomeFragment extends AppFragment implements AccountStore.AccountStoreListener {

    /**
     * Page order of the pager; setupTabs rebuilds it and indexOfTag searches it, so a list index
     * is also a page position.
     */
    private final List<HomeTab> tabs = new ArrayList<>(3);
    private ViewPager viewPager;
    private View rootView;
    /**
     * Starts at 0; onPause saves the current page here and setupTabs reapplies it to the next
     * adapter.
     */
    private int savedTabIndex;
    /**
     * Epoch millis when the last load began; 0 at first, so the first onResume always loads.
     */
    private long lastLoadTime;
    /**
     * Set by the account callbacks and used up by the next onResume.
     */
    private boolean forceReload = false;

    public ProductHomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so a recreated view hierarchy reuses the first inflation
        // instead of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_product_home, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) view.findViewById(R.id.vp_product_home);
        // Keeps up to three pages on each side alive, which covers the three tab kinds setupTabs
        // knows how to build.
        this.viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void onResume() {
        super.onResume();
        // don't reload the list if it was loaded within the last 2 minutes
        boolean load = forceReload || (System.currentTimeMillis()
                - lastLoadTime) > TimeUnit.MINUTES.toMillis(2);
        // Cleared on every resume, so one account event causes at most one reload.
        forceReload = false;
        if (load) {
            // The time is stamped when loading starts, not on success, so a failed load also
            // starts a new two-minute window.
            lastLoadTime = System.currentTimeMillis();
            createLoader().work(this::loadProductList)
                    .onSuccess(this::onProductsLoaded)
                    .onError(throwable -> onLoadFailed())
                    .start();
        } else {
            // No reload, but a pending "type" request is still applied to the existing tabs.
            onDismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        savedTabIndex = viewPager.getCurrentItem();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AnalyticsTracker.pageStart("P1031");
        }
    }

    private void onDismiss() {
        // The extra is removed once read, so each request switches tabs only once; an index
        // outside the adapter's range is ignored.
        Intent intent = getActivity().getIntent();
        String type = intent.getStringExtra("type");
        intent.removeExtra("type");
        int index = indexOfTag(type);
        if (index >= 0 && index < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(index, true);
        }
    }

    /**
     * Matches an exact tag, or the intent value "loan" for the "Loans" tab; a null tab or an empty
     * tag throws instead of returning false.
     */
    private static boolean matchesTag(HomeTab fragmentTabSpec, String tag) {
        if (fragmentTabSpec == null || TextUtils.isEmpty(tag)) {
            throw new NullPointerException("both tab and tag must not be null ! ");
        }
        if (fragmentTabSpec.tag.equals(tag)) {
            return true;
        }
        if (fragmentTabSpec.tag.equals("TTZ") && tag.equals("TTZ")) {
            return true;
        }
        if (fragmentTabSpec.tag.equals("Loans") && tag.equals("loan")) {
            return true;
        }
        return false;
    }

    private int indexOfTag(String tag) {
        // A null tag means the intent had no "type" extra; -1 makes onDismiss do nothing.
        if (tag == null) return -1;
        int tabsCount = tabs.size();
        for (int i = 0; i < tabsCount; i++) {
            if (matchesTag(tabs.get(i), tag)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatusBarHelper.setStatusBarDarkMode(getActivity(), true, true, true);
    }

    private ListEntity loadProductList() {
        return ServiceLocator.getRepositoryManager()
                .getCouponRepository().getConfigTabs();
    }

    private void onProductsLoaded(ListEntity array) {
        setupTabs(array);
        // This runs after setupTabs has restored savedTabIndex, so a requested "type" tab wins
        // over the saved page.
        onDismiss();
    }

    private boolean onLoadFailed() {
        // On failure the pager still gets the single default plan tab.
        setupTabs(null);
        return false;
    }

    private void setupTabs(ListEntity<ConfigTabEntity> array) {
        // Old page fragments are removed synchronously before the new adapter is set, so they
        // don't linger in the child manager next to the new pages.
        FragmentManager fm = getChildFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (!fragments.isEmpty()) {
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            for (Fragment fragment : fragments) {
                fragmentTransaction.remove(fragment);
            }
            fragmentTransaction.commitNowAllowingStateLoss();
        }
        tabs.clear();
        // With no data, only a "TTZ" plan tab is shown, labelled from a string resource.
        if (array == null || CollectionUtils.isEmpty(array.getList())) {
            // 空，就装TTZ即可！
            tabs.add(new HomeTab("TTZ", getString(R.string.product_home_label_plan), new ProductPlanFragment()));
        } else {
            List<ConfigTabEntity> list = array.getList();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ConfigTabEntity entity = list.get(i);
                String content = entity.getContent();
                // The title picks the tab kind and content becomes its label. Unknown titles are
                // logged and skipped, so [TTZ, Foo, Loans] gives two tabs with "Loans" at index 1.
                switch (entity.getTitle()) {
                    case "TTZ":
                        ProductPlanFragment fragment = new ProductPlanFragment();

                        ArrayList<ProductModuleEntity> moduleList = entity.getModuleList();
                        // The module list is passed only when it is non-empty; otherwise the plan
                        // fragment has no arguments and reads null.
                        if (CollectionUtils.isNotEmpty(moduleList)) {
                            Bundle arguments = new Bundle();
                            arguments.putSerializable("extra_module_list", moduleList);
                            fragment.setArguments(arguments);
                        }

                        tabs.add(new HomeTab("TTZ", content, fragment));
                        break;
                    case "Loans":
                        tabs.add(new HomeTab("Loans", content, new ProductLoanFragment()));
                        break;
                    case "Transfer":
                        ProductTransferFragment transferFragment = new ProductTransferFragment();

                        Bundle args = new Bundle();
                        // The transfer tab always gets an argument bundle carrying the entity's
                        // URL.
                        args.putString("extra_load_url", entity.getUrl());

                        transferFragment.setArguments(args);
                        tabs.add(new HomeTab("Transfer", content, transferFragment));
                        break;
                    default:
                        Log.e("ProductHomeFragment", "Unknown title:" + entity.getTitle() + ", content:" + entity.getContent());
                        break;
                }
            }
        }

        PagerAdapter pagerAdapter = createAdapter();
        viewPager.setAdapter(pagerAdapter);

        // Checked against the new count, because the rebuilt set of tabs may be shorter than the
        // old one.
        if (savedTabIndex >= 0 && savedTabIndex < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(savedTabIndex, true);
        }
    }

    private PagerAdapter createAdapter() {
        // Builds parallel title and fragment arrays in tab order, so intent tags map to the same
        // page positions.
        int tabCount = tabs.size();
        CharSequence[] titles = new CharSequence[tabCount];
        Fragment[] fragments = new Fragment[tabCount];
        for (int i = 0; i < tabCount; i++) {
            titles[i] = tabs.get(i).label;
            fragments[i] = tabs.get(i).fragment;
        }
        IndicatorAdapter adapter = new IndicatorAdapterBuilder(getContext()).setFragments(fragments);
        adapter.titles = titles;
        return adapter.createPagerAdapter(getChildFragmentManager());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Listens while attached; onDetach removes the listener before super, while getContext
        // still returns the context.
        AccountStore.addListener(context, this);
    }

    @Override
    public void onDetach() {
        AccountStore.removeListener(getContext(), this);
        super.onDetach();
    }

    @Override
    public final void onAccountsPresent() {
        this.forceReload = true;
    }

    @Override
    public final void onPasswordChanged() {
        this.forceReload = true;
    }

    /**
     * One pager page: tag for intent matching, label as page title, and the page fragment.
     */
    static final class HomeTab {
        String tag;
        CharSequence label;
        Fragment fragment;

        HomeTab(String tag, CharSequence label, Fragment fragment) {
            this.tag = tag;
            this.label = label;
            this.fragment = fragment;
        }
    }
}
