/*
 * A pager-indicator title that recolors its text along start/end color pairs, and can tint a left
 * or right compound drawable and bold its text when selected. The indicator calls onSelected and
 * onDeselected, which record the local selected flag, run the superclass handling, retint the
 * drawable and switch bold on or off. updateColorByProgress reads that same flag to choose which
 * color pair to interpolate. The text size is picked once in the constructor from site
 * configuration.
 */
package com.dravator.basic.main.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.dravator.basic.common.R;

import color.ColorEvaluator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import app.integral.SiteConfig;

/**
 * 通过设置颜色渐变，实现色彩过渡效果的指示器标题
 */
public class Main2ChannelTitleView extends SimplePagerTitleView {
    /**
     * Endpoints for updateColorByProgress: the selected pair is used while selected is true, the
     * normal pair otherwise; each pair is passed to ColorEvaluator.evaluate with the caller's
     * progress.
     */
    public int selectedStartColor;
    public int selectedEndColor;
    public int normalStartColor;
    public int normalEndColor;

    /**
     * The drawable most recently set by either setDrawableLeft or setDrawableRight; only this one
     * reference is kept, so setting one side after the other leaves the earlier drawable untinted
     * by later selection changes.
     */
    public Drawable compoundDrawable;
    /**
     * Local selection state, read and written through the overridden isSelected and setSelected
     * instead of the View's own state.
     */
    public boolean selected = false;
    public boolean changeDrawableColor = true;
    public boolean needBold = false;

    /**
     * Captured in the constructor before any bolding, so the Xiaomi deselect path can restore the
     * original face rather than derive one from an already-bold typeface.
     */
    public final Typeface normalTypeface;


    public Main2ChannelTitleView(Context context) {
        super(context);

        // getTextSizeBySite yields a dimension resource id; its pixel size is converted back to sp
        // because setTextSize(float) interprets its argument as sp.
        setTextSize(SizeUtils.px2sp(context.getResources().getDimensionPixelSize(getTextSizeBySite())));

        normalTypeface = getTypeface();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        selected = false;
        super.onDeselected(index, totalCount);
        applyDrawableTint(false);

        // Xiaomi ROMs switch the real typeface in a posted Runnable, so the change runs after the
        // current message; other devices only clear the paint's fake-bold flag.
        if (needBold) {
            if (RomUtils.isXiaomi()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setTypeface(normalTypeface);
                    }
                });
            } else {
                getPaint().setFakeBoldText(false);
            }
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        selected = true;
        super.onSelected(index, totalCount);
        applyDrawableTint(true);

        if (needBold) {
            if (RomUtils.isXiaomi()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Bold is derived from whatever typeface is current, and onDeselected
                        // later restores normalTypeface.
                        setTypeface(getTypeface(), Typeface.BOLD);
                    }
                });
            } else {
                getPaint().setFakeBoldText(true);
            }
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
    }


    public int getNormalEndColor() {
        return normalEndColor;
    }

    public int getNormalStartColor() {
        return normalStartColor;
    }

    public int getSelectedEndColor() {
        return selectedEndColor;
    }

    public int getSelectedStartColor() {
        return selectedStartColor;
    }

    /**
     * The small-text check is tested first, so it wins if both flags hold; neither flag gives the
     * sp_18 dimension.
     */
    public int getTextSizeBySite() {

        if (SiteConfig.usesSmallTitleText()) {

            return R.dimen.sp_16;

        } else if (SiteConfig.usesMediumTitleText()) {

            return R.dimen.sp_17;

        }
        return R.dimen.sp_18;
    }

    /**
     * Both pairs are interpolated on every call, but only the pair matching the selected flag is
     * applied, so setSelected must be current before the progress is pushed in.
     */
    public void updateColorByProgress(float progress) {
        //颜色渐变
        int normalColor = ColorEvaluator.evaluate(progress, normalStartColor, normalEndColor);
        int selectedColor = ColorEvaluator.evaluate(progress, selectedStartColor, selectedEndColor);
        if (selected) {
            setTextColor(selectedColor);
        } else {
            setTextColor(normalColor);
        }
    }

    /**
     * The parameter shadows the field; the method does nothing without a drawable or when
     * changeDrawableColor is false. The tint uses the superclass mSelectedColor/mNormalColor, not
     * the gradient pairs, and SRC_ATOP keeps the drawable's alpha shape while replacing its color.
     */
    private void applyDrawableTint(boolean selected) {

        final Drawable compoundDrawable = this.compoundDrawable;
        if (compoundDrawable == null) {
            return;
        }

        if (!changeDrawableColor) {
            return;
        }

        if (selected) {
            compoundDrawable.setColorFilter(mSelectedColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            compoundDrawable.setColorFilter(mNormalColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Reapplies the superclass's flat selected or normal color, undoing any color set by
     * updateColorByProgress.
     */
    public void applySelectionColor() {
        if (selected) {
            setTextColor(mSelectedColor);
        } else {
            setTextColor(mNormalColor);
        }
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Resolves the resource and hands it to the Drawable overload, which does the sizing, padding
     * and initial tint.
     */
    public void setDrawableLeft(int res) {
        compoundDrawable = getResources().getDrawable(res);
        if (this.compoundDrawable == null) {
            return;
        }

        setDrawableLeft(compoundDrawable);
    }

    public void setDrawableRight(int res) {
        compoundDrawable = getResources().getDrawable(res);
        if (this.compoundDrawable == null) {
            return;
        }

        setDrawableRight(compoundDrawable);
    }

    public void setNeedBold(boolean needBold) {
        this.needBold = needBold;
    }

    public void setNormalEndColor(int normalEndColor) {
        this.normalEndColor = normalEndColor;
    }

    public void setNormalStartColor(int normalStartColor) {
        this.normalStartColor = normalStartColor;
    }

    public void setSelectChangeDrawableColor(boolean changeDrawableColor) {
        this.changeDrawableColor = changeDrawableColor;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelectedEndColor(int selectedEndColor) {
        this.selectedEndColor = selectedEndColor;
    }

    public void setSelectedStartColor(int selectedStartColor) {
        this.selectedStartColor = selectedStartColor;
    }

    /**
     * setCompoundDrawables draws using the drawable's own bounds, so they are set from its minimum
     * size first. The initial tint is always the normal color, whatever the selection state. A
     * null drawable returns early after clearing the tracked reference, and the view keeps
     * whatever drawables it already shows.
     */
    public void setDrawableLeft(Drawable drawable) {
        this.compoundDrawable = drawable;
        if (this.compoundDrawable == null) {
            return;
        }
        compoundDrawable.setBounds(0, 0, compoundDrawable.getMinimumWidth(), compoundDrawable.getMinimumHeight());
        setCompoundDrawablePadding(ConvertUtils.dp2px(2.0F));
        setCompoundDrawables(compoundDrawable, null, null, null);
        compoundDrawable.setColorFilter(mNormalColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Mirrors setDrawableLeft but places the drawable in the right slot.
     */
    public void setDrawableRight(Drawable drawable) {
        this.compoundDrawable = drawable;
        if (this.compoundDrawable == null) {
            return;
        }
        compoundDrawable.setBounds(0, 0, compoundDrawable.getMinimumWidth(), compoundDrawable.getMinimumHeight());
        setCompoundDrawablePadding(ConvertUtils.dp2px(2.0F));
        setCompoundDrawables(null, null, compoundDrawable, null);
        compoundDrawable.setColorFilter(mNormalColor, PorterDuff.Mode.SRC_ATOP);
    }
}
