/*
 * Shows the company's addresses with a live text filter, and lets the user add an address picked
 * on a location screen. The view model fills addressCompanyObservableList and fires
 * liveDataLoaded, and at that point the activity copies the list into cacheList. The search box
 * then rebuilds the visible list from that copy. A picked location returns through
 * onActivityResult, goes to the view model and clears the refresh flag, so the onResume that
 * follows does not reload. Chosen addresses arrive on liveAddressChoose and are returned to the
 * caller with result code 200.
 */
package dy.mvvm.company.info

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.Observer
import com.zenroro.xiaomei.cp.R
import com.zenroro.xiaomei.xm.databinding.ActivityCompanyAddressBinding
import com.tbruyelle.rxpermissions2.RxPermissions
import dy.dz.SelectLocateActivity
import dy.mvvm.base.AppActivity
import dy.mvvm.data.CompanyAddressData
import dy.util.SharedPreferenceUtil
import java.util.ArrayList

class CompanyAddressActivity : AppActivity<ActivityCompanyAddressBinding, CompanyInfoViewModel>() {
    /**
     * Full, unfiltered copy of the loaded items. The filter always reads from here and never from
     * the visible list it overwrites.
     */
    private val cacheList: ObservableArrayList<CompanyInfoAddressItemViewModel> by lazy { ObservableArrayList() }

    override fun initData() {
        super.initData()
        val ids = intent.getStringExtra("merchant_id")
        // Only a non-blank merchant_id extra replaces the view model's fromMerchantIds. Otherwise
        // the existing value stays.
        if (!ids.isNullOrBlank()) {
            viewModel.fromMerchantIds = ids
        }
        binding.tvAdd.setOnClickListener {
            RxPermissions(this)
                    .request(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    .subscribe { granted ->
                        if (granted) {
                            // Request code 11 is the code onActivityResult checks for the picked
                            // location.
                            startActivityForResult(Intent(this, SelectLocateActivity::class.java), 11)
                        }
                    }
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val filter = s.toString()
                // An empty or whitespace-only query puts every cached item back.
                if (filter.isBlank()) {
                    viewModel.addressCompanyObservableList.clear()
                    viewModel.addressCompanyObservableList.addAll(cacheList)
                } else {
                    // Filters cacheList, so each keystroke starts again from the full list.
                    // The match is case-sensitive.
                    val newData =
                            cacheList.filter { it.companyAddressData.address.contains(filter) }
                    viewModel.addressCompanyObservableList.clear()
                    viewModel.addressCompanyObservableList.addAll(newData)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun onResume() {
        super.onResume()
        val tal_id = SharedPreferenceUtil.getInfoString(this, "company_tal_id")
        // onActivityResult sets refresh to false, and it runs before this onResume. Coming back
        // from the picker therefore keeps the current list instead of fetching it again.
        if (viewModel.refresh.get()!!) {
            viewModel.getCompanyTenantInfo(tal_id)
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.liveAddressChoose.observe(this, Observer<List<CompanyAddressData>> { list ->
            setResult(200, Intent().putExtra("list", list as ArrayList<CompanyAddressData>))
            onBackPressed()
        })
        viewModel.liveDataLoaded.observe(this) {
            // A new copy is taken after every load, so the filter always starts from the latest
            // loaded items.
            cacheList.clear()
            cacheList.addAll(viewModel.addressCompanyObservableList)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // Results with any other request code, or with no data, are ignored.
        if (requestCode == 11 && data != null) {
            val tag = data.getStringExtra("tag")
            val address = data.getStringExtra("address")
            val currentlng = data.getStringExtra("currentlng")
            val currentlat = data.getStringExtra("currentlat")
            val bd_uid = data.getStringExtra("bd_uid")
            val head_url = data.getStringExtra("url")
            // Only address, lat and lng come from the result. A missing extra leaves that field at
            // its default.
            val companyAddressData = CompanyAddressData()
            if (address != null) {
                companyAddressData.address = address
            }
            if (currentlat != null) {
                companyAddressData.lat = currentlat
            }
            if (currentlng != null) {
                companyAddressData.lng = currentlng
            }
            companyAddressData.merchant_id = ""
            viewModel.addCompanyTenantAddress(companyAddressData)
            viewModel.refresh.set(false)
        }
    }


    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_company_address

    override fun initVariableId(): Int = 2
}
