/*
 * Stand-in for the shizhefei ViewPagerIndicator (com.shizhefei.view.indicator), which no registry
 * serves: tabs that follow the pager and switch it when tapped.
 */
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class IndicatorViewPager {

    public ScrollIndicatorView indicatorView;
    public ViewPager viewPager;
    public OnIndicatorPageChangeListener pageChangeListener;
    public int currentItem;

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    public IndicatorViewPager(ScrollIndicatorView indicatorView, ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /**
     * Builds a tab a page; tapping a tab shows its page.
     */
    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        viewPager.setAdapter(new FragmentPagerAdapter(adapter.fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return adapter.getFragmentForPage(position);
            }

            @Override
            public int getCount() {
                return adapter.getCount();
            }
        });
        indicatorView.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = adapter.getViewForTab(i, null, indicatorView);
            int position = i;
            tab.setOnClickListener(v -> setCurrentItem(position, true));
            indicatorView.addView(tab);
        }
    }

    public void setCurrentItem(int item, boolean anim) {
        viewPager.setCurrentItem(item, anim);
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void select(int position) {
        int previous = currentItem;
        currentItem = position;
        for (int i = 0; i < indicatorView.getChildCount(); i++) {
            indicatorView.getChildAt(i).setSelected(i == position);
        }
        if (pageChangeListener != null && previous != position) {
            pageChangeListener.onIndicatorPageChange(previous, position);
        }
    }

    public abstract static class IndicatorFragmentPagerAdapter {

        public FragmentManager fragmentManager;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);
    }
}
