/*
 * Shows the user's props split into three tabs: unused, in use and used. initData builds a
 * CommonNavigator whose adapter takes its tab count and titles from indicatorTitles. Each title is
 * a colour-fading view that switches binding.pager to its index when tapped. ViewPagerHelper.bind
 * then keeps the indicator in step with the pager as it scrolls.
 */
package dy.mvvm.company.prop

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.zenroro.xiaomei.xm.databinding.ActivityMinePropBinding
import com.peldavik.base.R
import dy.mvvm.base.AppActivity
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * 我的道具
 */
class MinePropActivity : AppActivity<ActivityMinePropBinding, PropViewModel>() {
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return com.zenroro.xiaomei.cp.R.layout.activity_mine_prop
    }

    override fun initVariableId(): Int {
        return 2
    }

    override fun initData() {
        super.initData()

        initIndicator()
    }

    /**
     * The adapter's count comes from this list, so adding a title here adds a tab; the pager must
     * supply a page for each index.
     */
    private val indicatorTitles by lazy { listOf("未使用", "使用中", "已使用") }

    private fun initIndicator() {
        val magicIndicator = binding.magicIndicator

        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the three titles across the full width instead of letting them
        // scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return indicatorTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.normalColor = Color.GRAY
                colorTransitionPagerTitleView.selectedColor =
                        ContextCompat.getColor(baseContext, R.color.color_main)
                colorTransitionPagerTitleView.text = indicatorTitles[index]
                colorTransitionPagerTitleView.setOnClickListener {
                    // The index is captured per title view, so a tap selects the matching page.
                    binding.pager.currentItem = index
                }

                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                return with(LinePagerIndicator(context)) {
                    // MODE_EXACTLY draws the underline at the fixed lineWidth below, 12dp
                    // converted to pixels, rather than the title's width.
                    mode = LinePagerIndicator.MODE_EXACTLY
                    setColors(ContextCompat.getColor(baseContext, R.color.color_main))
                    lineWidth = SizeUtils.dp2px(12f).toFloat()
                    this
                }
            }

        }

        magicIndicator.navigator = commonNavigator

        // Binding comes after the navigator is attached, so scroll and page-change callbacks reach
        // the indicator.
        ViewPagerHelper.bind(magicIndicator, binding.pager)
    }


}
