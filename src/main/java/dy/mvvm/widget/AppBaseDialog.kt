/*
 * Base dialog styled with MyDialog. Its overridable initWindow stretches the window to full width
 * and sizes its height to the content.
 */
package dy.mvvm.widget

import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import com.zenroro.xiaomei.cp.R

/**
 * describe： Dialog基类
 */
abstract class AppBaseDialog(context: Context) : Dialog(context, R.style.MyDialog) {
    protected open fun initWindow() {
        val window = window
        val attributes = window?.attributes
        if (attributes != null) {
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        // Assigning the attributes back makes the window apply the new width and height.
        window?.attributes = attributes
    }
}
