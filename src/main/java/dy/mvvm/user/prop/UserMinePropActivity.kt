/*
 * Hosts the user's own props in a ViewPager driven by a three-tab MagicIndicator, and keeps the
 * PropViewModel informed of which page is shown. initData builds the indicator first and reports
 * page 0, then registers a listener that reports every later page selection. It also observes two
 * LiveData flags. obShowDialog opens a UsePropDialog whose callback runs viewModel.userProps().
 * obShowResumeRefresh switches to the second tab and briefly shows a tip view.
 */
package dy.mvvm.user.prop

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.SizeUtils
import com.zenroro.xiaomei.cp.R
import com.zenroro.xiaomei.xm.databinding.ActivityUserMinePropBinding
import dy.mvvm.base.AppActivity
import dy.mvvm.widget.UsePropDialog
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class UserMinePropActivity : AppActivity<ActivityUserMinePropBinding, PropViewModel>() {

    /**
     * The list's size sets the number of tabs, and each index picks its label, so the order must
     * match the pager's pages.
     */
    private val indicatorTitles by lazy {
        listOf("未使用", "使用中", "已使用/过期")
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_user_mine_prop
    }

    override fun initVariableId(): Int {
        return 2
    }

    override fun initData() {
        super.initData()
        initIndicator()
        initGifTips()
        // The page-change listener is only added after this line and reacts to later selections,
        // so the starting page is reported here by hand.
        viewModel.setCurrentPage(0)
        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                viewModel.setCurrentPage(position)
            }
        })
        // Only a true value opens the dialog; false or null emissions do nothing.
        viewModel.obShowDialog.observe(this, {
            if (it == true) {
                showDialog()
            }
        })
        // A true value moves to pager index 1, the second title, sets the refresh image and shows
        // the tip.
        viewModel.obShowResumeRefresh.observe(this, {
            if (it == true) {
                binding.pager.currentItem = 1
                binding.gif.setImageResource(R.drawable.refresh)
                binding.tipView.visibility = View.VISIBLE
                // Each true emission schedules its own hide 3000 ms later, and nothing cancels it.
                Handler().postDelayed({
                    binding.tipView.visibility = View.GONE
                }, 3000)
            }
        })
    }

    private fun initGifTips() {
        // The tip starts hidden, and only the resume-refresh observer makes it visible.
        binding.tipView.visibility = View.GONE
    }

    private fun showDialog() {
        // The lambda passed to the dialog triggers viewModel.userProps(); the dialog decides when
        // it is called.
        UsePropDialog(this) {
            viewModel.userProps()
        }.show()
    }

    private fun initIndicator() {
        val magicIndicator: MagicIndicator = binding.magicIndicator
        val commonNavigator = CommonNavigator(this)
        // In adjust mode the navigator splits its width evenly among the tabs instead of letting
        // them scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return indicatorTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = Color.GRAY
                // ColorTransitionPagerTitleView blends from gray to this base-module colour as a
                // page scrolls into selection.
                simplePagerTitleView.selectedColor = ContextCompat.getColor(baseContext, com.peldavik.base.R.color.color_main)
                simplePagerTitleView.text = indicatorTitles[index]
                // Tapping a title only moves the pager; the indicator follows through the binding
                // set up at the end of this method.
                simplePagerTitleView.setOnClickListener { binding.pager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                // In MODE_EXACTLY the underline is drawn at lineWidth, here 12 dp converted to
                // pixels, whatever the title's width.
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                linePagerIndicator.setColors(ContextCompat.getColor(baseContext, com.peldavik.base.R.color.color_main))
                linePagerIndicator.lineWidth = SizeUtils.dp2px(12f).toFloat()
                return linePagerIndicator
            }
        }
        magicIndicator.navigator = commonNavigator
        // This forwards the pager's scroll and selection events to the indicator; without it,
        // swipes would not move the tab highlight.
        ViewPagerHelper.bind(magicIndicator, binding.pager)
    }
}
