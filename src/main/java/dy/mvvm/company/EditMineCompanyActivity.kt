/*
 * Lets the user edit their own company: a serialized company and photo list are read from the
 * intent extras and handed to the view model, and the activity then reacts to view-model events.
 * Those events show a photo-source dialog or open the create-company or company-info screens for a
 * result. Camera and gallery picks first ask for runtime permissions, then come back through
 * onActivityResult, where the image is saved as a file and passed to viewModel.addPic. Request
 * codes 12 and 13 link each photo launch to its handling branch.
 */
package dy.mvvm.company

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import com.zenroro.xiaomei.cp.R
import com.zenroro.xiaomei.xm.databinding.ActivityEditMineCompanyBinding
import com.tbruyelle.rxpermissions2.RxPermissions
import dy.mvvm.base.AppActivity
import dy.mvvm.company.create.CreateCompanyActivity
import dy.mvvm.company.info.CompanyInfoActivity
import dy.mvvm.data.CompanyInfoData
import dy.util.JobUtils
import dy.view.dialog.HeadImgDialog

class EditMineCompanyActivity : AppActivity<ActivityEditMineCompanyBinding, EditMineCompanyViewModel>() {


    override fun initVariableId(): Int = 2

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_edit_mine_company
    }

    override fun initData() {
        super.initData()
        // A missing or wrongly typed extra yields null, and then initCompany is skipped, so any
        // photos passed in are ignored too.
        val company = intent.extras?.getSerializable("company") as? CompanyInfoData
        var photos = intent.extras?.getSerializable("photos") as? ArrayList<String>

        company?.run {
            viewModel.initCompany(this, photos)
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // The listener is set before the liveAddPic observer exists, so the dialog has its
        // callbacks by the time it is first shown.
        imgDialog.setHeadImgListener(object : HeadImgDialog.HeadImgListener {
            override fun onCamera() {
                RxPermissions(this@EditMineCompanyActivity)
                    .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe {
                        // RxPermissions emits true only when every requested permission is
                        // granted, so on any denial the dialog stays open.
                        if (it) {
                            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), 12)
                            imgDialog.dismiss()
                        }
                    }
            }

            override fun onPics() {
                RxPermissions(this@EditMineCompanyActivity)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe {
                        if (it)
                        {
                            val i = Intent(Intent.ACTION_GET_CONTENT)
                            // The action is replaced, so the intent is sent as ACTION_PICK limited
                            // to images.
                            i.action = Intent.ACTION_PICK
                            i.type = "image/*"
                            startActivityForResult(i, 13)
                            imgDialog.dismiss()
                        }
                    }

            }

            override fun onCancle() {
                imgDialog.dismiss()
            }

        })
        viewModel.liveAddPic.observe(this) {
            imgDialog.show()
        }
        viewModel.liveAddCompany.observe(this) {
            var nextIntent = Intent(this, CreateCompanyActivity::class.java)
            startActivityForResult(nextIntent, 242)
        }
        viewModel.liveCheckCompany.observe(this) {
            var nextIntent = Intent(this, CompanyInfoActivity::class.java)
            startActivityForResult(nextIntent.putExtras(Bundle().apply {
                // A null company gives a null company_id extra.
                putString("company_id", it?.id)
            }), 241)
        }
    }

    override fun onPause() {
        super.onPause()
        // The search views are hidden half a second after the pause, for example when another
        // screen is launched from here.
        binding.llSearch.postDelayed({
            binding.llSearch.visibility = View.GONE
            binding.tvFindCompany.visibility = View.GONE
        }, 500)
    }

    /**
     * The dialog is created lazily on its first use in initViewObservable and is bound to this
     * activity.
     */
    private val imgDialog by lazy { HeadImgDialog(this@EditMineCompanyActivity) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return

        when (requestCode) {
            12 -> {
                //拍照
                val bit = data!!.extras?.get("data") as Bitmap
                // Putting the current millisecond timestamp in the file name keeps each saved
                // picture's name distinct.
                JobUtils.saveMyBitmap(bit, "photo-${System.currentTimeMillis()}.jpg").apply {
                    viewModel.addPic(this)
                }
            }
            13 -> {
                data?.run {
                    JobUtils.saveMyBitmap(JobUtils.decodeUriAsBitmap(this@EditMineCompanyActivity, this.data), "photo-${System.currentTimeMillis()}.jpg").apply {
                        viewModel.addPic(this)
                    }
                }
            }
            // A successful return from CreateCompanyActivity closes this screen, while results for
            // 241 match no branch and do nothing.
            242->{
                onBackPressed()
            }
        }
    }

}
