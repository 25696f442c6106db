/*
 * Shows the user's wallet balance and turns on action buttons according to what the server
 * returns. onCreate posts the wallet request. The handler then fills in the balance, reveals the
 * invite button when an invitation exists, and reveals the bank, mobile and ticket buttons for the
 * matching button types. Depending on the wallet total, the bank button either opens the
 * withdrawal screen for a result or shows a full-screen notice dialog. A result code of 21 from a
 * started activity posts the same wallet request again, which refreshes the screen. The handler
 * and the click listeners share userWalletResp, the latest response.
 */
package dy.job;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.bean.UserWalletResp;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;

public class UserWalletFragmentActivity extends BaseActivity {
    private TextView tvTop,tvMoney,tvRight;
    /**
     * Latest wallet response; the bank button's listener reads list.total from it.
     */
    private UserWalletResp userWalletResp;
    private ImageView ivBack;
    private BootstrapButton btnSaveToBank,btnChargeCall,btnBuyLottery,btnInvite;
    /**
     * Notice dialog built by showDialogMultSeletion, kept as a field so its button listener can
     * cancel it.
     */
    private Dialog dialog;
    private Handler handler=new Handler(){
        public void handleMessage(Message msg) {
            userWalletResp=(UserWalletResp)msg.obj;
            if (userWalletResp.success==1){
                // Appending "" turns the numeric balance into a string for setText.
                tvMoney.setText(userWalletResp.list.balance+"");
                // The invite button is only ever made visible here, so a later refresh without an
                // invitation leaves it as it was.
                if (userWalletResp.list.invitation!=null){
                    btnInvite.setVisibility(View.VISIBLE);
                }
                // Each entry's type is compared against three fixed names. Unmatched types are
                // ignored, and a type that appears twice just repeats the same work.
                for (int i=0;i<userWalletResp.list.button.size();i++){
                    if (userWalletResp.list.button.get(i).type.equals("bank_card")){
                        btnSaveToBank.setVisibility(View.VISIBLE);
                        // For the bank_card entry, its is_identification value is also saved as a
                        // string under the "is_identification" preference key.
                        SharedPreferenceUtil.putInfoString(UserWalletFragmentActivity.this, "is_identification", userWalletResp.list.button.get(i).is_identification+"");
                    }
                    if (userWalletResp.list.button.get(i).type.equals("mobile")){
                        btnChargeCall.setVisibility(View.VISIBLE);
                    }
                    if (userWalletResp.list.button.get(i).type.equals("ticket")){
                        btnBuyLottery.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                MentionUtil.showToast(UserWalletFragmentActivity.this, userWalletResp.error);
            }
        };
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // First load of the wallet; the handler above applies the response.
        CommonController.getInstance().post(
                "http://api.example/User/getUserWalletV2", map, this, handler,
                UserWalletResp.class);
    }
    @Override
    public void init() {
        ivBack=(ImageView)findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        tvRight=(TextView)findViewById(R.id.tvRight);
        // The right-hand title text opens the bill details screen.
        tvRight.setText("账单");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(UserWalletFragmentActivity.this,BonusDetailsActivity.class);
                startActivity(intent);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTop=(TextView)findViewById(R.id.tvTop);
        tvMoney=(TextView)findViewById(R.id.tvMoney);
        tvTop.setText("示例钱包");
        btnSaveToBank=(BootstrapButton)findViewById(R.id.btnSaveToBank);
        btnChargeCall=(BootstrapButton)findViewById(R.id.btnChargeCall);
        btnBuyLottery=(BootstrapButton)findViewById(R.id.btnBuyLottery);
        btnInvite=(BootstrapButton)findViewById(R.id.btnInvite);
        btnSaveToBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Withdrawal needs a total above 99.99. A total of 100.00 opens SaveToBankActivity
                // with request code 20, while 99.99 or less shows the notice that a balance of 100
                // yuan or more is required.
                if (userWalletResp.list.total > 99.99) {
                    Intent intent = new Intent(UserWalletFragmentActivity.this, SaveToBankActivity.class);
                    startActivityForResult(intent, 20);
                } else {
                    showDialogMultSeletion();
                }
            }
        });
        btnChargeCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(UserWalletFragmentActivity.this,ChargeCallFragmentActivity.class);
                startActivity(intent);
            }
        });
        btnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(UserWalletFragmentActivity.this,InviteFragmentActivty.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Builds and shows a full-screen notice dialog whose single button only closes it.
     */
    private void showDialogMultSeletion() {
        View view = getLayoutInflater().inflate(R.layout.select_position_mention_dialog, null);
        dialog = new Dialog(this, R.style.transparentFrameWindowStyleSelectPosition);
        TextView textv_title = (TextView) view.findViewById(R.id.textv_title);
        textv_title.setText("提示");
        TextView tvMessage=(TextView)view.findViewById(R.id.tvMessage);
        tvMessage.setText("余额100元以上才能提现");
        BootstrapButton btnConfirm=(BootstrapButton)view.findViewById(R.id.btnConfirm);
        btnConfirm.setText("返回");
        view.findViewById(R.id.btnConfirm).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
        // Returning true consumes every key event sent to the dialog; only Back does anything, and
        // it cancels the dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.cancel();
                }
                return true;
            }
        });
        // requestWindowFeature must run before setContentView, since Android rejects window
        // features once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // The window's own LayoutParams are changed and reapplied through
        // onWindowAttributesChanged, which makes the dialog fill the screen.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.select_position_menu_animstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.onWindowAttributesChanged(lp);
        // Touching outside also cancels the dialog, as the button and the Back key do.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 21 reloads the wallet, whatever the request code was; other results
        // leave the shown balance unchanged.
        if (resultCode == 21) {
            CommonController.getInstance().post(
                    "http://api.example/User/getUserWalletV2", map, this, handler,
                    UserWalletResp.class);
        }
    }
    @Override
    public void loadViewLayout() {
        setContentView(R.layout.user_wallet_activity);
    }

}
