/*
 * Screen for the activity_name_auth layout backed by UserInfoViewModel. Its overrides of the
 * AppActivity hooks tint the status bar with top_bg, show a working back icon and then ask the
 * view model to load its data.
 */
package dy.mvvm.user.userinfo.auth

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import com.zenroro.xiaomei.cp.R
import dy.mvvm.base.AppActivity
import dy.mvvm.user.userinfo.UserInfoViewModel
import dy.util.StatusBarUtils

class NameAuthActivity : AppActivity<ViewDataBinding, UserInfoViewModel>() {
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_name_auth
    }

    override fun initVariableId(): Int {
        return 2
    }

    override fun initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.top_bg))
    }

    override fun initData() {
        super.initData()
        // Makes the back icon visible and routes its tap to the same handling as the system back
        // key.
        findViewById<ImageView>(R.id.ivBack).run {
            visibility = View.VISIBLE
            setOnClickListener { onBackPressed() }
        }
        viewModel.loadData()
    }
}
