/*
 * Lets the user withdraw wallet balance to a bank card. On creation it requests the wallet and the
 * saved bank card in parallel. handlerWallet stores the balance in myWalletResp, and
 * handlerCardInfo stores the card in resp and switches the form between read-only rows and input
 * rows. The confirm button checks the four inputs against myWalletResp before posting a
 * withdrawal, whose handler turns the button into an exit. A card returned by a started activity
 * fills the same fields through onActivityResult, and a full-screen dialog prompts for identity
 * verification when the stored flag says it is missing.
 */
package dy.job;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.bean.BankCardResp;
import dy.bean.BaseBean;
import dy.bean.MyWalletResp;
import dy.controller.CommonController;
import dy.util.KeyBoardUtil;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;

/**
 * @ClassName: SaveToBankActivity
 * @Description: 提现到银行卡
 */
public class SaveToBankActivity extends BaseActivity {

	private ImageView ivBack;// 头部返回按钮
	private TextView tvTop, tvSaveToBankMention, tvMoney, tvFreeMoney,
			tvCardNumber, tvBank, tvBankUserName;

	private EditText etCardNumber, etBank, etBankUserName, etMoneyNum;// 银行卡号、开户行、收款人姓名、提现金额

	private RelativeLayout rlEntryTime, rlUserName, rlLiving, rlMoney,
			rlTextViewEntryCard, rlTextViewLiving, rlTextViewUserName;// 相对布局

	private View view1, view2;

	private BootstrapButton btnConfirm;// 提现

	private LinearLayout llBankInfo;

	/**
	 * Identification prompt built in showDialogMultSeletion; kept as a field so onActivityResult
	 * can cancel it when result code 21 arrives.
	 */
	private Dialog dialog;

	/**
	 * Latest wallet reply; the confirm click uses the free_money of its first list entry as the
	 * upper limit, and treats a null or empty list as not loaded.
	 */
	private MyWalletResp myWalletResp;

	/**
	 * Latest saved-card reply; its success flag decides whether tapping the card row opens
	 * SelectBankActivity or asks the server for the card again.
	 */
	private BankCardResp resp;

	/**
	 * @Description: 加载钱包和银行卡信息
	 * @param savedInstanceState
	 * @see dy.job.BaseActivity#onCreate(android.os.Bundle)
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both requests are posted before the identity check; their replies arrive later on
		// handlerWallet and handlerCardInfo, so the balance and card fields stay empty until then.
		CommonController.getInstance().post("http://api.example/User/getMyWallet", map,
				SaveToBankActivity.this, handlerWallet, MyWalletResp.class);
		CommonController.getInstance().post("https://api.example/User/getBankCard", map,
				SaveToBankActivity.this, handlerCardInfo, BankCardResp.class);

		String identification = SharedPreferenceUtil.getInfoString(this,
				"is_identification");
		// An absent flag counts the same as "0": both show the verification dialog, while any
		// other stored value skips it.
		if (TextUtils.isEmpty(identification) || identification.equals("0")) {

			try {
				showDialogMultSeletion();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * @ClassName: SaveToBankActivity
	 * @Description: 初始化控件
	 * @see dy.job.BaseActivity#init()
	 */

	@Override
	public void init() {
		// Binds the views and wires three clicks: back finishes, confirm validates and submits,
		// and the saved-card row opens SelectBankActivity.
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tvTop = (TextView) findViewById(R.id.tvTop);
		tvSaveToBankMention = (TextView) findViewById(R.id.tvSaveToBankMention);

		llBankInfo = (LinearLayout) findViewById(R.id.llBankInfo);
		rlMoney = (RelativeLayout) findViewById(R.id.rlMoney);

		tvTop.setText("提取余额");
		view1 = findViewById(R.id.view1);

		view2 = findViewById(R.id.view2);

		tvMoney = (TextView) findViewById(R.id.tvMoney);
		tvFreeMoney = (TextView) findViewById(R.id.tvFreeMoney);

		tvCardNumber = (TextView) findViewById(R.id.tvCardNumber);
		etCardNumber = (EditText) findViewById(R.id.etCardNumber);
		tvBank = (TextView) findViewById(R.id.tvBank);
		etBank = (EditText) findViewById(R.id.etBank);

		tvBankUserName = (TextView) findViewById(R.id.tvBankUserName);
		etBankUserName = (EditText) findViewById(R.id.etBankUserName);

		etMoneyNum = (EditText) findViewById(R.id.etMoneyNum);

		rlEntryTime = (RelativeLayout) findViewById(R.id.rlEntryTime);
		rlUserName = (RelativeLayout) findViewById(R.id.rlUserName);
		rlLiving = (RelativeLayout) findViewById(R.id.rlLiving);
		rlTextViewEntryCard = (RelativeLayout) findViewById(R.id.rlTextViewEntryCard);
		rlTextViewLiving = (RelativeLayout) findViewById(R.id.rlTextViewLiving);
		rlTextViewUserName = (RelativeLayout) findViewById(R.id.rlTextViewUserName);

		btnConfirm = (BootstrapButton) findViewById(R.id.btnConfirm);

		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button text doubles as state: handler sets it to "返回" after a successful
				// withdrawal, so from then on a click only closes the screen.
				if (btnConfirm.getText().equals("返回")) {
					finish();
				} else {
					// Inputs are checked in form order; the first empty one gets a toast and
					// focus, and the click ends without any request.
					String cardNumber = etCardNumber.getText().toString()
							.trim();
					if (TextUtils.isEmpty(cardNumber)) {
						MentionUtil.showToast(SaveToBankActivity.this, "请输入卡号");
						etCardNumber.requestFocus();
						return;
					}

					String bank = etBank.getText().toString().trim();
					if (TextUtils.isEmpty(bank)) {
						MentionUtil.showToast(SaveToBankActivity.this, "请选择银行");
						etBank.requestFocus();
						return;
					}

					String bankUserName = etBankUserName.getText().toString()
							.trim();
					if (TextUtils.isEmpty(bankUserName)) {
						MentionUtil.showToast(SaveToBankActivity.this,
								"请输入收款人姓名");
						etBankUserName.requestFocus();
						return;
					}

					String moneyNum = etMoneyNum.getText().toString().trim();
					if (TextUtils.isEmpty(moneyNum)) {
						MentionUtil.showToast(SaveToBankActivity.this, "请输入金额");
						etMoneyNum.requestFocus();
						return;
					}

					// Without a loaded wallet there is no limit to compare against, so the wallet
					// request is sent again and the user has to click once more after it returns.
					if (myWalletResp == null || myWalletResp.data == null
							|| myWalletResp.data.list == null
							|| myWalletResp.data.list.isEmpty()) {
						MentionUtil.showToast(SaveToBankActivity.this, "网络异常，点击重试");
						CommonController.getInstance().post(
								"http://api.example/User/getMyWallet", map,
								SaveToBankActivity.this, handlerWallet,
								MyWalletResp.class);
						return;
					}

					// The amount is parsed as a whole number and compared with the first wallet
					// entry's free_money; for example 150 against a free_money of 100 shows
					// "余额不足", while 100 passes.
					if (Integer.parseInt(moneyNum) > myWalletResp.data.list
							.get(0).free_money) {
						MentionUtil.showToast(SaveToBankActivity.this, "余额不足");
						etMoneyNum.requestFocus();
						return;
					}
					// The form values are added to map under the names the withdrawal call takes;
					// its reply goes to handler.
					map.put("bank_name", bank);
					map.put("bank_user_name", bankUserName);
					map.put("bank_card", cardNumber);
					map.put("take_money", moneyNum);
					CommonController.getInstance().post(
							"https://api.example/User/takeMyMoneyToBank", map,
							SaveToBankActivity.this, handler, BaseBean.class);
				}

			}
		});

		rlTextViewEntryCard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A card reply whose success is not 1 means no card was loaded, so the card
				// request is sent again instead of opening the picker.
				if (resp.success == 1) {

					if (resp != null && resp.list != null) {
						// The current card, bank and holder go out under the same extra keys that
						// onActivityResult reads back; request code 20.
						Intent intent = new Intent(SaveToBankActivity.this,
								SelectBankActivity.class);
						intent.putExtra("bankcard", resp.list.bank_card);
						intent.putExtra("bankname", resp.list.bank_name);
						intent.putExtra("bankusername", resp.list.bank_user_name);
						startActivityForResult(intent, 20);
					}
				} else {
					MentionUtil.showToast(SaveToBankActivity.this, "网络异常，点击重试");
					CommonController.getInstance()
							.post("https://api.example/User/getBankCard", map,
									SaveToBankActivity.this, handlerCardInfo,
									BankCardResp.class);
				}
			}
		});

	}

	private Handler handlerCardInfo = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Stored in resp so the card row click can reuse this reply.
			resp = (BankCardResp) msg.obj;

			// With a saved card the read-only rows are shown and the input rows hidden; the values
			// are still written into the hidden EditTexts because the confirm click validates and
			// submits those.
			if (resp.success == 1) {
				rlTextViewEntryCard.setVisibility(View.VISIBLE);

				rlTextViewLiving.setVisibility(View.GONE);
				rlTextViewUserName.setVisibility(View.GONE);

				rlEntryTime.setVisibility(View.GONE);
				rlLiving.setVisibility(View.GONE);
				rlUserName.setVisibility(View.GONE);

				view1.setVisibility(View.GONE);
				view2.setVisibility(View.GONE);

				tvCardNumber.setText(resp.list.bank_card);
				etCardNumber.setText(resp.list.bank_card);

				tvBank.setText(resp.list.bank_name);
				etBank.setText(resp.list.bank_name);

				tvBankUserName.setText(resp.list.bank_user_name);
				etBankUserName.setText(resp.list.bank_user_name);

			} else {
				// Without a saved card the input rows and their dividers view1 and view2 appear so
				// the user types the details, and the server's error text is shown.
				rlEntryTime.setVisibility(View.VISIBLE);
				rlLiving.setVisibility(View.VISIBLE);
				rlUserName.setVisibility(View.VISIBLE);

				rlTextViewEntryCard.setVisibility(View.GONE);
				rlTextViewLiving.setVisibility(View.GONE);
				rlTextViewUserName.setVisibility(View.GONE);

				view1.setVisibility(View.VISIBLE);
				view2.setVisibility(View.VISIBLE);
				MentionUtil.showToast(SaveToBankActivity.this, resp.error);
			}

		};
	};

	private Handler handlerWallet = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Stored even when success is not 1, so the confirm check later inspects whatever
			// reply arrived.
			myWalletResp = (MyWalletResp) msg.obj;
			if (myWalletResp.success == 1) {
				// Only the first list entry is displayed; an empty list leaves the balance views
				// unchanged.
				if (!myWalletResp.data.list.isEmpty()) {
					tvMoney.setText(myWalletResp.data.list.get(0).free_money + "");
					tvFreeMoney.setText("可用余额:"
							+ myWalletResp.data.list.get(0).free_money + "元");
				}
			} else {
				MentionUtil.showToast(SaveToBankActivity.this,
						myWalletResp.error);
			}
		};
	};

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			BaseBean baseBean = (BaseBean) msg.obj;
			// On success the amount row and bank block are hidden, the completion note is shown,
			// and the button label changes to the value the confirm click treats as exit.
			if (baseBean.success == 1) {

				MentionUtil.showToast(SaveToBankActivity.this, "申请成功");
				btnConfirm.setText("返回");

				rlMoney.setVisibility(View.GONE);
				llBankInfo.setVisibility(View.GONE);
				tvSaveToBankMention.setVisibility(View.VISIBLE);
			} else {
				MentionUtil.showToast(SaveToBankActivity.this, baseBean.error);
			}

		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, not the request code, so any returning activity that
		// sets 21 cancels the verification dialog and, when data is present, fills both the
		// read-only and the editable card fields.
		if (resultCode == 21) {

			if (dialog != null) {
				dialog.cancel();
			}

			if (data != null) {
				String bankCard = data.getStringExtra("bankcard");
				etCardNumber.setText(bankCard);
				tvCardNumber.setText(bankCard);

				String bankName = data.getStringExtra("bankname");
				etBank.setText(bankName);
				tvBank.setText(bankName);

				String bankUserName = data.getStringExtra("bankusername");
				etBankUserName.setText(bankUserName);
				tvBankUserName.setText(bankUserName);

				// The keyboard is hidden once the fields have been filled from the result.
				KeyBoardUtil.hideKeyBoard(this);
			}
		}
	}

	/**
	 * 未实名认证时的提示dialog
	 */
	private void showDialogMultSeletion() {
		LayoutInflater factory = getLayoutInflater();
		View view = factory.inflate(R.layout.select_position_mention_dialog,
				null);
		dialog = new Dialog(this,
				R.style.transparentFrameWindowStyleSelectPosition);

		TextView tvTop = (TextView) view.findViewById(R.id.tvTop);
		tvTop.setText("提示");
		view.findViewById(R.id.btnConfirm).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Starts identity verification with request code 200; the dialog is not
						// dismissed here, and onActivityResult cancels it on result code 21.
						Intent intent=new Intent(SaveToBankActivity.this,IdentificationIDActivity.class);
						startActivityForResult(intent, 200);
					}
				});

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning true consumes every key, so only back has an effect: it cancels the
				// dialog and closes this screen as well.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.cancel();
					finish();
				}
				return true;
			}
		});

		// The no-title feature is requested before setContentView, then the window is sized to
		// fill the screen with the dialog's animation style.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.select_position_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dy.job.BaseActivity#loadViewLayout()
	 */
	@Override
	public void loadViewLayout() {
		// Sets the layout that holds the view ids init looks up with findViewById.
		setContentView(R.layout.save_to_bank_fragment);
	}

}
