package com.dravator.xinhuasdk.smartrefresh.itemdivider;

/**
 * Another name callers use for ItemDividerFactory, the list divider: new ListDivider.Builder(context)
 * is ItemDividerFactory.Builder (the nested class is inherited).
 */
public class ListDivider extends ItemDividerFactory {

    protected ListDivider(Builder builder) {
        super(builder);
    }
}
