/*
 * Hosts a coupon screen with three tabs. In initData, a top indicator is built whose titles come
 * from indicatorTitles, and it is linked to the binding's pager so that taps and page scrolls stay
 * in sync. On every onResume, each page model in the view model's obPagerObservableList is cleared
 * and then asked to reload through userCouponList. Each call passes 0 and a status code derived
 * from that page's type. Because of this, every tab is fetched again each time the screen comes
 * back to the foreground, not only when it is first created.
 */
package dy.mvvm.company.coupons

import android.content.Context
import android.graphics.Color
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SizeUtils
import com.zenroro.xiaomei.xm.databinding.ActivityAllCouponBinding
import com.peldavik.base.R

import dy.mvvm.base.AppActivity

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class AllCouponActivity : AppActivity<ActivityAllCouponBinding, CouponViewModel>() {
    override fun initVariableId(): Int = 2

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return com.zenroro.xiaomei.cp.R.layout.activity_all_coupon
    }

    /**
     * 选项卡标题列表
     */
    private val indicatorTitles: List<String> by lazy { listOf("未使用", "已使用", "已过期") }

    override fun initData() {
        super.initData()
        initIndicator()
    }

    private fun initIndicator() {
        val indicator = binding.magicIndicator
        val navigator = CommonNavigator(this)
        navigator.adjustMode = true
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return indicatorTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ColorTransitionPagerTitleView(context)
                titleView.normalColor = Color.BLACK
                titleView.selectedColor = ContextCompat.getColor(baseContext, R.color.color_main)
                titleView.text = indicatorTitles[index]
                // Tapping a title moves the pager to the same index, so the title order must match
                // the page order in the pager.
                titleView.setOnClickListener {
                    binding.pager.currentItem = index
                }
                return titleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY together with lineWidth keeps the underline at a fixed 12 dp,
                // converted to pixels, whatever the width of the title.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.setColors(ContextCompat.getColor(baseContext, R.color.color_main))
                indicator.lineWidth = SizeUtils.dp2px(12f).toFloat()
                return indicator
            }
        }
        // The navigator is attached first, and the binding below then lets pager scroll and
        // selection events drive the underline and the title colors.
        indicator.navigator = navigator
        //绑定到ViewPager中显示
        ViewPagerHelper.bind(indicator, binding.pager)
    }


    /**
     * Clearing each list before the request keeps items from an earlier visit from mixing with the
     * freshly loaded page.
     */
    override fun onResume() {
        super.onResume()
        //初始化数据
        viewModel.obPagerObservableList.forEach {
            //移除旧数据
            it.obObservableList.clear()
            //请求数据
            val status: String = when (it.type) {
                "noUse" -> "1"
                "using" -> "2"
                "used" -> "3"
                else -> "1"
            }
            // The when maps the types noUse, using and used to the statuses 1, 2 and 3. Any other
            // type falls back to 1, the same status as noUse.
            it.userCouponList(0, status)
        }
    }


}
