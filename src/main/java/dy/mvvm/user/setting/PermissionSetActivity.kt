/*
 * Hosts the permission status screen: the view model's start-setting event opens the system
 * permission page, and each resume re-reads the permissions so changes made there show on return.
 */
package dy.mvvm.user.setting

import android.graphics.Color
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.zenroro.xiaomei.cp.R
import dy.mvvm.base.AppActivity
import dy.mvvm.util.PermissionPageManagement
import dy.util.StatusBarUtils

class PermissionSetActivity : AppActivity<ViewDataBinding, SettingViewModel>() {
    override fun initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#FC3863"))
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_permisstion_set
    }

    override fun initVariableId(): Int {
        return 2
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.liveStartSetting.observe(this) {
            PermissionPageManagement.goToSetting(this)
        }
    }

    /**
     * Covers both first display and coming back from the settings page opened in
     * initViewObservable.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshPermissions()
    }
}
