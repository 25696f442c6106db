/*
 * Offers the user either to quit the app or to go and read the updated documents. It is opened
 * from AppBroadDialog when the user refuses. Touching outside does not close it.
 */
package dy.mvvm.widget

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.zenroro.xiaomei.cp.R
import dy.job.UrlFragmentActivity

class AppBroadExitDialog(context: Context) : AppBaseDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_app_broad_exit)
        setCanceledOnTouchOutside(false)
        val tvExit=findViewById<TextView>(R.id.tv_exit)
        // AppUtils.exitApp finishes the app's activities, which also ends the notice dialog
        // underneath.
        tvExit.setOnClickListener {
            AppUtils.exitApp()
        }
        val tvAgree = findViewById<TextView>(R.id.tv_agree)
        // Opens the documents in default order and closes only this dialog. The notice underneath
        // stays until liveBoardRead fires.
        tvAgree.setOnClickListener {
            context.startActivity(Intent(context, UrlFragmentActivity::class.java).apply {
                putExtra("title", "协议")
                putExtra("url_string", "http://www.app.example/Jp/cp_userAgreement.html-list-http://www.app.example/Jp/cp_privacyPolicy.html-list-http://www.app.example/Jp/catalogue.html")
            })
            dismiss()
        }
    }

}
