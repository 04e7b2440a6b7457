package com.dravator.xinhuasdk.smartrefresh.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * The SDK's classic load-more footer: SmartRefreshLayout's ClassicsFooter.
 * <p>
 * The texts are the static REFRESH_FOOTER_* fields inherited from ClassicsFooter
 * (XHClassicsFooter.REFRESH_FOOTER_NOTHING is ClassicsFooter.REFRESH_FOOTER_NOTHING): set them
 * before footers are created, as BaseApplication.initSmartRefresh does for the "no more" text.
 */
public class XHClassicsFooter extends ClassicsFooter {

    public XHClassicsFooter(Context context) {
        this(context, null);
    }

    public XHClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
