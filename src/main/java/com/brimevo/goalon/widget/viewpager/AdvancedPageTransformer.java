package com.brimevo.goalon.widget.viewpager;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Recomputes each page's position from its layout so that the ViewPager's padding counts, then
 * passes it to transformPageConsiderPadding.
 */
public class AdvancedPageTransformer implements ViewPager.PageTransformer {

    private PageTransformerHelper mPageTransformerHelper;

    public AdvancedPageTransformer() {
        mPageTransformerHelper = new PageTransformerHelper();
    }

    @CallSuper
    @Override
    public void transformPage(@NonNull View page, float position) {
        // The position that ViewPager supplies is ignored. The page's direct parent must be the
        // ViewPager, or the cast throws.
        this.transformPageConsiderPadding(page, mPageTransformerHelper.transformPageConsiderPadding((ViewPager) page.getParent(), page));
    }

    public void setTransformer(PageTransformerHelper.Transformer transformer) {
        mPageTransformerHelper.setTransformer(transformer);
    }

    /**
     * custom when page is transformed.
     *
     * @param page     the page view to be transformed
     * @param position the page offset relative to the ViewPager's client area, padding taken into account
     */
    public void transformPageConsiderPadding(@NonNull View page, float position) {
        // no-op
    }
}
