/*
 * Bridges named actions from web pages in the fragment's WebView to native features. handle maps
 * each action string to a private method. That method reads the optional JSON parameter and, when
 * it has something to return, turns a result object into a script through the JsCallback2 and runs
 * it with fragment.evaluateJavascript. Most handlers that reply later (network calls, pickers,
 * dialogs, login screens) capture the callback in a closure, while recording stores it in
 * pendingCallback for the recorder's listener. The mini-app authorization path chains login, phone
 * binding, real-name checks and a consent dialog before asking the server, and the companion
 * object holds helpers that reply straight to a given WebView.
 */
package com.dravator.basic.core.js

import user.UserManager
import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.api.ConfigApi
import app.api.NewsApiService
import api.O2OApiService
import api.SubscribeApiService
import api.ApiService
import api.ChunkedUploader
import bridge.ClientPageRouter
import bridge.FileBase64Utils
import bridge.SystemInfoUtils
import bridge.UriFileReader
import api.WebVideoHelper
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.VibrateUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.WebStorage
import com.tencent.smtt.sdk.WebView
import com.umeng.socialize.bean.SHARE_MEDIA
import com.dravator.basic.common.http.RequestBodyBuilder
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.http.bean.AddressInfo
import com.dravator.basic.common.http.bean.JsMediaFile
import com.dravator.basic.common.service.AliLivePushService
import com.dravator.basic.common.service.NewsModuleService
import com.dravator.basic.common.service.PayAliService
import com.dravator.basic.common.service.SttService
import com.dravator.basic.common.service.SubscribeModuleService
import com.dravator.basic.common.service.WiiauthService
import com.dravator.basic.common.service.XiaoYuProvider
import com.dravator.basic.common.utils.SPUtils
import com.dravator.basic.core.CoreApplication
import com.dravator.basic.core.R
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.base.BaseActivityKt
import com.dravator.basic.core.base.BaseWebViewFragment
import com.dravator.basic.core.js.tools.MapUtil
import com.dravator.basic.core.widget.web.miniprogram.AppBean
import com.dravator.basic.core.widget.web.miniprogram.MiniProgramManager
import com.dravator.basic.core.widget.web.miniprogram.X5MiniProgramWebView
import com.dravator.basic.dao.appConifg.AppThemeInstance
import com.dravator.basic.dao.db.AppDataBase
import com.dravator.basic.dao.db.entities.NRRPraiseData
import com.dravator.basic.dao.model.events.AddIntegralEvent
import com.dravator.basic.dao.model.events.JxxwServiceEditorEvent
import com.dravator.basic.dao.model.events.LiveStateEvent
import com.dravator.basic.dao.model.events.NRRPraiseEvent
import com.dravator.basic.dao.model.others.O2OLoginExchangeResponse
import com.dravator.basic.dao.model.others.O2OLoginParams
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.others.jsbridge.GetUserInfoBean
import com.dravator.basic.dao.model.others.jsbridge.JsList
import com.dravator.basic.dao.model.others.jsbridge.OpenLocalPageParam
import com.dravator.basic.dao.model.others.jsbridge.ScanQRCodeResult
import com.dravator.basic.dao.model.others.jsbridge.XhJsChooseParam
import com.dravator.basic.dao.model.others.jsbridge.XhJsLocation
import com.dravator.basic.dao.model.others.jsbridge.XhJsMakeCallBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsMakeMsmBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsSendMailBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsShareData
import com.dravator.basic.dao.model.others.jsbridge.XhJsStopUnloadBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsSubscribeBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsUserInfoBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsVoiceBean
import com.dravator.basic.dao.model.params.BaseParam
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams
import com.dravator.basic.dao.model.params.news.NormalCommentPraiseParams
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.CkxxAppConfigResponse
import com.dravator.basic.dao.model.response.config.AppTheme
import com.dravator.basic.dao.model.response.hz.ECardData
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsNRRPraiseData
import com.dravator.basic.dao.model.response.rtf.ProgramBean
import com.dravator.basic.dao.model.response.subscribe.AudioBean
import com.dravator.basic.dao.model.response.subscribe.CommentPraiseBean
import com.dravator.basic.dao.model.response.user.DgAuthCodeResponse
import com.dravator.basic.dao.model.response.user.MiniProgramBean
import com.dravator.basic.dao.model.response.user.ServiceBean
import com.dravator.basic.dao.model.response.user.UserAuthorizedResponse
import com.dravator.basic.dao.model.response.user.UserInfoBean
import com.dravator.client.auto.SignInAddIntegral
import com.dravator.client.ui.fragment.AbsBaseFragmentKt
import com.dravator.luck.picture.lib.PictureSelector
import com.dravator.luck.picture.lib.PictureSelectorActivity
import com.dravator.luck.picture.lib.config.PictureMimeType
import com.dravator.luck.picture.lib.entity.LocalMedia
import com.dravator.luck.picture.lib.tools.PictureScanFileUtil
import com.zlw.main.recorderlib.recorder.RecordConfig
import app.address.RouteNavigator
import app.address.QrScanHelper
import app.address.ShareHelper2
import app.address.StatusBarUtils
import corehelper.TrackingManager
import app.address.UrlUtils
import app.address.UserAuthorizationDialog
import corehelper.WalletPayHelper
import dialog.ConfirmDialog
import encode.EnCodeUtils
import ghost.GhostFragment
import ghost.GhostRequestCounter
import com.blankj.utilcode.util.GsonUtils
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.location.LocationHelper
import menu.BottomMenuDialog
import app.micro.MicroAppManager
import net.dravator.jssdk.JsBright
import net.dravator.jssdk.JsCallback2
import net.dravator.jssdk.JsHandler
import net.dravator.jssdk.JsImages
import net.dravator.jssdk.JsOpen
import net.dravator.jssdk.JsShare
import net.dravator.jssdk.JsVideo
import net.dravator.jssdk.JsVoice
import net.dravator.jssdk.JsVoiceText
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import floatwindow.FloatWindowManager
import popup.ChoosePicPopup
import ui.CommentDialog
import prefs.SharedPreferencesHelper
import navigation.NavigationCallback
import permission.PermissionRequest2
import sign.SignatureUtils
import prefs.AppPreferences
import token.TokenManager
import app.common.ActionGuard
import app.common.MetaDataUtils
import app.common.StatisticsReporter
import app.common.ToastUtils2
import app.common.EventTracker
import app.integral.AdvertManager
import utils.ApiSignUtils
import app.integral.AppVariantConfig
import config.DeviceInfo
import app.integral.IntegralHelper
import utils.ManuscriptManager
import utils.NewsParser
import utils.RxTransformers
import app.integral.SiteConfig
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Built around one fragment; its activity and context are read once when the instance is created,
 * and requireActivity/requireContext throw if the fragment is not attached then, so an instance
 * must be created while the fragment is attached and later calls use those cached references.
 */
class XhJsCallback2(internal val fragment: BaseWebViewFragment) :
    JsHandler {
    private val activity: Activity = fragment.requireActivity()
    internal val context: Context = fragment.requireContext()
    /**
     * Advert channel set by setChannelId; getAdvertChannel prefers this value over any channelId
     * the page sends, and it stays empty until setChannelId is called with a non-null value.
     */
    private var channelId = ""
    /**
     * Written only by stopRecord and read only by onRecordFileReady; a second stopRecord before
     * the file arrives replaces it, so only the latest caller receives the recording.
     */
    private var pendingCallback: JsCallback2? = null
    /**
     * System UI flags captured by controlFullScreen when entering full screen and handed back when
     * leaving; if the page leaves before it ever entered, the restore uses the initial 0.
     */
    private var savedUiVisibility: Int = 0

    /**
     * Each branch passes param through unchanged, so every handler must cope with a null
     * parameter. Unlisted actions fall into the empty else and get no reply, so a page waiting on
     * its callback for an unknown name waits forever. Several action names map to differently
     * named methods (for example "xhPreviewImage" to previewImage2 and "xhOnMenuSharePlatform" to
     * shareDefault), which matters for canIUse, since that looks up Kotlin method names rather
     * than action names.
     */
    override fun handle(action: String, param: JSONObject?, callback: JsCallback2) {
        when (action) {
            "xhUploadFile" -> uploadFile(param, callback)
            "xhNrrDonate" -> nrrDonate(param, callback)
            "xhReadNewsByVoice" -> broadcastVoice(param, callback)
            "xhOpenMiniApp" -> openMiniApp(param, callback)
            "xhUpdateAppMessageShareData" -> updateAppMessageShareData(param, callback)
            "xhOpenProgramDetail" -> openProgramDetail(param, callback)
            "xhShowShareMenu" -> showShareMenu(param, callback)
            "xhGetOrdosGroupAppToken" -> getOrdosAppToken(param, callback)
            "xhRequestApi" -> requestApi(param, callback)
            "xhOnMenuShareQZone" -> onMenuShareQzone(param, callback)
            "xhUpdatePraise" -> updatePraise(param, callback)
            "xhOnMenuShareWeibo" -> onMenuShareWeibo(param, callback)
            "xhShowCommentInput" -> showCommentInput(param, callback)
            "xhVibrateFeedback" -> vibrateFeedback(param, callback)
            "xhGetMiniProgramInfo" -> getMiniProgramInfo(param, callback)
            "xhShowShareButton" -> showShareButton2(param, callback)
            "xhShowBubble" -> showBubble(param, callback)
            "xhOnMenuSharePlatform" -> shareDefault(param, callback)
            "xhLinkToSubApp" -> linkToSubApp(param, callback)
            "xhOpenWindow" -> openWindow(param, callback)
            "xhUpdateClientEditorLoading" -> updateClientEditorLoading(param, callback)
            "xhGetShareChannel" -> getShareChannel(param, callback)
            "xhGoRoot" -> goRoot(param, callback)
            "xhTouchIntercept" -> touchIntercept(param, callback)
            "xhPosterShare" -> posterShare(param, callback)
            "xhGetCloudInfo" -> getCloudInfo(param, callback)
            "xhBackToRootController" -> backToRoot(param, callback)
            "xhGetUserProfile" -> getUserProfile(param, callback)
            "xhClearWebCache" -> clearCache(param, callback)
            "xhCloseWebViewBounces" -> closeWebViewBounces(param, callback)
            "xhGetManuscriptStatus" -> getManuscriptStatus(param, callback)
            "xhOpenService" -> openService(param, callback)
            "xhGetUserInfo" -> getUserInfo(param, callback)
            "xhGetApiUnParams" -> getApiUnParams(param, callback)
            "xhOpenLocalPage" -> openLocalPage(param, callback)
            "xhOpenNewsDetail" -> openNewsDetail(param, callback)
            "xhMakeCall" -> makeCall(param, callback)
            "xhControlFullScreen" -> controlFullScreen(param, callback)
            "xhFinishTask" -> finishTask(param, callback)
            "xhChangeTab" -> changeTab(param, callback)
            "xhUpdateTimelineShareData" -> updateTimelineShareData(param, callback)
            "xhServicePush" -> servicePush(param, callback)
            "xhProcessScanResult" -> processScanResult(param, callback)
            "xhStartRecord" -> startRecord(param, callback)
            "xhPercentErrorCorrect" -> percentErrorCorrect(param, callback)
            "xhWebViewGoBack" -> webViewGoBack(param, callback)
            "xhChooseImage" -> chooseImage(param, callback)
            "xhChooseVideo" -> chooseVideo(param, callback)
            "xhWebViewHeight" -> setWebViewHeight(param, callback)
            "xhPreferredStatusBarStyle" -> setStatusBarStyle(param, callback)
            "xhChangeTheme" -> changeTheme(param, callback)
            "xhGetCurrentTheme" -> getCurrentTheme(param, callback)
            "xhAliPayOrder" -> payByAliPay(param, callback)
            "xhUpdateComment" -> updateComment(param, callback)
            "xhCheckAppInstalled" -> checkAppInstalled(param, callback)
            "xhShowVideoPlayer" -> showVideoPlayer(param, callback)
            "xhGoBindPhoneNum" -> goBindPhone(param, callback)
            "xhGetSiteJson" -> getSiteJson(param, callback)
            "xhUpdateVisitCount" -> updateVisitCount(param, callback)
            "xhLoadingFinished" -> onLoadingFinished(param, callback)
            "xhGoMapNavigation" -> goMapNavigation(param, callback)
            "xhOnMenuShareQQ" -> onMenuShareQQ(param, callback)
            "xhOpenMiniProgram" -> openMiniProgram(param, callback)
            "xhPreviewFile" -> previewFile(param, callback)
            "xhGetCanKaoAppSecretKey" -> getCanKaoAppSecretKey(param, callback)
            "xhOpenClientPage" -> openClientPage(param, callback)
            "xhChooseFile" -> chooseFile(param, callback)
            "xhUpdateCommonService" -> updateCommonService(param, callback)
            "xhSendMail" -> sendMail(param, callback)
            "xhGetMenuButtonBoundingClientRect" -> getMenuButtonRect(param, callback)
            "xhPlayVideo" -> playVideo(param, callback)
            "xhPlayVoice" -> playVoice(param, callback)
            "xhLivePush" -> livePush(param, callback)
            "xhGoLogin" -> goLogin(param, callback)
            "xhJoinSignInTask" -> joinSignInTask(param, callback)
            "xhGetAuthCode" -> getAuthCode(param, callback)
            "xhCopyShareUrl" -> copyShareUrl(param, callback)
            "xhCreateShortCut" -> createShortCut(param, callback)
            "xhCloudGetToken" -> cloudGetToken(param, callback)
            "xhGetSystemInfo" -> replySystemInfo(param, callback)
            "xhSignInTask" -> signInTask(param, callback)
            "xhGetBrightness" -> getBrightness(param, callback)
            "xhUpdateUserInfo" -> updateUserInfo(param, callback)
            "xhOpenProtocol" -> openProtocol(param, callback)
            "xhPayOrderByWallet" -> payOrderByWallet(param, callback)
            "xhUpdateSubscribeState" -> updateSubscribeState(param, callback)
            "xhInteractivePopDisabled" -> setInteractivePopDisabled(param, callback)
            "xhCanIUse" -> canIUse(param, callback)
            "xhHideProgressBar" -> hideProgress(param, callback)
            "xhGetAppUsToken" -> getAppUsToken(param, callback)
            "xhAddIntegral" -> addIntegral(param, callback)
            "xhStopRecord" -> stopRecord(param, callback)
            "xhUpdateUserEcardInfo" -> updateUserEcardInfo(param, callback)
            "xhGetLocation" -> getLocation(param, callback)
            "xhGetClientSign" -> getClientSign(param, callback)
            "xhStopUnload" -> stopUnload(param, callback)
            "xhWebViewScrollEnabled" -> setWebViewScrollEnabled(param, callback)
            "xhMakeMsm" -> makeMsm(param, callback)
            "xhOnMenuShareWechatSession" -> onMenuShareWechat(param, callback)
            "xhScanQRCode" -> scanQrCode(param, callback)
            "xhMultipartUploadFile" -> multipartUploadFile(param, callback)
            "xhCloudTrackingPoint" -> cloudTrackingPoint(param, callback)
            "xhVoiceToText" -> voiceToText(param, callback)
            "xhGetApiPublicUnParams" -> getApiPublicUnParams(param, callback)
            "xhConfigNavigationCapsule" -> configNavigationCapsule(param, callback)
            "xhGetEncryptDeviceId" -> getEncryptDeviceId(param, callback)
            "xhSetBrightness" -> setBrightness(param, callback)
            "xhAppStoreChecking" -> replyAppStoreChecking(param, callback)
            "xhShortVideoPlayList" -> shortVideoPlayList(param, callback)
            "xhOpenOutWindow" -> openOutWindow(param, callback)
            "xhOpenAppSystemSetting" -> openAppSystemSetting(param, callback)
            "xhCloseWindow" -> closeWindow(param, callback)
            "xhGetPasteboardContent" -> getPasteboardContent(param, callback)
            "xhWiiAuth" -> wiiAuth(param, callback)
            "xhOrderLive" -> orderLive(param, callback)
            "xhHideNativeNavigation" -> hideNativeNavigation(param, callback)
            "xhOpenChannel" -> openChannel(param, callback)
            "xhGoUcenter" -> goUcenter(param, callback)
            "xhGetSubscribeState" -> getSubscribeState(param, callback)
            "xhTrackingPoint" -> trackingPoint(param, callback)
            "xhGetXAQRCode" -> getXaQrCode(param, callback)
            "xhPreviewImage" -> previewImage2(param, callback)
            "xhBeiHaiThirdService" -> openBeiHaiService(param, callback)
            "xhGetAdvertChannel" -> getAdvertChannel(param, callback)
            else -> {}
        }
    }

    /**
     * Reconfigures the recorder singleton on every call: MP3 output in the activity cache
     * directory, and a fresh result listener that replaces any earlier one. With the microphone
     * permission already granted, the page is told startStatus true and recording begins.
     * Otherwise a permission request is shown, and whatever its outcome, the page receives
     * startStatus false, so the page has to call again after the user grants access.
     */
    private fun startRecord(param: JSONObject?, callback: JsCallback2) {
        com.zlw.main.recorderlib.RecordManager.getInstance().init(activity.application, true)
        com.zlw.main.recorderlib.RecordManager.getInstance().changeFormat(RecordConfig.RecordFormat.MP3)
        com.zlw.main.recorderlib.RecordManager.getInstance().changeRecordDir(activity.cacheDir.path)
        // The listener only fires once stopRecord has stopped the recorder and the file is
        // written; it forwards the file to onRecordFileReady, which replies through
        // pendingCallback rather than through this call's callback.
        com.zlw.main.recorderlib.RecordManager.getInstance().setRecordResultListener { file -> onRecordFileReady(file) }
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The reply is sent before start() so the page learns of the start even if starting
            // blocks or fails afterwards.
            fragment.evaluateJavascript(callback.getCallbackJsAction(XhJsVoiceBean(startStatus = true)))
            com.zlw.main.recorderlib.RecordManager.getInstance().start()
        } else {
            PermissionRequest2(activity)
                .request(Manifest.permission.RECORD_AUDIO).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    // recording is not started here; the page is told it has not begun
                    fragment.evaluateJavascript(callback.getCallbackJsAction(XhJsVoiceBean(startStatus = false)))
                }
        }
    }

    /**
     * A null file is ignored with no reply. Otherwise the reply carries the file path and the
     * whole file as an "audio/mp3" data URI. If stopRecord never ran, pendingCallback is null and
     * evaluateJavascript receives null instead of a script.
     */
    private fun onRecordFileReady(file: File?) {
        if (file == null) {
            return
        }
        val data = FileBase64Utils.toDataUri(file.path, "audio/mp3")
        val voice: JsVoice = XhJsVoiceBean(file.path)
        voice.data = data
        fragment.evaluateJavascript(pendingCallback?.getCallbackJsAction(voice))
    }

    /**
     * The callback is stored before stop() so that it is already in place when the recorder's
     * result listener delivers the file.
     */
    private fun stopRecord(param: JSONObject?, callback: JsCallback2) {
        pendingCallback = callback
        com.zlw.main.recorderlib.RecordManager.getInstance().stop()
    }

    /**
     * Maps the page's feedback kind to a vibration length: "warning" gives 300 ms, "error" gives
     * 600 ms, and any other value, including an empty string, gives 100 ms. Without a vibratetype
     * key nothing vibrates. No reply is sent.
     */
    private fun vibrateFeedback(param: JSONObject?, callback: JsCallback2) {
        if (param?.has("vibratetype") == true) {
            val vibratetype = param.optString("vibratetype")
            val duration = when (vibratetype) {
                "warning" -> 300L
                "error" -> 600L
                else -> 100L
            }
            VibrateUtils.vibrate(duration)
        }
    }

    /**
     * Answers data 1 when this class declares a method with the given name whose parameters are
     * (JSONObject, the first interface of the callback's class), otherwise 0. For example, name
     * "getLocation" matches the handler and gives 1, but the action name "xhGetLocation" gives 0.
     * The lookup depends on JsCallback2 being the first interface the callback's concrete class
     * implements; if it is not, every lookup reports 0.
     */
    private fun canIUse(param: JSONObject?, callback: JsCallback2) {
        val resultJo = JSONObject()
        val name = param?.optString("name")
        var use = 0
        if (hasDeclaredMethod(
                this,
                name,
                (param ?: resultJo).javaClass,
                callback.javaClass.interfaces[0]
            )
        ) {
            use = 1
        }
        resultJo.put("data", use)
        fragment.evaluateJavascript(callback.getCallbackJsAction(resultJo))
    }

    /**
     * Returns false for a null target or a null or empty name without reflecting.
     * getDeclaredMethod sees private members but only those declared on the target's own class,
     * never inherited ones. Only NoSuchMethodException is turned into false; other reflection
     * errors propagate to the caller.
     */
    private fun hasDeclaredMethod(
        target: Any?,
        name: String?,
        vararg parameterTypes: Class<*>
    ): Boolean {
        return if (target == null || name.isNullOrEmpty()) {
            false
        } else try {
            target.javaClass.getDeclaredMethod(name, *parameterTypes)
            true
        } catch (e: NoSuchMethodException) {
            false
        }
    }

    /**
     * An event object takes precedence: when present, bindName is ignored even if the event has no
     * eventName, in which case nothing is tracked at all. Event properties default to an empty
     * object and are converted recursively by jsonToMap, so nested objects reach the tracker as
     * maps and arrays as lists.
     */
    private fun trackingPoint(param: JSONObject?, callback: JsCallback2) {
        val bindName = param?.optString("bindName")
        val event = param?.optJSONObject("event")
        if (null != event) {
            val eventName = event.optString("eventName")
            if (!TextUtils.isEmpty(eventName)) {
                val properties = event.optJSONObject("properties") ?: JSONObject()
                val map: Map<String, Any> = jsonToMap(properties)
                EventTracker.getInstance().track(eventName, map)
            }
        } else if (!TextUtils.isEmpty(bindName)) {
            TrackingManager.getInstance().bindEvent(bindName)
        }
    }

    /**
     * Positions a native video view over the WebView. The layout values arrive in dp and are
     * converted to pixels with SizeUtils.dp2px, so a page value of 100 becomes 100 × density
     * pixels (300 on a 3.0 density screen). Missing values fall back to 0.0. Any exception is
     * printed and swallowed, and the page never gets a reply.
     */
    private fun showVideoPlayer(param: JSONObject?, callback: JsCallback2) {
        try {
            val playUrl = param?.optString("url")
            val contentId = param?.optString("contentId")
            val posterUrl = param?.optString("poster")
            val isLive = param?.optBoolean("isLive", false) ?: false
            val left = param?.optDouble("", 0.0) ?: 0.0
            val top = param?.optDouble("", 0.0) ?: 0.0
            val width = param?.optDouble("", 0.0) ?: 0.0
            val height = param?.optDouble("", 0.0) ?: 0.0

            val globalLeft = SizeUtils.dp2px(left.toFloat())
            val globalTop = SizeUtils.dp2px(top.toFloat())

            val globalWidth = SizeUtils.dp2px(width.toFloat())
            val globalHeight = SizeUtils.dp2px(height.toFloat())

            WebVideoHelper.getInstance().showVideoOnUiThread(
                fragment.webView, playUrl, posterUrl,
                globalLeft, globalTop, globalWidth, globalHeight,
                contentId, isLive
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The live variant is chosen only when the page sends moduleCode exactly "live". A null param
     * makes ordos null, which the == true tests treat as false. The live case takes its sign,
     * sub-domain and site id from AppVariantConfig; every other case encrypts the configured
     * apiSign and leaves the site id empty. A reply is sent in both cases.
     */
    private fun getClientSign(param: JSONObject?, callback: JsCallback2) {
        val ordos = param?.let {
            kotlin.run {
                it.has("moduleCode") && TextUtils.equals(
                    param.optString("moduleCode"),
                    "live"
                )
            }
        }
        val resultJO = JSONObject()
        resultJO.put(
            "",
            if (ordos == true) EnCodeUtils.encrypt(
                AppVariantConfig.getLiveApiSign(),
                "",
                ""
            ) else EnCodeUtils.encrypt(
                AppThemeInstance.getInstance().getConfig().apiSign,
                "",
                ""
            )
        )
        resultJO.put(
            "subDomain",
            if (ordos == true) AppVariantConfig.getLiveSubDomain() else "".removeSuffix("/")
        )
        resultJO.put("siteId", if (ordos == true) AppVariantConfig.getLiveSiteId() else "")
        fragment.evaluateJavascript(callback.getCallbackJsAction(resultJO))
    }

    /**
     * Requires newsId; a missing or non-numeric visitCount becomes 0 through optInt. The fragment
     * does the update and no reply is sent.
     */
    private fun updateVisitCount(param: JSONObject?, callback: JsCallback2) {
        if (param?.has("newsId") == true) {
            val newsId = param.optString("newsId")
            val visitCount = param.optInt("visitCount")
            fragment.jsBridgeUpdateVisitCount(newsId, visitCount)
        }
    }

    /**
     * Opens the short-video pager on the given item with pages of 10. totalCount is the page
     * count: 23 items give (23 - 1) / 10 + 1 = 3 pages, and an empty list gives 0 / 10 + 1 = 1.
     * The parsed list is cast to ArrayList, so the parser must return that type.
     */
    private fun shortVideoPlayList(param: JSONObject?, callback: JsCallback2) {
        val channelId = param?.optString("channelId")
        val index = param?.optInt("index") ?: 0
        val list: List<NewsItemBean> = NewsParser.parseNewsArray(param.toString(), "list")
        val pageSize = 10
        val position = index
        val columnId: String? = channelId
        val pageTime = ""
        val isSearch = false
        val totalCount = Math.max(0, list.size - 1) / pageSize + 1
        RouteNavigator.openShortVideoList(
            list as ArrayList<NewsItemBean>,
            position,
            columnId,
            pageTime,
            isSearch,
            pageSize,
            totalCount,
            0
        )
    }

    /**
     * Needs a path; the URI is used as given and no MIME type is set, so the system picks a viewer
     * from the URI alone. No reply is sent either way.
     */
    private fun previewFile(param: JSONObject?, callback: JsCallback2) {
        if (param?.has("path") == true) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even if the context is not an
                // activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.data = param.optString("path").toUri()
            // a local file's address may not leave the app, and a type may have no viewer
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            } catch (e: android.os.FileUriExposedException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Converts a JSONArray into plain Kotlin values, recursing so that nested objects become maps
     * and nested arrays become lists. Other elements, including JSONObject.NULL, are kept as they
     * are.
     */
    private fun jsonArrayToList(array: JSONArray): List<Any> {
        val list = ArrayList<Any>()
        for (i in 0 until array.length()) {
            var value: Any = array.get(i)
            value = if (value is JSONObject) {
                jsonToMap(value)
            } else if (value is JSONArray) {
                jsonArrayToList(value)
            } else {
                value
            }
            list.add(value)
        }
        return list
    }

    /**
     * Recursive companion to jsonArrayToList. A LinkedHashMap keeps keys in the order keys()
     * yields them, and a null object gives an empty map.
     */
    private fun jsonToMap(json: JSONObject?): Map<String, Any> {
        if (json == null) return emptyMap()
        val map = LinkedHashMap<String, Any>()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            var value = json.get(key)
            value = if (value is JSONObject) {
                jsonToMap(value)
            } else if (value is JSONArray) {
                jsonArrayToList(value)
            } else {
                value
            }
            map[key] = value
        }
        return map
    }

    // entries of the second map replace those of the first
    private fun <K, V> mergeMaps(map1: Map<K, V>, map2: Map<K, V>): Map<K, V> {
        // Example: {a=1, b=2} merged with {b=3, c=4} gives {a=1, b=3, c=4}; keys keep the first
        // map's order and new keys from the second map are appended.
        val map = LinkedHashMap<K, V>()
        map.putAll(map1)
        for ((key, value) in map2) {
            map[key] = value
        }
        return map
    }

    /**
     * A null param becomes the text "null", which Gson parses to null, so the method returns
     * without a reply. Empty URLs are skipped when the comma list is built. currentIndex ends as
     * the position of the last URL equal to current, or 0 when none match.
     */
    private fun previewImage2(param: JSONObject?, callback: JsCallback2) {
        val jsImages = Gson().fromJson(param.toString(), JsImages::class.java) ?: return
        val list = jsImages.urls
        if (!list.isNullOrEmpty()) {
            val currentUrl = jsImages.current
            var currentIndex = 0
            val stringBuilder = StringBuilder()
            for (i in list.indices) {
                val urlPhoto = list[i]
                if (!TextUtils.isEmpty(urlPhoto)) {
                    if (urlPhoto == currentUrl) {
                        currentIndex = i
                    }
                    stringBuilder.append(urlPhoto).append(",")
                }
            }
            // The trailing comma is cut by the substring; for urls ["a", "b"] the route receives
            // "a,b" and photo_index is the index found above.
            ARouter.getInstance().build("/news/photoDetail")
                .withString(
                    "picString",
                    stringBuilder.substring(0, stringBuilder.length - 1)
                )
                .withInt("photo_index", currentIndex)
                .navigation()
        }
    }

    private fun getPasteboardContent(param: JSONObject?, callback: JsCallback2) {
        val resultJO = JSONObject()
        // Replies with the clipboard text converted to a String under "data".
        resultJO.put("data", ClipboardUtils.getText().toString())
        fragment.evaluateJavascript(callback.getCallbackJsAction(resultJO))
    }

    /**
     * Requires code. The event goes to EventBus subscribers, which do the crediting; no reply is
     * sent to the page.
     */
    private fun addIntegral(param: JSONObject?, callback: JsCallback2) {
        if (param?.has("code") == true) {
            val code = param.optString("code")
            val addIntegral = AddIntegralEvent("", 0, 200)
            addIntegral.code = code
            org.greenrobot.eventbus.EventBus.getDefault().post(addIntegral)
        }
    }

    private fun broadcastVoice(param: JSONObject?, callback: JsCallback2) {
        // Hands the raw parameter text to the fragment's script object; a null param arrives as
        // the text "null".
        fragment.jsObject.nativeVoiceBroadcast(param.toString())
    }

    /**
     * Records or clears a reminder for the live item mainId and posts LiveStateEvent so other
     * screens can refresh their state. Both "order" and "mainId" must be present. Without a login
     * the method returns at once and the page gets no reply.
     */
    private fun orderLive(param: JSONObject?, callback: JsCallback2) {
        if (RouteNavigator.isNotLoggedIn()) {
            return
        }
        if (param?.has("order") == true && param.has("mainId")) {
            val mainId = param.optString("mainId")
            val order = param.optBoolean("order")
            if (order) {
                SharedPreferencesHelper(context).addOrderedLive(mainId)
            } else {
                SharedPreferencesHelper(context).removeOrderedLive(mainId)
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(LiveStateEvent(mainId, order))
        }
    }

    private fun getOrdosAppToken(param: JSONObject?, callback: JsCallback2) {
        // The provider is looked up through ARouter; if none is registered, no reply is ever sent.
        val provider: XiaoYuProvider? =
            ARouter.getInstance().navigation(XiaoYuProvider::class.java)
        provider?.run {
            val jsBridgeResultJO = JSONObject()
            jsBridgeResultJO.put("data", token)
            fragment.evaluateJavascript(callback.getCallbackJsAction(jsBridgeResultJO))
        }
    }

    /**
     * Runs on the main dispatcher, starting immediately when already on the main thread. payOrder
     * is called inside this coroutine, and its result is returned to the page as it is, or null
     * when no PayAliService is registered. A new scope is created on each call and nothing here
     * cancels it.
     */
    private fun payByAliPay(param: JSONObject?, callback: JsCallback2) {
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).launch {
            val service: PayAliService? =
                ARouter.getInstance()
                    .navigation(PayAliService::class.java)
            val result = service?.payOrder(activity, param?.optString("orderString") ?: "")
            fragment.evaluateJavascript(callback.getCallbackJsAction(result))
        }
    }

    private fun getAppUsToken(param: JSONObject?, callback: JsCallback2) {
        // Replies with the current user's "us" value, or a null value when no user info is cached.
        val jsBridgeResultJO = JSONObject()
        jsBridgeResultJO.put(
            "data",
            UserManager.getInstance().getUserInfo()?.us
        )
        fragment.evaluateJavascript(callback.getCallbackJsAction(jsBridgeResultJO))
    }

    /**
     * Proxies a network request for the page. The base parameters are merged with the page's
     * "params", and the page wins on equal keys. "post" with type "form" uses postForm, any other
     * post uses postData, and "get" uses getContent; any other method returns without a request or
     * a reply.
     */
    private fun requestApi(param: JSONObject?, callback: JsCallback2) {
        if (param?.has("url") == true) {
            val url = param.optString("url") ?: return
            val method = param.optString("method") ?: return
            val requestParam = param.optJSONObject("params")
            val type = param.optString("type")
            val baseParam = BaseParam().map
            val paramMap = mergeMaps(baseParam, jsonToMap(requestParam))

            val observable = if (method.equals(
                    "post",
                    ignoreCase = true
                )
            ) {
                if (type.equals(
                        "form",
                        ignoreCase = true
                    )
                ) {
                    RetrofitManager.getInstance().create(ApiService::class.java)
                        .postForm(url, paramMap)
                } else {
                    RetrofitManager.getInstance().create(ApiService::class.java)
                        .postData(url, paramMap)
                }
            } else if (method.equals(
                    "get",
                    ignoreCase = true
                )
            ) {
                RetrofitManager.getInstance().create(ApiService::class.java)
                    .getContent(url, paramMap)

            } else {
                return
            }
            // Work runs on the IO scheduler and results are observed on the main thread, so
            // evaluateJavascript is always called on the UI thread.
            observable?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())?.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                ?.subscribe(object : io.reactivex.rxjava3.core.Observer<retrofit2.Response<ResponseBody>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // A failed request still answers the page, with an empty JSON object, so a
                    // page cannot tell a network error from an empty result.
                    override fun onError(t: Throwable) {
                        val jsBridgeResultJO = JSONObject()
                        fragment.evaluateJavascript(
                            callback.getCallbackJsAction(
                                jsBridgeResultJO
                            )
                        )
                    }

                    override fun onComplete() {
                    }

                    // A body that is missing or not a JSON object is answered with an empty object
                    // instead of failing.
                    override fun onNext(t: retrofit2.Response<ResponseBody>) {
                        var jsBridgeResultJO: JSONObject
                        try {
                            val string: String = t.body()?.string() ?: ""
                            jsBridgeResultJO = JSONObject(string)
                        } catch (e: Exception) {
                            jsBridgeResultJO = JSONObject()
                        }
                        fragment.evaluateJavascript(
                            callback.getCallbackJsAction(
                                jsBridgeResultJO
                            )
                        )
                    }
                })
        }
    }

    /**
     * Uploads local files as a multipart request. Header entries are copied except Content-Type,
     * because the multipart body carries its own content type and boundary. Every entry of "files"
     * must be a string or the cast throws. All files share one form field, the page's "name" or an
     * empty name.
     */
    private fun uploadFile(param: JSONObject?, callback: JsCallback2) {
        if (param != null && param.has("url")) {
            val url = param.optString("url")
            val headers: MutableMap<String, String> = HashMap()
            if (param.has("header")) {
                val jsonObject = param.getJSONObject("header")
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    if (key != "Content-Type") {
                        headers[key] = jsonObject.optString(key)
                    }
                }
            }
            val params = HashMap<String, String>()
            if (param.has("params")) {
                val jsonObject = param.getJSONObject("params")
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    params[key] = jsonObject.optString(key)
                }
            }
            val files = ArrayList<String>()
            if (param.has("files")) {
                val jsonArray = param.getJSONArray("files")
                for (i in 0 until jsonArray.length()) {
                    files.add(jsonArray.get(i) as String)
                }
            }
            val fieldName = if (param.has("name")) param.optString("name") else ""
            // The builder's result is cast to MultipartBody so that its parts can be passed to
            // uploadFiles, which sets the headers separately.
            val body = RequestBodyBuilder.build(params, mapOf(fieldName to files)) as MultipartBody
            RetrofitManager.getInstance().create(ApiService::class.java)
                .uploadFiles(url, headers, body.parts)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.rxjava3.core.Observer<retrofit2.Response<ResponseBody>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: retrofit2.Response<ResponseBody>) {
                        var jsBridgeResultJO: JSONObject
                        try {
                            val string: String = t.body()?.string() ?: ""
                            jsBridgeResultJO = JSONObject(string)
                        } catch (e: Exception) {
                            jsBridgeResultJO = JSONObject()
                        }
                        fragment.evaluateJavascript(callback.getCallbackJsAction(jsBridgeResultJO))
                    }

                    override fun onComplete() {
                    }

                    // The page is answered with a bare object on failure before the error is
                    // printed.
                    override fun onError(t: Throwable) {
                        fragment.evaluateJavascript(callback.getCallbackJsAction(Any()))
                        t.printStackTrace()
                    }
                })
        }
    }

    /**
     * Replies isChecking as 1 or 0 rather than a boolean.
     */
    private fun replyAppStoreChecking(param: JSONObject?, callback: JsCallback2) {
        val checking = AppThemeInstance.getInstance().isChecking(activity)

        val resultBean = JSONObject()
        resultBean.put("isChecking", if (checking) 1 else 0)
        fragment.evaluateJavascript(callback.getCallbackJsAction(resultBean))
    }

    /**
     * needResult must be an integer when present, because getInt throws a JSONException for other
     * values and handle does not catch it. With 1 the scanned text is returned to the page; with
     * any other value, or with the key missing, the scanner opens and the page gets no reply.
     */
    private fun scanQrCode(param: JSONObject?, callback: JsCallback2) {
        val needResult = if (param?.has("needResult") == true) {
            val needResult = param.getInt("needResult")
            needResult == 1
        } else {
            false
        }
        if (needResult) {
            QrScanHelper.scanForResult(fragment) { scanResult ->
                val result = ScanQRCodeResult()
                result.resultStr = scanResult
                fragment.evaluateJavascript(callback.getCallbackJsAction(result))
            }
        } else {
            QrScanHelper.scan(fragment)
        }
    }

    private fun processScanResult(param: JSONObject?, callback: JsCallback2) {
        // Only activities that are BaseActivityKt process the scanned data; other activities
        // ignore the request.
        if (activity is BaseActivityKt) {
            QrScanHelper.processScanResult(activity, param?.optString("data"))
        }
    }

    private fun backToRoot(param: JSONObject?, callback: JsCallback2) {
        // Navigates to the main route with this activity as context, and NavigationCallback
        // receives the outcome; compare goRoot, which navigates without either.
        val card = ARouter.getInstance().build("/main/main")
        card.navigation(activity, NavigationCallback(activity))
    }

    private fun getXaQrCode(param: JSONObject?, callback: JsCallback2) {
    }

    /**
     * Only reports a statistics event with service_type, name, url and ref; nothing is opened
     * here. Missing keys become empty strings, a null param gives null values, and any exception
     * is printed.
     */
    private fun openBeiHaiService(param: JSONObject?, callback: JsCallback2) {
        try {
            val serviceType = param?.optString("serviceType")
            val name = param?.optString("serviceName")
            val url = param?.optString("link")
            val ref = param?.optString("ref")
            val properties = HashMap<String, String?>()
            properties["service_type"] = serviceType
            properties["name"] = name
            properties["url"] = url
            properties["ref"] = ref
            StatisticsReporter.getInstance().reportServiceCall(properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logged out: opens login, and afterwards re-checks login status; the page gets no reply on
     * this path. Logged in without a bound phone: opens phone binding, again without a reply. Only
     * a logged-in user with a bound phone receives the user info at once.
     */
    private fun goBindPhone(param: JSONObject?, callback: JsCallback2) {
        if (!UserManager.getInstance().isLogin()) {
            RouteNavigator.openLoginWithCallback(context) { RouteNavigator.checkLoggedIn() }
            return
        }
        if (!UserManager.getInstance().isBindPhone()) {
            RouteNavigator.openBindPhone()
            return
        }
        replyWithUserInfo(callback)
    }

    private fun goLogin(param: JSONObject?, callback: JsCallback2) {
        RouteNavigator.openLogin(context)
    }

    /**
     * A null param sends the SMS intent with an empty number and body.
     */
    private fun makeMsm(param: JSONObject?, callback: JsCallback2) {
        var mobile = ""
        var bodyText = ""
        if (param != null) {
            val jsBean = Gson().fromJson<XhJsMakeMsmBean>(
                param.toString(),
                object : TypeToken<XhJsMakeMsmBean>() {}.type
            )
            mobile = jsBean.sms
            bodyText = jsBean.messageBody
        }
        PhoneUtils.sendSms(mobile, bodyText)
    }

    /**
     * Dialing waits for the user to confirm in a dialog that cannot be cancelled by tapping
     * outside. context must be an Activity for the cast to succeed. A null param parses to null
     * and the method returns.
     */
    private fun makeCall(param: JSONObject?, callback: JsCallback2) {
        val callBean = Gson().fromJson(param.toString(), XhJsMakeCallBean::class.java) ?: return
        val mobile = callBean.tel
        val builder = ConfirmDialog.Builder(context as Activity).setTitle("").setPadding(40, 40, 40, 40)
            .setMessage(mobile).setNegativeText("")
            .setPositiveText("").setCancelable(false).setCanceledOnTouchOutside(false)
            .setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
                override fun onConfirm() {
                    PhoneUtils.dial(mobile)
                }
            })
        builder.create().show()
    }

    /**
     * Builds a mailto: URI from the address, with subject and body as extras; a null param leaves
     * all three empty. If no mail app handles ACTION_SENDTO a toast is shown instead.
     */
    private fun sendMail(param: JSONObject?, callback: JsCallback2) {
        var mailTo = ""
        var subject = ""
        var content = ""
        if (param != null) {
            val jsBean = Gson().fromJson<XhJsSendMailBean>(
                param.toString(),
                object : TypeToken<XhJsSendMailBean>() {}.type
            )
            mailTo = jsBean.mailto
            subject = jsBean.subject
            content = jsBean.messageBody
        }
        val dataUri = Uri.parse("mailto:$mailTo")

        val intent =
            Intent(Intent.ACTION_SENDTO, dataUri)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, content)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtils2.show("")
        }
    }

    /**
     * type 0 selects the privacy statement page and any other type the agreement page.
     * checkUrlAsync decides in its callback whether to keep that page or switch to the fallback
     * page. The flag that hides the outside-link menu is then appended with "&" when the URL
     * already has a query string and with "?" otherwise, for example "…/agreement.html" becomes
     * "…/agreement.html?showOutlinkMenu=0".
     */
    private fun openProtocol(param: JSONObject?, callback: JsCallback2) {
        val type = param?.optInt("type", 0) ?: 0
        var protocolUrl =
            if (type == 0) "https://app.example/html/privacyStatement.html" else "https://app.example/html/agreement.html"
        UrlUtils.checkUrlAsync(
            protocolUrl
        ) { confirm ->
            if (!confirm) {
                protocolUrl =
                    "https://www.media.example/html/agreement.html?siteId=YOUR_SITE_ID"
            }
            protocolUrl += (if (protocolUrl.contains("?")) {
                "&"
            } else {
                "?"
            }) + "showOutlinkMenu=0"
            openUrl(protocolUrl)
        }
    }

    /**
     * Public entry used by openProtocol and openWindow to open a web URL through the app router.
     */
    fun openUrl(url: String) {
        RouteNavigator.openWebUrl(context, url)
    }

    private fun replyWithUserInfo(callback: JsCallback2) {
        // The bean is built fresh on each call, so a reply sent after a login reflects whoever is
        // logged in at that moment, and an empty bean when nobody is.
        fragment.evaluateJavascript(callback.getCallbackJsAction(buildUserInfoBean()))
    }

    /**
     * Logged in: replies at once. Logged out with goLogin false: also replies at once, with an
     * empty user bean. Otherwise opens login; all three outcomes (success, failure and the third
     * callback) reply with whatever user info exists afterwards. goLogin must be a boolean when
     * present, because getBoolean throws otherwise.
     */
    private fun getUserInfo(param: JSONObject?, callback: JsCallback2) {
        if (UserManager.getInstance().isLogin()) {
            replyWithUserInfo(callback)
            return
        }
        val needLogin = if (param?.has("goLogin") == true) param.getBoolean("goLogin") else true
        if (!needLogin) {
            replyWithUserInfo(callback)
            return
        }
        RouteNavigator.openLoginWithCallbacks(
            context,
            { replyWithUserInfo(callback) },
            { replyWithUserInfo(callback) },
            { replyWithUserInfo(callback) }
        )
    }

    private fun closeWebViewBounces(param: JSONObject?, callback: JsCallback2) {}

    private fun setInteractivePopDisabled(param: JSONObject?, callback: JsCallback2) {
    }

    private fun createShortCut(param: JSONObject?, callback: JsCallback2) {

    }

    private fun showBubble(param: JSONObject?, callback: JsCallback2) {}

    /**
     * pushType must be present and numeric, because getInt throws otherwise. Type 1 expects "data"
     * as a JSON string describing a service; type 2 expects "data" as a JSON object describing a
     * news item. Other types are ignored, and no reply is sent in any case.
     */
    private fun servicePush(param: JSONObject?, callback: JsCallback2) {
        if (param != null) {
            when (param.getInt("pushType")) {
                1 -> {
                    val serviceStr = param.getString("data")
                    val bean = GsonUtils.fromJson(serviceStr, ServiceBean::class.java)
                    RouteNavigator.openService(context, bean)
                }
                2 -> {
                    val newsStr = param.getJSONObject("data")
                    val bean = NewsParser.parseNewsItem(newsStr)
                    RouteNavigator.openNewsItem(context, bean)
                }
            }
        }
    }

    private fun updateCommonService(param: JSONObject?, callback: JsCallback2) {
        // Only broadcasts that common services changed; subscribers reload them.
        org.greenrobot.eventbus.EventBus.getDefault().post(JxxwServiceEditorEvent(true))
    }

    /**
     * Logged-out users are sent to login and the page gets no reply. Both mediaId and isSubscribe
     * are required; isSubscribe 1 follows the media and any other value unfollows it. The call is
     * bound to the context's lifecycle, and its result reaches the page through FollowObserver.
     */
    private fun updateSubscribeState(param: JSONObject?, callback: JsCallback2) {
        if (UserManager.getInstance().isLogin()) {
            if (param != null && param.has("mediaId") && param.has("isSubscribe")) {
                val mediaId = param.optString("mediaId")
                val follow = param.optInt("isSubscribe") == 1
                val followMediaParams = FollowMediaParams()
                followMediaParams.mediaId = mediaId
                val followObservable = if (follow) {
                    RetrofitManager.getInstance().create(SubscribeApiService::class.java)
                        .followMedia(followMediaParams.mapNotNull)
                } else {
                    RetrofitManager.getInstance().create(SubscribeApiService::class.java)
                        .cancelFollowMedia(followMediaParams.mapNotNull)
                }
                followObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RxTransformers.bindLifecycle(context))
                    .subscribe(FollowObserver(follow, mediaId, callback))
            }
        } else {
            RouteNavigator.openLogin(context)
        }
    }

    /**
     * Reports each outcome of a follow or unfollow call: status 1 with the mediaId and the
     * requested state on success, or status 0 alone on error.
     */
    private inner class FollowObserver(
        private val follow: Boolean,
        private val mediaId: String,
        private val callback: JsCallback2
    ) : io.reactivex.Observer<Any> {
        override fun onSubscribe(d: io.reactivex.disposables.Disposable) {}

        override fun onNext(t: Any) {
            val resultJO = JSONObject()
            resultJO.put("status", 1)
            resultJO.put("mediaId", mediaId)
            resultJO.put("isSubscribe", if (follow) 1 else 0)
            fragment.evaluateJavascript(callback.getCallbackJsAction(resultJO))
        }

        override fun onError(e: Throwable) {
            val resultJO = JSONObject()
            resultJO.put("status", 0)
            fragment.evaluateJavascript(callback.getCallbackJsAction(resultJO))
        }

        override fun onComplete() {}
    }

    /**
     * Answers from the local subscribe table, which is queried synchronously on the calling
     * thread: 1 when a row for mediaId exists, otherwise 0. Without mediaId no reply is sent.
     */
    private fun getSubscribeState(param: JSONObject?, callback: JsCallback2) {
        if (param != null && param.has("mediaId")) {
            val mediaId = param.optString("mediaId")
            val mediaResponse =
                AppDataBase.getInstance(context).subscribeDao()
                    .queryByMediaId(mediaId)
            val isSubscribeState = if (mediaResponse == null) 0 else 1
            val bean = XhJsSubscribeBean(isSubscribeState)
            fragment.evaluateJavascript(callback.getCallbackJsAction(bean))
        }
    }

    /**
     * 获取小程序信息
     */
    private fun getMiniProgramInfo(param: JSONObject?, callback: JsCallback2) {
        // With a code, the app info is fetched and returned once parsed, and there is no reply if
        // parsing yields nothing. Without a code, the fragment's current mini-program info is
        // returned.
        if (param != null && param.has("code")) {
            val code = param.getString("code")
            val miniProgramCode =
                MiniProgramManager.parseCode(code)
            MiniProgramManager.getAppInfo(miniProgramCode) { miniProgramStr: String? ->
                onMiniAppInfoParsed(
                    callback,
                    miniProgramStr
                )
            }
        } else {
            fragment.evaluateJavascript(callback.getCallbackJsAction(fragment.miniProgramInfo))
        }
    }

    /**
     * Requires a range and a WebView. With a code the app info is fetched first and then
     * authorized. Without one, the WebView must be an X5MiniProgramWebView with a non-null
     * miniAppId, and the cached app info is read from preferences; a missing entry parses to null.
     */
    private fun getUserProfile(param: JSONObject?, callback: JsCallback2) {
        if (param != null && param.has("range") && fragment.webView != null) {
            if (param.has("code")) {
                val code = param.getString("code")
                MiniProgramManager.getAppInfo(MiniProgramManager.parseCode(code)) { miniProgramStr: String? ->
                    handleMiniAppJson(param, callback, miniProgramStr)
                }
            } else {
                val webView = fragment.webView as X5MiniProgramWebView
                val appId = webView.miniAppId
                val appBean = Gson().fromJson(
                    AppPreferences().getString(MiniProgramManager.getAppInfoKey(appId!!), ""),
                    AppBean::class.java
                )
                authorizeMiniApp(appBean, param, callback)
            }
        }
    }

    /**
     * The consent flag is keyed by user id, app id and the range list's text, so user "u1", app
     * "a9" and range [ACCOUNT, MOBILE] give "u1a9[ACCOUNT, MOBILE]"; the same scopes in a
     * different order use a separate flag. A logged-in user who already consented goes straight to
     * the server query. A logged-in user without consent goes through the scope checks. A
     * logged-out user goes through login first, and the scope checks run after a successful login.
     */
    private fun authorizeMiniApp(appBean: AppBean?, param: JSONObject, callback: JsCallback2) {
        if (appBean != null) {
            val jsonArray = param.getJSONArray("range")
            val range = ArrayList<String>()
            for (i in 0 until jsonArray.length()) {
                range.add(jsonArray.getString(i))
            }
            val key = UserManager.getInstance().getUserId() + appBean.miniAppId + range
            val authorized = SPUtils.getBoolean(context, key)
            if (UserManager.getInstance().isLogin() && authorized) {
                queryAuthorized(callback, appBean.miniAppId, range)
            } else if (UserManager.getInstance().isLogin()) {
                checkAuthorizationScope(callback, authorized, key, appBean, range)
            } else {
                RouteNavigator.openLoginWithCallbacks(
                    context,
                    { postponeAuthorization(callback, authorized, key, appBean, range) },
                    { replyNoLogin(callback) },
                    { replyNoRegister(callback) }
                )
            }
        } else {
            val onCanceled = { replyLoginCanceled(callback) }
        }
    }

    private fun getCloudInfo(param: JSONObject?, callback: JsCallback2) {
        val jsBridgeResultJO = JSONObject()
        jsBridgeResultJO.put("cloudAppId", "")
        jsBridgeResultJO.put("cloudAppKey", "")
        jsBridgeResultJO.put(
            "cloudBaseUrl",
            "https://activity.example/"
        )
        jsBridgeResultJO.put(
            "",
            "https://.market.example"
        )
        // All values are fixed here; nothing is read from the page or from stored settings.
        fragment.evaluateJavascript(callback.getCallbackJsAction(jsBridgeResultJO))
    }

    /**
     * Status is 1 when the manuscript id is among the ids recorded as submitted, otherwise 0.
     * Without manuscriptId no reply is sent.
     */
    private fun getManuscriptStatus(param: JSONObject?, callback: JsCallback2) {
        if (param != null && param.has("manuscriptId")) {
            val manuscriptId = param.optString("manuscriptId")
            val status =
                if (ManuscriptManager.getInstance().getSubmittedIds().contains(manuscriptId)) 1 else 0
            val resultJO = JSONObject()
            resultJO.put("status", status)
            fragment.evaluateJavascript(callback.getCallbackJsAction(resultJO))
        }
    }

    /**
     * Chunked upload of a single file: only the first entry of "files" is sent, and an empty array
     * returns without a reply. Headers are copied without Content-Type, as in uploadFile. The
     * job-info, chunk and callback endpoints fall back to fixed defaults when the page omits them.
     * An empty response is answered with an empty object; otherwise the response text is parsed as
     * a JSON object.
     */
    private fun multipartUploadFile(param: JSONObject?, callback: JsCallback2) {
        if (param?.has("files") == true) {
            val files = param.getJSONArray("files")
            if (files.length() == 0) return
            val headers = HashMap<String, String>()
            if (param.has("header")) {
                val jsonObject = param.getJSONObject("header")
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    if (key == "Content-Type") continue
                    headers[key] = jsonObject.optString(key)
                }
            }
            val params = HashMap<String, String>()
            if (param.has("params")) {
                val jsonObject = param.getJSONObject("params")
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    params[key] = jsonObject.optString(key)
                }
            }
            val file = ChunkedUploader()
            val filePath = files[0] as String
            val uploadJobUrl =
                if (param.has("getInfoUrl")) param.getString("getInfoUrl") else "https://app.example/inquiryapi/upload/getUploadJobInfo"
            val chunkUrl =
                if (param.has("chunkUrl")) param.getString("chunkUrl") else "https://app.example/inquiryapi/upload/fileChunkUpload"
            val callbackUrl =
                if (param.has("callBackUrl")) param.getString("callBackUrl") else "https://app.example/inquiryapi/upload/uploadCallback"
            val getCallBackByJson =
                if (param.has("getCallBackByJson")) param.getBoolean("getCallBackByJson") else false
            file.uploadFile(
                filePath,
                uploadJobUrl,
                chunkUrl,
                callbackUrl,
                headers,
                params,
                getCallBackByJson
            ) { response: String ->
                fragment.evaluateJavascript(callback.getCallbackJsAction(if (response.isEmpty()) JSONObject() else JSONObject(response)))
            }
        }
    }

    private fun touchIntercept(param: JSONObject?, callback: JsCallback2) {}

    private fun updateClientEditorLoading(param: JSONObject?, callback: JsCallback2) {
        // A missing status hides the loading indicator rather than leaving it as it was.
        if (param?.has("status") == true) {
            val status = param.getBoolean("status")
            fragment.showLoading(status)
        } else {
            fragment.showLoading(false)
        }
    }

    private fun webViewGoBack(param: JSONObject?, callback: JsCallback2) {
        // Leaves navigation to the fragment; no reply is sent.
        fragment.goBackUntilFinish()
    }

    private fun closeWindow(param: JSONObject?, callback: JsCallback2) {
        fragment.finishActivity()
    }

    private fun hideProgress(param: JSONObject?, callback: JsCallback2) {
        fragment.hideProgressBar()
    }

    private fun joinSignInTask(param: JSONObject?, callback: JsCallback2) {
        // Overwrites the stored cloud sign cache entry; no reply is sent.
        SPUtils.putString(context, "CACHE_CLOUD_SIGN", "")
    }

    /**
     * Every top-level key is copied as text, so nested objects arrive as their JSON text. The
     * event is sticky, so a subscriber that registers later still receives the latest card data.
     */
    private fun updateUserEcardInfo(param: JSONObject?, callback: JsCallback2) {
        val map = HashMap<String, String>()
        if (param != null) {
            val iterator = param.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                map[key] = param.optString(key)
            }
        }
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(ECardData(map))
    }

    /**
     * The stored site JSON must be a valid object, because the JSONObject constructor throws on
     * anything else and the exception is not caught here.
     */
    private fun getSiteJson(param: JSONObject?, callback: JsCallback2) {
        val jsBridgeResultJO = JSONObject()
        val dataJo = JSONObject(
            SharedPreferencesHelper(context).getSiteJson()
        )
        jsBridgeResultJO.put("data", dataJo)
        fragment.evaluateJavascript(callback.getCallbackJsAction(jsBridgeResultJO))
    }

    /**
     * Starts identity verification with the page's name. A null param turns the name into the text
     * "null" through toString. A missing WiiauthService makes api!! throw, which the catch prints.
     * The result goes to onVerifyResult, not to the page.
     */
    private fun wiiAuth(param: JSONObject?, callback: JsCallback2) {
        try {
            val name = param?.optString("name")
            val idCard = param?.optString("")
            val api: WiiauthService? =
                ARouter.getInstance()
                    .navigation(WiiauthService::class.java)
            api!!.startAuth(context, name.toString(), idCard.toString(), ::onVerifyResult)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Updates only the cached user's verifyState: 1 on success, and the activity is closed, or 0
     * on failure. The page gets no reply either way.
     */
    private fun onVerifyResult(verified: Boolean) {
        if (verified) {
            UserManager.getInstance().getUserInfo()?.verifyState = 1
            activity.finish()
        } else {
            UserManager.getInstance().getUserInfo()?.verifyState = 0
        }
    }

    private fun payOrderByWallet(param: JSONObject?, callback: JsCallback2) {
        // The whole parameter, possibly null, goes to the payment helper; no reply is sent from
        // here.
        WalletPayHelper.pay(context, param)
    }

    private fun copyShareUrl(param: JSONObject?, callback: JsCallback2) {
        val url: String = fragment.jsBridgeCopyShareUrl()
        val result = JSONObject()
        result.put("data", url)
        fragment.evaluateJavascript(callback.getCallbackJsAction(result))
    }

    private fun getShareChannel(param: JSONObject?, callback: JsCallback2) {
        // The fragment decides whether a poster option applies, and the reply is sent from
        // replyShareChannels once it answers.
        fragment.jsBridgeShareNeedPoster { poster -> replyShareChannels(callback, poster) }
    }

    /**
     * A channel is listed only if its app key in the manifest meta-data is non-empty, in the fixed
     * order wechat, qq, weibo, then poster. For example, with only WECHAT_APPID set and needPoster
     * true, the reply is {"channel": ["wechat", "poster"]}.
     */
    private fun replyShareChannels(callback: JsCallback2, needPoster: Boolean) {
        val qqEmpty = TextUtils.isEmpty(MetaDataUtils.getString("QQ_APPID"))
        val wechatEmpty = TextUtils.isEmpty(MetaDataUtils.getString("WECHAT_APPID"))
        val weiboEmpty = TextUtils.isEmpty(MetaDataUtils.getString("WEIBO_APPKEY"))
        val channels = JSONArray()
        if (!wechatEmpty) {
            channels.put("wechat")
        }
        if (!qqEmpty) {
            channels.put("qq")
        }
        if (!weiboEmpty) {
            channels.put("weibo")
        }
        if (needPoster) {
            channels.put("poster")
        }
        val resultJO = JSONObject()
        resultJO.put("channel", channels)
        fragment.evaluateJavascript(callback.getCallbackJsAction(resultJO))
    }

    private fun signInTask(param: JSONObject?, callback: JsCallback2) {
        if (param?.has("") == true) {
            val tabStr = param.optString("")
            if (TextUtils.isEmpty(tabStr)) {
                RouteNavigator.openToolType(context, AppTheme.ToolType.news)
            } else {
                RouteNavigator.openTab(context, tabStr)
            }
            return
        }
        // Otherwise the main screen opens at its first navigation position.
        val bundle = Bundle()
        bundle.putInt("first_navigation_position", 0)
        ARouter.getInstance().build("/main/main").with(bundle).navigation()
    }

    /**
     * Reports this window's brightness override; a window that has not overridden it reports -1
     * (BRIGHTNESS_OVERRIDE_NONE), not the system brightness.
     */
    private fun getBrightness(param: JSONObject?, callback: JsCallback2) {
        val lp = activity.window.attributes
        val bright = JsBright()
        bright.setBrightness(lp.screenBrightness)
        fragment.evaluateJavascript(callback.getCallbackJsAction(bright))
    }

    /**
     * The reply comes from getBrightness before the new value is applied, so the page receives the
     * previous brightness. The new value affects only this activity's window.
     */
    private fun setBrightness(param: JSONObject?, callback: JsCallback2) {
        val bright = Gson().fromJson(param.toString(), JsBright::class.java) ?: return
        getBrightness(param, callback)
        val window = activity.window
        val layoutParams = window.attributes
        layoutParams.screenBrightness = bright.brightness
        window.attributes = layoutParams
    }

    /**
     * Width is forced to the full screen width in pixels and height is taken in dp, so height 200
     * on a 2.0 density screen gives 400 px; a missing height collapses the WebView to 0.
     */
    private fun setWebViewHeight(param: JSONObject?, callback: JsCallback2) {
        val height = param?.optInt("height") ?: 0
        val layoutParams = fragment.webView.layoutParams
        layoutParams.width = context.resources.displayMetrics.widthPixels
        layoutParams.height = SizeUtils.dp2px(height.toFloat())
        fragment.webView.layoutParams = layoutParams
    }

    private fun setWebViewScrollEnabled(param: JSONObject?, callback: JsCallback2) {

    }

    private fun setStatusBarStyle(param: JSONObject?, callback: JsCallback2) {
        // 1 sets dark status bar icons and 2 sets light ones; any other value leaves the bar
        // unchanged.
        if (null != param && param.has("statusBarStyle")) {
            val model = param.optInt("statusBarStyle")
            when (model) {
                1 -> {
                    StatusBarUtils.setDarkStatusIcons(activity)
                }
                2 -> {
                    StatusBarUtils.setLightStatusIcons(activity)
                }
            }
        }
    }

    private fun changeTheme(param: JSONObject?, callback: JsCallback2) {
    }

    private fun getCurrentTheme(param: JSONObject?, callback: JsCallback2) {
    }

    private fun playVideo(param: JSONObject?, callback: JsCallback2) {
        val video = Gson().fromJson(param.toString(), JsVideo::class.java)
        video ?: return
        // A floating player is dismissed first so that the detail page does not play alongside it.
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.dismiss()
        }
        ARouter.getInstance()
            .build("/news/videoSingleDetail")
            .withString("videoUrl", video.url)
            .withBoolean("showSmall", true)
            .navigation()
    }

    //播放语音
    private fun playVoice(param: JSONObject?, callback: JsCallback2) {
        // The "data" field holds the base64 audio and is passed on to playBase64Voice.
        val voiceBean = Gson().fromJson(param.toString(), JsVoice::class.java)
        voiceBean ?: return
        val voiceData: String = voiceBean.data
        playBase64Voice(voiceData)
    }

    /**
     * If "//" occurs after position 0, everything before it is dropped: "abc//xyz" becomes
     * "//xyz". When "//" is at position 0 or absent, the input is used as it is. The decoded bytes
     * overwrite a single cache file, voice.mp3, which a MediaPlayer then prepares synchronously
     * and starts. IO errors are printed and nothing is played.
     */
    private fun playBase64Voice(input: String) {
        var input = input
        val baseIndex = input.indexOf("//")
        if (baseIndex > 0) {
            input = input.substring(baseIndex)
        }
        val data: ByteArray
        try {
            data = Base64.decode(input, Base64.NO_CLOSE)
            val cacheDir = activity.cacheDir
            val file = File(cacheDir, "voice.mp3")
            file.deleteOnExit()
            val out = FileOutputStream(file)
            out.write(data)
            out.close()
            val mediaPlayer = MediaPlayer()
            mediaPlayer.setDataSource(FileInputStream(file).fd)
            mediaPlayer.prepare()
            mediaPlayer.start()
        } catch (e: IOException) {
            e.toString()
            e.printStackTrace()
        }
    }

    /**
     * Replies only when recognition returns non-empty text, so a failed or empty recognition
     * leaves the page without an answer. The soft keyboard is hidden right after recognition
     * starts.
     */
    private fun voiceToText(param: JSONObject?, callback: JsCallback2) {
        val service: SttService? =
            ARouter.getInstance().navigation(SttService::class.java)
        service?.startVoiceToText(context) { text ->
            if (!TextUtils.isEmpty(text)) {
                val xhJsVoiceText =
                    JsVoiceText()
                xhJsVoiceText.text = text
                fragment.evaluateJavascript(callback.getCallbackJsAction(xhJsVoiceText))
            }
        }
        KeyboardUtils.hideSoftInput(activity)
    }

    /**
     * apiSign must be non-null and at least 16 characters long, or the !! or the substring throws.
     * The remaining text becomes the AES key in UTF-8, so its byte length has to be a valid AES
     * key size (16, 24 or 32). The device id is encrypted and returned as Base64.
     */
    private fun getEncryptDeviceId(param: JSONObject?, callback: JsCallback2) {
        val deviceId = DeviceInfo.getDeviceId()
        val apiSign = AppThemeInstance.getInstance().getConfig().apiSign
        // the AES key is the reversed tail of the api sign after its first 16 chars
        val newAesSecretKey =
            StringBuilder(apiSign!!.substring(16)).reverse().toString()
        val keyBytes = newAesSecretKey.toByteArray(StandardCharsets.UTF_8)
        val deviceIdEncrypt: String = cn.hutool.crypto.SecureUtil.aes(keyBytes).encryptBase64(deviceId)
        val resultBean = JSONObject()
        resultBean.put("data", deviceIdEncrypt)
        fragment.evaluateJavascript(callback.getCallbackJsAction(resultBean))
    }

    /**
     * openSystemLocation is passed on as text, empty when absent; the result arrives in
     * onLocationResult.
     */
    private fun getLocation(param: JSONObject?, callback: JsCallback2) {
        val useSystemLocation =
            if (param?.has("openSystemLocation") == true) param.optString("openSystemLocation") else ""

        LocationHelper.locate(activity, useSystemLocation) { latitude, longitude, addressInfo ->
            onLocationResult(callback, latitude, longitude, addressInfo)
        }

    }

    /**
     * Address parts are null when no address info came back, and latitude and longitude are still
     * sent.
     */
    private fun onLocationResult(
        callback: JsCallback2,
        latitude: Double,
        longitude: Double,
        info: AddressInfo?
    ) {
        val location = XhJsLocation(
            latitude, longitude, info?.province,
            info?.city, info?.district,
            info?.address
        )
        fragment.evaluateJavascript(callback.getCallbackJsAction(location))
    }

    /**
     * Looks up the package named by the "android" key; a missing or empty name returns without a
     * reply.
     */
    private fun checkAppInstalled(param: JSONObject?, callback: JsCallback2) {
        val pname = param?.optString("android")
        if (pname.isNullOrEmpty()) return
        val installed = isAppInstalled(context, pname)
        val resultBean = JSONObject()
        resultBean.put("installed", installed)
        fragment.evaluateJavascript(callback.getCallbackJsAction(resultBean))
    }

    /**
     * Returns true only for an installed package whose application is enabled, so a disabled app
     * counts as not installed; an unknown package gives false.
     */
    fun isAppInstalled(
        context: Context,
        packageName: String?
    ): Boolean {
        if (TextUtils.isEmpty(packageName)) return false
        val packageManager: PackageManager = context.packageManager
        val result: Boolean
        try {
            result = packageManager.getApplicationInfo(packageName!!, 0).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        return result
    }

    /**
     * Opens a URL in another app through a chooser. The page's MIME type is kept only when some
     * activity resolves the URL with that type; otherwise the intent falls back to the bare URI
     * with no type. For example, a PDF link with type "application/pdf" and no PDF viewer
     * installed is offered to apps that handle the URI alone.
     */
    private fun openOutWindow(param: JSONObject?, callback: JsCallback2) {
        if (param?.has("url") == true) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addCategory(Intent.CATEGORY_DEFAULT)
                addCategory(Intent.CATEGORY_BROWSABLE)
            }
            val uri = param.optString("url").toUri()
            var mime: String? = null
            if (param.has("type")) {
                val type = param.optString("type")
                intent.setDataAndType(uri, type)
                // keep the given type only when some app can handle it
                if (activity.packageManager.resolveActivity(intent, 0) != null) {
                    mime = type
                }
            }
            // setDataAndType replaces what the earlier call set, so mime is null here unless the
            // resolve check succeeded.
            intent.setDataAndType(uri, mime)
            try {
                val chooser = Intent.createChooser(intent, "请选择一个应用来打开")
                context.startActivity(chooser)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Opens this app's details page in system settings. The statistics flag is set even if the
     * settings page could not be opened.
     */
    private fun openAppSystemSetting(param: JSONObject?, callback: JsCallback2) {
        try {
            val uri = Uri.parse("package:" + context.packageName)
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
        CoreApplication.instance().setSystemSettingPageBackForStatistic(true)
    }

    /**
     * Ignored on rapid repeats or without a login, and requires contentId, replyId, isMediaNews
     * and userName. isMediaNews 0 opens the news module's reply box and any other value opens the
     * subscribe module's; both are looked up through ARouter.
     */
    private fun updateComment(param: JSONObject?, callback: JsCallback2) {
        if (ActionGuard.isFastClick()) return
        if (!RouteNavigator.checkLoggedIn()) return
        if (param?.has("contentId") == true && param.has("replyId") && param.has("isMediaNews") && param.has(
                "userName"
            )
        ) {
            if (param.optInt("isMediaNews") == 0) {
                val newsModuleService =
                    ARouter.getInstance().navigation(
                        NewsModuleService::class.java
                    )
                newsModuleService.showReplyComment(
                    context, param.optString("contentId"), param.optString("replyId"),
                    param.optString("userName")
                )
            } else {
                val subscribeModuleService =
                    ARouter.getInstance().navigation(SubscribeModuleService::class.java)
                subscribeModuleService.showReplyComment(
                    context, param.optString("contentId"), param.optString("replyId"),
                    param.optString("userName")
                )
            }

        }
    }

    /**
     * Each of the per-platform share handlers below parses the page's share data and sends it to
     * one fixed platform name; a null param parses to null and nothing is shared.
     */
    private fun onMenuShareQQ(param: JSONObject?, callback: JsCallback2) {
        val share = Gson().fromJson(param.toString(), JsShare::class.java) ?: return
        shareWithPlatform(share, "QQ")
    }

    private fun onMenuShareQzone(param: JSONObject?, callback: JsCallback2) {
        val share = Gson().fromJson(param.toString(), JsShare::class.java) ?: return
        shareWithPlatform(share, "Qzone")
    }

    private fun onMenuShareWechat(param: JSONObject?, callback: JsCallback2) {
        val share = Gson().fromJson(param.toString(), JsShare::class.java) ?: return
        shareWithPlatform(share, "Wechat")
    }

    private fun onMenuShareWeibo(param: JSONObject?, callback: JsCallback2) {
        val share = Gson().fromJson(param.toString(), JsShare::class.java) ?: return
        shareWithPlatform(share, "Sina")
    }

    private fun updateAppMessageShareData(param: JSONObject?, callback: JsCallback2) {
        // Unlike the others, this one does not share: it stores the data as the activity's share
        // content for later use.
        val share = Gson().fromJson(param.toString(), JsShare::class.java) ?: return
        updateShareData(share)
    }

    private fun updateTimelineShareData(param: JSONObject?, callback: JsCallback2) {
        val share = Gson().fromJson(param.toString(), JsShare::class.java) ?: return
        shareWithPlatform(share, "WechatTimeLine")
    }

    /**
     * Builds the share-menu content from the page. isSharePoster sets share type 53. posterBase64
     * may be a data URI: only the text after the last comma is decoded, so
     * "data:image/png;base64,AAAA" uses "AAAA", and text without a comma is decoded whole. A
     * decode failure is printed and the menu opens without the bitmap.
     */
    private fun showShareMenu(param: JSONObject?, callback: JsCallback2) {
        val data = Gson().fromJson(param.toString(), XhJsShareData::class.java) ?: return
        val shareInfo = ShareInfo()
        shareInfo.setShareUrl(data.link)
        shareInfo.setShareTitle(data.title)
        shareInfo.setShareSummary(data.desc)
        shareInfo.setSharePic(data.imgUrl)
        shareInfo.setSharePoster(data.posterImageUrl)
        shareInfo.setPubTime(data.time)
        shareInfo.setCoverImg(data.coverImageUrl)
        if (data.isSharePoster) {
            shareInfo.setType(53)
        }
        val posterBase64 = data.posterBase64
        if (!TextUtils.isEmpty(posterBase64)) {
            try {
                val base64 = posterBase64!!.split(",").lastOrNull()
                val bitmap = ImageUtils.bytes2Bitmap(Base64.decode(base64 ?: "", 0))
                if (bitmap != null) {
                    shareInfo.setBitmap(bitmap)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        ShareHelper2.getInstance().showShareDialogWithFontBar(activity, shareInfo, false)
    }

    /**
     * With a url, a news poster is built from the page's fields, where imageRote defaults to "4:3"
     * and the others to empty text. Without one, the fragment makes its own poster.
     */
    private fun posterShare(param: JSONObject?, callback: JsCallback2) {
        if (param != null && param.has("url")) {
            val url = param.optString("url", "")
            val title = param.optString("title", "")
            val time = param.optString("time", "")
            val icon = param.optString("icon", "")
            val imageRote = param.optString("imageRote", "4:3")
            ShareHelper2.getInstance().showNewsPosterShare(url, title, time, icon, imageRote, activity)
        } else {
            fragment.jsBridgeSharePoster()
        }
    }

    /**
     * Updates the share button on both the hosting activity, when it is a BaseActivity, and the
     * fragment. A missing isShow hides it.
     */
    private fun showShareButton2(param: JSONObject?, callback: JsCallback2) {
        val isShow = param?.optBoolean("isShow") ?: false
        if (activity is BaseActivity<*>) {
            activity.showShareButton(isShow)
        }
        fragment.showShareButton(isShow)
    }

    /**
     * isShow is passed straight to hideTitleBar on both the activity and the fragment, and a
     * missing value gives false.
     */
    private fun hideNativeNavigation(param: JSONObject?, callback: JsCallback2) {
        val isShow = param?.optBoolean("isShow") ?: false
        if (activity is BaseActivity<*>) {
            activity.hideTitleBar(isShow)
        }
        fragment.hideTitleBar(isShow)
    }

    fun linkToSubApp(param: JSONObject?, callback: JsCallback2) {

    }

    private fun livePush(param: JSONObject?, callback: JsCallback2) {
        val alipush =
            ARouter.getInstance().navigation(AliLivePushService::class.java)
        // The raw parameter text is handed to the live push service if one is registered.
        alipush?.startLivePush(param.toString())
    }

    /**
     * Ignored without a login or on rapid repeats. If the local table already holds a praise for
     * contentId, the page is told status 1, isAttend 1 and an event is posted with no network
     * call. Otherwise the server is asked with type 501. On success the praise is stored locally,
     * an event is posted and the page gets status 1, isAttend 0. A server failure or network error
     * gives status 0.
     */
    private fun nrrDonate(param: JSONObject?, callback: JsCallback2) {
        if (RouteNavigator.isNotLoggedIn()) {
            return
        }
        if (ActionGuard.isFastClick()) {
            return
        }
        if (param?.has("contentId") == true) {
            val contentId = param.optString("contentId")
            val nrrPraiseData =
                AppDataBase
                    .getInstance(context)
                    .nrrPraiseDao()
                    .queryPraise(contentId)
            if (nrrPraiseData != null && !TextUtils.isEmpty(nrrPraiseData.id)) {
                org.greenrobot.eventbus.EventBus
                    .getDefault()
                    .post(
                        NRRPraiseEvent(
                            contentId,
                            true
                        )
                    )
                val jsBridgeResultJO = JSONObject()
                jsBridgeResultJO.put("status", 1)
                jsBridgeResultJO.put("isAttend", 1)
                fragment.evaluateJavascript(callback.getCallbackJsAction(jsBridgeResultJO))
                return
            }
            val params = NewsAddPraiseParams()
            params.setId(contentId)
            params.setType(501)
            RetrofitManager.getInstance().create(NewsApiService::class.java)
                .addPraiseByUser(params.mapNotNull)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<NewsNRRPraiseData> {
                    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {}
                    override fun onError(t: Throwable) {
                        val jsBridgeResultJO = JSONObject()
                        jsBridgeResultJO.put("status", 0)
                        fragment.evaluateJavascript(
                            callback.getCallbackJsAction(
                                jsBridgeResultJO
                            )
                        )
                    }

                    override fun onComplete() {}
                    override fun onNext(t: NewsNRRPraiseData) {
                        if (t.isSuccess) {
                            if (t.isAttend == 1) {
                                // The tip is shown when the server reports isAttend 1, even though
                                // the reply to the page then says isAttend 0.
                                ToastUtils2.show(context.getString(R.string.nrr_donate_tip))
                            }
                            AppDataBase
                                .getInstance(context)
                                .nrrPraiseDao()
                                .insert(
                                    NRRPraiseData(
                                        contentId
                                    )
                                )
                            org.greenrobot.eventbus.EventBus
                                .getDefault()
                                .post(
                                    NRRPraiseEvent(
                                        contentId,
                                        false
                                    )
                                )
                            val jsBridgeResultJO = JSONObject()
                            jsBridgeResultJO.put("status", 1)
                            jsBridgeResultJO.put("isAttend", 0)
                            fragment.evaluateJavascript(
                                callback.getCallbackJsAction(
                                    jsBridgeResultJO
                                )
                            )
                        } else {
                            val jsBridgeResultJO = JSONObject()
                            jsBridgeResultJO.put("status", 0)
                            fragment.evaluateJavascript(
                                callback.getCallbackJsAction(
                                    jsBridgeResultJO
                                )
                            )
                        }
                    }
                })
        }
    }

    /**
     * Ignored on rapid repeats or an empty commentId. praiseStatus 1 adds a praise and any other
     * value removes it. Only on server success is the local record "news_comment" + id updated and
     * status 1 sent; a server refusal or an error sends status 0.
     */
    private fun updatePraise(param: JSONObject?, callback: JsCallback2) {
        if (ActionGuard.isFastClick()) return
        if (param != null && param.has("commentId") && param.has("praiseStatus")) {
            val commentId = param.optString("commentId")
            if (TextUtils.isEmpty(commentId)) return
            val praiseStatus = param.optInt("praiseStatus")
            val praiseParams = NormalCommentPraiseParams()
            praiseParams.setCommentId(commentId)
            val api = RetrofitManager.getInstance().create(NewsApiService::class.java)
            (if (praiseStatus == 1) api.addCommentPraiseRx(praiseParams.mapNotNull) else api.deleteCommentPraiseRx(
                praiseParams.mapNotNull
            ))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<CommentPraiseBean> {
                    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {}
                    override fun onNext(t: CommentPraiseBean) {
                        if (t.isSuccess) {
                            if (praiseStatus == 1) {
                                SharedPreferencesHelper(context).addPraise("news_comment" + praiseParams.commentId)
                            } else {
                                SharedPreferencesHelper(context).removePraise("news_comment" + praiseParams.commentId)
                            }
                            val jsBridgeResultJO = JSONObject()
                            jsBridgeResultJO.put("status", 1)
                            fragment.evaluateJavascript(
                                callback.getCallbackJsAction(
                                    jsBridgeResultJO
                                )
                            )
                        } else {
                            val jsBridgeResultJO = JSONObject()
                            jsBridgeResultJO.put("status", 0)
                            fragment.evaluateJavascript(
                                callback.getCallbackJsAction(
                                    jsBridgeResultJO
                                )
                            )
                        }
                    }

                    override fun onError(e: Throwable) {
                        val jsBridgeResultJO = JSONObject()
                        jsBridgeResultJO.put("status", 0)
                        fragment.evaluateJavascript(
                            callback.getCallbackJsAction(
                                jsBridgeResultJO
                            )
                        )
                    }

                    override fun onComplete() {}
                })
        }
    }

    /**
     * -1 stands for "no index"; given an index, the nearest ancestor ViewPager tagged "searchTab"
     * switches to it. Nothing happens if none is found, and no reply is sent.
     */
    private fun changeTab(param: JSONObject?, callback: JsCallback2) {
        val tabName = param?.optString("tabName")
        val tabIndex = param?.optInt("tabIndex") ?: -1

        if (tabIndex != -1) {
            val viewPager = findSearchViewPager(fragment.webView)
            viewPager?.currentItem = tabIndex
        }
    }

    /**
     * Climbs from the given view through its parents; a ViewPager without the "searchTab" tag does
     * not stop the search, which continues upward.
     */
    private fun findSearchViewPager(view: View?): ViewPager? {
        if (view != null && view.parent != null) {
            if (view.parent is ViewPager) {
                if ((view.parent as View).tag == "searchTab") {
                    return view.parent as ViewPager
                }
            }
            // the view root's parent is not a View, so the search ends there
            val parent = view.parent as? View ?: return null
            return findSearchViewPager(parent)
        } else return null
    }

    /**
     * True only when the stored cloud edit permission list exists and contains
     * "percentErrorCorrect".
     */
    private fun percentErrorCorrect(param: JSONObject?, callback: JsCallback2) {
        val data = JSONObject()
        val list =
            SPUtils.getStringList(context, "KEY_CLOUD_EDIT_PERMISSION")
        data.put(
            "data",
            list != null && list.isNotEmpty() && list.contains("percentErrorCorrect")
        )
        fragment.evaluateJavascript(callback.getCallbackJsAction(data))
    }

    fun setChannelId(channelId: String?) {
        // A null channel id is stored as empty so getAdvertChannel falls back to the page's value.
        this.channelId = channelId ?: ""
    }

    /**
     * Passing an empty platform makes shareWithPlatform use the platform named in the page's data.
     */
    private fun shareDefault(param: JSONObject?, callback: JsCallback2) {
        val share = Gson().fromJson(param.toString(), JsShare::class.java) ?: return
        shareWithPlatform(share, "")
    }

    /**
     * An empty plat is replaced by share.platform, and if that is empty too nothing is shared.
     * Names map to share targets: "WechatTimeLine" to WEIXIN_CIRCLE, "QQ" to QQ, "Qzone" to QZONE,
     * "Sina" to SINA, and any other name, such as "Wechat" or an unknown one, to WEIXIN.
     */
    private fun shareWithPlatform(share: JsShare, plat: String) {
        var platForm: String? = plat
        if (TextUtils.isEmpty(platForm)) {
            platForm = share.platform
            if (TextUtils.isEmpty(platForm)) {
                return
            }
        }
        val shareMedia: SHARE_MEDIA = when (platForm) {
            "WechatTimeLine" -> SHARE_MEDIA.WEIXIN_CIRCLE
            "QQ" -> SHARE_MEDIA.QQ
            "Qzone" -> SHARE_MEDIA.QZONE
            "Sina" -> SHARE_MEDIA.SINA
            else -> SHARE_MEDIA.WEIXIN
        }
        val shareInfo = ShareInfo()
        shareInfo.setShareUrl(share.link)
        shareInfo.setShareTitle(share.title)
        shareInfo.setShareSummary(share.desc)
        shareInfo.setSharePic(share.imgUrl)
        fragment.jsBridgeSingleShare(shareInfo, shareMedia)
    }

    private fun updateShareData(share: JsShare) {
        // Does nothing unless the context is a BaseActivity.
        val activity = context as? BaseActivity<*> ?: return
        val shareInfo = ShareInfo()
        shareInfo.sharePic = share.imgUrl
        shareInfo.shareUrl = share.link
        shareInfo.shareTitle = share.title
        shareInfo.shareSummary = share.desc
        activity.updateShareData(shareInfo)
    }

    /**
     * The system info text must be a valid JSON object for the JSONObject constructor, which
     * throws otherwise.
     */
    private fun replySystemInfo(param: JSONObject?, callback: JsCallback2) {
        val systemInfoJson = SystemInfoUtils.getSystemInfo(context, "0")
        val systemObj = JSONObject(systemInfoJson)
        fragment.evaluateJavascript(callback.getCallbackJsAction(systemObj))
    }

    /**
     * Both latitude and longitude are required. With coordType 1 the point is passed through
     * MapUtil.bd09_To_Gcj02 before use; any other value uses it as given. The chooser is shown on
     * the UI thread.
     */
    private fun goMapNavigation(param: JSONObject?, callback: JsCallback2) {
        if (param?.has("latitude") == true && param.has("longitude")) {
            var latitude: Double = param.optDouble("latitude")
            var longitude: Double = param.optDouble("longitude")
            val end = param.optString("address", "")
            if (param.optInt("coordType", 0) == 1) {
                val queryPoint = MapUtil.bd09_To_Gcj02(latitude, longitude)
                latitude = queryPoint.latitude
                longitude = queryPoint.longitude
            }
            activity.runOnUiThread {
                showMapChooser(latitude, longitude, end)
            }

        }
    }

    /**
     * Lists the installed map apps from MapUtil; with none installed a toast is shown instead. The
     * click handler acts only on positions inside that list, so the extra item appended after it
     * does nothing when tapped.
     */
    private fun showMapChooser(latitude: Double, longitude: Double, end: String) {
        val arrApp: List<String>? = MapUtil.getInstallMapApp(context)
        if (arrApp != null && arrApp.isNotEmpty()) {
            val builder = BottomMenuDialog.Builder(activity as FragmentActivity).setCancelable(true)
                .setCanceledOnTouchOutside(
                    true
                ).setOnItemClickListener { _, _, position ->
                    if (position >= 0 && position < arrApp.size) {
                        val itemApp: String = arrApp[position]
                        when (itemApp) {
                            "" -> MapUtil.amapRoute(context, latitude, longitude, end)
                            "" -> MapUtil.tencentRoute(context, end, latitude, longitude)
                            "" -> MapUtil.baiduRoute(context, "", end, latitude, longitude)
                            else -> {}
                        }
                    }
                }
            for (item in arrApp) {
                val menuItem = BottomMenuDialog.MenuItem(item)
                builder.addItem(menuItem)
            }
            builder.addItem(BottomMenuDialog.MenuItem(""))
            val dialog = builder.build()
            dialog.show()
        } else {
            ToastUtils2.show("未安装地图类应用")
        }
    }

    private fun chooseFile(param: JSONObject?, callback: JsCallback2) {
        val intent = Intent().apply {
            action = Intent.ACTION_GET_CONTENT
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        if (param?.optBoolean("isMultiple") == true) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        intent.type = "*/*"
        val mimeTypes = arrayOf(
            "text/plain",
            "application/pdf",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/msword",
            "application/vnd.ms-excel",
            "application/vnd.ms-powerpoint"
        )
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        fragment.setStartActivityBack { result -> onChooseFileResult(callback, result) }
        fragment.startActivityLauncher.launch(intent)
    }

    /**
     * Several picks arrive in clipData and a single pick in data; both are gathered into one URI
     * list and read by UriFileReader, whose result is sent to the page. A result without an
     * intent, as when the picker is cancelled, is answered with Unit. A result with neither gets
     * no reply.
     */
    private fun onChooseFileResult(callback: JsCallback2, result: ActivityResult) {
        val intent = result.data
        if (intent != null) {
            val uris = ArrayList<Uri>()
            val clipData = intent.clipData
            if (clipData != null) {
                for (i in 0 until clipData.itemCount) {
                    uris.add(clipData.getItemAt(i).uri)
                }
            } else {
                val data = intent.data
                if (data != null) {
                    uris.add(data)
                }
            }
            if (uris.isNotEmpty()) {
                UriFileReader(object : UriFileReader.Callback {
                    override fun onResult(result: Any?) {
                        fragment.evaluateJavascript(callback.getCallbackJsAction(result))
                    }
                }).read(uris.toTypedArray())
            }
        } else {
            fragment.evaluateJavascript(callback.getCallbackJsAction(Unit))
        }
    }

    /**
     * The dialog is prefilled with the page's text, and each reply the user sends is forwarded to
     * the page as {"text": input}.
     */
    private fun showCommentInput(param: JSONObject?, callback: JsCallback2) {
        val text = param?.optString("text")
        val commentDialog = CommentDialog(context, null, text)
        commentDialog.setOnReplyListener { view, input ->
            val resultBean = JSONObject()
            resultBean.put("text", input)
            fragment.evaluateJavascript(callback.getCallbackJsAction(resultBean))
        }
        commentDialog.show()
    }

    /**
     * Chooses the next authorization step from the scopes. A range that is exactly [ACCOUNT] goes
     * to the consent dialog. MOBILE without a bound phone goes to phone binding first. Otherwise
     * CITIZEN requires a real-name check, and anything else goes to the dialog. For example,
     * [ACCOUNT, MOBILE] for a user without a bound phone opens phone binding.
     */
    private fun checkAuthorizationScope(
        callback: JsCallback2,
        authorized: Boolean,
        key: String,
        appBean: AppBean,
        range: ArrayList<String>
    ) {
        if (range.size == 1 && range.contains("ACCOUNT")) {
            showAuthorizeDialog(callback, authorized, key, appBean, range)
        } else if (range.contains("MOBILE") && !UserManager.getInstance().isBindPhone()) {
            val meta: RouteMeta =
                RouteNavigator.getPostcardCompleted("/me/bindPhone", null)
            val intent = Intent(activity, meta.destination)
            val ghostHelper = GhostRequestCounter
            val fragmentManager =
                (activity as FragmentActivity).supportFragmentManager
            val dispatcherFragment = GhostFragment()
            intent.putExtra("GHOST_REQUEST_FLAG", true)
            // Each ghost request takes the next shared request code so that results of overlapping
            // requests are not mixed up.
            ghostHelper.setRequestCode(ghostHelper.getRequestCode() + 1)
            dispatcherFragment.setRequest(
                ghostHelper.getRequestCode(),
                intent,
                null,
                object : GhostFragment.Callback {
                    // After binding returns, a bound phone continues to the real-name check or the
                    // dialog depending on CITIZEN, and a still-unbound phone answers data null.
                    override fun onActivityResult(resultCode: Int, data: Intent?) {
                        if (UserManager.getInstance().isBindPhone()) {
                            if (range.contains("CITIZEN")) {
                                requestAuthorization(callback, authorized, key, appBean, range)
                            } else {
                                showAuthorizeDialog(callback, authorized, key, appBean, range)
                            }
                        } else {
                            replyNoLogin(callback)
                        }
                    }
                }
            )
            // Adding the headless fragment is what starts the bind-phone activity and later
            // delivers its result to the callback above.
            fragmentManager.beginTransaction()
                .add(dispatcherFragment, GhostFragment::class.java.simpleName)
                .commit()
        } else if (range.contains("CITIZEN")) {
            requestAuthorization(callback, authorized, key, appBean, range)
        } else {
            showAuthorizeDialog(callback, authorized, key, appBean, range)
        }
    }

    private fun requestAuthorization(
        callback: JsCallback2,
        authorized: Boolean,
        key: String,
        appBean: AppBean,
        range: ArrayList<String>
    ) {
        // The real-name status check is asynchronous, and its answer goes to onPermissionResult.
        UserManager.getInstance().checkRealNameAuth { verified ->
            onPermissionResult(callback, authorized, key, appBean, range, verified)
        }
    }

    /**
     * Verified users go on to the consent dialog. Others are sent to real-name verification, and
     * the status is checked again when they come back.
     */
    private fun onPermissionResult(
        callback: JsCallback2,
        authorized: Boolean,
        key: String,
        appBean: AppBean,
        range: ArrayList<String>,
        granted: Boolean
    ) {
        if (granted) {
            showAuthorizeDialog(callback, authorized, key, appBean, range)
        } else {
            RouteNavigator.openRealNameVerify(context) { _ ->
                onSettingsReturned(
                    callback,
                    authorized,
                    key,
                    appBean,
                    range
                )
            }
        }
    }

    private fun onSettingsReturned(
        callback: JsCallback2,
        authorized: Boolean,
        key: String,
        appBean: AppBean,
        range: ArrayList<String>
    ) {
        // Waits 500 ms after returning before asking again, then shows the dialog if now verified,
        // or answers data null otherwise.
        fragment.webView.postDelayed({
            UserManager.getInstance().checkRealNameAuth { verified ->
                if (verified) {
                    showAuthorizeDialog(callback, authorized, key, appBean, range)
                } else {
                    replyNoLogin(callback)
                }
            }
        }, 500L)
    }

    /**
     * Sends the base parameters plus appId, deviceId and the scope list to the server. The
     * response object is returned to the page as it is, and an error answers data null. The call
     * is bound to the context's lifecycle.
     */
    private fun queryAuthorized(
        callback: JsCallback2,
        appId: String?,
        range: List<String>
    ) {
        val liveParams = BaseParam().mapNotNull
        val apiParams = HashMap<String, Any?>()
        apiParams.putAll(liveParams)
        apiParams["appId"] = appId
        apiParams["deviceId"] = DeviceInfo.getDeviceId()
        apiParams["range"] = range
        RetrofitManager.getInstance()
            .create(ConfigApi::class.java)
            .getUserAuthorized(apiParams)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .compose(RxTransformers.bindLifecycle(context))
            .subscribe(object : io.reactivex.Observer<UserAuthorizedResponse> {
                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {}
                override fun onNext(t: UserAuthorizedResponse) {
                    fragment.evaluateJavascript(callback.getCallbackJsAction(t))
                }

                override fun onError(e: Throwable) {
                    val resultJsonO = JSONObject()
                    resultJsonO.put("data", null)
                    fragment.evaluateJavascript(callback.getCallbackJsAction(resultJsonO))
                }

                override fun onComplete() {}
            })
    }

    /**
     * A previously given consent skips the dialog and goes straight to the server query. A rapid
     * repeat returns without any reply. Consenting stores the flag under key, so the dialog is not
     * shown again for the same user, app and scope list, and then queries the server. Cancelling
     * answers data null.
     */
    private fun showAuthorizeDialog(
        callback: JsCallback2,
        authorized: Boolean,
        key: String,
        appBean: AppBean,
        range: ArrayList<String>
    ) {
        if (authorized) {
            queryAuthorized(callback, appBean.miniAppId, range)
            return
        }
        if (ActionGuard.isFastClick()) {
            return
        }
        val instance =
            UserAuthorizationDialog()
        val bundle = Bundle()
        bundle.putString("name", appBean.appName)
        bundle.putStringArrayList("range", range)
        bundle.putString("userId", UserManager.getInstance().getUserId())
        instance.arguments = bundle
        instance.setAuthorizationListener(object : UserAuthorizationDialog.AuthorizationListener {
            override fun onAuthorize() {
                SPUtils.putBoolean(context, key, true)
                queryAuthorized(callback, appBean.miniAppId, range)
            }

            override fun onCancel() {
                val resultJsonO = JSONObject()
                resultJsonO.put("data", null)
                fragment.evaluateJavascript(callback.getCallbackJsAction(resultJsonO))
            }
        })
        instance.showDialog((context as AppCompatActivity).supportFragmentManager)
    }

    /**
     * Delays the scope checks by 500 ms after a successful login, posting through the WebView.
     */
    private fun postponeAuthorization(
        callback: JsCallback2,
        authorized: Boolean,
        key: String,
        appBean: AppBean,
        range: ArrayList<String>
    ) {
        fragment.webView.postDelayed({ dispatchAuthorization(callback, authorized, key, appBean, range) }, 500L)
    }

    private fun dispatchAuthorization(
        callback: JsCallback2,
        authorized: Boolean,
        key: String,
        appBean: AppBean,
        range: ArrayList<String>
    ) {
        checkAuthorizationScope(callback, authorized, key, appBean, range)
    }

    /** The other version's name for [requestAuthorization] (LoginCheckRunnable, after a login). */
    internal fun forwardAuthorization(callback: JsCallback2, authorized: Boolean, key: String, appBean: AppBean, range: ArrayList<String>) =
        requestAuthorization(callback, authorized, key, appBean, range)

    /** The other version's name for [showAuthorizeDialog] (LoginCheckRunnable, after a login). */
    internal fun forwardMiniAppPermission(callback: JsCallback2, authorized: Boolean, key: String, appBean: AppBean, range: ArrayList<String>) =
        showAuthorizeDialog(callback, authorized, key, appBean, range)

    /**
     * This and the next two helpers send the same {"data": null}, so the page cannot tell no
     * login, no registration and a cancelled login apart.
     */
    private fun replyNoLogin(callback: JsCallback2) {
        val resultJsonO = JSONObject()
        resultJsonO.put("data", null)
        fragment.evaluateJavascript(callback.getCallbackJsAction(resultJsonO))
    }

    private fun replyNoRegister(callback: JsCallback2) {
        val resultJsonO = JSONObject()
        resultJsonO.put("data", null)
        fragment.evaluateJavascript(callback.getCallbackJsAction(resultJsonO))
    }

    private fun replyLoginCanceled(callback: JsCallback2) {
        val resultJsonO = JSONObject()
        resultJsonO.put("data", null)
        fragment.evaluateJavascript(callback.getCallbackJsAction(resultJsonO))
    }

    /**
     * Replies with the parsed app info; unparsable or empty text gives no reply at all.
     */
    private fun onMiniAppInfoParsed(
        e: JsCallback2,
        s: String?
    ) {
        var appBean: AppBean? = null
        try {
            appBean = Gson().fromJson(s, AppBean::class.java)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        if (appBean != null) {
            fragment.evaluateJavascript(e.getCallbackJsAction(appBean))
        }
    }

    /**
     * Continues authorization only when the fetched text parses to an AppBean; otherwise the page
     * gets no reply.
     */
    private fun handleMiniAppJson(
        param: JSONObject,
        callback: JsCallback2,
        miniProgramStr: String?
    ) {
        var appBean: AppBean? = null
        try {
            appBean = Gson().fromJson(miniProgramStr, AppBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (appBean != null) {
            authorizeMiniApp(appBean, param, callback)
        }
    }

    /**
     * Logs the user in first when needed; the code is fetched only in the login callback the
     * router invokes.
     */
    private fun getAuthCode(param: JSONObject?, callback: JsCallback2) {
        if (!UserManager.getInstance().isLogin()) {
            RouteNavigator.openLoginWithCallback(context) { fetchAuthCode(callback) }
        } else {
            fetchAuthCode(callback)
        }
    }

    /**
     * Sends the server's code and its seconds value. On error the code is empty text and there is
     * no seconds field.
     */
    private fun fetchAuthCode(callback: JsCallback2) {
        val params = BaseParam().mapNotNull
        RetrofitManager.getInstance()
            .create(ConfigApi::class.java)
            .getDgAuthCode(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .compose(RxTransformers.bindLifecycle(context))
            .subscribe(object : io.reactivex.Observer<DgAuthCodeResponse> {
                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {}
                override fun onNext(t: DgAuthCodeResponse) {
                    val jsBridgeResultJO = JSONObject()
                    jsBridgeResultJO.put("code", t.code)
                    jsBridgeResultJO.put("seconds", t.seconds)
                    fragment.evaluateJavascript(
                        callback.getCallbackJsAction(
                            jsBridgeResultJO
                        )
                    )
                }

                override fun onError(e: Throwable) {
                    val jsBridgeResultJO = JSONObject()
                    jsBridgeResultJO.put("code", "")
                    fragment.evaluateJavascript(callback.getCallbackJsAction(jsBridgeResultJO))
                }

                override fun onComplete() {}
            })
    }

    /**
     * The channel id set through setChannelId wins over the page's channelId. With neither there
     * is no reply; otherwise the ad content for that channel is returned under adContent.
     */
    private fun getAdvertChannel(param: JSONObject?, callback: JsCallback2) {
        val advertChannelId = if (!TextUtils.isEmpty(channelId)) {
            channelId
        } else if (param?.has("channelId") == true) {
            param.optString("channelId")
        } else {
            ""
        }
        if (!TextUtils.isEmpty(advertChannelId)) {
            val content = AdvertManager.getInstance().getAdContent(advertChannelId)
            val result = HashMap<String, Any?>(1)
            result["adContent"] = content
            fragment.evaluateJavascript(callback.getCallbackJsAction(result))
        }
    }

    /**
     * Needs a "data" key. The page's values, read as strings, are written over the base
     * parameters, the set is signed with ApiSignUtils, and every value, including the new sign, is
     * collected in the map's iteration order. "apiSign" is then removed and a signature over those
     * values is added before the whole map goes back to the page.
     */
    private fun getApiPublicUnParams(param: JSONObject?, callback: JsCallback2) {
        if (param?.has("data") != true) return
        val baseParam = BaseParam().map
        var paramsJO = param.optJSONObject("data")
        if (null == paramsJO) {
            paramsJO = JSONObject()
        }
        val iterator = paramsJO.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val value = paramsJO.getString(key)
            baseParam[key] = value
        }

        val sign = ApiSignUtils.getSign(baseParam)
        baseParam[""] = sign

        val valueList = ArrayList<String>()
        for ((_, value) in baseParam) {
            valueList.add(value)
        }

        baseParam.remove("apiSign")
        baseParam["signature"] = SignatureUtils.getSignature(valueList)

        fragment.evaluateJavascript(callback.getCallbackJsAction(baseParam))
    }

    /**
     * Signs only the page's own values, without any base parameters, and returns the page's data
     * object with the sign added. A "data" that is not an object is replaced by an empty one, so
     * only an empty set is signed.
     */
    private fun getApiUnParams(param: JSONObject?, callback: JsCallback2) {
        if (param?.has("data") != true) {
            return
        }
        val baseParam = HashMap<String, String>()
        val paramsJO = param.optJSONObject("data") ?: JSONObject()
        val iterator = paramsJO.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val value = paramsJO.getString(key)
            baseParam[key] = value
        }
        val sign = ApiSignUtils.getSign(baseParam)
        paramsJO.put("", sign)
        fragment.evaluateJavascript(callback.getCallbackJsAction(paramsJO))
    }

    /**
     * The server's appSecret is decrypted with the configured apiSign before it is sent, and an
     * error answers empty appSecret and appKey.
     */
    private fun getCanKaoAppSecretKey(
        param: JSONObject?,
        callback: JsCallback2
    ) {
        val params = BaseParam().mapNotNull
        RetrofitManager.getInstance()
            .create(ConfigApi::class.java)
            .getCkxxAppConfig(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .compose(RxTransformers.bindLifecycle(context))
            .subscribe(object : io.reactivex.Observer<CkxxAppConfigResponse> {
                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {}
                override fun onNext(t: CkxxAppConfigResponse) {
                    t.appSecret = EnCodeUtils.decrypt(
                        t.appSecret,
                        AppThemeInstance.getInstance().getConfig().apiSign, ""
                    )

                    val jsBridgeResultJO = JSONObject()
                    jsBridgeResultJO.put("appSecret", t.appSecret)
                    jsBridgeResultJO.put("appKey", t.appKey)
                    fragment.evaluateJavascript(
                        callback.getCallbackJsAction(
                            jsBridgeResultJO
                        )
                    )
                }

                override fun onError(e: Throwable) {
                    val jsBridgeResultJO = JSONObject()
                    jsBridgeResultJO.put("appSecret", "")
                    jsBridgeResultJO.put("appKey", "")
                    fragment.evaluateJavascript(
                        callback.getCallbackJsAction(
                            jsBridgeResultJO
                        )
                    )
                }

                override fun onComplete() {}
            })
    }

    private fun openClientPage(param: JSONObject?, callback: JsCallback2) {
        val pageType = param?.optString("type", "") ?: ""
        // A missing type is passed as empty text, and ClientPageRouter decides what to open.
        ClientPageRouter.openClientPage(context, pageType)
    }

    /**
     * Joins dir and path and adds the "MediaConvergenceXinhua-" prefix unless dir already starts
     * with that name: dir "pages/" and path "index.html" give
     * "MediaConvergenceXinhua-pages/index.html". Every "null" text is removed, which clears what
     * string joining writes for a missing path. The resolved URL opens in the app's web page.
     */
    private fun openLocalPage(param: JSONObject?, callback: JsCallback2) {
        val openLocalPageParam =
            Gson().fromJson(param.toString(), OpenLocalPageParam::class.java) ?: return
        var relativePath = openLocalPageParam.dir + openLocalPageParam.path
        val dir: String = openLocalPageParam.dir
        if (!dir.startsWith("MediaConvergenceXinhua")) {
            relativePath = "MediaConvergenceXinhua-$relativePath"
        }
        MicroAppManager.resolveUrl(
            context,
            relativePath.replace("null", "")
        ) { url: String ->
            openWebUrl(url)
        }
    }

    private fun openWebUrl(url: String) {
        // Opens the app's web page with the URL in a WebBean, and getHtmlTitle lets that page take
        // its title from the HTML.
        ARouter.getInstance().build("/main/url")
            .withParcelable(
                "web_bean",
                WebBean(
                    4,
                    "",
                    url
                )
            )
            .withBoolean("getHtmlTitle", true)
            .navigation()
    }

    private fun openNewsDetail(param: JSONObject?, callback: JsCallback2) {
        if (param?.has("data") != true) {
            return
        }
        // The news item is opened with an empty AudioBean, so no audio details are passed on.
        val newsItemBean = NewsParser.parseNews(param.getJSONObject("data"))
        val audioBean = AudioBean()
        RouteNavigator.openNewsItemWithAudio(context, newsItemBean, audioBean)
    }

    private fun openMiniApp(param: JSONObject?, callback: JsCallback2) {
        if (param?.has("type") == true) {
            val path: String = param.optString("path")
            val code: String = param.optString("code")
            val type: String = param.optString("type")
            val miniProgramType: Int = param.optInt("miniprogramType")
            // code and path are URL-decoded before use, while type and miniprogramType are passed
            // as they are.
            ClientPageRouter.openMiniApp(context, type, Uri.decode(code), Uri.decode(path), miniProgramType)
        }
    }

    private fun openMiniProgram(param: JSONObject?, callback: JsCallback2) {
        if (param != null && param.has("data")) {
            // "data" is itself a JSON string that is parsed as a mini-program bean; unparsable
            // text gives null and nothing opens.
            val data = param.optString("data")
            val bean = Gson().fromJson(data, MiniProgramBean::class.java) ?: return
            RouteNavigator.openMiniProgram(context, bean)
        }
    }

    private fun cloudGetToken(param: JSONObject?, callback: JsCallback2) {
        // The login exchange reply, or an empty response on failure, is returned to the page as it
        // is.
        requestO2oLogin(param) { response -> onO2oLoginResult(callback, response) }
    }

    private fun onO2oLoginResult(callback: JsCallback2, it: O2OLoginExchangeResponse) {
        fragment.evaluateJavascript(callback.getCallbackJsAction(it))
    }

    /**
     * A non-empty contentId reports a content action with eventCode. Otherwise every key,
     * eventCode included, is copied as text, with "type" renamed to "eventType": {eventCode: "x",
     * type: "share"} becomes {eventCode: "x", eventType: "share"}.
     */
    private fun cloudTrackingPoint(param: JSONObject?, callback: JsCallback2) {
        val contentId = param?.optString("contentId") ?: ""
        val eventCode = param?.optString("eventCode") ?: ""
        if (contentId.isNotEmpty()) {
            IntegralHelper.trackContentAction(eventCode, contentId)
        } else {
            val paramsMap = HashMap<String, String>()
            param?.let {
                val iterator = it.keys()
                while (iterator.hasNext()) {
                    val next: String = iterator.next()
                    paramsMap[if (next == "type") "eventType" else next] =
                        param.optString(next)
                }
            }
            IntegralHelper.trackEvent(eventCode, paramsMap)
        }
    }

    private fun onLoadingFinished(param: JSONObject?, callback: JsCallback2) {
        fragment.hideLoadingView()
    }

    private fun configNavigationCapsule(param: JSONObject?, callback: JsCallback2) {
        // An empty object is ignored, so the capsule keeps its current configuration.
        if (null != param && param.length() > 0) {
            fragment.configNavigationCapsule(param)
        }
    }

    /**
     * A count of 0 means the default maximum. cropRatio "16:9" gives aspectX 16 and aspectY 9; a
     * ratio without exactly one colon leaves both 0, and non-numeric parts throw
     * NumberFormatException. type 1 opens the camera, 2 the gallery, and anything else a popup
     * with both options.
     */
    private fun chooseImage(param: JSONObject?, callback: JsCallback2) {
        val chooseParam =
            Gson().fromJson(param.toString(), XhJsChooseParam::class.java) ?: return

        var maxCount = chooseParam.count
        if (0 == maxCount) maxCount = 9 //默认最大可选9张图片
        val allowCrop = chooseParam.isAllowEditPic
        val ratioStr = chooseParam.cropRatio
        var aspectX = 0f
        var aspectY = 0f
        if (!TextUtils.isEmpty(ratioStr)) {
            val ratios = ratioStr!!.split(":")
            if (ratios.size == 2) {
                aspectX = ratios[0].toFloat()
                aspectY = ratios[1].toFloat()
            }
        }

        val type = chooseParam.type
        when (type) {
            1 -> openCamera2(allowCrop, aspectX, aspectY, callback)
            2 -> openGallery2(maxCount, allowCrop, aspectX, aspectY, callback)
            else -> {
                val window = ChoosePicPopup(activity, 3, object :
                    ChoosePicPopup.OnChooseListener {
                    override fun onTakePhoto() {
                        openCamera2(allowCrop, aspectX, aspectY, callback)
                    }

                    override fun onPickFromAlbum() {
                        // The popup's album choice passes false for editing, unlike the direct
                        // gallery path, which uses isAllowEditPic.
                        openGallery2(maxCount, false, aspectX, aspectY, callback)
                    }
                })
                window.setOutSideDismiss(true)
                window.showPopupWindow()
            }
        }
    }

    /**
     * ratio is y / x, so 16:9 gives 0.5625, and it is 0 when either side is 0, which also turns
     * cropping off. The selector is configured first, the result handler is registered, and then
     * PictureSelectorActivity is launched through the fragment's launcher.
     */
    private fun openCamera2(
        allowCrop: Boolean,
        x: Float,
        y: Float,
        callback: JsCallback2
    ) {
        val ratio = if (0f == x || 0f == y) 0f else y / x //比例
        PictureSelector.create(activity)
            .openCamera(PictureMimeType.ofImage())
            .compress(true)
            .selectionMode(1)
            .withAspectRatio(x, y)
            .useRation(ratio)
            .enableCrop(ratio != 0f)
            .enableImageEdit(allowCrop)
            .enablePictureEditDoodle(true)
            .enablePictureMosaic(true)
            .enablePictureEditWaterMark(false)
            .enablePictureEditAddText(true)
            .enablePictureEditCrop(true)
        fragment.setStartActivityBack {
            onPhotoPicked(
                callback,
                it
            )
        }
        val camera = Intent(context, PictureSelectorActivity::class.java)
        fragment.startActivityLauncher.launch(camera)
    }

    /**
     * Single-selection mode (1) is used when only one image may be picked and multiple mode (2)
     * otherwise. Crop and ratio follow the same rule as openCamera2, and the result goes to
     * onMediaPicked.
     */
    private fun openGallery2(
        maxCount: Int,
        allowCrop: Boolean,
        x: Float,
        y: Float,
        callback: JsCallback2
    ) {
        val ratio = if (0f == x || 0f == y) 0f else y / x //比例
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(maxCount)
            .minSelectNum(1)
            .imageSpanCount(4)
            .selectionMode(if (maxCount == 1) 1 else 2)
            .previewImage(true)
            .previewVideo(true)
            .enablePreviewAudio(true)
            .isCamera(false)
            .isZoomAnim(true)
            .enableCrop(ratio != 0f)
            .compress(true)
            .synOrAsy(true)
            .glideOverride(160, 160)
            .hideBottomControls(true)
            .isGif(false)
            .freeStyleCropEnabled(true)
            .selectionMedia(ArrayList())
            .previewEggs(true)
            .minimumCompressSize(1000)
            .recordVideoSecond(60)
            .withAspectRatio(x, y)
            .useRation(ratio)
            .enableImageEdit(allowCrop)
            .enablePictureEditDoodle(true)
            .enablePictureMosaic(true)
            .enablePictureEditWaterMark(false)
            .enablePictureEditAddText(true)
            .enablePictureEditCrop(true)
        fragment.setStartActivityBack { onMediaPicked(it, callback) }
        val gallery = Intent(context, PictureSelectorActivity::class.java)
        fragment.startActivityLauncher.launch(gallery)
    }

    /**
     * An empty selection gives no reply. Content URIs are converted to file paths first. The
     * preview data URI comes from the compressed file, while name, size and type come from the
     * original. The type is the text after "/" of the original's MIME type, so "image/jpeg"
     * becomes "jpeg", and a MIME type without "/" makes the index throw.
     */
    private fun onMediaPicked(
        result: ActivityResult,
        callback: JsCallback2
    ) {
        val selectList = PictureSelector.obtainMultipleResult(result.data) as ArrayList<LocalMedia>
        if (selectList.isEmpty()) return
        val mediaList: MutableList<JsMediaFile> = ArrayList()
        for (localMedia in selectList) {
            if (PictureMimeType.isContent(localMedia.path)) {
                localMedia.path = UriUtils.uri2File(localMedia.path.toUri()).path
            }
            val path: String = localMedia.getPath()
            val multipart = File(path)
            val image: String = localMedia.getPath()
            val compressPath: String = localMedia.getCompressPath()
            var mimeType: String = PictureScanFileUtil.getMimeType(File(localMedia.getCompressPath()))
            val imageSrc: String = toDataUri(compressPath, mimeType)
            val fileName: String = multipart.getName()
            mimeType = PictureScanFileUtil.getMimeType(multipart)
            val returnType: String = mimeType.split("/")[1]
            val size: Long = FileUtils.getLength(multipart)
            mediaList.add(JsMediaFile(null, image, imageSrc, fileName, returnType, size))
        }
        val jsMediaFileList = JsList(mediaList)
        fragment.evaluateJavascript(callback.getCallbackJsAction(jsMediaFileList))
    }

    private fun onPhotoPicked(
        callback: JsCallback2,
        result: ActivityResult
    ) {
        onMediaPicked(result, callback)
    }

    private fun toDataUri(
        srcImagePath: String,
        mimeType: String
    ): String {
        return FileBase64Utils.toDataUri(srcImagePath, mimeType)
    }

    /**
     * Negative size or duration limits are clamped to 0 before the gallery opens.
     */
    private fun chooseVideo(param: JSONObject?, callback: JsCallback2) {
        val chooseParam =
            Gson().fromJson(param.toString(), XhJsChooseParam::class.java) ?: return
        var maxCount = chooseParam.count
        val maxSize = chooseParam.maxSize
        val maxSecond = chooseParam.maxSecond
        if (0 == maxCount) maxCount = 1 //默认最大可选1个视频
        openVideoGallery(maxCount, maxSize, maxSecond, callback)
    }

    private fun openVideoGallery(
        maxCount: Int,
        maxSize: Int,
        maxSecond: Int,
        callback: JsCallback2
    ) {
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofVideo())
            .maxSelectNum(maxCount)
            .minSelectNum(1)
            .videoMaxSize(maxSize.coerceAtLeast(0))
            .videoMaxSecond(maxSecond.coerceAtLeast(0))
            .imageSpanCount(4)
            .selectionMode(2)
            .previewImage(true)
            .previewVideo(true)
            .enablePreviewAudio(true)
            .isCamera(true)
            .isZoomAnim(true)
            .enableCrop(false)
            .compress(true)
            .synOrAsy(true)
            .glideOverride(160, 160)
            .hideBottomControls(true)
            .isGif(false)
            .freeStyleCropEnabled(true)
            .selectionMedia(ArrayList())
            .previewEggs(true)
            .minimumCompressSize(1000)
            .recordVideoSecond(60)
        fragment.setStartActivityBack {
            onVideoChosen(
                callback,
                it
            )
        }
        val video = Intent(context, PictureSelectorActivity::class.java)
        fragment.startActivityLauncher.launch(video)
    }

    private fun onVideoChosen(
        callback: JsCallback2,
        result: ActivityResult
    ) {
        onVideoPicked(callback, result)
    }

    /**
     * One video is returned as a single object and several as a list, so the page must accept both
     * shapes.
     */
    private fun onVideoPicked(
        callback: JsCallback2,
        result: ActivityResult
    ) {
        val selectList = PictureSelector.obtainMultipleResult(result.data) as ArrayList<LocalMedia>
        if (selectList.isEmpty()) return
        val mediaList: MutableList<JsMediaFile> = ArrayList()
        for (localMedia in selectList) {
            val mediaFile = buildJsMediaFile(localMedia)

            mediaList.add(mediaFile)
        }
        when (mediaList.size) {
            1 -> {
                val mediaFile = mediaList[0]
                fragment.evaluateJavascript(callback.getCallbackJsAction(mediaFile))
            }
            else -> {
                val jsMediaFileList = JsList(mediaList)
                fragment.evaluateJavascript(callback.getCallbackJsAction(jsMediaFileList))
            }
        }
    }

    /**
     * Converts a content URI to a file path first, then saves a video thumbnail as a JPEG named
     * after the current time in milliseconds in the app's internal cache and embeds it as an
     * "image/jpeg" data URI. The returned type is the part after "/" of the video's MIME type, for
     * example "mp4".
     */
    private fun buildJsMediaFile(media: LocalMedia): JsMediaFile {
        if (PictureMimeType.isContent(media.path)) {
            media.path = UriUtils.uri2File(
                media.path.toUri()
            ).path
        }

        val bitmap = ThumbnailUtils.createVideoThumbnail(
            media.path,
            2
        )
        // the video thumbnail is saved to the cache dir
        val snappedPicPath = PathUtils.getInternalAppCachePath() + "" + System.currentTimeMillis() + ".jpeg"
        ImageUtils.save(bitmap, snappedPicPath, Bitmap.CompressFormat.JPEG)
        val multipart = File(media.path)
        val image: String = media.path
        val imageSrc = toDataUri(snappedPicPath, "image/jpeg")
        val fileName = multipart.name
        val mimeType: String = PictureScanFileUtil.getMimeType(multipart)
        val returnType: String = mimeType.split("/")[1]
        val size: Long = FileUtils.getLength(multipart)
        return JsMediaFile(snappedPicPath, image, imageSrc, fileName, returnType, size)
    }

    private fun goRoot(param: JSONObject?, callback: JsCallback2) {
        // Navigates to the main route with no context or callback, unlike backToRoot.
        ARouter.getInstance().build("/main/main").navigation()
    }

    private fun goUcenter(param: JSONObject?, callback: JsCallback2) {
        ARouter.getInstance().build("/me/meActivity").navigation()
    }

    private fun getMenuButtonRect(param: JSONObject?, callback: JsCallback2) {
        fragment.evaluateJavascript(
            callback.getCallbackJsAction(
                fragment.menuButtonBoundingClientRect
            )
        )
    }

    /**
     * With data, the given service opens; unparsable data parses to null and nothing opens.
     * Without data, the site config picks either the newer service tool page or the service
     * activity with its open animation.
     */
    private fun openService(param: JSONObject?, callback: JsCallback2) {
        if (null != param && param.has("data")) {
            val serviceStr = param.optString("data")
            val bean =
                Gson().fromJson(serviceStr, ServiceBean::class.java) ?: return
            RouteNavigator.openService(context, bean)
        } else {
            if (SiteConfig.isNewServicePage()) {
                RouteNavigator.openServeTool(context)
            } else {
                ARouter.getInstance()
                    .build("/main/activity/ServiceActivity")
                    .withBoolean("isAnimation", true)
                    .withTransition(R.anim.activity_open, R.anim.activity_un_anim)
                    .navigation()
            }
        }
    }

    /**
     * Any non-null parameter is parsed as a program and opened.
     */
    private fun openProgramDetail(param: JSONObject?, callback: JsCallback2) {
        if (null != param) {
            val bean: ProgramBean =
                Gson().fromJson(param.toString(), ProgramBean::class.java)
            RouteNavigator.openProgram(bean)
        }
    }

    /**
     * Opens the page's URL in the app, then closes the current activity only when finish is true
     * and the activity is not the main route's destination class, so the main screen is never
     * closed this way.
     */
    private fun openWindow(param: JSONObject?, callback: JsCallback2) {
        val open = Gson().fromJson(param.toString(), JsOpen::class.java)
        open ?: return
        val url: String = open.url
        openUrl(url)
        if (param != null && param.has("finish") && param.getBoolean("finish")
            && !TextUtils.equals(RouteNavigator.getDestinationClass("/main/main").name, activity.javaClass.name)
        ) {
            activity.finish()
        }
    }

    /**
     * Entering hides the action bar and the navigation keys after saving the current system UI
     * flags. Leaving shows them again and restores those saved flags.
     */
    private fun controlFullScreen(param: JSONObject?, callback: JsCallback2) {
        val enter = param?.optBoolean("enter") ?: false
        if (enter) {
            savedUiVisibility = activity.window.decorView.systemUiVisibility
            CommonUtil.hideSupportActionBar(activity, true, true)
            CommonUtil.hideNavKey(activity)
        } else {
            CommonUtil.showSupportActionBar(activity, true, true)
            CommonUtil.showNavKey(activity, savedUiVisibility)
        }
    }

    /**
     * A channelType of 0 is treated as 1, and a missing sourceType becomes "inner", before the
     * channel opens.
     */
    private fun openChannel(param: JSONObject?, callback: JsCallback2) {
        if (param != null) {
            val channelBean: ChannelBean = Gson().fromJson(param.toString(), ChannelBean::class.java)
            if (channelBean.channelType == 0) {
                channelBean.channelType = 1
            }
            val isEmpty = channelBean.sourceType.isNullOrEmpty()
            if (isEmpty) {
                channelBean.sourceType = "inner"
            }
            RouteNavigator.openChannel(context, channelBean)
        }
    }

    /**
     * finishId, when present, is stored for the sign-in integral flow. finishType 1 with a
     * non-empty finishChannelCode opens that channel, and finishType 2 with a non-empty
     * finishLabel opens the label news page. Every other case, including empty codes or labels,
     * ends at the news tool.
     */
    private fun finishTask(param: JSONObject?, callback: JsCallback2) {
        if (param != null && param.has("finishType")) {
            if (param.has("finishId")) {
                SignInAddIntegral.activityId = param.optString("finishId")
            }
            val finishType = param.optInt("finishType")
            if (finishType == 1) {
                if (param.has("finishChannelCode")) {
                    val channelCode = param.optString("finishChannelCode")
                    if (!TextUtils.isEmpty(channelCode)) {
                        RouteNavigator.openChannelWithAlias(context, null, null, channelCode)
                        return
                    }
                }
            } else if (finishType == 2 && param.has("finishLabel")) {
                val label = param.optString("finishLabel")
                if (!TextUtils.isEmpty(label)) {
                    val bundle = Bundle()
                    bundle.putString("KEY_NEWS_LABEL", label)
                    RouteNavigator.openPathWithBundle("/main/LabelNewsActivity", bundle)
                    return
                }
            }
        }
        RouteNavigator.openToolType(context, AppTheme.ToolType.news)
    }

    private fun stopUnload(param: JSONObject?, callback: JsCallback2) {
        val bean = Gson().fromJson(param?.toString(), XhJsStopUnloadBean::class.java) ?: return
        // The lambda returns null to satisfy the dialog callback's return type; the page receives
        // the index of the button that was pressed.
        fragment.showBackDialog(bean.text, bean.sureText, bean.cancelText) { index ->
            val resultJO = JSONObject()
            resultJO.put("index", index)
            fragment.evaluateJavascript(callback.getCallbackJsAction(resultJO))
            null
        }
    }

    private fun updateUserInfo(param: JSONObject?, callback: JsCallback2) {
        // The refreshed user is saved only when non-null, and the page is always answered {"data":
        // null}, so it learns only that the refresh finished.
        UserManager.getInstance().refreshUserInfo { newUserBean: UserInfoBean? ->
            onUserUpdated(callback, newUserBean)
        }
    }

    private fun onUserUpdated(callback: JsCallback2, bean: UserInfoBean?) {
        if (bean != null) {
            UserManager.getInstance().saveUserInfo(bean)
        }
        val resultJO = JSONObject()
        resultJO.put("data", null)
        fragment.evaluateJavascript(callback.getCallbackJsAction(resultJO))
    }

    /**
     * Clears cookies, the WebView's cache including disk files, and all web storage; no reply is
     * sent.
     */
    private fun clearCache(param: JSONObject?, callback: JsCallback2) {
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.removeSessionCookie()
        cookieManager.removeAllCookie()
        fragment.webView.clearCache(true)
        WebStorage.getInstance().deleteAllData()
    }

    /**
     * Helpers that need no instance: the login exchange, the user-info bean, and replies that go
     * straight to a given WebView.
     */
    companion object {
        // login exchange for the cloud service; the response is handed to done
        private fun requestO2oLogin(param: JSONObject?, done: (O2OLoginExchangeResponse) -> Unit) {
            // A missing appKey is sent as empty text; application and ryredirect become null when
            // param is null.
            val appKey = if (param?.has("appKey") == true) {
                param.optString("appKey")
            } else {
                ""
            }
            val requestParams = O2OLoginParams(appKey)
            requestParams.application = param?.optString("application")
            requestParams.ryredirect = param?.optString("ryredirect")
            RetrofitManager.getInstance().create(O2OApiService::class.java)
                .exchangeO2OLogin(requestParams.map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<O2OLoginExchangeResponse> {
                    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {}

                    override fun onNext(t: O2OLoginExchangeResponse) {
                        done(t)
                    }

                    // a failed request is handed on as an unsuccessful reply (code 0)
                    override fun onError(e: Throwable) {
                        done(O2OLoginExchangeResponse())
                    }

                    override fun onComplete() {}
                })
        }

        /**
         * Returns an empty bean unless a user with a non-empty id is cached. userid and m2ouid
         * both use m2oId when it is set and id otherwise: id "42" with an empty m2oId gives "42"
         * for both.
         */
        private fun buildUserInfoBean(): GetUserInfoBean {
            val bean = GetUserInfoBean()
            val userInfo = UserManager.getInstance().getUserInfo()
            if (userInfo != null && !TextUtils.isEmpty(userInfo.id)) {
                bean.avatar = userInfo.headimgAudited
                bean.id = userInfo.id
                bean.name = userInfo.usernameAudited
                bean.phone = userInfo.phone
                bean.info = userInfo

                val userInfoBean = XhJsUserInfoBean().apply {
                    userid = (if (TextUtils.isEmpty(userInfo.m2oId)) userInfo.id else userInfo.m2oId)
                    picurl = userInfo.headimgAudited
                    username = userInfo.usernameAudited
                    telephone = userInfo.phone
                    real_name = userInfo.realname
                    m2ouid = (if (TextUtils.isEmpty(userInfo.m2oId)) userInfo.id else userInfo.m2oId)
                    real_name_certificate = userInfo.verifyState.toString()
                    userTokenKey = TokenManager.instance.getUserTokenKey()
                    user_identification = ""
                    sourceId = userInfo.sourceId
                }
                bean.userInfo = userInfoBean
            }
            return bean
        }

        /**
         * Renames "xhWebJSBridge" to "webJSBridge" in the generated script before running it, so
         * the reply goes to a page object of that name. A null script stays null.
         */
        fun evaluateCallback(
            webView: WebView,
            callback: JsCallback2,
            data: Any?
        ) {
            val js = callback.getCallbackJsAction(data)
            webView.evaluateJavascript(js?.replace("xhWebJSBridge", "webJSBridge"), null)
        }

        /**
         * Wraps the bean under "data", unlike replyWithUserInfo, which sends the bean itself.
         */
        fun replyUserInfo(webView: WebView, callback: JsCallback2) {
            evaluateCallback(
                webView,
                callback,
                mapOf("data" to buildUserInfoBean())
            )
        }

        fun requestLoginReply(
            webView: WebView,
            param: JSONObject?,
            callback: JsCallback2
        ) {
            // Same login exchange as cloudGetToken, but the answer goes through evaluateCallback.
            requestO2oLogin(param) { evaluateCallback(webView, callback, it) }
        }

        /**
         * Same decision as getUserInfo for callers outside this class: reply at once when logged
         * in or when goLogin is false, otherwise open login and reply after each outcome.
         */
        fun checkAndReplyLogin(
            baseFragmentKt: AbsBaseFragmentKt,
            webView: WebView,
            param: JSONObject?,
            callback: JsCallback2
        ) {
            if (UserManager.getInstance().isLogin()) {
                replyUserInfo(webView, callback)
                return
            }
            val needLogin = if (param?.has("goLogin") == true) param.getBoolean("goLogin") else true
            if (needLogin) {
                RouteNavigator.openLoginWithCallbacks(
                    baseFragmentKt.context,
                    { replyUserInfo(webView, callback) },
                    { replyUserInfo(webView, callback) },
                    { replyUserInfo(webView, callback) }
                )
            } else {
                replyUserInfo(webView, callback)
            }
        }
    }
}
