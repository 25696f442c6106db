/*
 * Shows a two-button confirmation dialog whose title, subtitle, button labels and click listeners
 * are fixed at construction and applied to the views in onCreate. The title and subtitle rows
 * collapse when their text is null or empty. Neither button dismisses the dialog here, so the
 * listeners passed in must do that.
 */
package dy.job.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

public class AppCommonDialog extends Dialog {

    Context context;
    View.OnClickListener onPositiveClickListener, onCancelClickListener;
    private TextView tvCancel, tvPositive;
    TextView tvTitle, tvSubtitle;
    String title, subtitle;
    CharSequence cancelString, conformString;

    /**
     * Values are only stored here. Dialog runs onCreate on its first show, so changing these
     * fields after that leaves the shown views untouched.
     */
    public AppCommonDialog(Context context, View.OnClickListener onPositiveClickListener, View.OnClickListener onCancelClickListener, String title, String subtitle, String cancelString, CharSequence conformString) {
        super(context, R.style.MyDialog1);
        this.context = context;
        this.onPositiveClickListener = onPositiveClickListener;
        this.onCancelClickListener = onCancelClickListener;
        this.title = title;
        this.subtitle = subtitle;
        this.cancelString = cancelString;
        this.conformString = conformString;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_common_dialog);
        findViewById(R.id.positive).setOnClickListener(onPositiveClickListener);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvSubtitle = (TextView) findViewById(R.id.tvSubtitle);
        tvPositive = (TextView) findViewById(R.id.positive);
        tvPositive.setText(conformString);
        tvPositive.setOnClickListener(onPositiveClickListener);
        tvCancel = (TextView) findViewById(R.id.cancel);
        tvCancel.setText(cancelString);
        tvCancel.setOnClickListener(onCancelClickListener);
        tvTitle.setText(title);
        tvSubtitle.setText(subtitle);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the row with GONE, which
        // also frees its layout space.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(subtitle)) {
            tvSubtitle.setVisibility(View.GONE);
        } else {
            tvSubtitle.setVisibility(View.VISIBLE);
        }
    }
}
