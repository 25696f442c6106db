package dy.mvvm.base

import android.widget.Toast
import androidx.databinding.ViewDataBinding
import me.goldze.mvvmhabit.base.BaseFragment

/**
 * Base of the app's data-bound fragments: on top of BaseFragment it toasts the view model's
 * toastLive messages and shows or hides the loading dialog on its loadingLive.
 */
abstract class AppFragment<V : ViewDataBinding, VM : AppViewModel> : BaseFragment<V, VM>() {

    override fun registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack()
        viewModel.toastLive.observe(this) {
            if (!it.isNullOrEmpty()) {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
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
