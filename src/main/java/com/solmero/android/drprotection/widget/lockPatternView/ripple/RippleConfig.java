/*
 * Holds the colour, alpha pair and radius pair for one ripple circle, built through Builder, which
 * checks that alpha lies in [0, 1] and that radii are not negative.
 */
package com.solmero.android.drprotection.widget.lockPatternView.ripple;

import android.graphics.Color;

public final class RippleConfig {
    protected RippleParams params;

    protected RippleConfig(RippleParams params) {
        this.params = params;
    }

    /**
     * Defaults are black, radius 0.2 growing to 1.0 times half the longer bounds side, and alpha 1
     * fading to 0.
     */
    final static class RippleParams {
        int color = Color.BLACK;
        float startRadius = 0.2f;
        float endRadius = 1.0f;
        float alpha = 1.0f;
        float endAlpha = 0f;
    }

    public final static class Builder {
        /**
         * Passed to each built config as is, not copied, so later calls on the same builder also
         * change configs it already built.
         */
        final RippleParams params;

        public Builder() {
            params = new RippleParams();
        }

        public final Builder alpha(float alpha) {
            if (alpha < 0 || alpha > 1) {
                throw new IllegalArgumentException("alpha value is illegal！");
            }
            params.alpha = alpha;
            return this;
        }

        /**
         * endAlpha has no other setter; this sets it to 0, which is also its default.
         */
        public final Builder resetEndAlpha() {
            params.endAlpha = 0;
            return this;
        }

        public final Builder startRadius(float radius) {
            if (radius < 0) {
                throw new IllegalArgumentException("radius value is illegal！");
            }
            params.startRadius = radius;
            return this;
        }

        public final Builder endRadius(float radius) {
            if (radius < 0) {
                throw new IllegalArgumentException("radius value is illegal！");
            }
            params.endRadius = radius;
            return this;
        }

        public final Builder color(int color) {
            params.color = color;
            return this;
        }

        public final RippleConfig build() {
            final RippleConfig config = new RippleConfig(params);
            return config;
        }
    }
}
