/*
 * Shows a single banner row for a product plan in a header/footer list. The row exists only while
 * planModel is set and its image URL is not blank. Binding loads that URL with Glide and attaches
 * the shared click listener. Each holder remembers the last URL it loaded, so rebinding the same
 * banner skips a new image request.
 */
package com.solmero.lender.ui.presentation.product;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solmero.android.util.common.Strings;
import com.solmero.lender.domain.model.product.ProductPlanNewModel;
import com.solmero.lender.widget.adapter.HeaderFooterAdapter;

import solmero.com.R;

final class BannerAdapter extends HeaderFooterAdapter {
    private final View.OnClickListener clickListener;

    /**
     * Assigned from outside the adapter and read by getDataCount on each call, so a change shows
     * up once the list asks for its count again.
     */
    ProductPlanNewModel planModel;

    BannerAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final int getDataCount() {
        // Returns 1 or 0, so bindItem only runs while planModel and its image are present and can
        // read them without a null check.
        return planModel != null && Strings.isNotBlank(planModel.getImage()) ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return BannerHolder.create(parent);
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder holder, int position) {
        BannerHolder h = (BannerHolder) holder;
        ProductPlanNewModel planModel = this.planModel;
        String currentBanner = planModel.getImage();
        // The tag and the cached URL change only together with the URL. For example, a rebind with
        // the same URL but a new planModel object skips loading and keeps the earlier tag.
        if (!Strings.isEqual((CharSequence) currentBanner, (CharSequence) h.imageUrl)) {
            Glide.with(h.itemView.getContext()).load(currentBanner).into(h.bannerImage);
            h.bannerImage.setTag(R.id.banner, planModel);
            h.imageUrl = currentBanner;
        }

        h.itemView.setOnClickListener(clickListener);
    }

    @Override
    public final int getItemType() {
        return 34;
    }

    static final class BannerHolder extends RecyclerView.ViewHolder {
        final ImageView bannerImage;
        String imageUrl;

        static BannerHolder create(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.layout_product_plan_banner, parent, false);
            return new BannerHolder(view);
        }

        private BannerHolder(View itemView) {
            super(itemView);
            this.bannerImage = (ImageView) itemView.findViewById(R.id.banner);
        }
    }
}
