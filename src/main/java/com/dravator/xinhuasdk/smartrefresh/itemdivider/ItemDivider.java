package com.dravator.xinhuasdk.smartrefresh.itemdivider;

/**
 * Another name callers use for ItemDividerFactory: new ItemDivider.Builder(context) is
 * ItemDividerFactory.Builder (the nested class is inherited).
 */
public class ItemDivider extends ItemDividerFactory {

    protected ItemDivider(Builder builder) {
        super(builder);
    }
}
