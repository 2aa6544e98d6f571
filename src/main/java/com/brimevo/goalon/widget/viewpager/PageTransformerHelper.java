/*
 * Computes a ViewPager page's offset against the pager's padded content area and passes the page
 * to an optional Transformer, using the adjacent callback for offsets from -1 to 1 and the
 * nonadjacent one otherwise. The offset is returned so callers can reuse it.
 */
package com.brimevo.goalon.widget.viewpager;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public class PageTransformerHelper {

    private Transformer mTransformer;

    public void setTransformer(Transformer transformer) {
        this.mTransformer = transformer;
    }

    public float transformPageConsiderPadding(ViewPager viewPager, @NonNull View page) {
        int pageWidth = viewPager.getWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
        // Example: a pager 1080 wide with 40 padding on each side gives pageWidth 1000. A page
        // whose left edge is 1040, with scrollX 0, gives (1040-0-40)/1000 = 1.0, which still
        // counts as adjacent.
        float position = (float) (page.getLeft() - viewPager.getScrollX() - viewPager.getPaddingLeft()) / pageWidth;
        // when adjacent
        if (position >= -1 && position <= 1) {
            if (mTransformer != null) {
                mTransformer.transformAdjacentPage(page, position);
            }
        } else {
            if (mTransformer != null) {
                mTransformer.transformNonadjacentPage(page, position);
            }
        }
        return position;
    }

    public interface Transformer {
        void transformAdjacentPage(View page, float position);

        void transformNonadjacentPage(View page, float position);

    }
}
