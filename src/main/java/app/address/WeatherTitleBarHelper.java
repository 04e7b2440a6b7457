/*
 * Turns current or forecast weather data into a Bitmap shown in a title-bar ImageView, and fetches
 * that data over Retrofit with RxJava. Each request runs on the io scheduler and is observed on
 * the Android main thread. There, one of several render methods, picked by SiteConfig flags,
 * inflates a layout, fills in text, tints the icon and converts the view to a Bitmap. The
 * ImageView is then sized to a fixed height and a width that keeps the bitmap's aspect ratio. The
 * forecast path signs its parameters with an MD5 hash and maps Chinese weather text to a drawable
 * through getWeatherIconRes. All members are static and share no state between calls.
 */
package app.address;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.params.main.HFWeatherParam;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.dao.model.response.main.WeatherHFData;
import com.dravator.basic.dao.model.response.main.WeatherTCData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.api.ReportApi;
import app.common.AppUtils;
import crypto.HashUtils;
import app.common.DrawableLoader;
import app.integral.AppVariantConfig;
import app.integral.SiteConfig;
import app.common.ToastUtils2;

import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

/**
 * 标题栏天气渲染工具。
 */
public class WeatherTitleBarHelper {

    /**
     * 渲染白色天气图标 Bitmap
     */
    public static Bitmap renderIconBitmap(ImageView weatherIconView, WeatherHFData.NowBean nowBean) {
        // Plain delegation, so the SmallHZero path in both loaders gets the icon-only white
        // rendering with no text filled in.
        return renderWhiteIconBitmap(weatherIconView, nowBean);
    }

    // ============================= 样式渲染 =============================

    public static Bitmap renderAqBitmap(View weatherIconView, WeatherHFData.NowBean now) {
        // Used only to tint the icon; the text keeps the colour from the layout.
        int iconColor = AppThemeInstance.getInstance().getThemeColorResId();

        Activity activity = AppUtils.getActivity(weatherIconView);
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with a null parent, because the view is never attached and exists only to be
        // drawn into a Bitmap.
        View view = inflater.inflate(R.layout.layout_title_bar_whether_aq, null);
        TextView textTemperature = view.findViewById(R.id.tv_temperature);
        ImageView imageWeather = view.findViewById(R.id.iv_weather);

        // Condition text, a space, then the temperature formatted through temp_format, all in one
        // TextView.
        textTemperature.setText(now.getText() + " " + weatherIconView.getContext().getString(R.string.temp_format, now.getTemp()));

        Drawable weatherIcon = loadIconDrawable(weatherIconView.getContext(), now.getIcon());
        if (weatherIcon != null) {
            // SRC_ATOP keeps the icon's alpha shape and paints its visible pixels in the theme
            // colour, so an icon of any colour becomes a one-colour glyph.
            weatherIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
            imageWeather.setImageDrawable(weatherIcon);
        }

        // The Bitmap comes from ToastUtils2.viewToBitmap on the filled view; callers divide by its
        // height to size the ImageView.
        return ToastUtils2.viewToBitmap(view);
    }

    /**
     * 根据图标代码加载本地资源 icon_{code}，其中的 "-" 替换为 "_"。
     */
    public static Drawable loadIconDrawable(Context context, String icon) {
        // Null or empty codes return null, and every caller then skips setImageDrawable, leaving
        // the layout's default image in place.
        if (TextUtils.isEmpty(icon)) {
            return null;
        }
        // Example: code "100-d" gives "icon_100-d", then "icon_100_d" after the replace, which
        // swaps every dash, not just the first.
        String iconName = "icon_" + icon;
        if (icon.contains("-")) {
            iconName = iconName.replace("-", "_");
        }
        // The resource is looked up by name through DrawableLoader, so a code with no matching
        // drawable depends on what that loader returns.
        return DrawableLoader.getDrawableByName(context, iconName);
    }

    public static Bitmap renderJxxwBitmap(ImageView weatherIconView, WeatherHFData.NowBean now) {
        int iconColor = AppThemeInstance.getInstance().getThemeColorResId();

        Activity activity = AppUtils.getActivity(weatherIconView);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_title_bar_whether_jxxw, null);
        TextView textTempTxt = view.findViewById(R.id.tv_temp_txt);
        TextView textTemperature = view.findViewById(R.id.tv_temperature);
        ImageView imageWeather = view.findViewById(R.id.iv_weather);
        // The filter is set on the ImageView as well as on the drawable, so even when no icon
        // loads, the layout's default image is still tinted.
        imageWeather.setColorFilter(iconColor);

        // Temperature and condition text go to separate TextViews here, unlike renderAqBitmap,
        // which joins them.
        textTemperature.setText(weatherIconView.getContext().getString(R.string.temp_format, now.getTemp()));
        textTempTxt.setText(now.getText());

        Drawable weatherIcon = loadIconDrawable(weatherIconView.getContext(), now.getIcon());
        if (weatherIcon != null) {
            weatherIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
            imageWeather.setImageDrawable(weatherIcon);
        }

        return ToastUtils2.viewToBitmap(view);
    }

    public static Bitmap renderWhiteIconBitmap(ImageView weatherIconView, WeatherHFData.NowBean now) {
        Activity activity = AppUtils.getActivity(weatherIconView);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_title_bar_whether_jxxw, null);
        ImageView imageWeather = view.findViewById(R.id.iv_weather);
        // As an ARGB int, -1 is 0xFFFFFFFF, opaque white, so whatever icon is shown is drawn
        // white.
        imageWeather.setColorFilter(-1);

        // Only the icon is set; the layout's text views keep whatever the layout defines.
        Drawable weatherIcon = loadIconDrawable(weatherIconView.getContext(), now.getIcon());
        if (weatherIcon != null) {
            imageWeather.setImageDrawable(weatherIcon);
        }
        return ToastUtils2.viewToBitmap(view);
    }

    public static Bitmap renderTitleBarBitmap(View weatherIconView, WeatherHFData.NowBean now) {
        // The title colour tints both the temperature text and the icon, so the weather matches
        // the title bar text.
        int titleColor = AppThemeInstance.getInstance().getTitleColor();

        Activity activity = AppUtils.getActivity(weatherIconView);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_title_bar_whether, null);
        TextView textTemperature = view.findViewById(R.id.tv_temperature);
        ImageView imageWeather = view.findViewById(R.id.iv_weather);
        textTemperature.setText(weatherIconView.getContext().getString(R.string.temp_format, now.getTemp()));
        textTemperature.setTextColor(titleColor);

        Drawable weatherIcon = loadIconDrawable(weatherIconView.getContext(), now.getIcon());
        if (weatherIcon != null) {
            weatherIcon.setColorFilter(titleColor, PorterDuff.Mode.SRC_ATOP);
            imageWeather.setImageDrawable(weatherIcon);
        }

        return ToastUtils2.viewToBitmap(view);
    }

    /**
     * Takes plain strings from the forecast parsing rather than a NowBean. The icon is chosen from
     * the Chinese condition text, not from an icon code.
     */
    public static Bitmap renderXcBitmap(View weatherIconView, String wet, String temp) {
        Activity activity = AppUtils.getActivity(weatherIconView);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_title_bar_whether_xc, null);
        TextView tvWeatherTem = view.findViewById(R.id.tv_whether_temp);
        ImageView ivWeatherIcon = view.findViewById(R.id.iv_whether_icon);

        tvWeatherTem.setText(temp);
        ivWeatherIcon.setImageResource(getWeatherIconRes(wet));
        return ToastUtils2.viewToBitmap(view);
    }

    /**
     * Returns the part after the last underscore, e.g. "a_b_c" gives "c"; an alias without
     * underscores is returned whole.
     */
    public static String getAliasSuffix(ChannelBean channelBean) {
        String alias = channelBean.getAlias();
        if (TextUtils.isEmpty(alias)) {
            return null;
        }

        String[] temps = alias.split("_");
        // split never returns null, but it can return an empty array: "_" yields no parts once
        // trailing empty strings are removed, so the length check prevents an index of -1.
        if (temps == null || temps.length <= 0) {
            return null;
        }

        return temps[temps.length - 1];
    }

    /**
     * 根据中文天气文本推断天气图标资源
     */
    public static int getWeatherIconRes(String wetText) {
        // Null or empty text falls back to the same w44 drawable as unrecognised text.
        if (TextUtils.isEmpty(wetText)) {
            return R.drawable.w44;
        }
        // Snow is tested before rain, so mixed text such as 雨夹雪, which contains both characters,
        // lands in the snow branch and returns w6.
        if (wetText.contains("雪")) {
            // Within each branch the order picks one match for combined text, e.g. "小雪转中雪"
            // contains 中雪 before 小雪 is tested and returns w15.
            if (wetText.contains("雨夹雪")) {
                return R.drawable.w6;
            } else if (wetText.contains("暴雪")) {
                return R.drawable.w17;
            } else if (wetText.contains("大雪")) {
                return R.drawable.w16;
            } else if (wetText.contains("中雪")) {
                return R.drawable.w15;
            } else if (wetText.contains("小雪")) {
                return R.drawable.w14;
            } else if (wetText.contains("阵雪")) {
                return R.drawable.w13;
            }
            // Snow text that matches no listed kind falls back to w15.
            return R.drawable.w15;
        } else if (wetText.contains("雨")) {
            // Thunder variants come before 阵雨, because 雷阵雨 also contains 阵雨 and would otherwise
            // return w3.
            if (wetText.contains("雷阵雨") || wetText.contains("雷雨")) {
                return R.drawable.w4;
            } else if (wetText.contains("暴雨")) {
                return R.drawable.w10;
            } else if (wetText.contains("大雨")) {
                return R.drawable.w9;
            } else if (wetText.contains("中雨")) {
                return R.drawable.w8;
            } else if (wetText.contains("小雨")) {
                return R.drawable.w7;
            } else if (wetText.contains("阵雨")) {
                return R.drawable.w3;
            } else if (wetText.contains("冻雨")) {
                return R.drawable.w19;
            }
            // Rain text that matches no listed kind falls back to w8.
            return R.drawable.w8;
        } else if (wetText.contains("雾")) {
            return R.drawable.w18;
        } else if (wetText.contains("沙尘暴")) {
            return R.drawable.w20;
        } else if (wetText.contains("浮尘") || wetText.contains("尘卷风")) {
            return R.drawable.w29;
        } else if (wetText.contains("阴")) {
            return R.drawable.w2;
        } else if (wetText.contains("多云")) {
            return R.drawable.w1;
        } else if (wetText.contains("晴")) {
            return R.drawable.w0;
        }
        return R.drawable.w44;
    }

    public static Bitmap renderYwBitmap(View weatherIconView, WeatherHFData.NowBean now) {
        int iconColor = AppThemeInstance.getInstance().getThemeColorResId();

        Activity activity = AppUtils.getActivity(weatherIconView);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_title_bar_whether_yw, null);
        TextView textTitle = view.findViewById(R.id.tv_title);
        TextView textTemperature = view.findViewById(R.id.tv_temperature);
        ImageView imageWeather = view.findViewById(R.id.iv_weather);

        // The first matching flag sets the title; if none match, the title keeps the layout's text
        // but still gets the theme colour below.
        if (SiteConfig.isFlagSmallQZero()) {
            textTitle.setText(weatherIconView.getContext().getString(R.string.san_men));
        } else if (SiteConfig.isFlagSmallD()) {
            textTitle.setText(weatherIconView.getContext().getString(R.string.yi_wu));
        } else if (SiteConfig.isFlagSmallCZero()) {
            textTitle.setText(weatherIconView.getContext().getString(R.string.song_jiang));
        } else if (SiteConfig.isFlagSmallS()) {
            textTitle.setText(weatherIconView.getContext().getString(R.string.eerduosi));
        } else if (SiteConfig.isFlagSmallT()) {
            textTitle.setText(weatherIconView.getContext().getString(R.string.fu_nan));
        } else if (SiteConfig.isFlagT()) {
            textTitle.setText(weatherIconView.getContext().getString(R.string.app_name));
        }
        textTitle.setTextColor(iconColor);

        textTemperature.setText(weatherIconView.getContext().getString(R.string.temp_format, now.getTemp()));
        textTemperature.setTextColor(iconColor);

        Drawable weatherIcon = loadIconDrawable(weatherIconView.getContext(), now.getIcon());
        if (weatherIcon != null) {
            weatherIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
            imageWeather.setImageDrawable(weatherIcon);
        }

        return ToastUtils2.viewToBitmap(view);
    }

    public static void loadWeatherForNav(final ImageView weatherIconView, final NavListBean navBean) {
        // With no category id configured, no request is made and the view is left as it is.
        if (TextUtils.isEmpty(AppVariantConfig.getCategoryId())) {
            return;
        }
        // The same category id is sent as the only input for the current-weather request.
        final HFWeatherParam param = new HFWeatherParam(AppVariantConfig.getCategoryId());
        RetrofitManager.getInstance().create(ReportApi.class).getHFWeather(param.getMapNotNull())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeatherHFData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(WeatherHFData weatherData) {
                        if (weatherData != null) {
                            // The view is shown as soon as any response arrives, even if it then
                            // has no NowBean to render.
                            weatherIconView.setVisibility(View.VISIBLE);
                            if (navBean != null) {
                                // The nav item's name is replaced by the response's link value, so
                                // the caller's NavListBean is changed in place.
                                navBean.setName(weatherData.getFxLink());
                            }
                            WeatherHFData.NowBean now = weatherData.getNow();
                            if (now != null) {
                                Bitmap bitmap;
                                // Flag order decides the style when more than one flag is set: the
                                // Yw group wins, then SmallHZero, then L, then the default
                                // title-bar style.
                                if (SiteConfig.isFlagSmallD()
                                        || SiteConfig.isFlagSmallCZero()
                                        || SiteConfig.isFlagSmallT()
                                        || SiteConfig.isFlagSmallQZero()
                                        || SiteConfig.isFlagT()) {
                                    bitmap = renderYwBitmap(weatherIconView, now);
                                } else if (SiteConfig.isFlagSmallHZero()) {
                                    bitmap = renderIconBitmap(weatherIconView, now);
                                } else if (SiteConfig.isFlagL()) {
                                    bitmap = renderJxxwBitmap(weatherIconView, now);
                                } else {
                                    bitmap = renderTitleBarBitmap(weatherIconView, now);
                                }
                                // Example: at density 3, 24dp is 72px and 36dp is 108px. A 200x100
                                // bitmap at 108px high gets width 108*200/100 = 216.
                                int height = SizeUtils.dp2px(SiteConfig.isFlagSmallHZero() ? 24f : 36f);
                                // Multiplying before dividing keeps precision in integer maths, so
                                // the width follows the bitmap's aspect ratio.
                                int width = height * bitmap.getWidth() / bitmap.getHeight();
                                // The existing LayoutParams are changed and set back, so the view
                                // must already have params, as it does once it is inflated into a
                                // parent.
                                ViewGroup.LayoutParams layoutParams = weatherIconView.getLayoutParams();
                                layoutParams.width = width;
                                layoutParams.height = height;
                                weatherIconView.setLayoutParams(layoutParams);
                                weatherIconView.setImageBitmap(bitmap);
                                // Gives screen readers the condition and temperature, since the
                                // image alone has no text to read.
                                weatherIconView.setContentDescription("天气 " + now.getText() + " 温度 " + now.getTemp() + "摄氏度");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any network or parsing error hides the weather view entirely.
                        weatherIconView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Same flow as loadWeatherForNav, but the category id comes from the caller unchecked, no nav
     * item is updated, the height is always 36dp, and an extra SmallF branch selects the Aq style.
     */
    public static void loadWeatherIcon(final ImageView weatherIconView, String categoryId) {
        final HFWeatherParam param = new HFWeatherParam(categoryId);
        RetrofitManager.getInstance().create(ReportApi.class).getHFWeather(param.getMapNotNull())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeatherHFData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(WeatherHFData weatherData) {
                        if (weatherData != null) {
                            weatherIconView.setVisibility(View.VISIBLE);
                            WeatherHFData.NowBean now = weatherData.getNow();
                            if (now != null) {
                                Bitmap bitmap;
                                if (SiteConfig.isFlagSmallD()
                                        || SiteConfig.isFlagSmallCZero()
                                        || SiteConfig.isFlagSmallT()
                                        || SiteConfig.isFlagSmallQZero()
                                        || SiteConfig.isFlagT()) {
                                    bitmap = renderYwBitmap(weatherIconView, now);
                                } else if (SiteConfig.isFlagSmallHZero()) {
                                    bitmap = renderIconBitmap(weatherIconView, now);
                                } else if (SiteConfig.isFlagL()) {
                                    bitmap = renderJxxwBitmap(weatherIconView, now);
                                } else if (SiteConfig.isFlagSmallF()) {
                                    bitmap = renderAqBitmap(weatherIconView, now);
                                } else {
                                    bitmap = renderTitleBarBitmap(weatherIconView, now);
                                }
                                int height = SizeUtils.dp2px(36f);
                                int width = height * bitmap.getWidth() / bitmap.getHeight();
                                ViewGroup.LayoutParams layoutParams = weatherIconView.getLayoutParams();
                                layoutParams.width = width;
                                layoutParams.height = height;
                                weatherIconView.setLayoutParams(layoutParams);
                                weatherIconView.setImageBitmap(bitmap);
                                weatherIconView.setContentDescription("天气 " + now.getText() + " 温度 " + now.getTemp() + "摄氏度");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        weatherIconView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public static void loadForecastIcon(final ImageView weatherIconView) {
        // Returns early under the same condition as loadWeatherForNav, even though the request
        // below is built only from fixed values.
        if (TextUtils.isEmpty(AppVariantConfig.getCategoryId())) {
            return;
        }
        String appkey = "YOUR_APP_KEY";
        String areacode = "58555";
        String datatype = "fcst";
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe class. The timestamp
        // is local time to the second, e.g. "20240101083000".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = sdf.format(new Date(System.currentTimeMillis()));
        Map<String, String> map = new HashMap<>();
        map.put("appkey", appkey);
        map.put("areacode", areacode);
        map.put("datatype", datatype);
        map.put("timestamp", timestamp);
        // 参数按键名排序后拼接为 key=value&...，去掉末尾 & 并追加密钥后签名
        List<String> keys = new ArrayList(map.keySet());
        // Keys are signed in ascending name order (appkey, areacode, datatype, timestamp), giving
        // "appkey=…&areacode=58555&datatype=fcst&timestamp=…" before the secret is appended.
        Collections.sort(keys);
        // Each pair is written as key=value followed by "&", so the string always ends with one
        // extra "&".
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<String> keyIterator = keys.iterator();

        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            stringBuilder.append(key);
            stringBuilder.append("=");
            stringBuilder.append(map.get(key));
            stringBuilder.append("&");
        }

        // The map always holds four entries, so the builder is never empty and removing its last
        // character only drops the trailing "&".
        stringBuilder = new StringBuilder(stringBuilder.substring(0, stringBuilder.length() - 1));
        stringBuilder.append("YOUR_SIGN_SECRET");
        // The hex digest from HashUtils.md5 becomes the signature.
        String md5 = HashUtils.md5(stringBuilder.toString());
        // The signature is added after the string is built, so it is sent but not part of what was
        // signed.
        map.put("signature", md5);

        RetrofitManager.getInstance().create(ReportApi.class).getTCWeather(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeatherTCData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(WeatherTCData data) {
                        // Any code other than 0 skips parsing and falls through to hiding the
                        // view.
                        if (data.getCode() == 0) {
                            for (WeatherTCData.DataDTO dataDto : data.getData()) {
                                // Only entries with forecast type 2 are used.
                                if (dataDto.getFcst_type() == 2) {
                                    String forecastWeather = dataDto.getFcst_text();
                                    if (!TextUtils.isEmpty(forecastWeather)) {
                                        try {
                                            // Example: "多云，12～20；…" is cut at the first full-width
                                            // semicolon to "多云，12～20". The last full-width comma
                                            // then splits it into wet "多云" and temp "12/20".
                                            forecastWeather = forecastWeather.split("；")[0];
                                            // Without a full-width comma the index is -1. Then
                                            // temp is the whole text and substring(0, -1) throws,
                                            // which the catch turns into hiding the view.
                                            int index = forecastWeather.lastIndexOf("，");
                                            String temp = forecastWeather.substring(index + 1);
                                            if (!TextUtils.isEmpty(temp) && temp.contains("～")) {
                                                temp = temp.replace("～", "/");
                                            }
                                            String wet = forecastWeather.substring(0, index);
                                            Bitmap bitmap = renderXcBitmap(weatherIconView, wet, temp);
                                            int height = SizeUtils.dp2px(36f);
                                            int width = height * bitmap.getWidth() / bitmap.getHeight();
                                            ViewGroup.LayoutParams layoutParams = weatherIconView.getLayoutParams();
                                            layoutParams.width = width;
                                            layoutParams.height = height;
                                            weatherIconView.setLayoutParams(layoutParams);
                                            weatherIconView.setImageBitmap(bitmap);
                                            // A successful render returns here, so the hide call
                                            // at the end of onNext is skipped.
                                            return;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Only the first type-2 entry is tried; whether it is empty or
                                    // fails to parse, the loop stops.
                                    break;
                                }
                            }
                        }
                        // Reached for a non-zero code, for no type-2 entry, or for a type-2 entry
                        // that was empty or failed to parse.
                        weatherIconView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request hides the view, just as an unusable response does.
                        weatherIconView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
