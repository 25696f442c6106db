/*
 * Lets the user pick a lucky-money amount by dragging a circular slider, and opens a full-screen
 * payment dialog from the pay label. init wires up the title bar, styles the slider and turns each
 * slider position into an amount shown in tvCount. showPayDialog builds a new dialog on every tap.
 * init looks views up by id, so the layout from loadViewLayout must already be in place.
 */
package dy.dz;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.litesuits.http.log.HttpLog;
import com.zenroro.xiaomei.cp.R;

import dy.job.BaseActivity;
import dy.util.Utility;
import dy.view.CircularSlider;
import dy.view.seekbar.DiscreteSeekBar;

public class SelectLuckyMoneyNumberCircleActivity extends BaseActivity {

    private TextView tvTop, tvCount, tvPay;
    private ImageView ivBack;
    private CircularSlider circular;
    private DiscreteSeekBar sb_salary;
    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        circular = (CircularSlider) findViewById(R.id.circular);
        tvCount = (TextView) findViewById(R.id.tvCount);
        tvPay = (TextView) findViewById(R.id.tvPay);
        sb_salary = (DiscreteSeekBar) findViewById(R.id.sb_salary);
        tvTop.setText("红包招人");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayDialog();
            }
        });
        // Thickness and thumb size are given in dp and converted to pixels, so the ring keeps the
        // same physical size on every screen density.
        circular.setBorderColor(getResources().getColor(R.color.circle_text_color));
        circular.setBorderThickness(Utility.dip2px(this, 10));
        circular.setThumbImage(getResources().getDrawable(R.drawable.resume_point));
        circular.setThumbSize(Utility.dip2px(this, 25));
        circular.setOnSliderMovedListener(new CircularSlider.OnSliderMovedListener() {
            @Override
            public void onSliderMoved(double x) {
                // The slider value is scaled by 360 and treated as an angle in degrees from here
                // on.
                x=360*x;
                double v;
                int total;
                HttpLog.i("aab","x = "+x);
                // Angles from 0 down to -270 use their magnitude. Everything else, including any
                // positive angle, is measured as 360 minus the angle. For example, a value of 0.25
                // gives x = 90, so v = 270.
                if (x <= 0 && x>= -90){
                    v= Math.abs(x);
                    total= (int) v;
                }else if (x < -90 && x>= -180){
                    v= Math.abs(x);
                    total= (int) v;
                }else if (x < -180 && x>= -270){
                    v= Math.abs(x);
                    total= (int) v;
                }else {
                    v = 360-x;
                    total= (int) v;
                }
                // Each full 9 degrees adds one step of 50, with 50 as the floor at 0 degrees. For
                // example, 180 gives 180/9 + 1 = 21, which is 1050, and 270 gives 31, which is
                // 1550.
                int num = total / 9 + 1;
                num = num * 50;
                tvCount.setText(num+"");
            }
        });
    }

    private void showPayDialog() {

        // A new view and dialog are created on each call, so nothing carries over from an earlier
        // showing.
        View view =getLayoutInflater().inflate(R.layout.pay_layout,null);
        final Dialog dialog = new Dialog(this,R.style.transparentFramePayStyle);
        TextView tvTop= (TextView) view.findViewById(R.id.tvTop);
        tvTop.setText("支付详情");
        RelativeLayout rlMain= (RelativeLayout) view.findViewById(R.id.rlMain);
        rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止点击内容区域关闭对话框
            }
        });
        // Taps outside rlMain reach this root view and dismiss the dialog. Taps inside rlMain are
        // consumed by its own empty listener and stop there.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ImageView ivDialogBack= (ImageView) view.findViewById(R.id.ivDialogBack);
        ivDialogBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        BootstrapButton btnPay = (BootstrapButton) view.findViewById(R.id.btnConfirm);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        final TextView tvCount= (TextView) view.findViewById(R.id.tvCount);
        final TextView tvPay= (TextView) view.findViewById(R.id.tvPay);
        // The no-title feature has to be requested before setContentView, or Android throws when
        // the feature is requested.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        // Width and height are forced to MATCH_PARENT and pushed back through
        // onWindowAttributesChanged, so the dialog window covers the whole screen.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;    // 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;    // 高度

        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    @Override
    public void loadViewLayout() {
        // Supplies the layout whose view ids init looks up.
        setContentView(R.layout.activity_selectlucky_number_circle_position);
    }
}
