/*
 * Asks the user to read the updated documents. Only the agree path reports back through
 * onComplete. Exit merely closes the dialog without calling onComplete, so the caller cannot tell
 * that exit from no action at all.
 */
package dy.mvvm.widget

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.zenroro.xiaomei.cp.R
import dy.job.UrlFragmentActivity

class AppBroadReadDialog(context: Context, val onComplete: () -> Unit) : AppBaseDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_app_broad_read)
        setCanceledOnTouchOutside(false)
        val tvExit = findViewById<TextView>(R.id.tv_exit)
        tvExit.setOnClickListener {
            dismiss()
        }
        val tvAgree = findViewById<TextView>(R.id.tv_agree)
        // The viewer is started before dismiss, and onComplete runs last, after the dialog is
        // gone, so the caller may safely show another dialog from it.
        tvAgree.setOnClickListener {
            context.startActivity(Intent(context, UrlFragmentActivity::class.java).apply {
                putExtra("title", "协议")
                putExtra("url_string", "http://www.app.example/Jp/cp_userAgreement.html-list-http://www.app.example/Jp/cp_privacyPolicy.html-list-http://www.app.example/Jp/catalogue.html")
            })
            dismiss()
            onComplete.invoke()
        }
    }

}
