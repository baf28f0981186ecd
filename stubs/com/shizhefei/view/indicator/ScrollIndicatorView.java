/*
 * Stand-in for the shizhefei ViewPagerIndicator (com.shizhefei.view.indicator), which no registry
 * serves: a row of tabs that IndicatorViewPager fills and keeps in step with its pager.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A plain LinearLayout, so overflowing tabs don't scroll here, unlike the library's scrolling row.
 */
public class ScrollIndicatorView extends LinearLayout {

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
