package app.integral;

import android.content.Context;
import android.text.TextUtils;

import bq.i_2;

import com.google.gson.Gson;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;

import app.data.LocalDataManager;

import nu.d0_2;
import nu.e0_2;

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
    public static wp.f_2<RequestSiteInfoResult> buildSiteInfoRequest(Context context, e0_2 builder) {
        // Fetches the shared site config. On success, both the raw JSON and the parsed object are
        // cached locally.
        return builder.b(ReportApi.class)
                .getSiteJson("https://app-new.news.example/json/config/site.sitejson")
                .N(new i_2<d0_2<ResponseBody>, RequestSiteInfoResult>() {
                    @Override
                    public RequestSiteInfoResult apply(d0_2<ResponseBody> responseBodyHttpResponse) throws Exception {
                        // A non-successful response or a null body returns an empty result, and
                        // nothing is cached.
                        RequestSiteInfoResult website = new RequestSiteInfoResult();
                        if (responseBodyHttpResponse.f() && responseBodyHttpResponse.a() != null) {
                            String siteString = responseBodyHttpResponse.a().string();
                            LocalDataManager localDataManager = new LocalDataManager(context);
                            localDataManager.saveSiteString(siteString);
                            Gson gson = new Gson();
                            // Malformed JSON throws here, so the Throwable handler below serves
                            // the cached info instead.
                            website = gson.fromJson(siteString, RequestSiteInfoResult.class);
                            localDataManager.saveSiteInfo(website);
                        }
                        return website;
                    }
                }).R(new i_2<Throwable, wp.f_2<? extends RequestSiteInfoResult>>() {
                    @Override
                    public wp.f_2<? extends RequestSiteInfoResult> apply(Throwable throwable) throws Exception {
                        LocalDataManager localDataManager = new LocalDataManager(context);
                        return wp.f_2.M(localDataManager.getSiteInfo());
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
    public static void loadSiteInfo(Context context, ds.l_2<RequestSiteInfoResult, pr.f_2> callback) {
        SiteConfig.buildSiteInfoRequest(context, RetrofitManager.getInstance().getRetrofit())
                .f0(ir.a_2.b())
                .P(yp.a_2.a())
                .a(new wp.k_2<RequestSiteInfoResult>() {
                    @Override
                    public void onSubscribe(zp.b_2 disposable) {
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

}
