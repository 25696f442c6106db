/*
 * Shows a consent dialog whose body text links to two agreement pages, each opened in
 * UrlFragmentActivity with title and url_string extras, and whose agree button reports back
 * through onAgree. Taps outside the dialog do not close it.
 */
package dy.mvvm.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.zenroro.xiaomei.cp.R
import dy.job.UrlFragmentActivity

@SuppressLint("SetTextI18n")
class HelpLoginDialog(context: Context, private val onAgree: () -> Unit) : AppBaseDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_help_login_pri)
        setCanceledOnTouchOutside(false)

        findViewById<View>(R.id.tv_reject).setOnClickListener {
            dismiss()
        }

        findViewById<View>(R.id.tv_agree).setOnClickListener {
            // Dismisses first, so onAgree runs with the dialog already closed; reject dismisses
            // without any callback.
            dismiss()
            onAgree.invoke()
        }


        // SpanUtils applies setClickSpan and setForegroundColor to the last appended segment, so
        // only each title is clickable and colored, not the connecting text.
        val stringBuilder = SpanUtils.with(findViewById<View>(R.id.tv_content) as TextView)
            .append("请阅读并同意")
            .append("《用户协议》")
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(context, UrlFragmentActivity::class.java)
                    intent.putExtra("title", "用户协议")
                    intent.putExtra("url_string", "http://www.jobs.example/Jp/cp_userAgreement.html")
                    context.startActivity(intent)
                }

                // The base call underlines the text and tints it with the link color; the lines
                // after it swap in color_main and drop the underline.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(context, com.peldavik.base.R.color.color_main)
                    ds.isUnderlineText = false
                }
            })
            .setForegroundColor(ContextCompat.getColor(context, com.peldavik.base.R.color.color_main))
            .append("和")
        stringBuilder.append("《隐私政策》")
            .setForegroundColor(ContextCompat.getColor(context, com.peldavik.base.R.color.color_main))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(context, UrlFragmentActivity::class.java)
                    intent.putExtra("title", "隐私政策")
                    intent.putExtra("url_string", "http://www.jobs.example/Jp/cp_privacyPolicy.html")
                    context.startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(context, com.peldavik.base.R.color.color_main)
                    ds.isUnderlineText = false
                }
            })
        // create() builds the spanned text and sets it on tv_content, since the builder was
        // started with that TextView.
        stringBuilder.create()
    }
}
