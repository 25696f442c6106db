/*
 * Shows the user's invitation summary and leads to the invite, rules and invitee-list screens.
 * Each onResume posts a request for invitation info without a progress dialog. The handler stores
 * a successful response in result and fills the header, money and invite-count texts; otherwise it
 * shows the error as a toast. The click handlers all read result, so until a successful response
 * arrives the invite button only asks the user to retry and the rules link does nothing. With no
 * invite code, the invite button opens a dialog whose confirm button can start the resume editor
 * with request code 200.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.bean.InvitationInfoResp;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;

public class InviteFragmentActivty extends BaseActivity {

	private TextView tvTop;
	private ImageView ivBack;
	private BootstrapButton btnInvite;
	private TextView tvRight;// 规则
	private InvitationInfoResp result;
	private TextView tvInviteCount;
	private TextView tvGetMoney, tvHead, tvInviteTitle, tvGetMoneyText;
	private Dialog dialog;
	private TextView tvTips;
	private String isResumeSaved;
	
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the activity. It expects msg.obj to be an InvitationInfoResp, where success equal to 1 marks
	 * usable data.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			InvitationInfoResp resp = (InvitationInfoResp) msg.obj;
			// result is replaced only by successful responses, so the click handlers keep reading
			// the last data that loaded.
			if (resp.success == 1) {
				result = resp;
				tvHead.setText(result.list.header);
				tvGetMoneyText.setText(result.list.money.title);
				tvGetMoney.setText(result.list.money.description);
				tvInviteTitle.setText(result.list.invites.title);
				tvInviteCount.setText(result.list.invites.description);
				tvRight.setText("规则");
				// The button style shows whether inviting is possible. It is inverse when there is
				// no code, and a tap then opens the resume prompt. It is default when a code
				// exists.
				if (TextUtils.isEmpty(result.list.code)) {
					btnInvite.setBootstrapType("inverse");
				} else {
					btnInvite.setBootstrapType("default");
				}

			} else {
				MentionUtil.showToast(InviteFragmentActivty.this, resp.error);
			}
		}

	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void init() {
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("邀请");
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		tvRight = (TextView) findViewById(R.id.tvRight);
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Rules open in UrlFragmentActivity only when result has loaded and is_show equals
				// "0". Any other value leaves the tap without effect.
				if (result != null && result.list != null && result.list.rules.is_show.equals("0")) {
					Intent intent = new Intent(InviteFragmentActivty.this, UrlFragmentActivity.class);
					intent.putExtra("url_string", result.list.rules.url);
					intent.putExtra("title", result.list.rules.title);
					startActivity(intent);
				}
			}
		});

		tvInviteCount = (TextView) findViewById(R.id.tvInviteCount);
		btnInvite = (BootstrapButton) findViewById(R.id.btnInvite);
		tvGetMoney = (TextView) findViewById(R.id.tvGetMoney);
		tvGetMoneyText = (TextView) findViewById(R.id.tvGetMoneyText);
		tvInviteTitle = (TextView) findViewById(R.id.tvInviteTitle);
		tvHead = (TextView) findViewById(R.id.tvHead);
		tvTips = (TextView) findViewById(R.id.tvTips);
		
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		findViewById(R.id.btnInvite).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Guards against taps before the first successful response, since every branch
				// below reads result.list.
				if (result == null || result.list == null) {
					MentionUtil.showToast(InviteFragmentActivty.this, "暂无数据，稍后重试");
					return;
				}
				// A non-empty code means inviting is allowed, so the code and the share payload
				// are passed on to SendInviteCodeActivity.
				if (!TextUtils.isEmpty(result.list.code)) {
					Intent intent;
					intent = new Intent(InviteFragmentActivty.this, SendInviteCodeActivity.class);
					intent.putExtra("invite_code", result.list.code);
					intent.putExtra("invite_share", result.list.share);
					startActivity(intent);
				}else {
					//提示去完善简历
					showDialogMultSeletion();
				}
			}
		});
		
		// Opens the invitee list without checking result, so it works even before any data has
		// loaded.
		findViewById(R.id.rlInviteCount).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent;
				intent = new Intent(InviteFragmentActivty.this, InvitePersonListActtivity.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Builds a full-screen, title-less prompt from the shared mention layout, reusing its title,
	 * message and confirm button. Each call creates a new Dialog and overwrites the dialog field.
	 */
	private void showDialogMultSeletion() {
		LayoutInflater factory0 = getLayoutInflater();
		View view = factory0.inflate(R.layout.select_position_mention_dialog, null);
		dialog = new Dialog(InviteFragmentActivty.this,
				R.style.transparentFrameWindowStyleSelectPosition);
		TextView tvTitle = (TextView) view.findViewById(R.id.textv_title);
		tvTitle.setText("提示");
		TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
		tvMessage.setText("必须完善个人简历才能邀请朋友");
		BootstrapButton btnSure = (BootstrapButton) view.findViewById(R.id.btnConfirm);
		btnSure.setText("立即完善");
		view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The flag is read at tap time rather than when the dialog opened. Any value other
				// than "0" opens the resume editor for result.list.resume_id and closes the
				// dialog. A value of "0" keeps the dialog open and shows a toast pointing to the
				// resume page.
				isResumeSaved = SharedPreferenceUtil.getInfoString(
						InviteFragmentActivty.this, "isResumeSaved");
				if (!isResumeSaved.equals("0")) {
					Intent intent = new Intent(InviteFragmentActivty.this,
							InputPersonalInitActivity.class);
					intent.putExtra("resumeid", result.list.resume_id);
					startActivityForResult(intent, 200);
					dialog.cancel();
	
				} else {
					MentionUtil.showToast(InviteFragmentActivty.this, "请进入简历页面完善简历");
				}
	
			}
		});
		// Returning true consumes every key, and only Back cancels, so no key press passes through
		// to default dialog handling.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.cancel();
				}
				return true;
			}
		});
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features requested after content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));
		// Stretches the dialog window to fill the screen in both directions, then applies the
		// changed attributes to the window.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.FILL_PARENT;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate refreshes the texts and the code each time the
		// screen comes back, for example after the resume editor launched with code 200 closes.
		CommonController.getInstance().postNoProgressDialog(
				"http://api.example/User/getMyInvitationInfoV2", map,
				InviteFragmentActivty.this, handler, InvitationInfoResp.class);
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.invite_fragment);
	}

}
