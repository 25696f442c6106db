/*
 * Shows a fixed remote image in iv_img through ViewAdapterEx.setImageUri, with a close button that
 * dismisses the dialog; only the context is passed in.
 */
package dy.mvvm.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import com.zenroro.xiaomei.cp.R
import dy.mvvm.base.ViewAdapterEx

@SuppressLint("SetTextI18n")
class ServiceImageDialog(
    context: Context
) : AppBaseDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_service_image)
        ViewAdapterEx.setImageUri(
            findViewById(R.id.iv_img),
            "https://cdn.jobs.example/pro/2022-12/28/1672215680733s3v6.png",
            0
        )

        findViewById<View>(R.id.close).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Delegates to the default back handling unchanged.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }
}
