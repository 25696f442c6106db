/*
 * Shows the result after a job is posted: init reads the job's title, id, weight, bill and origin
 * from the intent, fills the two count views, wires the done, back, share and continue buttons,
 * and asks the Api for a gift coupon. Sharing goes through OldShareCompat.shareByChoose, which
 * hands back a channel name; each channel fetches share data with the activity's map and passes
 * the reply to OldShareCompat.sharePlatform. The activity is also the ShareSDK listener:
 * onComplete posts an addWeight request, and onResume posts the same request when state is "1",
 * which only the two WeChat options in showDialog set. Replies to addWeight land in handlerShare,
 * which toasts only on failure.
 */
package dy.dz;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.hyphenate.easeui.model.MessageEvent;
import com.litesuits.http.log.HttpLog;
import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.util.Util;

import dy.api.Api;
import dy.bean.CompanyCoupon;
import dy.bean.Coupon;
import dy.bean.JavaBaseBean;
import dy.bean.JobResponse;
import dy.bean.ShareDetailResp;
import dy.bean.ShareList;
import dy.bean.applyResume.AddweightResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.mvvm.company.mine.OldShareCompat;
import dy.mvvm.data.CompatShareData;
import dy.util.AESUtilNew;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.view.dialog.HomeCouponView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PostSuccessActivity extends BaseActivity implements PlatformActionListener {
	private TextView tvTop,tvRight,tvExigencyCount,tvRankingCount;
	private ImageView ivBack;
	private BootstrapButton btnImmediately,btnContinue;
	private String imgUrl;
	private String url;
	private String title,content,job_id,weight,bill,from,postionTitle;
	private Dialog dialog;
	/**
	 * Holds "0" until a WeChat or Moments option in showDialog sets "1"; onResume reads it to
	 * decide whether to post addWeight.
	 */
	private String state = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.activity_post_success);
	}
	
	@Override
	public void init() {
		title = getIntent().getStringExtra("title");
		content = getIntent().getStringExtra("content");
		imgUrl = getIntent().getStringExtra("imgUrl");
		url = getIntent().getStringExtra("url");
		job_id = getIntent().getStringExtra("jobId");
		weight = getIntent().getStringExtra("weight");
		bill = getIntent().getStringExtra("bill");
		from = getIntent().getStringExtra("from");
		postionTitle = getIntent().getStringExtra("PositionTitle");
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("发布成功");
		tvRight = (TextView) findViewById(R.id.tvRight);
		tvRight.setText("完成");
		tvRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// finish() does not leave onClick, so in both branches the code below still opens
				// PositionDetailsActivity and posts the event.
				if(TextUtils.equals(getIntent().getStringExtra("from"),"login")){
					Intent intent = new Intent(PostSuccessActivity.this,DzMainActivity.class);
					startActivity(intent);
					finish();
				}else{
					finish();
				}
				// Passes on the same jobId and PositionTitle extras this screen received.
				Intent intent = new Intent(PostSuccessActivity.this,PositionDetailsActivity.class);
				intent.putExtra("jobId", job_id);
				intent.putExtra("PositionTitle", postionTitle);
				startActivity(intent);
				MessageEvent messageEvent = new MessageEvent();
				messageEvent.resultStatus = "PostSuccessActivity";
				// Both the done and back buttons post a MessageEvent tagged "PostSuccessActivity"
				// to the default EventBus after closing this screen.
				EventBus.getDefault().post(messageEvent);
			}
		});
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(TextUtils.equals(getIntent().getStringExtra("from"),"login")){
							Intent intent = new Intent(PostSuccessActivity.this,DzMainActivity.class);
							startActivity(intent);
							finish();
						}else{
							finish();
						}
						MessageEvent messageEvent = new MessageEvent();
						messageEvent.resultStatus = "PostSuccessActivity";
						EventBus.getDefault().post(messageEvent);
					}
				});
		tvExigencyCount = (TextView) findViewById(R.id.tvExigencyCount);
		tvRankingCount = (TextView) findViewById(R.id.tvRankingCount);
		
		// The layout's own text stays when an extra is missing or empty.
		if(!TextUtils.isEmpty(weight)){
			tvExigencyCount.setText(weight);
		}
		if(!TextUtils.isEmpty(bill)){
			tvRankingCount.setText(bill);
		}
		findViewById(R.id.btnImmediately).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doShare();
			}
		});
		findViewById(R.id.btnContinue).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The merchant check uses its own LinkedHashMap holding only uid, not the shared
				// map, so keys left there by other requests are not sent.
				String uid = SharedPreferenceUtil.getInfoString(Util.getContext(), "dz_uid");
				java.util.LinkedHashMap<String, String> params = new java.util.LinkedHashMap<>();
				params.put("uid",uid);
				CommonController.getInstance().post("http://api.example/Company/check_merchant", params, PostSuccessActivity.this, new Handler(){

					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						JavaBaseBean javaBaseBean = (JavaBaseBean) msg.obj;
						// Only success 1 opens DzSelectPositionActivity; any other value shows the
						// reply's error text.
						if(javaBaseBean.success == 1){
							Intent intent = new Intent(PostSuccessActivity.this,DzSelectPositionActivity.class);
							startActivity(intent);
						}else{
							MentionUtil.showToast(PostSuccessActivity.this,javaBaseBean.error);
						}
					}
				},JavaBaseBean.class);
			}
		});

		// Runs last in init, once the views and listeners are in place.
		requestCoupon();
	}

	private void requestCoupon() {
		// observeOn moves the result to the main thread because showCouponView builds and shows a
		// dialog; the empty error lambda drops failures, so a failed request shows nothing.
		Api.getInstance().giftCoupon()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::showCouponView,e->{});
	}

	private void showCouponView(JobResponse<Coupon> couponJobResponse) {
		// No dialog unless success is 1 and company_coupon holds at least one coupon; a null list
		// also returns here.
		if(couponJobResponse.getSuccess() != 1) return;
		List<CompanyCoupon> list = couponJobResponse.getList().company_coupon;
		if(list==null || list.isEmpty()) return;
		HomeCouponView homeCouponView = new HomeCouponView(this, null);
		homeCouponView.setCompanyCoupons(list);
		homeCouponView.show();
	}

	/**
	 * Builds a sheet of four share targets for the given ShareList; each target copies its fields
	 * into ShareParams, sets this activity as the listener, shares and dismisses the dialog.
	 */
	private void showDialog(final ShareList shareList) {
		View view = getLayoutInflater().inflate(R.layout.share_choose_dialog, null);
		dialog = new Dialog(this, R.style.transparentFrameWindowStyleSharePhoto);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Offsets the window by the full display height, with full width and wrap height; these
		// values take effect only through onWindowAttributesChanged below.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		view.findViewById(R.id.bottomItemCurrentBg1).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Platform.ShareParams sp = new Platform.ShareParams();
						sp.setTitle(shareList.title);
						sp.setText(shareList.content_text);
						sp.setUrl(shareList.url);
						// The two WeChat targets set an image only when imgUrl is non-empty.
						if(!TextUtils.isEmpty(shareList.imgUrl)) {
							sp.setImageUrl(shareList.imgUrl);
						}
						sp.setShareType(Platform.SHARE_WEBPAGE);
						Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
						platform.setPlatformActionListener(PostSuccessActivity.this);
						platform.share(sp);
						// Marks a WeChat share as started, so onResume posts addWeight when the
						// user comes back.
						state = "1";
						dialog.dismiss();
					}
				});
		view.findViewById(R.id.bottomItemCurrentBg2).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Platform.ShareParams sp = new Platform.ShareParams();
						sp.setTitle(shareList.title);
						sp.setText(shareList.content_text);
						sp.setUrl(shareList.url);
						if(!TextUtils.isEmpty(shareList.imgUrl)) {
							sp.setImageUrl(shareList.imgUrl);
						}
						sp.setShareType(Platform.SHARE_WEBPAGE);
						Platform platform = ShareSDK.getPlatform(Wechat.NAME);
						platform.setPlatformActionListener(PostSuccessActivity.this);
						platform.share(sp);
						state = "1";
						dialog.dismiss();
					}
				});
		view.findViewById(R.id.bottomItemCurrentBg3).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Platform.ShareParams sp = new Platform.ShareParams();
						sp.setTitle(shareList.title);
						sp.setText(shareList.content_text);
						sp.setUrl(shareList.url);
						// QZone and QQ also get a titleUrl and a comment, and always receive
						// imgUrl, even when it is empty.
						sp.setTitleUrl(shareList.url);
						sp.setComment("推荐");
						sp.setImageUrl(shareList.imgUrl);
						Platform platform = ShareSDK.getPlatform(QZone.NAME);
						platform.setPlatformActionListener(PostSuccessActivity.this);
						platform.share(sp);
						dialog.dismiss();
					}
				});
		view.findViewById(R.id.bottomItemCurrentBg4).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Platform.ShareParams sp = new Platform.ShareParams();
						sp.setComment("推荐");
						sp.setTitle(shareList.title);
						sp.setText(shareList.content_text);
						sp.setUrl(shareList.url);
						sp.setTitleUrl(shareList.url);
						// Replaces the content_text set above, so QQ receives content as its text.
						sp.setText(shareList.content);
						sp.setImageUrl(shareList.imgUrl);
						Platform qq = ShareSDK.getPlatform(QQ.NAME);
						qq.setPlatformActionListener(PostSuccessActivity.this);
						qq.share(sp);
						dialog.dismiss();
					}
				});
		// Applies the position and size set on wl to the window before it is shown.
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Only "wechat" and "wechat_moment" send a request; any other choice falls through and does
	 * nothing.
	 */
	private void doShare() {
		OldShareCompat.shareByChoose(this, s -> {
			if(s.equals("wechat")){
				// This branch adds to the map without clearing it, so keys put by earlier requests
				// are sent too; shareMode is "1" here and "2" for Moments.
				map.put("type","dy");
				map.put("jobId",job_id);
				map.put("shareType", "2");
				map.put("platform", "Android");
				map.put("shareMode", "1");
				CommonController.getInstance().getWithAK("http://rest.example/jp/app/v1/share/shareToMiniApp",
						map, this, new Handler(){
							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								ShareDetailResp resp = (ShareDetailResp) msg.obj;
								// On code 1 the reply's cover image and targetAppletId go into a
								// Wechat share of type SHARE_WEBPAGE; any other code is ignored
								// without a message.
								if(resp.code==1){
									CompatShareData compatShareData = new CompatShareData(
											Wechat.NAME, resp.data.shareText, resp.data.content,
											resp.data.url, resp.data.shareCoverImage,
											Platform.SHARE_WEBPAGE, null, resp.data.targetAppletId);
									OldShareCompat.sharePlatform(compatShareData,PostSuccessActivity.this);
								}
							}
						},ShareDetailResp.class);
			}else if(s.equals("wechat_moment")) {
				// Cleared first so that only the keys put below are sent.
				map.clear();
				String uid = SharedPreferenceUtil.getInfoString(this, "userId");
				map.put("type","dy");
				map.put("jobId",job_id);
				map.put("shareType", "2");
				map.put("platform", "Android");
				map.put("shareMode", "2");
				// If encryption throws, both user id keys are left out and the request is still
				// sent.
				try {
					map.put("userId", AESUtilNew.encrypt(uid));
					map.put("user_id",AESUtilNew.encrypt(uid));
				} catch (Exception e) {
					e.printStackTrace();
				}
				CommonController.getInstance().getWithAK("http://rest.example/jp/app/v1/share/getShareJobPoster",
						map, this, new Handler(){
							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								ShareDetailResp resp = (ShareDetailResp) msg.obj;
								if(resp.code!=1) return;
								// Moments uses the reply's imageUrl instead of the cover image and
								// passes an empty applet id.
								CompatShareData compatShareData = new CompatShareData(
										WechatMoments.NAME, resp.data.shareText, resp.data.content,
										resp.data.url, resp.data.imageUrl,
										Platform.SHARE_WEBPAGE, null, "");
								OldShareCompat.sharePlatform(compatShareData,PostSuccessActivity.this);
							}
						},ShareDetailResp.class);
			}
		});
	}
	
	/**
	 * Called by ShareSDK when a share through one of the showDialog targets completes; posts type
	 * "7" with the encrypted job id to addWeight.
	 */
	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
		HttpLog.e("onComplete onComplete");
		map.put("type","7");
		try {
			// If encryption throws, job_id is not put here and the request is still sent.
			map.put("job_id",AESUtilNew.encrypt(job_id));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		CommonController.getInstance().postCompanyIdWithAk("http://rest.example/jp/app/v1/job/addWeight", map, this,
				handlerShare, AddweightResp.class);
	}
	
	/**
	 * Failed and cancelled shares post nothing, so only completed shares reach addWeight.
	 */
	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
	}
	
	@Override
	public void onCancel(Platform platform, int i) {
	}
	
	/**
	 * Receives addWeight replies from both onComplete and onResume; code 1 stays silent and any
	 * other code toasts the reply's msg.
	 */
	private Handler handlerShare = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			JavaBaseBean response = (JavaBaseBean) msg.obj;
			if(response.code != 1){
				MentionUtil.showToast(PostSuccessActivity.this,response.msg);
			}
		};
	};

	/**
	 * Runs on every resume, the first one after init included, but posts only when state is "1".
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// a WeChat share was started; report the weight bonus on return
		if("1".equals(state)){
			map.put("type","7");
			try {
				map.put("job_id",AESUtilNew.encrypt(job_id));
			} catch (Exception e) {
				e.printStackTrace();
			}
			CommonController.getInstance().postCompanyIdWithAk("http://rest.example/jp/app/v1/job/addWeight", map, this,
					handlerShare, AddweightResp.class);
		}
	}
}
