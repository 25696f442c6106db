/*
 * Screen telling the user that unbinding must go through customer service. It shows the phone
 * number passed as the user_phone extra inside HTML-coloured text, and tapping that text opens the
 * dialer. ToSBC is a standalone helper that converts half-width ASCII to full-width characters.
 */
package dy.dz;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.job.BaseActivity;
import dy.util.ScreenManager;

public class RemoveBindingActivity extends BaseActivity {
    private TextView tvTop;
    private TextView tvContent;
    private ImageView ivBack;
    private String Mobile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenManager.getScreenManager().pushActivity(this);

    }

    @Override
    public void init() {
        Mobile=getIntent().getStringExtra("user_phone");
        tvTop=(TextView)findViewById(R.id.tvTop);
        tvTop.setText("解绑账号");
        tvContent=(TextView)findViewById(R.id.tvContent);
       // Html.fromHtml turns the font tags into colour spans, and the leading entities indent the
       // paragraph.
       String content="&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp 由于解绑后，服务器上属于您的账号<font color=\"#aeaca8\">"+Mobile+"</font><font color=\"#666163\">将会被删除。为保障您的账号安全，请联系范例网络公司客服</font> <font color=\"#FC3863\">400-000-0000</font> <font color=\"#666163\">进行解绑";
        tvContent.setText(Html.fromHtml(content));
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only pre-fills the dialer without placing a call, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:4000000000"));
                startActivity(intent);
            }
        });
        ivBack=(ImageView)findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
    /**
     * Space (32) becomes the ideographic space 12288, and each printable character 33 to 126 is
     * shifted by 65248, for example 'A' (65) becomes 65313, the full-width 'Ａ'; all other
     * characters pass through unchanged, and null input throws.
     */
    public static String ToSBC(String input) { //半角转全角：
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 32) //半角空格
            {
                c[i] = (char) 12288;
                continue;
            }
            //除空格以外的所有符号全角化
            if (c[i] > 32 && c[i] < 127) c[i] = (char) (c[i] + 65248);
        }
        return new String(c);
    }
    @Override
    public void loadViewLayout() {
        setContentView(R.layout.relieve_binding_activity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
