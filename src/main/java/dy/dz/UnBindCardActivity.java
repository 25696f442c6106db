/*
 * Bank-card detail screen with a back arrow that finishes the activity and a tappable row that
 * opens a confirmation dialog. The title text is set in code rather than in the layout.
 */
package dy.dz;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.job.BaseActivity;
import dy.view.MyDialog;

public class UnBindCardActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView tvTop;
    private RelativeLayout rlAdd;
    /**
     * Kept as a field so the dialog's own click listener can dismiss it.
     */
    private MyDialog myDelDialog;

    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        rlAdd = (RelativeLayout) findViewById(R.id.rlAdd);
        ivBack.setVisibility(View.VISIBLE);
        rlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelDialog();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTop.setText("银行卡详情");
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_unbindcard);
    }

    /**
     * A new MyDialog is built on every tap; its click listener dismisses the dialog that is
     * current at click time.
     */
    private void showDelDialog() {
        myDelDialog = new MyDialog(this, "提示", "确定要解除绑定该银行卡吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDelDialog.dismiss();
            }
        });
        myDelDialog.show();
    }
}
