/*
 * Runs the create-company form, whose state lives in CreateCompanyViewModel, and turns that view
 * model's events into Android actions. The photo dialog, the industry picker and the exit paths
 * are all started from observers on the view model's live events. Results come back through
 * onActivityResult. Camera and gallery images are saved to a file, and the file's path goes to
 * viewModel.addPic. A chosen industry is written into obIndustry. When a company comes in the
 * intent extras, it fills the form before any listener is attached.
 */
package dy.mvvm.company.create

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.lifecycle.Observer
import com.zenroro.xiaomei.cp.R
import com.zenroro.xiaomei.xm.databinding.ActivityCreateCompanyBinding
import com.tbruyelle.rxpermissions2.RxPermissions
import dy.activity.register.IndustryActivity
import dy.bean.PositionListData
import dy.mvvm.base.AppActivity
import dy.mvvm.company.EditMineCompanyActivity
import dy.mvvm.data.CompanyInfoData
import dy.util.JobUtils
import dy.view.dialog.HeadImgDialog

class CreateCompanyActivity : AppActivity<ActivityCreateCompanyBinding, CreateCompanyViewModel>() {
    /**
     * Created lazily on first use; initViewObservable attaches its listener before liveAddPic can
     * show it.
     */
    private val imgDialog: HeadImgDialog by lazy {
        HeadImgDialog(this)
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {

        return R.layout.activity_create_company
    }

    override fun initVariableId(): Int {
        return 2
    }

    override fun initData() {
        super.initData()
        // Safe casts give null when an extra is missing or has another type, so without a
        // "company" extra the form starts empty and any "photos" extra is ignored.
        val company = intent.extras?.getSerializable("company") as? CompanyInfoData
        val photos = intent.extras?.getSerializable("photos") as? ArrayList<String>
        if (company != null) {
            viewModel.initCompany(company, photos)
        }

        // Each time the name field loses focus, a company number query runs again, even if the
        // text did not change.
        binding.etName.setOnFocusChangeListener{ v : View, hasFocus:Boolean ->
            if(!hasFocus){
                viewModel.queryCompanyNumber()
            }
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        imgDialog.setHeadImgListener(object: HeadImgDialog.HeadImgListener{
            override fun onCamera() {
                // The request emits true only when every listed permission is granted; otherwise
                // nothing runs and the dialog stays open.
                RxPermissions(this@CreateCompanyActivity)
                        .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe { permission ->
                            if (permission) {
                                // 授权成功
                                //激活系统相机
                                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                // Request code 12 is the camera branch in onActivityResult.
                                startActivityForResult(intent, 12)
                                imgDialog.dismiss()
                            }
                        }
            }

            override fun onPics() {
                RxPermissions(this@CreateCompanyActivity).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe { permission ->
                            if (permission) {
                                // 授权成功

                                val intent = Intent(Intent.ACTION_GET_CONTENT)
                                // Replaces the GET_CONTENT action set just above, so the launched
                                // intent is ACTION_PICK, limited to images.
                                intent.action = Intent.ACTION_PICK
                                intent.type = "image/*"
                                startActivityForResult(intent, 13)
                                imgDialog.dismiss()
                            }
                        }
            }

            override fun onCancle() {
                imgDialog.dismiss()
            }

        })

        viewModel.liveAddPic.observe(this, Observer {
            imgDialog.show()
        })

        viewModel.liveChooseIndustry.observe(this, Observer {
            startActivityForResult(Intent(this, IndustryActivity::class.java), 0x55)
        })

        // Gives the caller RESULT_OK before closing through the normal back handling.
        viewModel.liveCompleted.observe(this, Observer {
            setResult(Activity.RESULT_OK)
            onBackPressed()
        })

        // Finishing after the start keeps this screen off the back stack once
        // EditMineCompanyActivity is open.
        viewModel.liveCancelCompleted.observe(this, Observer {
            startActivity(EditMineCompanyActivity::class.java)
            finish()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped for every request code, so the branches below
        // only see successful returns.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
       when (requestCode) {
           12 -> {
               val extras = data!!.extras
               // The capture intent sets no output location, so the photo arrives as a Bitmap
               // under the "data" extra. The current milliseconds in the name keep repeated shots
               // from overwriting each other, e.g. "photo-<millis>.jpg".
               val bitmap = extras?.get("data") as Bitmap
               val path = JobUtils.saveMyBitmap(bitmap,  "photo-" + System.currentTimeMillis() + ".jpg")

               viewModel.addPic(path)
           }
           13 -> {
               if (data != null) {
                   val uri = data.data
                   // The picked URI is decoded and saved again under the same naming scheme, so
                   // the view model receives local file paths from both sources.
                   val bitmap = JobUtils.decodeUriAsBitmap(this@CreateCompanyActivity, uri)
                   val path = JobUtils.saveMyBitmap(bitmap, "photo-" + System.currentTimeMillis() + ".jpg")

                   viewModel.addPic(path)

               }
           }
           0x55 -> {
               // IndustryActivity returns a PositionListData under "industry"; setting the
               // ObservableField refreshes the bound views.
               val industry = data!!.getSerializableExtra("industry") as PositionListData
               viewModel.obIndustry.set(industry)
           }
       }
    }

}
