/*
 * The data-bound form answers the view model's live events: liveShowHead opens the photo dialog,
 * liveShowPosition opens the position list, and liveCompleted ends the screen. A picture from the
 * camera or the gallery is saved through JobUtils.saveMyBitmap, and the returned path goes to
 * obHeadPath. The chosen position goes to obPositionId and obPositionTitle. The camera and the
 * gallery each open only once their permissions are granted. On completion has_identity is stored
 * before either exit branch runs.
 */
package dy.mvvm.company

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import androidx.lifecycle.Observer
import com.peldavik.base.ui.view.navigation.NavigationListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zenroro.xiaomei.cp.R
import com.zenroro.xiaomei.xm.databinding.ActivityCompanyCompleteInfoBinding
import dy.dz.AllPositionAcitvity
import dy.dz.DzMainActivity
import dy.mvvm.base.AppActivity
import dy.util.Common
import dy.util.JobUtils
import dy.util.SharedPreferenceUtil
import dy.view.dialog.HeadImgDialog

/**
 * The employer completes the company profile: head photo, position (职务), name, ID card number
 * and the company worked for. With the "from" extra "login" (every caller) a completed profile
 * leads on to the employer's main screen.
 */
class CompanyCompleteInfoActivity :
    AppActivity<ActivityCompanyCompleteInfoBinding, CompanyCompleteInfoViewModel>() {

    /**
     * Built on first use, in initViewObservable, with this activity as its context.
     */
    private val imgDialog: HeadImgDialog by lazy { HeadImgDialog(this) }

    /**
     * This is "" when the intent has no extras or no "from", which leads to the RESULT_OK branch
     * on completion.
     */
    private val from: String by lazy { intent.extras?.getString("from") ?: "" }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_company_complete_info
    }

    override fun initVariableId(): Int {
        return 2
    }

    override fun initData() {
        super.initData()
        binding.navigation.setOnNavigationListener(object : NavigationListener {
            override fun onLeftClick() {
                onBackPressed()
            }

            override fun onTitleClick() {}
            override fun onRightClick() {}
            override fun onRightSecondClick() {}
        })
    }

    override fun initViewObservable() {
        super.initViewObservable()
        imgDialog.setHeadImgListener(object : HeadImgDialog.HeadImgListener {
            override fun onCamera() {
                RxPermissions(this@CompanyCompleteInfoActivity)
                    .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { granted ->
                        if (granted) {
                            // With no output file given, the camera returns only a small bitmap,
                            // in the result's "data" extra, which REQUEST_CAMERA reads.
                            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)
                            // The dialog closes only when the permissions were granted; on refusal
                            // it stays open, so the user can try again or cancel.
                            imgDialog.dismiss()
                        }
                    }
            }

            override fun onPics() {
                RxPermissions(this@CompanyCompleteInfoActivity)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { granted ->
                        if (granted) {
                            // ACTION_PICK with an image type lets the user choose a picture. Its
                            // Uri comes back as the result's data and is handled under
                            // REQUEST_PICS.
                            val intent = Intent(Intent.ACTION_PICK)
                            intent.type = "image/*"
                            startActivityForResult(intent, REQUEST_PICS)
                            imgDialog.dismiss()
                        }
                    }
            }

            override fun onCancle() {
                imgDialog.dismiss()
            }
        })

        viewModel.liveShowHead.observe(this, Observer {
            imgDialog.show()
        })

        viewModel.liveShowPosition.observe(this, Observer {
            startActivityForResult(Intent(this, AllPositionAcitvity::class.java), REQUEST_POSITION)
        })

        viewModel.liveCompleted.observe(this, Observer {
            // The profile is complete: the account now has its employer identity.
            SharedPreferenceUtil.putInfoBoolean(this, "has_identity", true)
            if (from == "login") {
                // As a login whose profile is complete: into the chat, then the employer's main screen.
                Common.loginHX(this)
                startActivity(Intent(this, DzMainActivity::class.java))
            } else {
                // Callers other than login get RESULT_OK and return to their own screen; finish
                // below runs in both branches.
                setResult(Activity.RESULT_OK)
            }
            finish()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CAMERA -> {
                // A cancelled shot leaves the current head path unchanged.
                if (resultCode != Activity.RESULT_OK) return
                // A missing "data" extra, or one that is not a Bitmap, ends here without a change.
                val bitmap = data?.extras?.get("data") as? Bitmap ?: return
                // The name is "head-" plus the current milliseconds, so each new photo goes to its
                // own file instead of overwriting the previous one.
                viewModel.obHeadPath.set(JobUtils.saveMyBitmap(bitmap, "head-" + System.currentTimeMillis() + ".jpg"))
            }
            REQUEST_PICS -> {
                if (resultCode != Activity.RESULT_OK) return
                val uri = data?.data ?: return
                // An Uri that cannot be decoded into a bitmap leaves the head unchanged.
                val bitmap = JobUtils.decodeUriAsBitmap(this, uri) ?: return
                viewModel.obHeadPath.set(JobUtils.saveMyBitmap(bitmap, "head-" + System.currentTimeMillis() + ".jpg"))
            }
            REQUEST_POSITION -> {
                // The position list answers with the result code 0 and the choice in its extras.
                val positionId = data?.getStringExtra("positionid")
                // A blank or missing id, e.g. after backing out of the list without a choice,
                // keeps the position already chosen.
                if (!positionId.isNullOrBlank()) {
                    viewModel.obPositionId.set(positionId)
                    viewModel.obPositionTitle.set(data?.getStringExtra("title"))
                }
            }
        }
    }

    companion object {
        /**
         * These three distinct codes let onActivityResult tell the camera, gallery and position
         * results apart.
         */
        private const val REQUEST_CAMERA = 12
        private const val REQUEST_PICS = 13
        private const val REQUEST_POSITION = 14
    }
}
