/*
 * Shows two or more tabbed pages from TabPagerAdapter in a ViewPager2, with the standard title bar
 * hidden and a custom back button. A TabLayoutMediator links the tab strip to the pager and names
 * each tab from a string array by position.
 */
package net.dravator.topics.activity

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.StringUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dravator.basic.core.base.BaseTitleActivity
import net.dravator.topics.R
import app.post.list.TabPagerAdapter
import net.dravator.topics.databinding.ScActivityMyAttentionBinding

@Route(path = "/topics/MyAttentionActivity")
class MyAttentionActivity : BaseTitleActivity<ScActivityMyAttentionBinding>() {
    lateinit var attentionPagerAdapter: TabPagerAdapter
    companion object{
        const val RESULT_CANCEL_ATTENTION_SUC = 100
        const val RESULT_ATTENTION_SUC = 101
    }
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        titleBar.visibility = View.GONE
        titleDivider.visibility = View.GONE
        binding.run {
            ivBack.setOnClickListener(this@MyAttentionActivity::onBackClick)
            attentionPagerAdapter = TabPagerAdapter(this@MyAttentionActivity)
            viewPager.adapter = attentionPagerAdapter
            // attach() must come after the pager's adapter is set. The mediator then creates one
            // tab per adapter item and calls configureTab for each.
            TabLayoutMediator(tlTabs, viewPager) { tab, position ->
                configureTab(tab, position)
            }.attach()
        }
    }

    private fun onBackClick(view: View){
        finish()
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // The array is read again for every tab; it needs at least as many entries as the adapter
        // has pages, or indexing throws.
        val tabs = StringUtils.getStringArray(R.array.attention_tabs)
        tab.setText(tabs[position])
    }
}
