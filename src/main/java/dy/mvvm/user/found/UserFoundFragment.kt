/*
 * Shows a found list loaded through the shared view model, with two entry tiles and
 * pull-to-refresh. initData starts the first load with "4", reads the stored city id and sets up
 * the click and refresh handlers. initViewObservable then listens to the view model. A liveLoaded
 * emission ends the refresh spinner, and a liveStartLink value opens an article page. Both the
 * first load and each refresh call loadFoundList with the same argument.
 */
package dy.mvvm.user.found

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenroro.xiaomei.cp.R
import com.zenroro.xiaomei.xm.databinding.FragmentUserFoundBinding
import com.tbruyelle.rxpermissions2.RxPermissions
import dy.dz.DzCheckCodeLoginActivity
import dy.job.FindJobByMapActivity
import dy.job.OneKeyJobSearchActivity
import dy.job.UrlFragmentActivity
import dy.mvvm.base.AppFragment
import dy.mvvm.company.found.CompanyFoundViewModel
import dy.util.SharedPreferenceUtil

class UserFoundFragment : AppFragment<FragmentUserFoundBinding, CompanyFoundViewModel>() {

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_user_found
    }

    override fun initVariableId(): Int {
        return 2
    }

    override fun initData() {
        super.initData()
        viewModel.loadFoundList("4")
        // Read once when initData runs, so the value captured by the one-key click handler does
        // not change if the stored city changes later.
        val cityId = SharedPreferenceUtil.getInfoString(requireContext(), "selectCityId")
        binding.rlOnekey.setOnClickListener {
            // Login is checked on each click, not at setup, so signing in later takes effect
            // without reinitializing.
            if (SharedPreferenceUtil.isLogin(requireContext())) {
                val intent = Intent(requireContext(), OneKeyJobSearchActivity::class.java)
                intent.putExtra("city_id", cityId)
                startActivity(intent)
            } else {
                startActivity(Intent(context, DzCheckCodeLoginActivity::class.java))
            }
        }
        binding.rlMap.setOnClickListener {
            // RxPermissions emits one combined result, which is true only when both location
            // permissions are granted. If either is denied, nothing happens.
            RxPermissions(this).request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ).subscribe { granted ->
                if (granted) {
                    startActivity(Intent(requireContext(), FindJobByMapActivity::class.java))
                }
            }

        }
        binding.swipe.setColorSchemeColors(resources.getColor(R.color.top_bg))
        binding.swipe.setOnRefreshListener {
            viewModel.loadFoundList("4")
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.liveLoaded.observe(this) {
            // Any emission stops the spinner, whatever its value, so both the initial load and a
            // swipe refresh end here.
            binding.swipe.isRefreshing = false
        }
        viewModel.liveStartLink.observe(this) {
            // A null link value is ignored, and nothing is launched.
            it?.run {
                val intent = Intent(activity, UrlFragmentActivity::class.java)
                intent.putExtra("title", this.contentTitle)
                intent.putExtra("url_string", this.link)
                intent.putExtra("type", "article")
                startActivity(intent)
            }

        }
    }

}
