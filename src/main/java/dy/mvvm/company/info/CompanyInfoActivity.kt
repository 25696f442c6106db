/*
 * Shows a company's profile and reloads it on every resume, by company_id and also by uid when one
 * is given. The intro text can expand and collapse between five and a hundred lines. After each
 * load, the expand controls are hidden if the intro fits in four lines. View-model events open the
 * all-addresses dialog, the all-products dialog or the address edit screen. Closing the screen
 * posts a reply-message event.
 */
package dy.mvvm.company.info

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenroro.xiaomei.cp.R
import com.zenroro.xiaomei.xm.databinding.ActivityCompanyInfoBinding
import dy.mvvm.base.AppActivity
import dy.mvvm.util.EventUtil
import dy.mvvm.widget.AllCompanyAddressDialog
import dy.mvvm.widget.AllCompanyProductDialog

class CompanyInfoActivity : AppActivity<ActivityCompanyInfoBinding, CompanyInfoViewModel>() {
    /**
     * If the extra is missing, the id is blank and onResume loads nothing.
     */
    private val id: String by lazy {
        intent.extras?.getString("company_id") ?: ""
    }
    private val uid: String by lazy {
        intent.extras?.getString("uid") ?: ""
    }

    override fun initData() {
        super.initData()
        val fromEdit = intent.extras?.getBoolean("is_edit", false) ?: false
        viewModel.fromEdit = fromEdit

        val from = intent.extras?.getString("from", "") ?: ""
        viewModel.from = from
        // The expanded state lives only in this closure. It is flipped together with the label
        // text and the llWhite overlay so that all three stay in step.
        var isExpand = false
        binding.tvCheckAll.setOnClickListener {
            if (!isExpand) {
                isExpand = true
                binding.tvIntro.maxLines = 100
                binding.tvCheckAll.text = "收起"
                binding.llWhite.visibility = View.GONE
            } else {
                isExpand = false
                binding.tvIntro.maxLines = 5
                binding.tvCheckAll.text = "查看更多"
                binding.llWhite.visibility = View.VISIBLE
            }


        }
    }

    override fun onResume() {
        super.onResume()
        if (id.isNotBlank()) {
            if (uid.isNotBlank()) {
                viewModel.getCompanyTenantInfo(id, uid)
            } else {
                viewModel.getCompanyTenantInfo(id)
            }

        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.liveShowAllAddress.observe(this) {
            AllCompanyAddressDialog(this, it).show()
        }
        viewModel.liveShowAllProduct.observe(this) {
            AllCompanyProductDialog(this, it).show()
        }
        viewModel.liveDataLoaded.observe(this) {
            // The 500 ms delay lets the TextView lay out the new text first. A check before layout
            // could read a lineCount of 0 and hide the controls even for a long intro.
            binding.tvIntro.postDelayed({
                if (binding.tvIntro.lineCount <= 4) {
                    //不超过4行
                    binding.llWhite.visibility = View.GONE
                    binding.tvCheckAll.visibility = View.GONE
                }
            }, 500)
        }
        this.viewModel.liveStartEditAddress.observe(this) {
            startActivity(Intent(this, CompanyEditAddressActivity::class.java))
        }
    }

    override fun onDestroy() {
        // Posted before super.onDestroy, so the message goes out each time this screen is
        // destroyed.
        EventUtil.postReplyMessageEvent("完善企业信息可有效吸引更多求职者噢～")
        super.onDestroy()
    }

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_company_info

    override fun initVariableId(): Int = 2
}
