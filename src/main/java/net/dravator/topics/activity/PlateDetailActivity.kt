/*
 * Hosts the topic list for one plate inside a titled screen. The plate code, title and page style
 * are read lazily from the launching intent, with an empty string or 0 when absent. They are
 * passed on to an InteractionTopicFragment obtained through ARouter, which fills the container.
 */
package net.dravator.topics.activity

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.base.BaseTitleActivity
import net.dravator.topics.R
import net.dravator.topics.databinding.ActivityPlateDetailBinding
import net.dravator.topics.fragment.InteractionTopicFragment

@Route(path = "/topics/PlateDetailActivity")
class PlateDetailActivity : BaseTitleActivity<ActivityPlateDetailBinding>() {

    val topicTitle: String by lazy {
        intent?.getStringExtra("TOPIC_TITLE") ?: ""
    }

    private val pageStyle: Int by lazy {
        intent?.getIntExtra("PAGE_STYLE", 0) ?: 0
    }

    private val plateCode: String by lazy {
        intent?.getStringExtra("PLATE_CODE") ?: ""
    }

    private fun onBackClick(v: View) { finish() }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        titleBar.visibility = View.VISIBLE
        titleBar.setTitle(topicTitle)
        titleBar.setLeftButton(0, R.drawable.ic_back_black) { v -> onBackClick(v) }
        // The divider line under the title bar is hidden on this screen.
        topLine.visibility = View.GONE
        val fragment = ARouter.getInstance().build("/topics/InteractionTopicFragment")
            .with(Bundle().apply {
                // The same topicTitle is used both as the bar title and as the fragment's plate
                // name, so the two always match.
                putString("PLATE_CODE", plateCode)
                putString("PLATE_NAME", topicTitle)
                putInt("PAGE_STYLE", pageStyle)
            })
            .navigation() as InteractionTopicFragment
        replaceFragment(R.id.fl_container, fragment)
    }
}
