package dy.mvvm.widget

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.SizeUtils
import com.hjq.shape.view.ShapeTextView
import com.zenroro.xiaomei.cp.R

class UsePropDialog(
    context: Context, private val onAgree: () -> Unit
) : AppBaseDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_use_prop)
        initWindow()

        setCanceledOnTouchOutside(false)

        findViewById<ShapeTextView>(R.id.use).setOnClickListener {
            onAgree()
            dismiss()
        }
        findViewById<View>(R.id.rlClose).setOnClickListener {
            dismiss()
        }
    }

    /**
     * The width is fixed at 250dp converted to pixels and the height wraps content; the change
     * applies only when the window exists.
     */
    override fun initWindow() {
        val window = window
        val lp = window?.attributes
        if (lp != null) {
            lp.width = SizeUtils.dp2px(250f)
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        window?.attributes = lp
    }

    /**
     * The empty override ignores the back key, so only the two buttons close the dialog.
     */
    override fun onBackPressed() {}
}
