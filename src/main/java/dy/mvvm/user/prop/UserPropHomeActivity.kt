/*
 * Shows the prop-usage rules as styled HTML text, and asks the view model to reload the available
 * prop count every time the screen resumes.
 */
package dy.mvvm.user.prop

import android.os.Bundle
import android.text.Html
import com.zenroro.xiaomei.cp.R
import com.zenroro.xiaomei.xm.databinding.ActivityUserPropHomeBinding
import dy.mvvm.base.AppActivity

class UserPropHomeActivity : AppActivity<ActivityUserPropHomeBinding, PropViewModel>() {

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_user_prop_home
    }

    override fun initVariableId(): Int {
        return 2
    }

    override fun initData() {
        super.initData()
    }

    override fun initViewObservable() {
        super.initViewObservable()

        val mStr = "1、用户每天仅可刷新简历<font color=\"#FF7300\">1次</font>；<br>" +
                "2、道具购买后需<font color=\"#FF7300\">激活使用生效</font>，" +
                "激活有效期为购买后365天，过期未激活道具失效；<br>" +
                "3、不同城市/期望职位下的可曝光职位数不同，" +
                "实际简历刷新带来的曝光效果会存在波动"
        // FROM_HTML_MODE_COMPACT renders the br tags as line breaks and the font tags as orange
        // spans.
        binding.tips.text = Html.fromHtml(mStr, Html.FROM_HTML_MODE_COMPACT)
    }

    override fun onResume() {
        super.onResume()
        // Called from onResume, so the count also reloads when the user comes back from another
        // screen.
        viewModel.getAvailablePropsCount()
    }
}
