/*
 * Sets up the wallet screen: a two-title tab strip is wired to the layout's pager, and the view
 * model is asked to load the wallet balance once data init runs. Each title fades from gray to the
 * main color as its page is selected. Clicking a title moves the pager. ViewPagerHelper carries
 * pager scrolling back to the strip. When the activity is destroyed, a reply message event is
 * posted before the superclass teardown.
 */
package dy.mvvm.company.mine

import android.content.Context
import android.graphics.Color
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SizeUtils
import com.zenroro.xiaomei.xm.databinding.ActivityMineWalletBinding
import com.peldavik.base.R

import dy.mvvm.base.AppActivity
import dy.mvvm.util.EventUtil

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class MineWalletActivity : AppActivity<ActivityMineWalletBinding, MineWalletViewModel>() {
    /**
     * The list size gives the tab count, and index i gives the text for the title that selects
     * pager page i. Its order must therefore match the order in which the view model adds pager
     * items.
     */
    private val indicatorTitles by lazy { listOf("消费明细", "充值明细") }

    override fun initVariableId(): Int {
        return 2
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return com.zenroro.xiaomei.cp.R.layout.activity_mine_wallet
    }

    override fun initData() {
        super.initData()
        initIndicator()

        // Runs after the indicator is built; the balance arrives asynchronously into the view
        // model's obAmount, not as a return value.
        viewModel.getWalletAmount()
    }

    private fun initIndicator() {
        val magicIndicator = binding.magicIndicator
        val commonNavigator = CommonNavigator(this)
        // Adjust mode lays the two titles out to share the strip's width instead of scrolling.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return indicatorTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = ColorTransitionPagerTitleView(context)
                commonPagerTitleView.normalColor = Color.GRAY
                commonPagerTitleView.selectedColor = ContextCompat.getColor(baseContext, R.color.color_main)
                commonPagerTitleView.text = indicatorTitles[index]
                // Covers only the click-to-page direction; page-to-indicator sync comes from
                // ViewPagerHelper.bind below.
                commonPagerTitleView.setOnClickListener { binding.pager.currentItem = index }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at lineWidth, so the 12dp below converts to a fixed
                // pixel width, for example 36px at 3x density.
                indicator.mode = (LinePagerIndicator.MODE_EXACTLY)
                indicator.setColors(ContextCompat.getColor(baseContext, R.color.color_main))
                indicator.lineWidth = SizeUtils.dp2px(12f).toFloat()
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator

        // Must follow assigning the navigator, since binding forwards the pager's scroll and
        // selection callbacks to it.
        ViewPagerHelper.bind(magicIndicator, binding.pager)
    }

    override fun onDestroy() {
        // Posted before super.onDestroy while the activity is still intact, and on every destroy
        // rather than only on back navigation.
        EventUtil.postReplyMessageEvent("可通过【我的】-【我的钱包】进入页面")
        super.onDestroy()
    }
}
