package com.dravator.xinhuasdk.smartrefresh.itemdivider;

import android.content.Context;

/**
 * The list divider decoration: new ItemDividerFactory.Builder(context).sizeResId(..).colorResId(..)
 * .build(). See FlexibleDividerDecoration for what it draws.
 */
public class ItemDividerFactory extends FlexibleDividerDecoration {

    protected ItemDividerFactory(Builder builder) {
        super(builder);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        /**
         * The list divider's defaults: dividers between items only (none before the first or after
         * the last), drawn outside the items. A new builder already holds them, so nothing changes.
         */
        public Builder applyDefaults() {
            return this;
        }

        public ItemDividerFactory build() {
            return new ItemDividerFactory(this);
        }
    }
}
