package dy.mvvm.widget

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenroro.xiaomei.cp.R
import dy.mvvm.company.prop.PropHomeActivity
import dy.mvvm.company.vip.OpenVipActivity

/**
 * Tells the company its rights are used up and offers the two ways to get more: buying props or
 * opening VIP.
 */
class RightsEmptyDialog(context: Context) : AppBaseDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_rights_empty)
        initWindow()
        findViewById<View>(R.id.iv_rights_empty_close).setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.tv_rights_empty_prop).setOnClickListener {
            context.startActivity(Intent(context, PropHomeActivity::class.java))
            dismiss()
        }
        findViewById<View>(R.id.tv_rights_empty_vip).setOnClickListener {
            context.startActivity(Intent(context, OpenVipActivity::class.java))
            dismiss()
        }
    }
}
