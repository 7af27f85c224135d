/*
 * Row holder for the placeholder list. It builds a ShimmerDrawable with two 15dp bars, at full and
 * 70% width, in the skin color, and sets it as the image background. bind restarts the drawable's
 * animator each time the row is shown, and unbind cancels it when the row is recycled.
 */
package com.solmero.lender.uibinder.ext;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.solmero.lender.uibinder.R;

final class IndicatorItemViewHolder extends CollectionAdapter.BaseViewHolder<Object> {
    private ImageView imageView;
    private ShimmerDrawable drawable;

    public IndicatorItemViewHolder(Context context, View view) {
        super(context, view);
        imageView = view.findViewById(R.id.image);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        drawable = new ShimmerDrawable(context);
        // Bar is an inner class, so it is created through the drawable instance.
        drawable.addBar(drawable.new Bar(height, 1f, skin.support.content.res.SkinCompatResources.getColor(context, R.color.dr4_0_c2)));
        drawable.addBar(drawable.new Bar(height, 0.7f, skin.support.content.res.SkinCompatResources.getColor(context, R.color.dr4_0_c2)));
        imageView.setBackgroundDrawable(drawable);
    }

    @Override
    public final void bind() {
        drawable.stop();
        // 重新启动闪光动画
        ShimmerDrawable shimmer = drawable;
        // Cancels any running animator before replacing it, so an old one does not keep moving the
        // offset.
        shimmer.stop();
        // With the defaults (delay 500, duration 2000) the range is 0 to 1.25. Values above 1 put
        // the shine beyond the bars, which gives a pause for the last fifth of each cycle, 400 ms.
        shimmer.animator = ValueAnimator.ofFloat(0f, shimmer.delay * 1.0f / shimmer.duration + 1.0f);
        shimmer.animator.setRepeatCount(ValueAnimator.INFINITE);
        shimmer.animator.addUpdateListener(new ShimmerUpdateListener(shimmer));
        shimmer.animator.setDuration(shimmer.duration);
        shimmer.animator.start();
    }

    @Override
    public final void unbind() {
        drawable.stop();
    }
}
