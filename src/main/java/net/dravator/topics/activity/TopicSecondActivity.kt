/*
 * Shows a topic's detail page. It reads the topic id, type and title from the launch bundle, asks
 * QuestionAskViewModel for the topic detail, and fills the header once the result arrives. It
 * restyles the toolbar and status bar as the collapsing app bar scrolls, and hosts a
 * TopicSecondFragment for the topic's content. The detail response is stored in topicData,
 * plateCode and plateName. Sharing reads topicData, and publishing reads the plate fields and the
 * tag text, so both depend on that response having arrived.
 */
package net.dravator.topics.activity

import user.UserManager
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.dravator.basic.core.base.BaseViewBindingActivity
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.response.strait.TopicConvResponse
import com.dravator.basic.dao.model.response.strait.TopicData
import com.dravator.luck.picture.lib.tools.ScreenUtils
import app.address.RouteNavigator
import app.address.ShareHelper2
import net.dravator.topics.R
import net.dravator.topics.base.RequestResult
import net.dravator.topics.databinding.TopicActivitySecondTopicBinding
import net.dravator.topics.fragment.TopicSecondFragment
import net.dravator.topics.viewmodel.QuestionAskViewModel
import app.common.ImageLoader
import app.common.StatusBarHelper

/**
 * ARouter opens this screen by this path.
 */
@Route(path = "/topics/TopicSecondActivity")
class TopicSecondActivity : BaseViewBindingActivity<TopicActivitySecondTopicBinding>() {

    companion object {
        const val KEY_ID = "KEY_ID"
        const val KEY_TITLE = "KEY_TITLE"//话题标题
        const val KEY_CONTENT = "KEY_CONTENT"
        const val KEY_IMG = "KEY_IMG"

        // 话题详细 类型
        const val KEY_TYPE = "KEY_TYPE"
    }

    /**
     * Set in readArguments. initWidget reads it, so it must be set before initWidget runs. When it
     * is null, no detail request is made and the fragment receives an empty id.
     */
    private var topicId: String? = null
    private var topicTitle: String? = null
    /**
     * Null only when the bundle itself is null. A bundle without KEY_TYPE yields 0 from getInt.
     */
    private var topicType: Int? = null

    /**
     * Both stay null until the detail response arrives. They are then forwarded to the publish
     * screen.
     */
    private var plateCode: String? = null
    private var plateName: String? = null

    /**
     * shareTopic does nothing while this is null.
     */
    private var topicData: TopicData? = null

    private val viewModel: QuestionAskViewModel by viewModels()

    override fun isImmersive(): Boolean {
        return true
    }

    override fun applyImmersive() {
        StatusBarHelper.setColor(this, Color.TRANSPARENT)
        StatusBarHelper.setLightMode(this)
        super.applyImmersive()
    }

    override fun readArguments(bundle: Bundle?): Boolean {
        topicId = bundle?.getString(KEY_ID)
        topicType = bundle?.getInt(KEY_TYPE)
        topicTitle = bundle?.getString(KEY_TITLE)
        return super.readArguments(bundle)
    }

    override fun initWidget(bundle: Bundle?) {
        super.initWidget(bundle)
        loadTopicData()

        // The immersive layout draws under the status bar, so the toolbar is pushed down by the
        // status bar height.
        val rb = binding.toolbar.layoutParams as CollapsingToolbarLayout.LayoutParams
        val statusBarHeight = ScreenUtils.getStatusBarHeight(activity)
        rb.setMargins(0, statusBarHeight, 0, 0)
        binding.toolbar.layoutParams = rb

        binding.rightBtnNormal.setOnClickListener {
            shareTopic()
        }

        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val scrollRange = appBarLayout.totalScrollRange
            val offset = -verticalOffset

            // verticalOffset goes from 0 when expanded to -totalScrollRange when fully collapsed.
            // With a range of 600 and an offset of -600 the ratio is 1.0, so the collapsed styling
            // applies. At 599 the ratio is below 1, so it does not. With a range of 0 and an
            // offset of 0 the ratio is NaN, so the expanded branch runs.
            if (Math.abs(offset).toFloat() / scrollRange >= 1.0f) {
                binding.leftBtn.setImageResource(R.drawable.ic_left_back_black)
                binding.rightBtn.setImageResource(R.drawable.ic_share_black)
                // The collapsed toolbar's share button gets its listener here, and it is set again
                // on every collapsed offset callback.
                binding.rightBtn.setOnClickListener {
                    shareTopic()
                }
                val window = window
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.statusBarColor = resources.getColor(R.color.login_register_bg)
                StatusBarHelper.setLightMode(activity)
                binding.toolbar.setBackgroundColor(resources.getColor(R.color.login_register_bg))
                binding.toolbar.visibility = View.VISIBLE
            } else {
                // While any part of the header is visible, the toolbar is hidden and the status
                // bar goes transparent with dark mode.
                binding.toolbar.visibility = View.INVISIBLE

                val window = window
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.parseColor("#00000000")
                StatusBarHelper.setDarkMode(activity)
            }

        })
        binding.leftBtnNormal.setOnClickListener {
            finish()
        }
        binding.leftBtn.setOnClickListener {
            finish()
        }
        // Publishing requires a login. Otherwise the login screen opens.
        binding.ivPublish.setOnClickListener {
            //发布
            val userManager = UserManager.getInstance()
            if (userManager.isLogin()) {
                //去发布
                ARouter.getInstance().build("/topics/ReleaseActivity")
                    .withString("TOPIC_ID", topicId)
                    .withString("TOPIC_NAME", binding.tvTag.text.toString())
                    .withString("PLATE_CODE", plateCode)
                    .withString("TOPIC_BBS_NAME", plateName)
                    .navigation()
            } else {
                //去登录
                RouteNavigator.startLogin(activity)
            }
        }
        addTopicFragment()
    }

    private fun shareTopic() {
        topicData?.let {
            // 话题详细
            val sCode = String.format("_xhOutLink=xh&contentType=%d&detailType=2", 41)
            // The parameters are inserted straight after the first "?". For example, "x?a=1"
            // becomes "x?" + sCode + "&a=1". A URL without "?" becomes "x?" + sCode.
            val shareUrl: String = if (it.topicUrl.contains("?")) {
                val index = it.topicUrl.indexOf("?")
                val left = it.topicUrl.substring(0, index + 1)
                val right = it.topicUrl.substring(index + 1)
                "$left$sCode&$right"
            } else {
                "${it.topicUrl}?$sCode"
            }
            val share = ShareInfo()
            share.type = 41
            share.id = it.id
            share.sharePic = it.coverImg
            share.shareUrl = shareUrl
            share.shareTitle = it.title

            ShareHelper2.getInstance().showShareSheetWithOptions(activity, share, false, false)
        }
    }

    private fun loadTopicData() {
        // The observer is tied to this activity's lifecycle.
        topicId?.let {
            viewModel.requestTopicDetail(it)
                .observe(this) {
                    if (it is RequestResult.Success) {
                        // A null response or a null obj leaves the header as laid out. Error
                        // results are likewise left without any change.
                        val response = it.data as TopicConvResponse?
                        response?.obj?.let { data ->
                            topicData = data
                            plateCode = data.plateCode
                            plateName = data.plateName
                            binding.titleTv.text = data.title
                            // An empty description hides its view rather than showing blank text.
                            if (TextUtils.isEmpty(data.content)) {
                                binding.tvTitle.visibility = View.GONE
                            } else {
                                binding.tvTitle.text = data.content //话题描述
                            }

                            // This formatted text is also sent as TOPIC_NAME when publishing.
                            // Before the response arrives, it holds whatever the layout sets.
                            binding.tvTag.text = getString(R.string.lj_topic_name_format, data.title)
                            val image = binding.titleBg
                            val context = image.context
                            // The default topic drawable is passed for both of the final two
                            // drawable arguments.
                            ImageLoader.display(
                                0,
                                context,
                                image,
                                data.coverImg,
                                0f,
                                null,
                                R.drawable.ic_lj_topic_default,
                                R.drawable.ic_lj_topic_default
                            )
                        }
                    } else if (it is RequestResult.Error) {
                        //error
                    }
                }
        }
    }

    /**
     * 添加碎片
     */
    private fun addTopicFragment() {
        // The fragment is added only when none is already in the container, so a recreated
        // activity does not stack a second copy.
        if (supportFragmentManager.findFragmentById(R.id.lj_fragment_topic) == null) {
            // A null id becomes "" and a null type becomes 1.
            addFragment(
                R.id.lj_fragment_topic,
                TopicSecondFragment.newInstance(topicId ?: "", topicType ?: 1)
            )
        }
    }

}
