/*
 * Asks the user to confirm spending one unit of a quota, shows how many units they hold, and calls
 * onConfirm when they accept. setType picks the wording and returns the dialog for chaining. It
 * must be called before the dialog is first shown, since onCreate reads type once.
 */
package dy.mvvm.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.zenroro.xiaomei.cp.R

@SuppressLint("SetTextI18n")
class RightsUseDialog(
    context: Context,
    val count: Int,
    val onConfirm: () -> Unit
) : AppBaseDialog(context) {

    private var type = "surplus"

    fun setType(type: String): RightsUseDialog {
        this.type = type
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_rights_use)
        var desc = "个优选职位，本次操作将消耗1个优选职位额度，是否确认升级此职位，曝光增加有效期为24小时"
        // An unmatched type keeps the initial text, which is the same as the "surplus" case.
        when (type) {
            "surplus" -> {
                desc = "个优选职位，本次操作将消耗1个优选职位额度，是否确认升级此职位，曝光增加有效期为24小时"
            }
            "normal" -> {
                desc = "个普通职位，本次操作将消耗1个普通职位额度，是否确认使用此职位"
            }
            "chat" -> {
                desc = "个每日主动沟通权益，本次操作将消耗1个主动沟通额度，是否确认使用"
            }
            "check" -> {
                desc = "个每日主动查看权益，本次操作将消耗1个主动查看额度，是否确认使用"
            }
        }
        // Only the count segment gets the highlight color, since setForegroundColor applies to the
        // last appended part; with count 3 the text reads the prefix, a highlighted 3, then desc.
        SpanUtils.with(findViewById<View>(R.id.tv_desc) as TextView)
            .append("您享有")
            .append("$count")
            .setForegroundColor(Color.parseColor("#FB3863"))
            .append(desc)
            .create()

        findViewById<View>(R.id.close).setOnClickListener {
            dismiss()
        }

        findViewById<View>(R.id.btn_confirm).setOnClickListener {
            onConfirm.invoke()
            dismiss()
        }

        findViewById<View>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
