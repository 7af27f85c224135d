/*
 * Renders one investment plan row from a layout with a name, tags, rate, period and an invest
 * control. bind turns a ProductPlanModel into a PlanDisplay and renders it; a PlanDisplay can also
 * be built from a TransferCollectionDetailEntity and given to bindDisplay after bindTags. The Type
 * chosen at creation decides which tag list is shown and how the invest button, image button and
 * transfer text are set. bindTags stores the source object as a view tag on the row and both
 * buttons, so click listeners can read it back.
 */
package com.solmero.lender.ui.presentation.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.android.common.utils.ColorUtils2;
import com.solmero.lender.data.entity.PlanDetailTagEntity;
import com.solmero.lender.data.entity.PromotionIconEntity;
import com.solmero.lender.data.entity.TransferCollectionDetailEntity;
import com.solmero.lender.domain.model.product.ProductPlanModel;
import com.solmero.lender.format.builder.FormatBuilderFactory;
import com.solmero.lender.format.builder.FormatConfig;
import com.solmero.lender.util.TextHighlightUtils;
import com.solmero.lender.util.v3.AmountFormatUtils;
import com.solmero.font.FontCache;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ViewHolder for Plan Item
 */
public final class ProductPlanViewHolder extends RecyclerView.ViewHolder {
    private final TextView planNameView;
    private final LinearLayout tagsContainer;
    private final TextView transferFromView;
    private final TextView rateView;
    private final TextView rateDescView;
    private final TextView rateTagView;
    private final TextView periodView;
    private final TextView periodNameView;
    private final Button investButton;
    private final ImageButton investImageButton;
    private final TextView transferDescView;
    /**
     * Taken from the inflated view and used for all string, color, dimension, font and image
     * loading in this holder.
     */
    public final Context context;
    /**
     * Fixed for the holder's lifetime; it selects the tag list in bindDisplay and the branch taken
     * in updateInvestButton.
     */
    private final Type viewType;

    public static ProductPlanViewHolder create(ViewGroup parent) {
        return create(parent, Type.INVEST);
    }

    /**
     * The layout is inflated against parent with attachToRoot false, so the row gets the parent's
     * layout params without being added; the RecyclerView adds it itself. The one-argument create
     * uses Type.INVEST.
     */
    public static ProductPlanViewHolder create(ViewGroup parent, Type type) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_product_plan_item, parent, false);
        return new ProductPlanViewHolder(view, type);
    }

    private ProductPlanViewHolder(View view, Type type) {
        super(view);
        viewType = type;

        context = view.getContext();
        planNameView = view.findViewById(R.id.plan_name);
        tagsContainer = view.findViewById(R.id.plan_tags);
        transferFromView = view.findViewById(R.id.transfer_from);
        rateView = view.findViewById(R.id.plan_rate);
        rateView.setTypeface(FontCache.getInstance(context).condensed);
        rateDescView = view.findViewById(R.id.plan_rate_desc);
        rateTagView = view.findViewById(R.id.rate_tag);
        periodView = view.findViewById(R.id.period_display);
        periodNameView = view.findViewById(R.id.period_name);
        investButton = view.findViewById(R.id.plan_invest);
        investImageButton = view.findViewById(R.id.plan_invest_img);
        transferDescView = view.findViewById(R.id.transfer_plan_desc);
    }

    /**
     * A fresh PlanDisplay is built on every bind. hasUsableCoupon only controls whether a coupon
     * promotion icon may appear.
     */
    public final void bind(ProductPlanModel plan, boolean hasUsableCoupon) {
        bindTags(plan);
        bindDisplay(new PlanDisplay(context, plan), hasUsableCoupon);
    }

    /**
     * Takes any Object, so a listener reading the tag must cast it to the type that was stored, as
     * PlanListAdapter does with ProductPlanModel.
     */
    public final void bindTags(Object model) {
        itemView.setTag(model);
        investButton.setTag(model);
        investImageButton.setTag(model);
    }

    /**
     * HOME rows show recommendTags and the other types show tags; either list may be null, which
     * renderTags treats as empty. A null transferFrom, as set for plan models, leaves that text
     * empty.
     */
    public final void bindDisplay(PlanDisplay display, boolean hasUsableCoupon) {
        planNameView.setText(StringUtils.nullToEmpty(display.name));
        renderTags(viewType == Type.HOME ? display.recommendTags : display.tags,
                display.promotionIcons, hasUsableCoupon);

        transferFromView.setText(display.transferFrom);
        rateView.setText(display.rate);
        rateDescView.setText(display.returnDesc);
        // The rate tag view is hidden when rateTag is null or empty, so a reused row does not keep
        // an earlier tag.
        if (StringUtils.isNotEmpty(display.rateTag)) {
            rateTagView.setVisibility(View.VISIBLE);
            rateTagView.setText(display.rateTag);
        } else {
            rateTagView.setVisibility(View.GONE);
        }
        // periodDisplay may come back as a span with its leading number enlarged; see
        // highlightNumber.
        periodView.setText(highlightNumber(display.periodDisplay));
        periodNameView.setText(display.periodName);
        updateInvestButton(display);
    }

    @SuppressLint("SetTextI18n")
    private void updateInvestButton(PlanDisplay display) {
        switch (viewType) {
            case HOME:
                investButton.setVisibility(View.VISIBLE);
                investImageButton.setVisibility(View.GONE);
                transferDescView.setVisibility(View.GONE);
                if (display.investable) {
                    investButton.setEnabled(true);
                    investButton.setText(context.getString(R.string.plans_investmentNow));
                    investButton.setBackgroundResource(R.drawable.lender4_button_background);
                } else {
                    investButton.setEnabled(false);
                    investButton.setBackgroundResource(R.drawable.lender4_button_background);
                    investButton.setText(context.getString(R.string.plans_moneyFull));
                }
                break;
            case INVEST:
                investButton.setVisibility(View.VISIBLE);
                investImageButton.setVisibility(View.GONE);
                transferDescView.setVisibility(View.GONE);
                if (display.investable) {
                    investButton.setEnabled(true);
                    investButton.setText(context.getString(R.string.plans_investmentNow));
                    investButton.setBackgroundResource(R.drawable.lender4_button_background);
                } else {
                    investButton.setEnabled(false);
                    investButton.setBackgroundResource(R.drawable.lender4_button_background);
                    investButton.setText(context.getString(R.string.plans_moneyFull));
                }
                if (!StringUtils.isEmpty(display.investHint)) {
                    investButton.setText(display.investHint);
                    investButton.setEnabled(false);
                }
                break;
            case CHOOSE:
                // CHOOSE shows the button only when allowTransfer is set. Otherwise the transfer
                // text shows the status description, if there is one, on its own line above the
                // not-allowed string.
                if (display.allowTransfer) {
                    investButton.setVisibility(View.VISIBLE);
                    investImageButton.setVisibility(View.GONE);
                    transferDescView.setVisibility(View.GONE);
                    investButton.setText(R.string.transfer_list_button_change_allow);
                } else {
                    investButton.setVisibility(View.GONE);
                    investImageButton.setVisibility(View.GONE);
                    transferDescView.setVisibility(View.VISIBLE);
                    transferDescView.setText(StringUtils.isEmpty(display.transferStatusDesc)
                            ? context.getString(R.string.transfer_list_button_change_not_allow)
                            : display.transferStatusDesc + "\n" +
                            context.getString(R.string.transfer_list_button_change_not_allow));
                }
                break;
            default:
        }
    }

    private void renderTags(List<PlanTag> planTags, List<PromotionIconEntity> icons,
            boolean hasUsableCoupon) {
        // Old tag views are removed first because the container is reused when the holder is bound
        // again.
        tagsContainer.removeAllViews();
        if (CollectionUtils.isEmpty(planTags) && CollectionUtils.isEmpty(icons)) {
            return;
        }
        int tagMargin = dpToPx(8);
        int smallPadding = dpToPx(2);
        int corner = dpToPx(2);

        // At most the first two tags are considered. A tag with empty text is skipped but still
        // uses one of the two slots, so tags ["", "A", "B"] show only "A".
        int tagCount = Math.min(CollectionUtils.size(planTags), 2);
        for (int i = 0; i < tagCount; i++) {
            PlanTag tag = planTags.get(i);
            if (StringUtils.isEmpty(tag.text)) continue;
            TextView textView = new TextView(context);
            textView.setText(tag.text);
            textView.setPadding(smallPadding, 0, smallPadding, 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            // Gradient tags use a fixed drawable and color. Other tags get a 1px outline and text
            // colored from tag.textColor, parsed by ColorUtils2 with the skin's black passed as
            // the default.
            if (tag.gradient) {
                textView.setBackgroundResource(R.drawable.product_tag_bg_one);
                textView.setTextColor(ContextCompat.getColor(context, R.color.dr4_0_c0));
            } else {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(corner);
                drawable.setStroke(1, ColorUtils2.parseColor(tag.textColor,
                        skin.support.content.res.SkinCompatResources.getColor(context, R.color.drBlack)));
                textView.setTextColor(ColorUtils2.parseColor(tag.textColor,
                        skin.support.content.res.SkinCompatResources.getColor(context, R.color.drBlack)));
                textView.setBackground(drawable);
            }
            LinearLayout.LayoutParams layoutParams = marginParams(tagMargin);
            tagsContainer.addView(textView, layoutParams);
        }

        int iconSize = dpToPx(17);
        // Every icon that has a URL is added after the tags, 17dp square with an 8dp left margin.
        // An icon named "coupon" is added only when hasUsableCoupon is true, and Glide loads each
        // image into its view asynchronously.
        for (int i = 0, size = CollectionUtils.size(icons); i < size; i++) {
            PromotionIconEntity icon = icons.get(i);
            String url = icon.getIconURL();
            if (StringUtils.isEmpty(url) || ("coupon".equals(icon.getIconName()) && !hasUsableCoupon))
                continue;
            ImageView imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            Glide.with(context)
                    .load(url)
                    .into(imageView);
            tagsContainer.addView(imageView, iconLayoutParams(tagMargin, iconSize));
        }
    }

    private static LinearLayout.LayoutParams marginParams(int margin) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(margin, 0, 0, 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        return layoutParams;
    }

    private static LinearLayout.LayoutParams iconLayoutParams(int margin, int size) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.setMargins(margin, 0, 0, 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        return layoutParams;
    }

    /**
     * The float result is truncated, so 17dp at density 2.75 gives 46.75 and returns 46.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 18sp is converted to pixels, because the one-argument AbsoluteSizeSpan takes its size in
     * pixels.
     */
    private int getLargeTextSize() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Enlarges the leading number only when the whole text is digits followed by letters, digits
     * or underscores. For "36months", group 1 is "36" with start 0 and end 2, so those two
     * characters get the large size. Text containing a space or any other character, like "36
     * months", fails matches() and is returned unchanged, and null or empty text returns null.
     */
    private CharSequence highlightNumber(String text) {
        if (StringUtils.isEmpty(text)) return null;
        Pattern p = Pattern.compile("(\\d+)\\w*");
        Matcher matcher = p.matcher(text);
        if (!matcher.matches()) return text;
        String number = matcher.group(1);
        int start = text.indexOf(number);
        int end = start + number.length();
        SpannableString ss = new SpannableString(text);
        int size = getLargeTextSize();
        // SPAN_INCLUSIVE_EXCLUSIVE gives the large size to text inserted at the number's start,
        // but not to text inserted after its end.
        ss.setSpan(new AbsoluteSizeSpan(size), start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * INVEST is the default from create(parent), HOME switches to the recommended tags, and CHOOSE
     * shows transfer state in place of an invest action.
     */
    public enum Type {
        INVEST, HOME, CHOOSE
    }

    /**
     * Holds the display-ready values for one row, so the same bindDisplay can render either a plan
     * model or a transfer collection entity.
     */
    public static final class PlanDisplay {
        final String name;
        final String transferFrom;
        final CharSequence rate;
        final String returnDesc;
        final CharSequence rateTag;
        final String periodDisplay;
        final String periodName;
        final boolean investable;
        final String investHint;
        final List<PlanTag> tags;
        final List<PlanTag> recommendTags;
        final List<PromotionIconEntity> promotionIcons;
        final boolean allowTransfer;
        final String transferStatusDesc;

        /**
         * The simple name is preferred, and the full name is used when it is empty. investable is
         * true only when the open amount is greater than 0.0 as judged by DoubleMath, and the
         * transition period becomes investHint. Empty tag lists are stored as null.
         */
        PlanDisplay(Context context, ProductPlanModel plan) {
            String simpleName = plan.getSimpleName();
            name = StringUtils.isEmpty(simpleName) ? plan.getName() : simpleName;
            transferFrom = null;
            rate = AmountFormatUtils.applySymbolSizeSpans(context, plan.getIntRateDisplay());
            returnDesc = plan.getNameOfReturn();
            rateTag = TextHighlightUtils.highlightPercent(context, plan.getRateTag());
            periodDisplay = plan.getPeriodDisplay();
            periodName = plan.getPeriodName();
            investable = DoubleMath.isGreaterThan(plan.getOpenAmount(), 0.0);
            investHint = plan.getTransitionPeriod();
            List<ProductPlanModel.Tag> modelTags = plan.getTagList();
            tags = CollectionUtils.isEmpty(modelTags) ? null : buildTags(modelTags);
            List<ProductPlanModel.Tag> recommendTags = plan.getRecommendTagList();
            this.recommendTags = CollectionUtils.isEmpty(recommendTags) ?
                    null : buildTags(recommendTags);
            this.promotionIcons = plan.getPromotionIconList();
            this.allowTransfer = plan.isAllowTransferPlan();
            this.transferStatusDesc = plan.getTransferPlanStatusDesc();
        }

        private static List<PlanTag> buildTags(List<ProductPlanModel.Tag> modelTags) {
            List<PlanTag> result = new ArrayList<>();
            for (ProductPlanModel.Tag modelTag : modelTags) {
                result.add(new PlanTag(modelTag));
            }
            return result;
        }

        /**
         * The rate is formatted with its integer and decimal parts at dr4_0_s1 and the percent
         * sign at dr4_0_s3. The return description, rate tag and period fields come from the
         * custom field JSON, and all are null when it is absent. Tags become an empty list rather
         * than null, and allowTransfer is always false.
         */
        public PlanDisplay(Context context, TransferCollectionDetailEntity entity) {
            name = entity.getStrategyName();
            transferFrom = context.getString(R.string.product_detail_transfer_from,
                    entity.getPlanName());
            FormatConfig.Builder builder = FormatBuilderFactory.create(false).newBuilder();
            builder.integerSize = R.dimen.dr4_0_s1;
            builder.decimalSize = R.dimen.dr4_0_s1;
            builder.percentSize = R.dimen.dr4_0_s3;
            rate = builder.build().format(context, entity.getInitRate());

            TransferCollectionDetailEntity.CustomFieldJson customFieldJson = entity.getCustomFieldJson();
            returnDesc = customFieldJson != null ? customFieldJson.getNameOfReturn() : null;
            rateTag = customFieldJson != null ? customFieldJson.getRateTag() : null;
            periodDisplay = customFieldJson != null ? customFieldJson.getPeriodDisplay() : null;
            periodName = customFieldJson != null ? customFieldJson.getPeriodName() : null;

            investable = entity.isAbleInvestment();
            investHint = null;

            List<PlanTag> tagList = new ArrayList<>();
            List<PlanDetailTagEntity> tags = entity.getTags();
            if (CollectionUtils.isNotEmpty(tags)) {
                for (PlanDetailTagEntity tag : tags) {
                    tagList.add(new PlanTag(tag));
                }
            }
            this.tags = tagList;
            recommendTags = null;
            promotionIcons = entity.getPromotionIconList();

            this.allowTransfer = false;
            this.transferStatusDesc = null;
        }
    }

    /**
     * Copies the gradient flag, text and color from either source tag type, so renderTags handles
     * both the same way.
     */
    static final class PlanTag {
        final boolean gradient;
        final String text;
        final String textColor;

        PlanTag(ProductPlanModel.Tag tag) {
            this.gradient = tag.isGradient();
            this.text = tag.getText();
            this.textColor = tag.getTextColor();
        }

        PlanTag(PlanDetailTagEntity tag) {
            this.gradient = tag.isGradient();
            this.text = tag.getText();
            this.textColor = tag.getTextColor();
        }
    }
}
