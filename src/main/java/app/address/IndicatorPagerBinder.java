/*
 * Forwards page scroll, scroll-state and selection events from a ViewPager or ViewPager2 to a
 * MagicIndicator, so the indicator follows the pager. Each bind call adds a new listener and
 * nothing here removes it, so binding the same pair twice forwards every event twice.
 */
package app.address;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class IndicatorPagerBinder {

    /**
     * MagicIndicator 绑定到ViewPager上
     */
    public static void bindViewPager(final MagicIndicator indicator, final ViewPager viewPager)
    {
        // The three events are passed through unchanged, with no position mapping, so indicator
        // and pager must have the same page count.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrollStateChanged(int state)
            {
                indicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels)
            {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position)
            {
                indicator.onPageSelected(position);
            }

        });
    }

    /**
     * MagicIndicator 绑定到viewpager2上
     */
    public static void bindViewPager2(final MagicIndicator indicator, final ViewPager2 viewPager2)
    {
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback()
        {
            @Override
            public void onPageScrollStateChanged(int state)
            {
                // The base callback is run first, then the same arguments go to the indicator.
                super.onPageScrollStateChanged(state);
                indicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                super.onPageScrolled(position,positionOffset,positionOffsetPixels);
                indicator.onPageScrolled(position,positionOffset,positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position)
            {
                super.onPageSelected(position);
                indicator.onPageSelected(position);
            }

        });
    }

}
