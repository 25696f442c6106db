/*
 * Bottom dialog that shows the contact mobile number stored in shared preferences under key
 * xm_mobile, followed by working hours; the close icon dismisses it.
 */
package dy.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.util.SharedPreferenceUtil;

public class ReportPhoneDialog extends DialogBottom{

    private Context context;

    public ReportPhoneDialog(Context context){
        super(context, R.layout.dialog_report_phone);
        this.context = context;
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected View initContent(int resId) {
        View view =  super.initContent(resId);
        initView(view);
        return view;
    }

    private void initView(View view){
        // Read only once, when the content is first built, so this instance does not show a later
        // change to the stored number.
        String mobile = SharedPreferenceUtil.getInfoString(context, "xm_mobile");
        TextView text = view.findViewById(R.id.justifyTextView);
        text.setText(mobile + "\n工作时间 09:30-18:00");

        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}
