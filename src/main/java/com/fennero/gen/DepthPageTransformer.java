package com.fennero.gen;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * A page leaving to the left slides as usual; the page coming in from the right stays in place,
 * fading in and growing from MIN_SCALE to full size.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            // Off screen on either side.
            view.setAlpha(0f);
        } else if (position <= 0) {
            // The current page, or the one moving out to the left: the default slide.
            view.setAlpha(1f);
            view.setTranslationX(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
        } else {
            // The page coming in: cancel its slide, fade it in and grow it.
            view.setAlpha(1 - position);
            // Position runs from 0 (centred) to 1 (one page to the right). Shifting by -position
            // widths holds the page where the current one sits: at 0.5 on a 200-wide page, -100.
            view.setTranslationX(view.getWidth() * -position);
            // Linear from MIN_SCALE at position 1 up to 1 at position 0. At 0.5 that is 0.75 +
            // 0.25 * 0.5 = 0.875.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }
    }
}
