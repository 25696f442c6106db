/*
 * Shows a confirmation that closes itself after three seconds and shows the seconds left. The
 * close button and the timer both end the dialog and call the optional onComplete. The back key
 * and outside touches do not close it.
 */
package dy.mvvm.widget

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.zenroro.xiaomei.cp.R

class ChargeCompleteDialog(context: Context, var onComplete: (() -> Unit)? = null) : AppBaseDialog(context) {
    private var countTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_charge_complete)
        initWindow()
        setCanceledOnTouchOutside(false)
        // The timer is cancelled first so that onFinish cannot dismiss again and call onComplete a
        // second time.
        findViewById<View>(R.id.tv_close).setOnClickListener {
            countTimer?.cancel()
            dismiss()
            onComplete?.invoke()
        }
        // Counts down 3000 ms and ticks every 1000 ms. onFinish does the same as the close button.
        countTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The +1 rounds the remaining time up. For example, 2999 ms gives 2+1, so the text
                // shows 3s, and 999 ms gives 0+1, so it shows 1s.
                findViewById<TextView>(R.id.tv_content).text = "（窗口将在${millisUntilFinished / 1000 + 1}s后自动关闭）"
            }

            override fun onFinish() {
                dismiss()
                onComplete?.invoke()
            }
        }
        countTimer?.start()
    }

    /**
     * Sets a fixed width of 250 dp, converted to pixels, and wraps the height. Assigning
     * attributes back to the window applies the change.
     */
    override fun initWindow() {
        val attributes = window?.attributes
        attributes?.apply {
            width = SizeUtils.dp2px(250f)
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        window?.attributes = attributes
    }
    /**
     * The empty override stops the back key from closing the dialog.
     */
    override fun onBackPressed() {

    }
}
