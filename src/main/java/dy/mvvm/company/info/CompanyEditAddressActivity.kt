/*
 * Edit screen for the company's tenant addresses. It loads them once in initData, using the
 * company_tal_id stored in shared preferences. It also adds a new address from a location chosen
 * on SelectLocateActivity. The add button first asks for fine-location permission and opens the
 * picker only if it is granted. The result comes back through onActivityResult with request code
 * 11 and is passed to addCompanyTenantAddress.
 */
package dy.mvvm.company.info

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenroro.xiaomei.cp.R
import com.zenroro.xiaomei.xm.databinding.ActivityCompanyEditAddressBinding
import com.tbruyelle.rxpermissions2.RxPermissions
import dy.dz.SelectLocateActivity
import dy.mvvm.base.AppActivity
import dy.mvvm.data.CompanyAddressData
import dy.util.SharedPreferenceUtil

class CompanyEditAddressActivity :
    AppActivity<ActivityCompanyEditAddressBinding, CompanyEditAddressViewModel>() {
    override fun initData() {
        super.initData()
        val tal_id = SharedPreferenceUtil.getInfoString(this, "company_tal_id")
        // The load happens in initData and not in onResume, so returning from the picker does not
        // fetch again here.
        viewModel.getCompanyTenantInfo(tal_id)
        binding.tvAdd.setOnClickListener {
            RxPermissions(this)
                .request(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                .subscribe { granted ->
                    if (granted) {
                        startActivityForResult(Intent(this, SelectLocateActivity::class.java), 11)
                    }
                }
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
    }

    /**
     * Ignores a cancelled picker, and any request code other than 11.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 11 && data != null) {
            val tag = data.getStringExtra("tag")
            val address = data.getStringExtra("address")
            val currentlng = data.getStringExtra("currentlng")
            val currentlat = data.getStringExtra("currentlat")
            val bd_uid = data.getStringExtra("bd_uid")
            val head_url = data.getStringExtra("url")
            // Only address, lat and lng are copied into the new record. A missing extra leaves
            // that field at its default.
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
        }
    }


    override fun initContentView(savedInstanceState: Bundle?): Int =
        R.layout.activity_company_edit_address

    override fun initVariableId(): Int = 2
}
