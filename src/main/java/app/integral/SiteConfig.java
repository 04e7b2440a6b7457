package app.integral;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.functions.Function;

import com.google.gson.Gson;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;

import app.data.LocalDataManager;

import retrofit2.Response;
import retrofit2.Retrofit;

import okhttp3.ResponseBody;

import app.api.ReportApi;

/**
 * 用当前站点 id 与各站点 id 比较，区分不同客户端
 */
public class SiteConfig {

    /**
     * Every check compares the fixed current site id "2237f37a…" with one site id. Only
     * isSite2237f37a() can return true.
     */
    public static boolean isSite8a592b59() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "8aa320ae28ef90106815dfdf97e98f29");
    }

    public static boolean isSite66328163() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "6674004ed55fe1e82a02a8cb95cba8ed");
    }

    public static boolean isSite9c84cb15() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "9cc6151a98080b0199876a2739ecdd78");
    }

    public static boolean isSite13790e80() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "13ef6afed49fd08023768828e5586ff7");
    }

    /**
     * True for either of two sites. The second is checked through isSiteB5b45f34().
     */
    public static boolean isSite5c859ea5OrB5b45f34() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "5c46aed5f8e65d523fe72788d2ee46af") || isSiteB5b45f34();
    }

    public static boolean isSiteF561118e() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "f51e300993ee73afb9f0cd45749839bd");
    }

    public static boolean isSite3b578cc9Or9eaf8b1d() {
        return isSite3b578cc9() || isSite9eaf8b1d();
    }

    public static boolean isSite9eaf8b1d() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "9e6b86994f51ec5e45fdf47eff5eff31");
    }

    public static boolean isSite3b578cc9() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "3b155c4611f5d331e3fd48fd56857c18");
    }

    public static boolean isSiteA494bb8c() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "a4c88275114343c37b703e637351a8df");
    }

    public static boolean isSiteCc3ff2e2() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "cccc97b882044b11b84ac0910840af6f");
    }

    public static boolean isSiteA61ea98eOr85124080() {
        return isSiteA61ea98e() || isSite85124080();
    }

    /**
     * Extends the two-site check with B496650d.
     */
    public static boolean isSiteA61ea98eOr85124080OrB496650d() {
        return isSiteA61ea98eOr85124080() || isSiteB496650d();
    }

    public static boolean isSite85124080() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "8512408cff50417498970739537d1a32");
    }

    public static boolean isSiteA61ea98e() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "a69bb5041ed481fb9b0a8d1a7c154bdb");
    }

    public static boolean isSiteB006cdc0() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "b0f25897000ab7e7b2ecb8a9e2c436fe");
    }

    public static boolean isSite4262364c() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "420c6e620921d40dbb95075f4c253adc");
    }

    public static boolean isSiteC508cfbe() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "c5b9ed9ccaddff816375d0961e9b33e8");
    }

    public static boolean isSiteB29bf746() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "b257d146d921ca149eb6728494b0e6bd");
    }

    public static boolean isSite5fda20a7() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "5fc2f6855009d82412bd0b00ed88d7d8");
    }

    public static boolean isSite6edfb165Or05d5b449() {
        return isSite6edfb165() || isSite05d5b449();
    }

    public static boolean isSite6edfb165() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "6e619b6e6cc31700e713c813abb554e8");
    }

    public static boolean isSite05d5b449() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "0525ec73f551cb7e440333924b7b10f2");
    }

    public static boolean isSite0ee084a6() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "0ec172e7668d7fb9a6f626004dd7e98d");
    }

    public static boolean isSiteA151dfc1() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "a15804923c00456df542db5a89e0450b");
    }

    public static boolean isSite220bf2d2() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "227ab14de2f9e1fb5f77636ae5061fd1");
    }

    /**
     * 请求站点配置并缓存到本地，失败时读取本地缓存
     */
    public static io.reactivex.Observable<RequestSiteInfoResult> buildSiteInfoRequest(Context context, Retrofit builder) {
        // Fetches the shared site config. On success, both the raw JSON and the parsed object are
        // cached locally.
        return builder.create(ReportApi.class)
                .getSiteJson("https://app-new.news.example/json/config/site.sitejson")
                .map(new Function<Response<ResponseBody>, RequestSiteInfoResult>() {
                    @Override
                    public RequestSiteInfoResult apply(Response<ResponseBody> responseBodyHttpResponse) throws Exception {
                        // A non-successful response or a null body returns the cached result, or
                        // an empty one when none is cached, and nothing is cached.
                        RequestSiteInfoResult website = new RequestSiteInfoResult();
                        if (responseBodyHttpResponse.isSuccessful() && responseBodyHttpResponse.body() != null) {
                            String siteString = responseBodyHttpResponse.body().string();
                            LocalDataManager localDataManager = new LocalDataManager(context);
                            localDataManager.saveSiteString(siteString);
                            Gson gson = new Gson();
                            // Malformed JSON throws here, so the Throwable handler below serves
                            // the cached info instead.
                            website = gson.fromJson(siteString, RequestSiteInfoResult.class);
                            localDataManager.saveSiteInfo(website);
                        } else {
                            RequestSiteInfoResult cached = new LocalDataManager(context).getSiteInfo();
                            if (cached != null) {
                                website = cached;
                            }
                        }
                        return website;
                    }
                }).onErrorResumeNext(new Function<Throwable, io.reactivex.Observable<? extends RequestSiteInfoResult>>() {
                    @Override
                    public io.reactivex.Observable<? extends RequestSiteInfoResult> apply(Throwable throwable) throws Exception {
                        LocalDataManager localDataManager = new LocalDataManager(context);
                        return io.reactivex.Observable.just(localDataManager.getSiteInfo());
                    }
                });
    }


    public static boolean isSite4c5cd7e9() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "4c9591c89913eea1c3ae38fef6c43ee2");
    }

    public static boolean isSite93ed9803() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "93b1114d5bd3743758e2a185e5b99582");
    }

    public static boolean isSite08eb4d10() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "08705792fe78cda76fea14d09b40fff8");
    }

    public static boolean isSiteBfeb4822() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "bf21c28f7d513e804ff4fa60980b7f68");
    }

    public static boolean isSite570a50fb() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "57cad1491914a3aa1156f59bf98f6e2e");
    }

    public static boolean isSiteB496650d() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "b4a8e79e00c76209821347151444f2fe");
    }

    /**
     * The two literals are identical, so this is the only site check that returns true.
     */
    public static boolean isSite2237f37a() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "222a8ec37cb7fbb1426b9df9414a10b5");
    }

    public static boolean isSiteB496650dOr570a50fb() {
        return isSiteB496650d() || isSite570a50fb();
    }

    public static boolean isSiteAf9511bf() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "afc5cb5980513d174a40713b1ab0efb5");
    }

    public static boolean isSiteEa1cf11c() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "ea2f1d214704d021ee792d85c540323d");
    }

    /**
     * Always returns false.
     */
    public static boolean isDisabledSite() {
        return false;
    }

    public static boolean isSite1941f544() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "197fc79eccfefd932fa6efd3f8132fa5");
    }

    public static boolean isSiteBcaa79a5() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "bcee186fc0797c4490c93b961eb425fc");
    }

    public static boolean isSiteFa3da185() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "fa5a6c073126071761d632544d938e51");
    }

    public static boolean isSite82dcdad6() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "82382b6bd4ff1ad090f59c5b82482bd0");
    }

    /**
     * Compares the same id as isSiteB29bf746(), so the two always agree.
     */
    public static boolean isSiteB29bf746Alias() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "b257d146d921ca149eb6728494b0e6bd");
    }

    public static boolean isSiteB8a73522() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "b84e966f5995ca84c35f6004859e9fb8");
    }

    public static boolean isSite3fe1fa8b() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "3fc707dc1edce4165c895e2c96c7a23b");
    }

    public static boolean isSite66832595() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "6607e0e7e01b57f192128e53e6341e49");
    }

    public static boolean isSiteC510269bOr5647cd95() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "c56c11b8df08b600da61fa3a9bb79ac5") || TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "56f7b1b07b55e976b272228a3777730b");
    }

    public static boolean isSite1b256b0f() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "1be51315492f73e719b4a504d8a1c169");
    }

    /**
     * True if any of four sites matches.
     */
    public static boolean isSiteB006cdc0OrB8a73522OrAf9511bfOrB29bf746() {
        return isSiteB006cdc0() || isSiteB8a73522() || isSiteAf9511bf() || isSiteB29bf746();
    }

    public static boolean isSiteDff9cc38() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "df4b279ce03685c1b2babab3dd89fe9b");
    }

    public static boolean isSiteFc9e2e39Or2b0cbbb1() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "fca8ae2f19e337e270b14dadda4297b8") || TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "2b113d70f3698114d6da4a1720698596");
    }

    public static boolean isSite76f434e3() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "761ee432c548cbb28523b9df08bb2ae7");
    }


    public static boolean isSite46551860OrB19c48f2() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "466f2619438c51df4d6c778589731af9") || TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "b1777be91fbfa8e9db764982ceb8ddb4");
    }

    public static boolean isSite0d1a3a81() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "0d259b380a230879b3f7c1c1eedd7a8e");
    }

    public static boolean isSite9ebaa93f() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "9e464aded81c4e226105d50eadc4c929");
    }

    public static boolean isSite26478ff0Or16478ff0() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "2645893e8572541f173770fc02cb3531") || TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "16e87e51c23ccecac9c9e222ddc0f48a");
    }

    public static boolean isSiteC62581eb() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "c69359e9a56ed6493b7aceb78250c8ef");
    }

    public static boolean isSiteB5b45f34() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "b5b6c75fcdb5ebda9be4b9267798327c");
    }

    public static boolean isSite899911ef() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "89dbff3c07b0cb7f7d3de59ff1ddf452");
    }

    public static boolean isSiteCb659994() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "cb01255d2e1fcb221b4533961cb2736e");
    }

    public static boolean isSite3c39c57f() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "3cb2bd74af8ff30d368799997fce07df");
    }

    public static boolean isSite3355241c() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "33348e90a8574606064d3baad7d22d40");
    }

    public static boolean isSiteB32c133d() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "b37d681231963813fc1333051a165ab1");
    }

    /**
     * Delivers the site info to the callback once on success. On error it delivers the cached info
     * instead, so the callback fires either way.
     */
    public static void loadSiteInfo(Context context, kotlin.jvm.functions.Function1<RequestSiteInfoResult, kotlin.Unit> callback) {
        SiteConfig.buildSiteInfoRequest(context, RetrofitManager.getInstance().getRetrofit())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<RequestSiteInfoResult>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                    }

                    @Override
                    public void onNext(RequestSiteInfoResult requestSiteInfoResult) {
                        callback.invoke(requestSiteInfoResult);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LocalDataManager localDataManager = new LocalDataManager(context);
                        callback.invoke(localDataManager.getSiteInfo());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public static boolean isSiteA42bf9ee() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "a4d7e3ca488e9c134eb951f03de3c868");
    }

    /**
     * Picks a detail route by news type. Type 1 with site B32c133d gets the variant with comments.
     * Type 2 with B5b45f34, B496650d or C508cfbe gets the radio route. Every other case uses the
     * default.
     */
    public static String getVodDetailPath(int newsType) {
        if (1 == newsType) {
            if (SiteConfig.isSiteB32c133d()) {
                return "/rft/RftVodDetailHaveCommentActivity";
            }
        } else if (2 == newsType) {
            if (SiteConfig.isSiteB5b45f34()) {
                return "/rft/RftRadioVodDetailActivity";
            }
            if (SiteConfig.isSiteB496650d()) {
                return "/rft/RftRadioVodDetailActivity";
            }
            if (SiteConfig.isSiteC508cfbe()) {
                return "/rft/RftRadioVodDetailActivity";
            }
        }
        return "/rft/RftVodDetailActivity";
    }

    public static boolean isSiteE180ae32Or3f59377a() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "e18bf265c9b0e8c3ea2fa5fd312b9f66") || TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "3f3510074763a445177205d459c0b215");
    }

    /**
     * Same group as isInSiteGroup() plus sites Dff9cc38 and 4c5cd7e9.
     */
    public static boolean isInExtendedSiteGroup() {
        return isSiteDff9cc38() || isSite3355241c() || isSiteA61ea98eOr85124080() || isSite0d1a3a81() || isSiteE180ae32Or3f59377a() || isSiteCc3ff2e2() || isSiteA494bb8c() || isSiteA151dfc1() || isSite70eb35ec() || isSite1b256b0f() || isSite08eb4d10() || isSiteD10f290c() || isSite4621212c() || isSite4c5cd7e9();
    }

    public static boolean isInSiteGroup() {
        return isSite3355241c() || isSiteA61ea98eOr85124080() || isSite0d1a3a81() || isSiteE180ae32Or3f59377a() || isSiteCc3ff2e2() || isSiteA494bb8c() || isSiteA151dfc1() || isSite70eb35ec() || isSite1b256b0f() || isSite08eb4d10() || isSiteD10f290c() || isSite4621212c();
    }

    public static boolean isSite4621212c() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "46f3d75f7cb29bebe229e01d0deff60a");
    }

    public static boolean isSiteD10f290c() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "d1688beac77511fad4c88c2d3be5b027");
    }

    public static boolean isSite70eb35ec() {
        return TextUtils.equals("222a8ec37cb7fbb1426b9df9414a10b5", "70424281cb65d8d138c9229ab30f1e29");
    }

    // ---- Variant flags read from the site settings file (assets/site_settings.json), default off.
    // The key of each flag is the method's name, e.g. {"isFlagE": true}.

    /** Text to speech reads in the female voice "xiaoyu" instead of "vixy". */
    public static boolean useXiaoyuVoice() {
        return SiteSettings.flag("useXiaoyuVoice");
    }

    /** The "me" page's channel rows use the small (12sp) text. */
    public static boolean useSmallText() {
        return SiteSettings.flag("useSmallText");
    }

    /** The small-video card opens its videos as a web list. */
    public static boolean isWebVideoListEnabled() {
        return SiteSettings.flag("isWebVideoListEnabled");
    }

    /** The flash card (style 4) shows or hides its more arrow by the card's showMore. */
    public static boolean isStyleCardMoreEnabled() {
        return SiteSettings.flag("isStyleCardMoreEnabled");
    }

    /** Activity carousels turn every 2 seconds instead of 5. */
    public static boolean isShortPlayDuration() {
        return SiteSettings.flag("isShortPlayDuration");
    }

    public static boolean isBlurCoverEnabled() {
        return SiteSettings.flag("isBlurCoverEnabled");
    }

    public static boolean isVerticalVideoEnlarged() {
        return SiteSettings.flag("isVerticalVideoEnlarged");
    }

    public static boolean isVerticalVideoRound() {
        return SiteSettings.flag("isVerticalVideoRound");
    }

    public static boolean checksPreloadUrl() {
        return SiteSettings.flag("checksPreloadUrl");
    }

    public static boolean delaysLoadWithoutBack() {
        return SiteSettings.flag("delaysLoadWithoutBack");
    }

    public static boolean disableFootAcrLayout() {
        return SiteSettings.flag("disableFootAcrLayout");
    }

    public static boolean disableHtmlTitle() {
        return SiteSettings.flag("disableHtmlTitle");
    }

    /**
     * The program detail route for a radio/TV program type: the same routes as getVodDetailPath.
     */
    public static String getRftProgramPath(int type) {
        return getVodDetailPath(type);
    }

    public static boolean isAdRequestDelayed() {
        return SiteSettings.flag("isAdRequestDelayed");
    }

    public static boolean isAgingModeSupported() {
        return SiteSettings.flag("isAgingModeSupported");
    }

    public static boolean isAnQing() {
        return SiteSettings.flag("isAnQing");
    }

    public static boolean isAq() {
        return SiteSettings.flag("isAq");
    }

    public static boolean isBeiHai() {
        return SiteSettings.flag("isBeiHai");
    }

    public static boolean isBlackSelectedOnLightNavSite() {
        return SiteSettings.flag("isBlackSelectedOnLightNavSite");
    }

    public static boolean isBlackSelectedTitleSite() {
        return SiteSettings.flag("isBlackSelectedTitleSite");
    }

    public static boolean isBlackTitleSite() {
        return SiteSettings.flag("isBlackTitleSite");
    }

    public static boolean isBsgc() {
        return SiteSettings.flag("isBsgc");
    }

    public static boolean isCanKao() {
        return SiteSettings.flag("isCanKao");
    }

    public static boolean isCapsuleTabSite() {
        return SiteSettings.flag("isCapsuleTabSite");
    }

    public static boolean isCenterTabShifted() {
        return SiteSettings.flag("isCenterTabShifted");
    }

    public static boolean isCoinApiSite() {
        return SiteSettings.flag("isCoinApiSite");
    }

    public static boolean isCoinApiV2Site() {
        return SiteSettings.flag("isCoinApiV2Site");
    }

    public static boolean isCoinApiV3Site() {
        return SiteSettings.flag("isCoinApiV3Site");
    }

    public static boolean isCqlj() {
        return SiteSettings.flag("isCqlj");
    }

    public static boolean isDailyLivingSite() {
        return SiteSettings.flag("isDailyLivingSite");
    }

    public static boolean isDarkSelectedOnLightNavSite() {
        return SiteSettings.flag("isDarkSelectedOnLightNavSite");
    }

    public static boolean isDg() {
        return SiteSettings.flag("isDg");
    }

    public static boolean isEerDuoSi() {
        return SiteSettings.flag("isEerDuoSi");
    }

    public static boolean isEmulatorForbidden() {
        return SiteSettings.flag("isEmulatorForbidden");
    }

    /** Sites whose rows' play button plays the list in place instead of opening the audio page. */
    public static boolean isDirectAudioPlaySite() {
        return SiteSettings.flag("isDirectAudioPlaySite");
    }

    /** The app variants that play a row's audio in place (see {@link #isDirectAudioPlaySite()}). */
    public static boolean isDirectAudioPlayVariant() {
        return SiteSettings.flag("isDirectAudioPlayVariant");
    }

    /** The top-news card (style 1) padding of the site: a top padding. */
    public static boolean needsTopPadding() {
        return SiteSettings.flag("needsTopPadding");
    }

    /** The top-news card (style 1) padding of the site: a small bottom padding (not in festive mode). */
    public static boolean needsSmallBottomPadding() {
        return SiteSettings.flag("needsSmallBottomPadding");
    }

    /** The top-news card (style 1) padding of the site: a large top padding. */
    public static boolean needsLargeTopPadding() {
        return SiteSettings.flag("needsLargeTopPadding");
    }

    /** The top-news card (style 1) padding of the site: a bottom padding. */
    public static boolean needsBottomPadding() {
        return SiteSettings.flag("needsBottomPadding");
    }

    public static boolean isFlagD() {
        return SiteSettings.flag("isFlagD");
    }

    public static boolean isFlagE() {
        return SiteSettings.flag("isFlagE");
    }

    public static boolean isFlagF() {
        return SiteSettings.flag("isFlagF");
    }

    public static boolean isFlagG() {
        return SiteSettings.flag("isFlagG");
    }

    public static boolean isFlagK() {
        return SiteSettings.flag("isFlagK");
    }

    public static boolean isFlagL() {
        return SiteSettings.flag("isFlagL");
    }

    public static boolean isFlagM() {
        return SiteSettings.flag("isFlagM");
    }

    public static boolean isFlagO() {
        return SiteSettings.flag("isFlagO");
    }

    public static boolean isFlagQ() {
        return SiteSettings.flag("isFlagQ");
    }

    public static boolean isFlagR() {
        return SiteSettings.flag("isFlagR");
    }

    public static boolean isFlagS() {
        return SiteSettings.flag("isFlagS");
    }

    public static boolean isFlagSmallAZero() {
        return SiteSettings.flag("isFlagSmallAZero");
    }

    public static boolean isFlagSmallCZero() {
        return SiteSettings.flag("isFlagSmallCZero");
    }

    public static boolean isFlagSmallD() {
        return SiteSettings.flag("isFlagSmallD");
    }

    public static boolean isSingleTabMode() {
        return SiteSettings.flag("isSingleTabMode");
    }

    public static boolean isEpgHidden() {
        return SiteSettings.flag("isEpgHidden");
    }

    public static boolean isAudioFloatEnabled() {
        return SiteSettings.flag("isAudioFloatEnabled");
    }

    public static boolean isAudioNotifyEnabled() {
        return SiteSettings.flag("isAudioNotifyEnabled");
    }

    public static boolean isFlagSmallE() {
        return SiteSettings.flag("isFlagSmallE");
    }

    public static boolean isFlagSmallF() {
        return SiteSettings.flag("isFlagSmallF");
    }

    public static boolean isFlagSmallG() {
        return SiteSettings.flag("isFlagSmallG");
    }

    public static boolean isFlagSmallGZero() {
        return SiteSettings.flag("isFlagSmallGZero");
    }

    public static boolean isFlagSmallHZero() {
        return SiteSettings.flag("isFlagSmallHZero");
    }

    public static boolean isFlagSmallJZero() {
        return SiteSettings.flag("isFlagSmallJZero");
    }

    public static boolean isFlagSmallK() {
        return SiteSettings.flag("isFlagSmallK");
    }

    public static boolean isFlagSmallKZero() {
        return SiteSettings.flag("isFlagSmallKZero");
    }

    public static boolean isFlagSmallN() {
        return SiteSettings.flag("isFlagSmallN");
    }

    public static boolean isFlagSmallO() {
        return SiteSettings.flag("isFlagSmallO");
    }

    public static boolean isFlagSmallPZero() {
        return SiteSettings.flag("isFlagSmallPZero");
    }

    public static boolean isFlagSmallS() {
        return SiteSettings.flag("isFlagSmallS");
    }

    public static boolean isFlagSmallT() {
        return SiteSettings.flag("isFlagSmallT");
    }

    public static boolean isFlagU() {
        return SiteSettings.flag("isFlagU");
    }

    public static boolean isFlagV() {
        return SiteSettings.flag("isFlagV");
    }

    public static boolean isFlagY() {
        return SiteSettings.flag("isFlagY");
    }

    public static boolean isFootNavBackgroundDisabled() {
        return SiteSettings.flag("isFootNavBackgroundDisabled");
    }

    public static boolean isGifLoopInfinite() {
        return SiteSettings.flag("isGifLoopInfinite");
    }

    public static boolean isGsh() {
        return SiteSettings.flag("isGsh");
    }

    public static boolean isGuiYang() {
        return SiteSettings.flag("isGuiYang");
    }

    public static boolean isGuiYangLocalLife() {
        return SiteSettings.flag("isGuiYangLocalLife");
    }

    public static boolean isGuideCloseEnabled() {
        return SiteSettings.flag("isGuideCloseEnabled");
    }

    public static boolean isHlwd() {
        return SiteSettings.flag("isHlwd");
    }

    public static boolean isHouJie() {
        return SiteSettings.flag("isHouJie");
    }

    public static boolean isHuiZhou() {
        return SiteSettings.flag("isHuiZhou");
    }

    /** Whether the about page hides its technology and audio provider rows (site setting, default off). */
    public static boolean hidesProviderInfo() {
        return SiteSettings.flag("hidesProviderInfo");
    }

    public static boolean isHuiZhouSite() {
        return SiteSettings.flag("isHuiZhouSite");
    }

    public static boolean isHuizhouSite() {
        return SiteSettings.flag("isHuizhouSite");
    }

    public static boolean isHzIntegralSite() {
        return SiteSettings.flag("isHzIntegralSite");
    }

    public static boolean isImEnabled() {
        return SiteSettings.flag("isImEnabled");
    }

    public static boolean isJnh() {
        return SiteSettings.flag("isJnh");
    }

    public static boolean isJsBridgeNativeEnabled() {
        return SiteSettings.flag("isJsBridgeNativeEnabled");
    }

    public static boolean isJxnm() {
        return SiteSettings.flag("isJxnm");
    }

    public static boolean isJxxw() {
        return SiteSettings.flag("isJxxw");
    }

    public static boolean isJyqh() {
        return SiteSettings.flag("isJyqh");
    }

    public static boolean isJyqhSite() {
        return SiteSettings.flag("isJyqhSite");
    }

    public static boolean isLiveTrainEnabled() {
        return SiteSettings.flag("isLiveTrainEnabled");
    }

    public static boolean isMarketTabShifted() {
        return SiteSettings.flag("isMarketTabShifted");
    }

    public static boolean isMas() {
        return SiteSettings.flag("isMas");
    }

    public static boolean isMkEnabled() {
        return SiteSettings.flag("isMkEnabled");
    }

    public static boolean isNarrowTabSite() {
        return SiteSettings.flag("isNarrowTabSite");
    }

    public static boolean isNewServicePage() {
        return SiteSettings.flag("isNewServicePage");
    }

    public static boolean isNmzx() {
        return SiteSettings.flag("isNmzx");
    }

    public static boolean isNth() {
        return SiteSettings.flag("isNth");
    }

    public static boolean isOtherSiteWithFixedLivePreview() {
        return SiteSettings.flag("isOtherSiteWithFixedLivePreview");
    }

    public static boolean isPrimarySite() {
        return SiteSettings.flag("isPrimarySite");
    }

    public static boolean isReporterAddressSite() {
        return SiteSettings.flag("isReporterAddressSite");
    }

    public static boolean isReporterSite() {
        return SiteSettings.flag("isReporterSite");
    }

    public static boolean isSanMen() {
        return SiteSettings.flag("isSanMen");
    }

    public static boolean isScreenshotProtectionEnabled() {
        return SiteSettings.flag("isScreenshotProtectionEnabled");
    }

    public static boolean isSecondarySite() {
        return SiteSettings.flag("isSecondarySite");
    }

    public static boolean isSecurityProtectionSite() {
        return SiteSettings.flag("isSecurityProtectionSite");
    }

    public static boolean isSelectMainEnabled() {
        return SiteSettings.flag("isSelectMainEnabled");
    }

    public static boolean isServiceHallApp() {
        return SiteSettings.flag("isServiceHallApp");
    }

    public static boolean isServiceVisitSite() {
        return SiteSettings.flag("isServiceVisitSite");
    }

    public static boolean isCoinDisplaySite() {
        return SiteSettings.flag("isCoinDisplaySite");
    }

    public static boolean isSgy3() {
        return SiteSettings.flag("isSgy3");
    }

    public static boolean isShsj() {
        return SiteSettings.flag("isShsj");
    }

    public static boolean isSiteWithFixedLivePreview() {
        return SiteSettings.flag("isSiteWithFixedLivePreview");
    }

    public static boolean isSixthTabLocal() {
        return SiteSettings.flag("isSixthTabLocal");
    }

    public static boolean isStrictStatusBarParam() {
        return SiteSettings.flag("isStrictStatusBarParam");
    }

    public static boolean isStudyIconSite() {
        return SiteSettings.flag("isStudyIconSite");
    }

    public static boolean isVariantSite() {
        return SiteSettings.flag("isVariantSite");
    }

    public static boolean isWaxc() {
        return SiteSettings.flag("isWaxc");
    }

    public static boolean isWdxc() {
        return SiteSettings.flag("isWdxc");
    }

    public static boolean isXuanCheng() {
        return SiteSettings.flag("isXuanCheng");
    }

    public static boolean isXuanChengSite() {
        return SiteSettings.flag("isXuanChengSite");
    }

    public static boolean isYiWu() {
        return SiteSettings.flag("isYiWu");
    }

    public static boolean isZhuoZhou() {
        return SiteSettings.flag("isZhuoZhou");
    }

    public static boolean isZjj() {
        return SiteSettings.flag("isZjj");
    }

    public static boolean isZzgy() {
        return SiteSettings.flag("isZzgy");
    }

    public static boolean recordRecentServices() {
        return SiteSettings.flag("recordRecentServices");
    }

    public static boolean reloadsSmartInformation() {
        return SiteSettings.flag("reloadsSmartInformation");
    }

    public static boolean showFastNewsDialog() {
        return SiteSettings.flag("showFastNewsDialog");
    }

    public static boolean stripsUrlParams() {
        return SiteSettings.flag("stripsUrlParams");
    }

    public static boolean supportsGazeControl() {
        return SiteSettings.flag("supportsGazeControl");
    }

    public static boolean useIntegralH5() {
        return SiteSettings.flag("useIntegralH5");
    }

    public static boolean useMediaRealNamePage() {
        return SiteSettings.flag("useMediaRealNamePage");
    }

    public static boolean useNativeIntegral() {
        return SiteSettings.flag("useNativeIntegral");
    }

    public static boolean useNewTopicPages() {
        return SiteSettings.flag("useNewTopicPages");
    }

    /** Whether the site takes no posts from users (no publish button on one's own posts' page). */
    public static boolean isPublishDisabled() {
        return SiteSettings.flag("isPublishDisabled");
    }

    /** Whether the share sheet of one's own post offers to delete it. */
    public static boolean isShareDeleteEnabled() {
        return SiteSettings.flag("isShareDeleteEnabled");
    }

    public static boolean usesChannelBackIcon() {
        return SiteSettings.flag("usesChannelBackIcon");
    }

    public static boolean usesMediumTitleText() {
        return SiteSettings.flag("usesMediumTitleText");
    }

    public static boolean usesSmallTitleText() {
        return SiteSettings.flag("usesSmallTitleText");
    }

    public static boolean usesSpecialHomeTitleStyle() {
        return SiteSettings.flag("usesSpecialHomeTitleStyle");
    }

    public static boolean usesYiWuHome() {
        return SiteSettings.flag("usesYiWuHome");
    }

    public static boolean isAltShortVideoStyle() {
        return SiteSettings.flag("isAltShortVideoStyle");
    }

    public static boolean isFlagSmallOZero() {
        return SiteSettings.flag("isFlagSmallOZero");
    }

    public static boolean isFlagSmallZero() {
        return SiteSettings.flag("isFlagSmallZero");
    }

    public static boolean isLargeChannelIconStyle() {
        return SiteSettings.flag("isLargeChannelIconStyle");
    }

    public static boolean isMediumChannelIconStyle() {
        return SiteSettings.flag("isMediumChannelIconStyle");
    }

    public static boolean isMediumLargeChannelIconStyle() {
        return SiteSettings.flag("isMediumLargeChannelIconStyle");
    }

    public static boolean isMoreServiceLabelStyle() {
        return SiteSettings.flag("isMoreServiceLabelStyle");
    }

    public static boolean isServiceListEnabled() {
        return SiteSettings.flag("isServiceListEnabled");
    }

    public static boolean isServiceOnBanner() {
        return SiteSettings.flag("isServiceOnBanner");
    }

    public static boolean isSimpleMoreIconStyle() {
        return SiteSettings.flag("isSimpleMoreIconStyle");
    }

    public static boolean isSmallChannelIconStyle() {
        return SiteSettings.flag("isSmallChannelIconStyle");
    }

    public static boolean isTwoColumnShortVideoStyle() {
        return SiteSettings.flag("isTwoColumnShortVideoStyle");
    }

    public static boolean useAltHorizontalVideoLayout() {
        return SiteSettings.flag("useAltHorizontalVideoLayout");
    }

    public static boolean useAltVerticalVideoLayout() {
        return SiteSettings.flag("useAltVerticalVideoLayout");
    }

    public static boolean useTwoShortVideoImgHolder() {
        return SiteSettings.flag("useTwoShortVideoImgHolder");
    }

    public static boolean isFiveColumnChannelStyle() {
        return SiteSettings.flag("isFiveColumnChannelStyle");
    }

    public static boolean isSmallChannelTextStyle() {
        return SiteSettings.flag("isSmallChannelTextStyle");
    }

    public static boolean useCustomVerticalVideoHolder() {
        return SiteSettings.flag("useCustomVerticalVideoHolder");
    }

    public static boolean isDefaultAreaEnabled() {
        return SiteSettings.flag("isDefaultAreaEnabled");
    }

    public static boolean isFlagSmallQZero() {
        return SiteSettings.flag("isFlagSmallQZero");
    }

    public static boolean isFlagT() {
        return SiteSettings.flag("isFlagT");
    }

    /** Titles, texts and times of the video feed drawn bold (names only shown when set). */
    public static boolean isBoldTextStyle() {
        return SiteSettings.flag("isBoldTextStyle");
    }

    /** The feed's author line names the source (sourceName) instead of the publisher. */
    public static boolean isSourceNameStyle() {
        return SiteSettings.flag("isSourceNameStyle");
    }

    /** The feed's author line leaves out the publisher's name. */
    public static boolean isPublisherHiddenStyle() {
        return SiteSettings.flag("isPublisherHiddenStyle");
    }

    /** Portrait videos and covers fill the screen (cropped) instead of fitting in it. */
    public static boolean isFillScreenStyle() {
        return SiteSettings.flag("isFillScreenStyle");
    }

    /** Descriptions end with the credits (reporters, editor, labels) and the author line is hidden. */
    public static boolean isCreditsWithoutAuthorStyle() {
        return SiteSettings.flag("isCreditsWithoutAuthorStyle");
    }

    /** The feed's author line is hidden. */
    public static boolean isAuthorHiddenStyle() {
        return SiteSettings.flag("isAuthorHiddenStyle");
    }

    /** Descriptions end with the credits (reporters, messenger, editor, labels). */
    public static boolean isCreditsStyle() {
        return SiteSettings.flag("isCreditsStyle");
    }

    /** Descriptions end with the credits including drawing, material source, review and supervisor. */
    public static boolean isExtendedCreditsStyle() {
        return SiteSettings.flag("isExtendedCreditsStyle");
    }

    public static boolean isFiveColumnServiceStyle() {
        return SiteSettings.flag("isFiveColumnServiceStyle");
    }

    public static boolean isPolicyLiveStyle() {
        return SiteSettings.flag("isPolicyLiveStyle");
    }

    public static boolean isChannelHeaderStyle() {
        return SiteSettings.flag("isChannelHeaderStyle");
    }

    public static boolean isCompactHeaderTop() {
        return SiteSettings.flag("isCompactHeaderTop");
    }

    public static boolean isLeaderMoreHidden() {
        return SiteSettings.flag("isLeaderMoreHidden");
    }

    /** Whether a user is signed in. */
    public static boolean isLoggedIn() {
        return user.UserManager.getInstance().isLogin();
    }

    /** List cards leave out the source name. */
    public static boolean isSourceNameHidden() {
        return SiteSettings.flag("isSourceNameHidden");
    }

    /** The zssm site's card style: topic cards show no source name. */
    public static boolean isZssm() {
        return SiteSettings.flag("isZssm");
    }

    /** Card times in the short form (month-day or relative). */
    public static boolean isShortTimeFormat() {
        return SiteSettings.flag("isShortTimeFormat");
    }

    /** Card times in the full date-time form. */
    public static boolean isFullTimeFormat() {
        return SiteSettings.flag("isFullTimeFormat");
    }

    /** The Huizhou search screen's hot-search page is the site's own page ("HuiZhouSearch") instead of the shared one. */
    public static boolean useSiteSearchPage() {
        return SiteSettings.flag("useSiteSearchPage");
    }

    /** Topic descriptions run on without the two-space gap before their end tag. */
    public static boolean isFlagSmallC() {
        return SiteSettings.flag("isFlagSmallC");
    }

    /** Topic descriptions start without the summary tag icon (and its two-space gap). */
    public static boolean isSummaryTagHidden() {
        return SiteSettings.flag("isSummaryTagHidden");
    }

    /** Card carousels (header style 3) sit on a transparent background instead of the container colour. */
    public static boolean useTransparentCardBackground() {
        return SiteSettings.flag("useTransparentCardBackground");
    }

    /** Card carousels (header style 3) put their indicators at the bottom start, as small circles in white and the theme colour. */
    public static boolean useBottomStartIndicators() {
        return SiteSettings.flag("useBottomStartIndicators");
    }

    /** Card carousels of header style 4 use the compact card style (style 1) on a transparent background. */
    public static boolean useCompactCardStyle() {
        return SiteSettings.flag("useCompactCardStyle");
    }

    /** The paged channel grid shows its pages on a transparent background. */
    public static boolean useTransparentChannelPager() {
        return SiteSettings.flag("useTransparentChannelPager");
    }

    /** Search results of a virtual channel start with the matching radio/TV programmes. */
    public static boolean isVodSearchEnabled() {
        return SiteSettings.flag("isVodSearchEnabled");
    }

    /** Search results of a virtual channel start with the matching media account. */
    public static boolean isMediaSearchEnabled() {
        return SiteSettings.flag("isMediaSearchEnabled");
    }

    /** Search results show the search popup while the list scrolls down, and leave out cards of card type 1 and 12. */
    public static boolean isSearchPopupEnabled() {
        return SiteSettings.flag("isSearchPopupEnabled");
    }

    /** Horizontal topic cards get bottom padding and scroll on their own. */
    public static boolean hasScrollingTopicCards() {
        return SiteSettings.flag("hasScrollingTopicCards");
    }

    /** Topic cards of cover style 1 and 2 show the tinted topic logo. */
    public static boolean hasTintedTopicLogo() {
        return SiteSettings.flag("hasTintedTopicLogo");
    }

    /** Topic cards of cover style 1 show the app icon as their logo. */
    public static boolean hasAppIconTopicLogo() {
        return SiteSettings.flag("hasAppIconTopicLogo");
    }

    /** Topic cards of cover style 2 show the DG topic logo. */
    public static boolean hasDgTopicLogo() {
        return SiteSettings.flag("hasDgTopicLogo");
    }

    /** Timeline topic cards get a 0.5dp border. */
    public static boolean hasThinTimelineBorder() {
        return SiteSettings.flag("hasThinTimelineBorder");
    }

    /** Topic cards with pictures show the header background image. */
    public static boolean isTopicBackgroundStyle() {
        return SiteSettings.flag("isTopicBackgroundStyle");
    }

    /** Topic cards (JiaXiu style) use the first alternate header icon. */
    public static boolean isAlternateTopicIconStyle() {
        return SiteSettings.flag("isAlternateTopicIconStyle");
    }

    /** Topic cards (JiaXiu style) use the second alternate header icon. */
    public static boolean isSecondAlternateTopicIconStyle() {
        return SiteSettings.flag("isSecondAlternateTopicIconStyle");
    }

    /** Topic flash cards show the header background image. */
    public static boolean isTopicHeaderBgEnabled() {
        return SiteSettings.flag("isTopicHeaderBgEnabled");
    }

    /** Carousel indicators sit 4dp above the bottom instead of a 10dp margin under the carousel. */
    public static boolean useIndicatorBottomMargin() {
        return SiteSettings.flag("useIndicatorBottomMargin");
    }

    /** List pictures have rounded corners (8dp) and wider side margins. */
    public static boolean isRoundedStyle() {
        return SiteSettings.flag("isRoundedStyle");
    }

    /** Leader cards in the first sub-channel style (a light grey card background). */
    public static boolean isPrimarySubChannelSite() {
        return SiteSettings.flag("isPrimarySubChannelSite");
    }

    /** Leader cards in the second sub-channel style (a light grey card background). */
    public static boolean isSecondarySubChannelSite() {
        return SiteSettings.flag("isSecondarySubChannelSite");
    }

    /** Leader cards in the first card style. */
    public static boolean isPrimaryCardSite() {
        return SiteSettings.flag("isPrimaryCardSite");
    }

    /** Leader cards in the second card style. */
    public static boolean isSecondaryCardSite() {
        return SiteSettings.flag("isSecondaryCardSite");
    }

    /** Subscribe rows (media accounts) show no description line. */
    public static boolean isSubscribeDescHidden() {
        return SiteSettings.flag("isSubscribeDescHidden");
    }

    /** Recommended-account rows show no description line. */
    public static boolean isRecommendDescHidden() {
        return SiteSettings.flag("isRecommendDescHidden");
    }

    /** Sub-channel pages of fewer than 4 channels get one column per channel (ChannelChildAdapter). */
    public static boolean isAdaptiveChannelColumns() {
        return SiteSettings.flag("isAdaptiveChannelColumns");
    }

    /** The me page (MeFragment2) draws its header with dark text (site settings). */
    public static boolean isDarkTextStyle() {
        return SiteSettings.flag("isDarkTextStyle");
    }

    /** The me page's header takes the theme colour, white text, no points row (site settings). */
    public static boolean isThemeHeaderStyle() {
        return SiteSettings.flag("isThemeHeaderStyle");
    }

    /** The me page shows the user's real-name state and its verify button (site settings). */
    public static boolean isVerifyStyle() {
        return SiteSettings.flag("isVerifyStyle");
    }

    /** The me page shows the review state of the user's name and picture (site settings). */
    public static boolean isReviewStyle() {
        return SiteSettings.flag("isReviewStyle");
    }

    /** The me page shows the O2O beans row and five cards a row (site settings). */
    public static boolean isBeanStyle() {
        return SiteSettings.flag("isBeanStyle");
    }

    /** Passport users get the passport badge on the me page (site settings). */
    public static boolean isPassportEnabled() {
        return SiteSettings.flag("isPassportEnabled");
    }

    /** Reporters upload their position hourly from the me page (site settings). */
    public static boolean isReporterLocationEnabled() {
        return SiteSettings.flag("isReporterLocationEnabled");
    }

    // The settings page's rows (site settings): personal-info export, related agreements, personal
    // info and third-party sharing lists, the log-out button, the choice of main page; the
    // recommendation row is hidden where any of the recommend flags is set.
    public static boolean isProfileExportSite() {
        return SiteSettings.flag("isProfileExportSite");
    }

    public static boolean isRelatedAgreementsSite() {
        return SiteSettings.flag("isRelatedAgreementsSite");
    }

    public static boolean isPersonalInfoSite() {
        return SiteSettings.flag("isPersonalInfoSite");
    }

    public static boolean isLogoutButtonSite() {
        return SiteSettings.flag("isLogoutButtonSite");
    }

    public static boolean isMainPageSelectableSite() {
        return SiteSettings.flag("isMainPageSelectableSite");
    }

    public static boolean isRecommendDisabledSite() {
        return SiteSettings.flag("isRecommendDisabledSite");
    }

    public static boolean isRecommendHiddenSite() {
        return SiteSettings.flag("isRecommendHiddenSite");
    }

    public static boolean isNoRecommendSite() {
        return SiteSettings.flag("isNoRecommendSite");
    }

    public static boolean isRecommendUnsupportedSite() {
        return SiteSettings.flag("isRecommendUnsupportedSite");
    }

    public static boolean isRecommendOffSite() {
        return SiteSettings.flag("isRecommendOffSite");
    }

    /** The sub-channel grids are drawn without their layout padding. */
    public static boolean isChannelPaddingRemoved() {
        return SiteSettings.flag("isChannelPaddingRemoved");
    }

    /** The channel aliases dbz, tgb and kds open main tab 1 instead of a channel page: the site of {@link #isFlagSmallS()}. */
    public static boolean isMainTabChannelAlias() {
        return isFlagSmallS();
    }

    /** Changing the bound phone asks for the account password too (site settings). */
    public static boolean isPasswordCheckEnabled() {
        return SiteSettings.flag("isPasswordCheckEnabled");
    }

    /** A phone already registered is not bound to another account: only a toast (site settings). */
    public static boolean isToastForRegisteredPhone() {
        return SiteSettings.flag("isToastForRegisteredPhone");
    }

    /** The middle navigation's service icons are sized to a fifth of the row (site settings). */
    public static boolean isNavIconResized() {
        return SiteSettings.flag("isNavIconResized");
    }

    /** Names of recommended media are set 5 ems wide instead of 4 (site settings). */
    public static boolean useWideEms() {
        return SiteSettings.flag("useWideEms");
    }
}
