/*
 * Runs a red-packet grab screen where each hourly period allows a limited number of grabs. getData
 * fetches the period state into handler, which fills the job positions and counters and either
 * enables the grab button or calls noChance; noChance greys the button and starts a one-second
 * countdown that calls getData again once the next hour arrives. A tap decrements the local
 * allowance and pairs a 3-second loading timer with the findRedPackV1 request, and addGetInfo runs
 * only after both have finished, showing a win dialog or a fail dialog whose button checks chat
 * access before opening ChatActivity. Separately, countTimer calls getCountInfo every 5 seconds
 * from its own thread, and each reply refreshes the totals in luckyMoneyInfoHandler.
 */
package dy.job;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenroro.xiaomei.cp.R;

import dy.bean.CheckChatResp;
import dy.bean.GetGrabLuckyMoneyResp;
import dy.bean.GrabLuckyMoneyInfoResp;
import dy.bean.GrabLuckyMoneyResp;
import dy.controller.CommonController;
import dy.dz.MorePositionAcitvity;
import dy.huanxin.ui.ChatActivity;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.view.GrabLuckyMoneyDialog;
import dy.view.GrabLuckyMoneyFailDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @描述 抢红包页面
 */
public class GrabLuckyMoneyActivity extends BaseActivity {
	private TextView tvTop,tvGrab,tvTitle, tvHopePosition,tvDidPosition;
	private TextView tvText,tvSubtitle,tvBottomContent,tvCount,tvPrice;
	private ImageView ivBack;
	private RelativeLayout rlPositionDesired,rlPositionDid,rlLoading;
	private GrabLuckyMoneyDialog grabLuckyMoneyDialog;//抢中红包dialog
	private GrabLuckyMoneyFailDialog grabLuckyMoneyFailDialog;//未抢中红包dialog
	/**
	 * Drives the countdown to headTime by posting to timeHandler once a second; each noChance call
	 * replaces it with a new one.
	 */
	private Timer timer;
	private TimerTask task;
	/**
	 * Polls the overall packet totals: its task calls getCountInfo directly every 5 seconds.
	 */
	private Timer countTimer;
	private TimerTask countTask;
	/**
	 * Enforces the 3-second loading overlay after each tap; a new tap cancels the previous one.
	 */
	private Timer loadTimer;
	private TimerTask loadTask;
	/**
	 * headTime is the epoch millisecond of the next top of the hour, when a new period opens;
	 * currentTime is refreshed on every check against it.
	 */
	private long headTime,currentTime;
	private int gapMinute,gapSecond;
	private String expected_job_position_id,expected_job_position_index_id,expected_job_position;
	private String work_job_position_id,work_job_position_index_id,work_job_position;
	/**
	 * surplus_count is the number of grabs left in this period; it is lowered locally on each tap
	 * and replaced by each getData reply. user_redpack_count is the total shown in the footer.
	 */
	private int surplus_count=0,user_redpack_count=0;
	/**
	 * isLoadFinish and getGrabLuckyMoneyResp are the two halves of the tap-result rendezvous, and
	 * each tap resets both.
	 */
	private boolean isLoadFinish=false;
	private GetGrabLuckyMoneyResp getGrabLuckyMoneyResp;
	@Override
	public void loadViewLayout() {
		setContentView(R.layout.activity_grab_luckymoney);
	}
	/**
	 * Receives the getBrushRedInfo reply on the main thread. Only success==1 changes anything; any
	 * other value leaves the screen as it was.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			GrabLuckyMoneyResp grabLuckyMoneyResp=(GrabLuckyMoneyResp) msg.obj;
			if(grabLuckyMoneyResp.success==1){
				tvText.setText(grabLuckyMoneyResp.list.title);
				expected_job_position=grabLuckyMoneyResp.list.expected_job_position;
				expected_job_position_id=grabLuckyMoneyResp.list.expected_job_position_id;
				expected_job_position_index_id=grabLuckyMoneyResp.list.expected_job_position_index_id;
				work_job_position=grabLuckyMoneyResp.list.work_job_position;
				work_job_position_id=grabLuckyMoneyResp.list.work_job_position_id;
				work_job_position_index_id=grabLuckyMoneyResp.list.work_job_position_index_id;
				tvHopePosition.setText(expected_job_position);
				tvDidPosition.setText(work_job_position);
				// An empty or non-numeric count keeps the previous value, which starts at 0; the
				// same holds for surplus_count below.
				if(!TextUtils.isEmpty(grabLuckyMoneyResp.list.user_redpack_count)){
					try {
						user_redpack_count=Integer.valueOf(grabLuckyMoneyResp.list.user_redpack_count);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				String str="<font color=\"#a9a9a9\">已抢到</font><font color=\"#FC3863\">" + user_redpack_count + "</font><font color=\"#a9a9a9\">个红包";
				tvBottomContent.setText(Html.fromHtml(str));
				if(!TextUtils.isEmpty(grabLuckyMoneyResp.list.surplus_count)){
					try {
						surplus_count=Integer.valueOf(grabLuckyMoneyResp.list.surplus_count);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				tvSubtitle.setText("本时段还可抢"+surplus_count+"次");
				Calendar calendar=Calendar.getInstance();
				Date date=calendar.getTime();
				calendar.set(date.getYear()+1900, date.getMonth(), date.getDate(), date.getHours(), 0, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				// Top of the next hour: Date.getYear() counts from 1900, hence the +1900.
				// Seconds and milliseconds are cleared, so at 14:37:20 this
				// gives 15:00:00.
				headTime=calendar.getTime().getTime()+60*60*1000;
				// With no grabs left, the countdown starts. Otherwise the button is re-enabled and
				// noChance's grey, size-16 style is undone.
				if(surplus_count<=0){
					//按钮灰色
					noChance();
				}else{
					//按钮可以抢
					tvGrab.setEnabled(true);
					tvGrab.setText("抢红包");
					tvGrab.setTextSize(18);
					tvGrab.setBackgroundResource(R.drawable.shape_round_pink_6);
				}
			}
		};
	};
	/**
	 * Handles the chat-permission reply from the fail dialog, using talk_id and true_name stored
	 * by addGetInfo. success 1 opens the chat with a greeting (empty if list is null), 2 opens it
	 * with the error text, and any other value only shows the error.
	 */
	private Handler handlerCheckChat=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			CheckChatResp checkChatResp=(CheckChatResp) msg.obj;
			if (checkChatResp.success==1) {
				Intent intent=new Intent(GrabLuckyMoneyActivity.this,ChatActivity.class);
				intent.putExtra("userId", talk_id);
				intent.putExtra("nickName",true_name);
				intent.putExtra("extra_say_hello", checkChatResp.list==null?"":checkChatResp.list.hello_msg);
				startActivity(intent);
			}else if(checkChatResp.success==2){
				Intent intent=new Intent(GrabLuckyMoneyActivity.this,ChatActivity.class);
				intent.putExtra("userId", talk_id);
				intent.putExtra("nickName",true_name);
				intent.putExtra("error",checkChatResp.error);
				startActivity(intent);
			}else {
				MentionUtil.showToast(GrabLuckyMoneyActivity.this, checkChatResp.error);
			}
		};
	};
	/**
	 * Runs on every one-second tick from timer.
	 */
	private Handler timeHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			currentTime=System.currentTimeMillis();
			long gap=headTime-currentTime;
			// Once the hour is reached, ticking stops and getData reloads; the new surplus_count
			// then decides whether the button comes back.
			if(gap<=0){
				task.cancel();
				timer.purge();
				//显示开启
				getData();
				return;
			}
			// Example: a gap of 125,400 ms gives 125 s, which is 2 minutes and 5 seconds.
			gapMinute=(int) (gap/1000/60);
			gapSecond=(int) (gap/1000%60);
			tvGrab.setText(gapMinute+"分"+gapSecond+"秒之后开启新一轮");
		};
	};
	/**
	 * Shows the overall packet count and money totals. The count is compared as the string "0", so
	 * a zero total disables grabbing through noChance, which restarts the countdown on every poll
	 * while it stays "0".
	 */
	private Handler luckyMoneyInfoHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			GrabLuckyMoneyInfoResp grabLuckyMoneyInfoResp=(GrabLuckyMoneyInfoResp) msg.obj;
			if(grabLuckyMoneyInfoResp.success==1){
				tvCount.setText(grabLuckyMoneyInfoResp.list.redpack_count);
				tvPrice.setText(grabLuckyMoneyInfoResp.list.money_count);
				if (TextUtils.equals(grabLuckyMoneyInfoResp.list.redpack_count, "0")) {
					noChance();
				}
			}
		};
	};
	private Handler getHandler = new Handler() {
		public void handleMessage(Message msg) {
			getGrabLuckyMoneyResp= (GetGrabLuckyMoneyResp) msg.obj;
			// If the reply arrives before the 3-second delay ends, it is only stored here and
			// loadingHandler shows it later.
			if(isLoadFinish){
				rlLoading.setVisibility(View.GONE);
				addGetInfo();
			}
		};
	};
	/**
	 * Fired by loadTimer 3 seconds after a tap.
	 */
	private Handler loadingHandler = new Handler() {
		public void handleMessage(Message msg) {
			isLoadFinish = true;
			if (getGrabLuckyMoneyResp != null) {
				rlLoading.setVisibility(View.GONE);
				addGetInfo();
			}
		};
	};
	@Override
	public void init() {
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("抢红包");
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvGrab=(TextView) findViewById(R.id.tvGrab);
		tvTitle=(TextView) findViewById(R.id.tvTitle);
		rlLoading=(RelativeLayout) findViewById(R.id.rlLoading);
		rlPositionDesired=(RelativeLayout) findViewById(R.id.rlPositionDesired);
		rlPositionDid=(RelativeLayout) findViewById(R.id.rlPositionDid);
		tvHopePosition=(TextView) findViewById(R.id.tvHopePosition);
		tvDidPosition=(TextView) findViewById(R.id.tvDidPosition);
		rlPositionDesired.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(GrabLuckyMoneyActivity.this,MorePositionAcitvity.class);
				intent.putExtra("index_id", expected_job_position_index_id);
				startActivityForResult(intent, 0);
			}
		});
		rlPositionDid.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(GrabLuckyMoneyActivity.this,MorePositionAcitvity.class);
				intent.putExtra("index_id", work_job_position_index_id);
				startActivityForResult(intent, 1);
			}
		});
		tvGrab.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The allowance is spent before the server answers, and reaching zero starts the
				// countdown at once.
				if(surplus_count>0){
					surplus_count--;
					if(surplus_count==0){
						noChance();
					}
					tvSubtitle.setText("本时段还可抢"+surplus_count+"次");
					// Clears the previous tap's state and drops any pending loading message, so an
					// earlier reply or timer cannot show a result for this tap.
					isLoadFinish=false;
					getGrabLuckyMoneyResp = null;
					if (loadTimer != null) {
						loadTimer.cancel();
					}
					loadingHandler.removeMessages(0);
					loadTimer = new Timer();
					loadTask = new TimerTask() {
						@Override
						public void run() {
							loadingHandler.sendEmptyMessage(0);
						}
					};
					rlLoading.setVisibility(View.VISIBLE);
					// The result is shown only once both the 3-second delay has passed and the
					// reply has arrived. Whichever comes second triggers addGetInfo: loadingHandler if
					// the reply is already stored, or getHandler if isLoadFinish is already true.
					loadTimer.schedule(loadTask, 3000);
					LinkedHashMap<String, String> pairs = new LinkedHashMap<String, String>();
					
					CommonController.getInstance().postNoProgressDialog(
							"http://api.example/FastRecruit/findRedPackV1", pairs,
							GrabLuckyMoneyActivity.this, getHandler, GetGrabLuckyMoneyResp.class);
				}else{
					// With nothing left, the tap only repeats the zero count.
					tvSubtitle.setText("本时段还可抢0次");
				}
			}
		});
		tvSubtitle=(TextView) findViewById(R.id.tvSubtitle);
		tvText=(TextView) findViewById(R.id.tvText);
		tvBottomContent=(TextView) findViewById(R.id.tvBottomContent);
		tvCount=(TextView) findViewById(R.id.tvCount);
		tvPrice=(TextView) findViewById(R.id.tvPrice);
		View rlBottomContent = findViewById(R.id.rlBottomContent);
		rlBottomContent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GrabLuckyMoneyActivity.this, GrabLuckyMoneyHistoryActivity.class);
				startActivity(intent);
			}
		});
		// headTime is set before any reply arrives because noChance reads it, and
		// luckyMoneyInfoHandler can call noChance before handler runs.
		Calendar calendar=Calendar.getInstance();
		Date date=calendar.getTime();
		calendar.set(date.getYear()+1900, date.getMonth(), date.getDate(), date.getHours(), 0, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		headTime=calendar.getTime().getTime()+60*60*1000;
	}
	/**
	 * Posts with no parameters; the reply goes to luckyMoneyInfoHandler. It is called once from
	 * onCreate and then from countTimer's background thread.
	 */
	private void getCountInfo() {
		LinkedHashMap<String, String> pairs = new LinkedHashMap<String, String>();
		CommonController.getInstance().postNoProgressDialog(
				"http://api.example/FastRecruit/getRedPackInfo", pairs,
				GrabLuckyMoneyActivity.this, luckyMoneyInfoHandler, GrabLuckyMoneyInfoResp.class);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					expected_job_position_id = data.getStringExtra("positionid");
					expected_job_position = data.getStringExtra("title");
					expected_job_position_index_id = data.getStringExtra("index_id");
					tvHopePosition.setText(expected_job_position);
					updateJobInfo();
				}
			}
		}else if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					work_job_position_id = data.getStringExtra("positionid");
					work_job_position = data.getStringExtra("title");
					work_job_position_index_id = data.getStringExtra("index_id");
					tvDidPosition.setText(work_job_position);
					updateJobInfo();
				}
			}
		}
	}
	/**
	 * Sends all six position fields, including the side that did not change, so both must already
	 * be filled by getData or an earlier pick. The reply goes to a plain Handler with no
	 * handleMessage override, so it is not acted on.
	 */
	private void updateJobInfo() {
		LinkedHashMap<String, String> pairs = new LinkedHashMap<String, String>();
		pairs.put("expected_job_position_id", expected_job_position_id);
		pairs.put("expected_job_position", expected_job_position);
		pairs.put("expected_job_position_index_id",expected_job_position_index_id);
		pairs.put("work_job_position_id", work_job_position_id);
		pairs.put("work_job_position", work_job_position);
		pairs.put("work_job_position_index_id",work_job_position_index_id);
		CommonController.getInstance().post("http://api.example/FastRecruit/updateBrushRedInfo", pairs,
				GrabLuckyMoneyActivity.this, new Handler(), GrabLuckyMoneyResp.class);
	}
	/**
	 * Requires getGrabLuckyMoneyResp to be non-null; only the two rendezvous handlers call it,
	 * after each has checked this.
	 */
	private void addGetInfo() {
		if (getGrabLuckyMoneyResp.success == 1) {
			// 中奖弹窗
			if (TextUtils.equals(getGrabLuckyMoneyResp.list.is_find, "1")) {
				grabLuckyMoneyDialog = new GrabLuckyMoneyDialog(GrabLuckyMoneyActivity.this, new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(GrabLuckyMoneyActivity.this, GrabLuckyMoneySuccessActivity.class);
						intent.putExtra("hb_id", getGrabLuckyMoneyResp.list.redpack_info.hb_id);
						startActivity(intent);
						grabLuckyMoneyDialog.dismiss();
					}
				}, getGrabLuckyMoneyResp.list.redpack_info.title, getGrabLuckyMoneyResp.list.redpack_info.subtitle);
				grabLuckyMoneyDialog.show();
				user_redpack_count ++;
				String str="<font color=\"#a9a9a9\">已抢到</font><font color=\"#FC3863\">" + user_redpack_count + "</font><font color=\"#a9a9a9\">个红包";
				tvBottomContent.setText(Html.fromHtml(str));
			} else {
				// 未中奖弹窗
				jobId = getGrabLuckyMoneyResp.list.job_info.job_id;
				talk_id = getGrabLuckyMoneyResp.list.job_info.talk_id;
				true_name = getGrabLuckyMoneyResp.list.job_info.true_name;
				grabLuckyMoneyFailDialog = new GrabLuckyMoneyFailDialog(GrabLuckyMoneyActivity.this, new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LinkedHashMap<String,String> mAddStudentParams = new LinkedHashMap<String,String>();
						// The sender id is the stored userId prefixed with "dy".
						mAddStudentParams.put("from_user_id","dy"+SharedPreferenceUtil.getInfoString(GrabLuckyMoneyActivity.this,"userId"));//当前用户id
						mAddStudentParams.put("to_user_id",getGrabLuckyMoneyResp.list.job_info.talk_id);
						mAddStudentParams.put("job_id", jobId);
						CommonController.getInstance().post("http://api.example/FastRecruit/checkEasemobMsgByUSERV2", mAddStudentParams, GrabLuckyMoneyActivity.this, handlerCheckChat, CheckChatResp.class);
					}
				}, getGrabLuckyMoneyResp.list.redpack_info.title, getGrabLuckyMoneyResp.list.redpack_info.subtitle, getGrabLuckyMoneyResp.list.redpack_info.tips, getGrabLuckyMoneyResp.list.job_info,imageLoader);
				grabLuckyMoneyFailDialog.show();
			}
		} else {
			// A failed grab only shows the server error; the spent allowance is not restored.
			Toast.makeText(this, getGrabLuckyMoneyResp.error, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * A negative gap means the hour has already passed, so it reloads instead of counting down. A
	 * gap of exactly 0 shows "0分0秒", and the first tick one second later reloads.
	 */
	private void noChance() {
		currentTime=System.currentTimeMillis();
		long gap=headTime-currentTime;
		if(gap<0){
			getData();
			return;
		}
		gapMinute=(int) (gap/1000/60);
		gapSecond=(int) (gap/1000%60);
		tvGrab.setText(gapMinute+"分"+gapSecond+"秒之后开启新一轮");
		tvGrab.setTextSize(16);
		tvGrab.setBackgroundResource(R.drawable.shape_round_gray_6);
		tvGrab.setEnabled(false);
		// A one-second tick is started; once the hour has passed it reloads the data.
		if(gap>=0){
			// 停掉上一个倒计时，避免重复计时
			if(timer!=null){
				timer.cancel();
			}
			// TimerTask runs on a background thread, so each tick is posted to timeHandler to
			// update views on the main thread. The first tick comes after 1 s, and later ticks
			// follow every 1 s.
			timer=new Timer();
			task=new TimerTask() {
				@Override
				public void run() {
					timeHandler.sendEmptyMessage(0);
				}
			};
			timer.schedule(task, 1000, 1000);
		}
	}
	/**
	 * Set in addGetInfo's miss branch and read by handlerCheckChat and the fail dialog's button.
	 */
	private String jobId,talk_id,true_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getData();
		getCountInfo();
		countTimer=new Timer();
		countTask=new TimerTask() {
			@Override
			public void run() {
				getCountInfo();
			}
		};
		countTimer.schedule(countTask, 5000,5000);
		// When opened from a push, the win dialog is built from the intent extras and counted
		// locally. A later getData reply overwrites user_redpack_count if its count field is
		// numeric.
		if (TextUtils.equals(getIntent().getStringExtra("from"), "push")) {
			grabLuckyMoneyDialog = new GrabLuckyMoneyDialog(GrabLuckyMoneyActivity.this, new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(GrabLuckyMoneyActivity.this, GrabLuckyMoneySuccessActivity.class);
					intent.putExtra("hb_id", getIntent().getStringExtra("hb_id"));
					startActivity(intent);
					grabLuckyMoneyDialog.dismiss();
				}
			}, getIntent().getStringExtra("title"), getIntent().getStringExtra("subtitle"));
			grabLuckyMoneyDialog.show();
			user_redpack_count ++;
			String str="<font color=\"#a9a9a9\">已抢到</font><font color=\"#FC3863\">" + user_redpack_count + "</font><font color=\"#a9a9a9\">个红包";
			tvBottomContent.setText(Html.fromHtml(str));
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(timer!=null){
			timer.cancel();
		}
		if(task!=null){
			task.cancel();
		}
		if (countTimer!=null) {
			countTimer.cancel();
		}
		if (countTask!=null) {
			countTask.cancel();
		}
		if (loadTimer!=null) {
			loadTimer.cancel();
		}
		if (loadTask!=null) {
			loadTask.cancel();
		}
	}
	/**
	 * Sends the stored uid; the reply goes to handler. It runs at creation and whenever the
	 * countdown finds that the hour has passed.
	 */
	private void getData(){
		LinkedHashMap<String, String> pairs = new LinkedHashMap<String, String>();
		pairs.put("uid", SharedPreferenceUtil.getInfoString(GrabLuckyMoneyActivity.this, "uid"));
		CommonController.getInstance().post(
				"http://api.example/FastRecruit/getBrushRedInfo", pairs,
				GrabLuckyMoneyActivity.this, handler, GrabLuckyMoneyResp.class);
	}
}
