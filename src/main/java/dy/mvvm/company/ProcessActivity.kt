/*
 * Shows activity_process bound to ProcessViewModel; pressing back opens ChangeActerActivity and
 * finishes this screen instead of the default back behaviour.
 */
package dy.mvvm.company

import android.os.Bundle

import androidx.databinding.ViewDataBinding

import com.zenroro.xiaomei.cp.R

import dy.activity.ChangeActerActivity
import dy.mvvm.base.AppActivity

class ProcessActivity: AppActivity<ViewDataBinding, ProcessViewModel>() {
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_process
    }

    override fun initVariableId(): Int {
        return 2
    }

    override fun onBackPressed() {
        startActivity(ChangeActerActivity::class.java)
        finish()
    }
}
