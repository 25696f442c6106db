/*
 * Non-cancelable consent dialog showing a policy notice with two tappable terms, each opening
 * UrlFragmentActivity with a title and a page address. The refuse and agree buttons each close the
 * dialog first and then report onCancel or onConfirm to the OnListener, if one is set.
 */
package dy.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.job.UrlFragmentActivity;

public class PrivatePolicyDialog extends DialogBottom{

    /**
     * Separate from the base class listener; only this OnListener receives the button results.
     */
    private OnListener listener;
    private Context context;

    public PrivatePolicyDialog(Context context){
        super(context, R.layout.dialog_private_policy);
        this.context = context;
    }

    public void setListener(OnListener listener){
        this.listener = listener;
    }

    @Override
    protected void init() {
        super.init();
        // Set after super.init creates the dialog, so the back key and outside taps cannot close
        // it, leaving only the two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected View initContent(int resId) {
        View view =  super.initContent(resId);
        initView(view);
        return view;
    }

    private void initView(View view){
        view.findViewById(R.id.btn_refuse).setOnClickListener(v->{
            dismiss();
            // dismiss runs before the callback, so the listener finds the dialog already closed.
            if(listener != null)listener.onCancel();
        });
        view.findViewById(R.id.btn_commit).setOnClickListener(v->{
            dismiss();
            if(listener != null)listener.onConfirm();
        });

        SpannableStringBuilder styledText = new SpannableStringBuilder();

        String tip = "请你务必审慎阅读.充分理解”用户协议”和" +
                "“\"隐私政策“各条款，包括但不限于:为了向你提供即时通讯，内容分享等服务，" +
                "我们需要收集你的设备信息，操作日志等个人信息。你可以在”设置”中查看、变更、删除个人信息并管理你的授权。\n" +
                "\n" +
                "你可阅读《用户协议》和《隐私政策》了解详细信息。如你同意，请点击同意开始接受我们的服务。\n";
        // The span ranges below are fixed character indexes into tip, so any change to the text
        // before them moves which characters are clickable.
        styledText.append(tip);

        // 《用户协议》 link
        styledText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // Passes the page title and address as the title and url_string extras.
                Intent intent = new Intent(context, UrlFragmentActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url_string", "http://www.policy-site.example/Jp/cp_userAgreement.html");
                context.startActivity(intent);
            }
        }, 115, 121, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 《隐私政策》 link
        styledText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent intent = new Intent(context, UrlFragmentActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url_string", "http://www.policy-site.example/Jp/cp_privacyPolicy.html");
                context.startActivity(intent);
            }
        }, 122, 128, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView text = view.findViewById(R.id.justifyTextView);
        text.setText(styledText);
        // Without LinkMovementMethod the ClickableSpans never receive taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());

    }

    public interface OnListener{
        void onConfirm();
        void onCancel();
    }
}
