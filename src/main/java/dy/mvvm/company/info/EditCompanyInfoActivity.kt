/*
 * A screen for editing company details that turns view-model events into dialogs and picker
 * activities, then hands their results back to the view model. The company id from the intent
 * starts the load, and two watchers show live character counters. Each picture request first sets
 * picType, and for products also obProductPic, before the shared image dialog opens.
 * onActivityResult reads these fields to decide where a camera or gallery image goes. Addresses
 * and industries come back through request codes 11 and 85.
 */
package dy.mvvm.company.info

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import androidx.databinding.ObservableField
import androidx.lifecycle.Observer
import com.zenroro.xiaomei.cp.R
import com.zenroro.xiaomei.xm.databinding.ActivityEditCompanyInfoBinding
import com.tbruyelle.rxpermissions2.RxPermissions
import dy.activity.register.IndustryActivity
import dy.bean.PositionListData
import dy.dz.SelectLocateActivity
import dy.mvvm.base.AppActivity
import dy.mvvm.data.CompanyAddressData
import dy.util.JobUtils
import dy.view.dialog.HeadImgDialog

class EditCompanyInfoActivity :AppActivity<ActivityEditCompanyInfoBinding,EditCompanyInfoViewModel>(){
    /**
     * One dialog serves company, logo and product pictures, so the picture target is kept in
     * picType rather than in the dialog.
     */
    private val imgDialog by lazy {
        HeadImgDialog(this)
    }
    /**
     * The product row's field that asked for a picture, remembered until its image result arrives.
     */
    private var obProductPic:ObservableField<String>? = null
    /**
     * "company" and "logo" pick their targets in onActivityResult; any other value, including this
     * initial empty one, sends the image to the product path.
     */
    private var picType = ""
    override fun initData()
    {
        super.initData()
        val companyId = intent.extras?.getString("company_id")
        // A missing company_id is passed as an empty string rather than skipping the load.
        viewModel.loadCompanyInfo(companyId?:"")
        binding.etShortName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Counter only; typing 12 characters shows "12/50", and nothing here limits the
                // length.
                binding.tvShortNameLength.text = "${s?.length}/50"
            }

            override fun beforeTextChanged(s: CharSequence?,
                                           start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?,
                                       start: Int, before: Int, count: Int) {

            }

        })
        binding.etIntroName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Same counter for the introduction, measured against 500.
                binding.tvIntroLength.text = "${s?.length}/500"
            }

            override fun beforeTextChanged(s: CharSequence?,
                                           start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?,
                                       start: Int, before: Int, count: Int) {

            }

        })
    }

    override fun initViewObservable()
    {
        super.initViewObservable()
        imgDialog.setHeadImgListener(object : HeadImgDialog.HeadImgListener
        {
            override fun onCamera()
            {
                val rxPermissions = RxPermissions(this@EditCompanyInfoActivity)
                // RxPermissions emits one boolean that is true only when all requested permissions
                // are granted.
                rxPermissions
                    .request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .subscribe { granted ->
                        if (granted) {
                            val intent =
                                Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            // Request code 12 is the camera branch in onActivityResult; if
                            // permission is denied, the dialog stays open.
                            startActivityForResult(intent, 12)
                            imgDialog.dismiss()

                        }
                    }

            }

            override fun onPics()
            {
                val rxPermissions = RxPermissions(this@EditCompanyInfoActivity)
                rxPermissions
                    .request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .subscribe { granted ->
                        if (granted) {
                            val intent = Intent(Intent.ACTION_GET_CONTENT)

                            // The action set here replaces ACTION_GET_CONTENT, so the picker opens
                            // as ACTION_PICK, limited to images.
                            intent.action = Intent.ACTION_PICK
                            intent.type = "image/*"
                            // Request code 13 is the gallery branch.
                            startActivityForResult(intent, 13)               //取得相片后返回到本画面
                            imgDialog.dismiss()


                        }
                    }
            }

            override fun onCancle()
            {
                imgDialog.dismiss()
            }
        })
        viewModel.createViewModel.liveAddPic.observe(this, Observer {
            //拍照
            picType = "company"
            imgDialog.show()
        })
        viewModel.liveAddProductPic.observe(this, Observer {
            picType = "product"
            // Keeps the field emitted by the product row so that addProductPic can fill the same
            // row.
            obProductPic = it
            imgDialog.show()
        })
        viewModel.liveAddLogoPic.observe(this, Observer {
            //拍照
            picType = "logo"
            imgDialog.show()
        })
        viewModel.liveAddAddress.observe(this, Observer {
            // Only after permission is granted does the location picker open, with the current
            // industry title, under request code 11.
            RxPermissions(this)
                .request(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                .subscribe { granted ->
                    if (granted) {
                        val intent = Intent(this, SelectLocateActivity::class.java)
                        intent.putExtra("industryTitle", viewModel.obIndustry.get()?.title)
                        startActivityForResult(intent, 11)
                    }
                }

        })
        // Request code 85 returns the chosen industry.
        viewModel.liveChooseCat.observe(this, Observer {
            startActivityForResult(
                Intent(this, IndustryActivity::class.java),
                85
            )
        })
    }
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled; a cancelled picker leaves all state unchanged.
        when (resultCode) { // operate the camera or gallery's activity
            Activity.RESULT_OK -> {
                when (requestCode) {
                    85                     //选择的行业要及时显示
                    -> {
                        // Expects a serializable PositionListData under "industry".
                        val rec = data!!.getSerializableExtra("industry") as PositionListData
                        viewModel.obIndustry.set(rec)

                    }
                    // Builds a new CompanyAddressData from the picker's extras. Address, lat and
                    // lng are copied only when present, so absent extras keep the object's
                    // defaults, and merchant_id is set to an empty string.
                    11 -> {
                        if (data == null) {
                            return
                        }
                        val tag = data.getStringExtra("tag")
                        val address = data.getStringExtra("address")
                        val currentlng = data.getStringExtra("currentlng")
                        val currentlat = data.getStringExtra("currentlat")
                        val bdud = data.getStringExtra("bd_uid")
                        val img_url = data.getStringExtra("url")
                        val data = CompanyAddressData()
                        if(address!=null){
                            data.address = address
                        }
                        if(currentlat!=null){
                            data.lat = currentlat
                        }
                        if(currentlng!=null){
                            data.lng = currentlng
                        }
                        data.merchant_id = ""
                        viewModel.addAddress(data)
                    }
                    12 -> {
                        // The camera result is read from the Bitmap under the "data" extra.
                        val extras = data!!.extras

                        val bitmap = extras!!["data"] as Bitmap

                        // Saved under a timestamped name, for example photo-1700000000000.jpg.
                        val ff = JobUtils
                            .saveMyBitmap(bitmap, "photo-" + System.currentTimeMillis() + ".jpg")
                        // If a logo request set picType to "logo", the saved file goes to obLogo;
                        // "company" adds it to the company pictures, and anything else adds it to
                        // the product row in obProductPic.
                        if(picType == "company"){
                            viewModel.addPic(ff!!)
                        }else if(picType == "logo"){
                            viewModel.obLogo.set(ff)
                        }else{
                            viewModel.addProductPic(ff!!,obProductPic)
                        }
                    }
                    13 -> {
                        if (data == null) {
                            return
                        }
                        val uri = data.data
                        // A gallery URI is decoded to a bitmap and saved under the same naming as
                        // camera photos.
                        val ff = JobUtils.saveMyBitmap(
                            JobUtils.decodeUriAsBitmap(
                                this,
                                uri
                            ),
                            "photo-" + System.currentTimeMillis() + ".jpg"
                        )

                        // Same routing as the camera branch, so both sources fill the same
                        // targets.
                        if(picType == "company"){
                            viewModel.addPic(ff!!)
                        }else if(picType == "logo"){
                            viewModel.obLogo.set(ff)
                        }else{
                            viewModel.addProductPic(ff!!,obProductPic)
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int
    {
        // Layout inflated for this screen.
        return R.layout.activity_edit_company_info
    }

    override fun initVariableId(): Int
    {
        return 2
    }

}
