/*
 * Shows the found list with pull-to-refresh, and the list data comes from CompanyFoundViewModel.
 * The list loads with app type "3" when the screen starts and again on every swipe. Each
 * liveLoaded event stops the refresh spinner. A liveStartLink event opens the article's link in
 * UrlFragmentActivity.
 */
package dy.mvvm.company.found

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.zenroro.xiaomei.cp.R
import com.zenroro.xiaomei.xm.databinding.FragmentCompanyFoundBinding
import dy.job.UrlFragmentActivity
import dy.mvvm.base.AppFragment

class CompanyFoundFragment : AppFragment<FragmentCompanyFoundBinding, CompanyFoundViewModel>(){

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_company_found
    }

    override fun initVariableId(): Int {
        return 2
    }

    override fun initData() {
        super.initData()

        viewModel.loadFoundList("3")

        binding.swipe.setColorSchemeColors(resources.getColor(R.color.top_bg))
        binding.swipe.setOnRefreshListener {
            viewModel.loadFoundList("3")
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // The view model posts liveLoaded on both success and failure, so the spinner always
        // stops.
        viewModel.liveLoaded.observe(this, Observer {
            binding.swipe.setRefreshing(false)
        })

        viewModel.liveStartLink.observe(this, Observer {news ->
            if (news == null) return@Observer
            val intent = Intent(activity, UrlFragmentActivity::class.java)
            intent.putExtra("title", news.contentTitle)
            intent.putExtra("url_string", news.link)
            intent.putExtra("type", "article")
            startActivity(intent)
        })
    }
}
