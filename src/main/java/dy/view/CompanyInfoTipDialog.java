/*
 * Shows a tip dialog that taps outside cannot close. Its close icon and its complete button each
 * dismiss the dialog and then forward the click to the listener the caller supplied for that view,
 * so the caller decides what follows each choice.
 */
package dy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zenroro.xiaomei.cp.R;

public class CompanyInfoTipDialog extends Dialog {
    Context context;
    View.OnClickListener onClickListener, onClickCancelListener;

    public CompanyInfoTipDialog(Context context, View.OnClickListener listener, View.OnClickListener onClickCancelListener) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.onClickListener = listener;
        this.onClickCancelListener = onClickCancelListener;
        // Only outside taps are blocked; the back key is not affected by this call.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_company_info_tips);
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            // Dismissal runs before the callback, and a null listener would throw only after the
            // dialog has closed.
            onClickCancelListener.onClick(v);
        });
        findViewById(R.id.btn_complete).setOnClickListener(v -> {
            dismiss();
            onClickListener.onClick(v);
        });
    }
}
