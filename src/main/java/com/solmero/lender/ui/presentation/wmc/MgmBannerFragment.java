/*
 * Shows a strip of banner images in a ViewPager with a dot indicator. The view is inflated once
 * per fragment instance. onViewCreated sizes the pager from the screen width and then calls
 * onDismiss. When an account exists, onDismiss loads the "appV4Discovery1" banners in the
 * background. A non-empty result builds a BannerPagerAdapter whose pages are filled by
 * BannerClickBinder, which loads images with Glide and routes taps. No account, an empty result or
 * an error hides both the pager and the indicator.
 */
package com.solmero.lender.ui.presentation.wmc;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solmero.android.common.utils.PagedAdapter;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.widgets.viewpagerindicator.CirclePageIndicator;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.presentation.AppFragment;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.v3.net.api_v2.content.BannersContent;

import solmero.com.R;

import java.util.List;

/**
 * Wealth banners.
 */

public class MgmBannerFragment extends AppFragment {

    /**
     * Kept across onCreateView calls, so a later call returns the same view instead of inflating
     * again.
     */
    private View rootView;

    @Res private CirclePageIndicator indicator;
    @Res private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_wealth_banner, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Uses a 250:63 width-to-height ratio with integer division. A 1080 px wide screen gives
        // 1080 * 63 / 250 = 68040 / 250 = 272 px.
        int height = ((metrics.widthPixels * 63) / 250);
        // The cast requires the pager's parent to be a FrameLayout. Any other parent would make it
        // throw a ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.height = height;
        viewPager.setLayoutParams(layoutParams);

        onDismiss();
    }

    /**
     * Returns at once while the fragment is being removed. Without an account it hides the strip
     * and starts no request.
     */
    protected final void onDismiss() {
        if (isRemoving()) {
            return;
        }

        // Hide the banners when there is no account.
        if (AccountStore.getCurrentAccount(getContext()) == null) {
            onAllDone();
            return;
        }

        // The load runs silently. Results go to showBanners and failures to onLoadError.
        this.<BannersContent>createLoader().setWork(this::requestBanners)
                .setResultCallback(this::showBanners)
                .setErrorHandler(this::onLoadError)
                .runSilently();
    }

    private BannersContent requestBanners() {
        return ServiceLocator.getRepositoryManager().getPlatformRepository().getBanners("appV4Discovery1");
    }

    private void showBanners(BannersContent bannersContent) {
        if (bannersContent != null && !CollectionUtils.isEmpty(bannersContent.getBanners())) {
            // Makes the pager visible again if an earlier empty result or error hid it.
            if (viewPager.getVisibility() == View.GONE) {
                viewPager.setVisibility(View.VISIBLE);
            }
            List<BannersContent.BannerItem> banners = bannersContent.getBanners();

            BannerClickBinder clickBinder = new BannerClickBinder();
            // Because of the check above, banners is non-empty here, so size is just the banner
            // count.
            int size = banners == null ? 0 : banners.size();
            BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(getContext(), banners, clickBinder);
            viewPager.setAdapter(pagerAdapter);
            indicator.setViewPager(viewPager);
            // The indicator appears only when there are at least two pages.
            indicator.setVisibility(pagerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);

            // Sends the pager and the banner count to the GrowingIoUtils banner tracking.
            GrowingIoUtils.trackBannerAds(viewPager, size);
            return;
        }
        onAllDone();
    }

    private boolean onLoadError(Throwable throwable) {
        onAllDone();
        return true;
    }

    private void onAllDone() {
        viewPager.setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);
    }

    /**
     * Creates one ImageView per page on demand and uses the view itself as the page key.
     */
    public final class BannerPagerAdapter extends PagerAdapter {
        private List<BannersContent.BannerItem> banners;
        private Context context;
        private PagedAdapter.ItemBinder<BannersContent.BannerItem> binder;

        public BannerPagerAdapter(Context ctx, List<BannersContent.BannerItem> banners,
                                  PagedAdapter.ItemBinder<BannersContent.BannerItem> binder) {
            this.banners = banners;
            this.context = ctx;
            this.binder = binder;
        }

        @Override
        public int getCount() {
            return banners == null ? 0 : banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView as the key, so identity comparison matches
            // each page to its view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // getCount equals the list size, so position is always below it and the modulo returns
            // position unchanged. An empty list gives a count of 0, and this is then not called.
            BannersContent.BannerItem banner = banners.get(position % banners.size());
            ImageView imageView = new ImageView(context);
            if (binder != null) {
                binder.bind(context, imageView, banner, position);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ImageView) object).setImageBitmap(null);
            container.removeView((View) object);
        }
    }

    /**
     * A raw ItemBinder, so bind casts its data to BannerItem. A different item type would throw a
     * ClassCastException.
     */
    final class BannerClickBinder implements PagedAdapter.ItemBinder {

        private BannerClickBinder() {
        }

        @Override
        public void bind(final Context context, View item, Object data, int position) {
            final BannersContent.BannerItem banner = (BannersContent.BannerItem) data;
            ImageView imageView = (ImageView) item;
            // FIT_XY stretches each image to fill the pager height set in onViewCreated.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context)
                    .load(banner.getImage())
                    .placeholder(R.drawable.banner_default)
                    .dontTransform()
                    .into(imageView);
            imageView.setOnClickListener(view -> onBannerClick(banner, view));
        }

        private void onBannerClick(BannersContent.BannerItem item, View view) {
            String link = item.getLink();
            String title = item.getName();
            String content = item.getDescription();
            // The link is both the route target and the WebParam URL fields. The banner name
            // becomes the title and the description becomes the content.
            RouteNavigator.navigate(view.getContext(), link, WebParam.newInstance(link, title, link, null, content));
        }
    }
}
