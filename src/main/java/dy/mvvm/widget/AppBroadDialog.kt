/*
 * Shows a notice about a change of the app's operator and keeps the user in it until they accept.
 * The notice text gets coloured, tappable spans on the three document titles, and each span opens
 * the document viewer with that document first. The user accepts through the agree button once
 * canAgree is set, or when a value arrives on the shared liveBoardRead event. The dialog observes
 * that event with the host activity as lifecycle owner. Refusing opens AppBroadExitDialog on top
 * of this dialog.
 */
package dy.mvvm.widget

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenroro.xiaomei.cp.R
import dy.job.UrlFragmentActivity
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent

class AppBroadDialog(private val mContext: Context,private val onAgree:()->Unit) : AppBaseDialog(mContext) {
    /**
     * These are shared by all instances. The dismiss listener below clears readedList and drops
     * the activity's observers of liveBoardRead.
     */
    companion object {
        val liveBoardRead: SingleLiveEvent<Boolean> by lazy {
            SingleLiveEvent<Boolean>()
        }
        val readedList by lazy { ArrayList<String>() }
    }

    /**
     * Starts false for each instance, and only the liveBoardRead observer sets it. Until then the
     * agree button opens the documents instead of accepting.
     */
    private var canAgree = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_app_broad)
        setCanceledOnTouchOutside(false)
        // This removes every observer that the activity owns on liveBoardRead, so a later dialog
        // starts with only its own observer. mContext must be an AppCompatActivity, because the
        // cast throws otherwise.
        setOnDismissListener {
            readedList.clear()
            liveBoardRead.removeObservers(mContext as AppCompatActivity)
        }
        val tvContent = findViewById<TextView>(R.id.tv_content)
        // trimIndent strips the common leading whitespace. The three titles searched for below
        // must appear in this text exactly as written.
        val string = """

亲爱的各位用户：
感谢您一直以来对“橙聘”APP的使用与支持，由于样例一号企业业务发展战略调整，特告知如下内容：
1、自2022年11月10日起，“橙聘”APP运营主体由“样例一号企业”变更为“样例二号企业”，变更后“橙聘”APP的一切业务及服务照常进行，所有用户的权益均不受影响，新运营主体将一如既往为广大用户提供优质服务；
2、自2022年11月10日起，“橙聘”APP相关协议主体由“样例一号企业”变更为“样例二号企业”，同时新协议主体对《用户协议》、《隐私政策》和《第三方SDK服务商目录》进行了更新和调整，您需仔细阅读更新后的相关协议，如您点击“接受”或继续使用本APP，则视为已同意接受更新后的相关协议，如您不接受，请立即停止使用本APP。
本公告自发出之日始发生法律效力，用户自本公告生效后继续使用或未提出异议的，均视为对本次变更内容无异议，并同意接受本公告规范内容。
感谢您一直以来对于“橙聘”APP的信任与支持，由此给您带来的不便，敬请谅解！

            　　原运营主体方：样例一号企业　　
                    2023年  3月  29日
            现运营主体方：样例二号企业
                    2023年  3月  29日
        
        """.trimIndent()

        val span = SpannableStringBuilder(string)
        val agreementName = "《用户协议》"
        val privacyName = "《隐私政策》"
        val catalogueName = "《第三方SDK服务商目录》"
        // indexOf returns the first match, or -1 if the title is missing, and setSpan then throws
        // on the negative start. Each span ends at start plus the title length, so the 6-character
        // "《隐私政策》" covers start to start+6, end excluded.
        val agreementStart = string.indexOf(agreementName)
        val privacyStart = string.indexOf(privacyName)
        val catalogueStart = string.indexOf(catalogueName)
        // Uses the same colour that setLinkTextColor applies later, so the titles look alike
        // whichever span paints last.
        span.setSpan(
            ForegroundColorSpan(Color.parseColor("#FB3863")), agreementStart, agreementStart + agreementName.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        span.setSpan(
            ForegroundColorSpan(Color.parseColor("#FB3863")), privacyStart, privacyStart + privacyName.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        span.setSpan(
            ForegroundColorSpan(Color.parseColor("#FB3863")), catalogueStart, catalogueStart + catalogueName.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Each clickable span sends url_string as three pages joined by "-list-", with the tapped
        // document first, plus is_span=true. The agree button's fallback sends the default order
        // without is_span.
        val agreementSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.startActivity(Intent(context, UrlFragmentActivity::class.java).apply {
                    putExtra("title", "协议")
                    putExtra("url_string", "http://www.app.example/Jp/cp_userAgreement.html-list-http://www.app.example/Jp/cp_privacyPolicy.html-list-http://www.app.example/Jp/catalogue.html")
                    putExtra("is_span", true)
                })
            }

            // super applies the link colour and the underline. Clearing the underline afterwards
            // leaves only the colour.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        val privacySpan = object : ClickableSpan() {
            override fun onClick(v: View) {
                context.startActivity(Intent(context, UrlFragmentActivity::class.java).apply {
                    putExtra("title", "协议")
                    putExtra("url_string", "http://www.app.example/Jp/cp_privacyPolicy.html-list-http://www.app.example/Jp/cp_userAgreement.html-list-http://www.app.example/Jp/catalogue.html")
                    putExtra("is_span", true)
                })
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        val catalogueSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.startActivity(Intent(context, UrlFragmentActivity::class.java).apply {
                    putExtra("title", "协议")
                    putExtra("url_string", "http://www.app.example/Jp/catalogue.html-list-http://www.app.example/Jp/cp_userAgreement.html-list-http://www.app.example/Jp/cp_privacyPolicy.html")
                    putExtra("is_span", true)
                })
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        // The ClickableSpans get taps only because LinkMovementMethod is set on the TextView
        // below.
        span.setSpan(agreementSpan, agreementStart, agreementStart + agreementName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(privacySpan, privacyStart, privacyStart + privacyName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(catalogueSpan, catalogueStart, catalogueStart + catalogueName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvContent.setLinkTextColor(Color.parseColor("#FB3863"))
        tvContent.text = span
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        val tvRefuse = findViewById<TextView>(R.id.tv_refuse)
        val tvAgree = findViewById<TextView>(R.id.tv_agree)
        // The exit dialog opens on top of this one, and this dialog stays shown underneath it.
        tvRefuse.setOnClickListener {
            AppBroadExitDialog(context).show()
        }
        // Any value posted to liveBoardRead counts as read, because the Boolean is ignored. The
        // observer accepts at once and closes the dialog, with the callback running before
        // dismiss.
        liveBoardRead.observe(mContext as AppCompatActivity) {
            canAgree = true
            onAgree.invoke()
            dismiss()
        }
        tvAgree.setOnClickListener {
            // Before the read signal arrives, this opens the documents instead of accepting.
            if (canAgree) {
                dismiss()
                onAgree.invoke()
            } else {
                context.startActivity(Intent(context, UrlFragmentActivity::class.java).apply {
                    putExtra("title", "协议")
                    putExtra("url_string", "http://www.app.example/Jp/cp_userAgreement.html-list-http://www.app.example/Jp/cp_privacyPolicy.html-list-http://www.app.example/Jp/catalogue.html")
                })
            }
        }

    }

    /**
     * The empty override stops the back key from closing the dialog, so only acceptance or the
     * exit path ends it.
     */
    override fun onBackPressed() {

    }

}
