package privacy;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import app.address.RouteNavigator;

import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.dao.appConifg.AppThemeInstance;

/**
 * Texts and links shared by the first-install privacy popup and the basic-functions dialog.
 * The two documents open in the app's web page: the user agreement from the address the server's
 * app config stored (AppThemeInstance.AGREEMENT_URL), the privacy policy from
 * AppThemeInstance.getPrivacyStatementUrl(); until the config has been loaded, the product's own
 * pages.
 */
final class PrivacyTexts {

    static final String DEFAULT_AGREEMENT_URL = "https://app.example/html/agreement.html";
    static final String DEFAULT_PRIVACY_URL = "https://app.example/html/privacyStatement.html";

    static final String AGREEMENT = "《用户协议》";
    static final String PRIVACY = "《隐私政策》";

    static final int LINK_COLOR = Color.parseColor("#1E88E5");

    private PrivacyTexts() {
    }

    static String appName(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    static String agreementUrl(Context context) {
        String url = SPUtils.getString(context, AppThemeInstance.AGREEMENT_URL);
        return TextUtils.isEmpty(url) ? DEFAULT_AGREEMENT_URL : url;
    }

    static String privacyUrl(Context context) {
        String url = null;
        try {
            url = AppThemeInstance.getInstance().getPrivacyStatementUrl();
        } catch (RuntimeException ignored) {
            // theme not loaded yet
        }
        return TextUtils.isEmpty(url) ? DEFAULT_PRIVACY_URL : url;
    }

    /**
     * Makes every 《用户协议》 and 《隐私政策》 in the text a link to its page.
     */
    static CharSequence linkify(Context context, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        addLinks(context, builder, text, AGREEMENT, true);
        addLinks(context, builder, text, PRIVACY, false);
        return builder;
    }

    private static void addLinks(Context context, SpannableStringBuilder builder, String text, String word, boolean agreement) {
        int from = 0;
        int index;
        while ((index = text.indexOf(word, from)) >= 0) {
            builder.setSpan(new DocumentSpan(context, agreement), index, index + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = index + word.length();
        }
    }

    static final class DocumentSpan extends ClickableSpan {
        private final Context context;
        private final boolean agreement;

        DocumentSpan(Context context, boolean agreement) {
            this.context = context;
            this.agreement = agreement;
        }

        @Override
        public void onClick(View widget) {
            String url = agreement ? agreementUrl(context) : privacyUrl(context);
            RouteNavigator.openWebUrl(context, url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(LINK_COLOR);
            ds.setUnderlineText(false);
        }
    }
}
