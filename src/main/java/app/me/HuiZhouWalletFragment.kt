/*
 * Adds a wallet panel below the profile header of its MeFragment2 parent, with four tiles:
 * balance, coupons, coins and cash income. Each value comes from its own source: the user-info
 * callback gives the balance, a coupon-list request gives the coupon count, and a statistics
 * request made after the sign-in hook gives coins and cash income. Each source writes only its own
 * fields and then rebuilds the whole tile list, so tiles fill in as responses arrive. Failures and
 * logout put the affected fields back to zero, and the panel is hidden while logged out.
 */
package app.me

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import app.me.adapter.WalletAdapter

import app.address.RouteNavigator as LoginNavigator

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.dao.logic.user.O2oUserInfoLogic
import com.dravator.basic.dao.model.params.user.O2OBaseParams
import com.dravator.basic.dao.model.response.subscribe.WalletBean
import com.dravator.basic.dao.model.response.user.CouponParam
import com.dravator.basic.dao.model.response.user.CouponResponse
import com.dravator.basic.dao.model.response.user.O2OObjResponse
import com.dravator.basic.dao.model.response.user.O2oTokenResponse
import com.dravator.basic.dao.model.response.user.StaticsInfoResponse
import com.dravator.basic.me.R
import com.dravator.xinhuasdk.widget.rclayout.RCImageView

import app.integral.IconLoader
import app.integral.ConfigResponseTransformer

import app.api.ConfigApi

import user.UserManager

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * @description 钱包fragment
 */
@Route(path = "/me/MeHuiZhouFragment")
class HuiZhouWalletFragment : MeFragment2() {

    /**
     * Stays 0 until a card account with payType 6 is found, and is passed only to the balance
     * tile.
     */
    private var payType: Int = 0// 账户payType
    /**
     * Kept as the server's string, with "0" when no balance is known.
     */
    private var balance: String = "0"// 账户余额
    private var coinCount: Int = 0 // 金币
    private var cashIncome: Double = 0.00 // 现金收益
    private var couponCount: Int = 0 // 优惠券
    private lateinit var walletAdapter: WalletAdapter
    /**
     * One list instance is handed both to the adapter constructor and to setList;
     * refreshWalletItems clears and refills it in place rather than creating a new list.
     */
    private val walletItems: MutableList<WalletBean> = mutableListOf()

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        // attachToRoot is true, so the ids looked up below are searched for inside flContent right
        // after inflation.
        LayoutInflater.from(context)
            .inflate(R.layout.layout_wallet_huizhou, viewBinding.flContent, true)
        val rcImageViewBg: RCImageView = viewBinding.flContent.findViewById(R.id.rc_bg)
        // 加载bg图标
        IconLoader.load(rcImageViewBg, "icon_wallet_bg.webp")
        val walletMore: LinearLayout = viewBinding.flContent.findViewById(R.id.ll_wallet_more)
        val rvWallet: RecyclerView = viewBinding.flContent.findViewById(R.id.rv_wallet)
        walletMore.setOnClickListener {
            openHuiCoinsPage()
        }
        // The adapter must exist before refreshWalletItems runs, because that method uses the
        // lateinit walletAdapter and would throw UninitializedPropertyAccessException otherwise.
        walletAdapter = WalletAdapter(walletItems)
        rvWallet.adapter = walletAdapter
        // The first render shows four zero tiles until the responses come in.
        refreshWalletItems()
    }

    /**
     * With no stored utoken, a token is requested first, and the coupon load waits for
     * handleO2oToken. With a stored token, that token is used at once for both the user-info
     * request (the balance) and the coupon load.
     */
    override fun onAfterUserLoad() {
        val userInfoBean = UserManager.getInstance().getUserInfo()
        if (TextUtils.isEmpty(userInfoBean.utoken)) {
            // 获取o2oToken
            val baseParams = O2OBaseParams()
            getLoginPresenter()!!.getO2oToken(baseParams)
        } else {
            val tokenResponse = O2oTokenResponse()
            tokenResponse.lesseeCode = userInfoBean.lesseeCode
            tokenResponse.utoken = userInfoBean.utoken
            getLoginPresenter()!!.getO2oUserInfo(tokenResponse)

            // 获取优惠券
            loadCouponCount(userInfoBean.utoken)
        }
    }

    override fun resetLoggedOutView() {
        super.resetLoggedOutView()
        viewBinding.flContent.visibility = View.GONE
        resetWallet()
    }

    override fun refreshUserView() {
        super.refreshUserView()
        viewBinding.flContent.visibility = View.VISIBLE
    }

    /**
     * Coins and cash income are loaded only when the parent's sign-in hook passes a non-null
     * utoken; a null token leaves those tiles unchanged.
     */
    override fun requestSignInActivity(utoken: String?) {
        super.requestSignInActivity(utoken)
        utoken?.run {
            loadCoinStatistics(this) // 获取签到金币
        }
    }

    /**
     * The parent handles the fresh token first, and the coupon load is then chained onto it; a
     * null response loads nothing.
     */
    override fun handleO2oToken(response: O2oTokenResponse?) {
        super.handleO2oToken(response)
        response?.run {
            loadCouponCount(this.utoken)
        }
    }

    /**
     * Only accounts with payType 6 are used; if several match, the last one wins, and a null
     * balance shows as "0". For example, [payType 1 balance "5", payType 6 balance null] gives
     * payType 6 and balance "0". An unsuccessful response keeps the previous values and does not
     * redraw.
     */
    override fun handleO2oUserInfo(response: O2OObjResponse?) {
        response?.run {
            if (this.isSuccess) {
                val cardAccountBalanceList = this.obj.cardAccountBalanceList
                // 添加余额
                cardAccountBalanceList?.forEach { cardListBean ->
                    if (cardListBean.payType == 6) {
                        payType = cardListBean.payType
                        balance =
                            if (cardListBean.balance == null) "0" else cardListBean.balance
                    }
                }
                refreshWalletItems()
            }
        }
    }

    /**
     * Only failures whose apiClassName equals the O2oUserInfoLogic class name (case ignored) clear
     * the balance tile; failures from other requests leave it as it is.
     */
    override fun handleError(flag: Boolean, apiClassName: String?, errorCode: Int, msg: String?) {
        super.handleError(flag, apiClassName, errorCode, msg)
        if (O2oUserInfoLogic::class.java.name.equals(apiClassName, true)) {
            // 清空o2o余额
            payType = 0
            balance = "0"
            refreshWalletItems()
        }
    }

    private fun openHuiCoinsPage() {
        LoginNavigator.openWebUrl(
            context,
            "https://activity.example/statics/hui-coins-h5/#/?appId=YOUR_APP_ID&hideTopView=1&showstatusbar=0&isFullScreen=1"
        )
    }

    /**
     * 加载优惠券
     */
    private fun loadCouponCount(utoken: String?) {
        // Asks for the first page of 10 coupons with status 0. The tile shows the response's
        // total, not the page size, so 37 coupons display as "37".
        RetrofitManager.getInstance().create(ConfigApi::class.java)
            .getCouponList(
                utoken,
                "huizhou",
                CouponParam().apply {
                    pageNum = 1
                    pageSize = 10
                    status = 0
                })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(ConfigResponseTransformer.create(context))
            .subscribe(object : Observer<CouponResponse> {
                override fun onComplete() {
                }

                override fun onNext(t: CouponResponse) {
                    if (t.isSuccess) {
                        couponCount = t.total
                        refreshWalletItems()
                    } else {
                        couponCount = 0
                        refreshWalletItems()
                    }
                }

                override fun onSubscribe(d: Disposable) {
                }

                // On an error the tile shows 0 instead of keeping an older count.
                override fun onError(e: Throwable) {
                    couponCount = 0
                    refreshWalletItems()
                    e.printStackTrace()
                }
            })
    }

    private fun loadCoinStatistics(utoken: String) {
        RetrofitManager.getInstance().create(ConfigApi::class.java).getStaticsInfo(utoken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(ConfigResponseTransformer.create(context))
            .subscribe(object : Observer<StaticsInfoResponse> {
                override fun onComplete() {
                }

                override fun onNext(t: StaticsInfoResponse) {
                    // A successful response without obj is treated like a failure, so both fields
                    // fall back to zero.
                    if (t.isSuccess && t.obj != null) {
                        cashIncome = t.obj.balance
                        coinCount = t.obj.todayCoin
                        refreshWalletItems()
                    } else {
                        cashIncome = 0.0
                        coinCount = 0
                        refreshWalletItems()
                    }
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onError(e: Throwable) {
                    cashIncome = 0.0
                    coinCount = 0
                    refreshWalletItems()
                    e.printStackTrace()
                }
            })
    }

    /**
     * Clears all five fields in one pass and redraws once, so the payType 6 balance does not carry
     * over to the next login.
     */
    private fun resetWallet() {
        balance = "0"
        payType = 0
        cashIncome = 0.00
        coinCount = 0
        couponCount = 0
        refreshWalletItems()
    }

    /**
     * Rebuilds the tiles in a fixed order: balance, coupons, coins, cash income. Numbers are
     * converted with toString, so cashIncome 0.00 shows as "0.0" and 12.5 as "12.5".
     */
    private fun refreshWalletItems() {
        walletItems.clear()
        walletItems.add(WalletBean(balance, "余额", payType))
        walletItems.add(WalletBean(couponCount.toString(), "卡券"))
        walletItems.add(WalletBean(coinCount.toString(), "金币"))
        walletItems.add(WalletBean(cashIncome.toString(), "现金收益"))
        walletAdapter.setList(walletItems)
    }

}
