package dy.mvvm.base

import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.BarUtils
import me.goldze.mvvmhabit.base.BaseActivity

/**
 * Base of the app's data-bound screens: on top of BaseActivity it sets the status bar
 * (initStatusBar), toasts the view model's toastLive messages and shows or hides the loading dialog
 * on its loadingLive.
 */
abstract class AppActivity<V : ViewDataBinding, VM : AppViewModel> : BaseActivity<V, VM>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
    }

    /** White status bar with dark icons, the screen below it; screens with another header override it. */
    protected open fun initStatusBar() {
        BarUtils.setStatusBarColor(this, Color.WHITE)
        BarUtils.addMarginTopEqualStatusBarHeight(binding.root)
        BarUtils.setStatusBarLightMode(this, true)
    }

    override fun registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack()
        viewModel.toastLive.observe(this) {
            if (!it.isNullOrEmpty()) {
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            }
        }
        viewModel.loadingLive.observe(this) {
            if (it == true) {
                showDialog("加载中...")
            } else {
                dismissDialog()
            }
        }
    }
}
