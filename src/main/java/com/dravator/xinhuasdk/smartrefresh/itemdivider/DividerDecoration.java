package com.dravator.xinhuasdk.smartrefresh.itemdivider;

/**
 * Another name callers use for ItemDividerFactory: new DividerDecoration.Builder(context) is
 * ItemDividerFactory.Builder (the nested class is inherited).
 */
public class DividerDecoration extends ItemDividerFactory {

    protected DividerDecoration(Builder builder) {
        super(builder);
    }
}
