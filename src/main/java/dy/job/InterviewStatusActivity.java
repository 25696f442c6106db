package dy.job;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.litesuits.http.log.HttpLog;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.activity.MyApplication;
import dy.bean.BaseBean;
import dy.bean.CategoryItemBean;
import dy.bean.JobListItem;
import dy.bean.JobMerchantType;
import dy.bean.UserInterviewInfoResp;
import dy.bean.UserInterviewNoteResp;
import dy.controller.CommonController;
import dy.huanxin.ui.ChatActivity;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.Utility;
import dy.util.ViewHolder;
import dy.view.LabelViewInterview;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 面试通知Activity
 */
public class InterviewStatusActivity extends BaseActivity{

	private TextView tv_subscribe_detail_traffic,
		tv_subscribe_detail_address;
	private TextView tv_subscribe_detail_person,
		tv_subscribe_detail_phone;//联系人 联系电话
	/** 面试或者安排面试项.的 rl **/
	private RelativeLayout rlSubscribeDetail;
	//当状态不为2、7、4时，出现
	private LinearLayout llChoose;
	private RelativeLayout rlGiveUp;//拒绝时的layout
	private RelativeLayout rlSure;//确认时的layout
	private ImageView ivBack;
	private TextView tv_subtitle;
	private TextView tvTop;
	private DisplayImageOptions options;
	private ImageView ivPositionPhotoSub;
	//默认为<失效状态>
	private RelativeLayout rlDefault;
	private TextView tvDefaultMention;
	private BootstrapButton btnDefaultMention;
	private TextView tv_dist;
	private int mWidth;
	private LinearLayout ll_label;
	private TextView tvHeadCount;
	private String interviewId;
	private BootstrapButton btnSubmit;
	private Dialog dialog;
	private MoreDataAdapter moreDataAdapter;
	private ArrayList<CategoryItemBean> resumeArrayList = new ArrayList<>();
	private String noteId;//放弃理由ID
	private int oldPosition;
	private String noHint = "暂无交通指引";
	private TextView tv_Salary;
	private TextView tv_address;
	private RoutePlanSearch msearch;
	private TextView tv_title;
    //获取面试通知
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			userInterviewInfoResp = (UserInterviewInfoResp) msg.obj;
			if (userInterviewInfoResp.success == 1) {
				initData(userInterviewInfoResp.list);
			} else {
				MentionUtil.showToast(InterviewStatusActivity.this, userInterviewInfoResp.error);
			}
		}
	};
	//获取面试通知
	private UserInterviewInfoResp userInterviewInfoResp;
	//修改面试状态为放弃
	private Handler handlerStatus = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			BaseBean resp = (BaseBean) msg.obj;
			if (resp.success == 1) {
				dialog.dismiss();
				llChoose.setVisibility(View.GONE);
				rlGiveUp.setVisibility(View.VISIBLE);
				rlSure.setVisibility(View.GONE);
			} else {
				MentionUtil.showToast(InterviewStatusActivity.this, resp.error);
			}
		}
	};
	private Handler handlerSuccessStatus = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			BaseBean resp = (BaseBean) msg.obj;
			if (resp.success == 1) {
				llChoose.setVisibility(View.GONE);
				rlGiveUp.setVisibility(View.GONE);
				rlSure.setVisibility(View.VISIBLE);
			} else {
				MentionUtil.showToast(InterviewStatusActivity.this, resp.error);
			}
		}
	};

	@Override
	public void init() {
		ivPositionPhotoSub = (ImageView) findViewById(R.id.ivPositionPhotoSub);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("面试通知");
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvHeadCount = (TextView) findViewById(R.id.tvHeadCount);
		tv_subtitle = (TextView) findViewById(R.id.tv_subtitle);
		ll_label = (LinearLayout) findViewById(R.id.ll_label);
		tv_Salary = (TextView) findViewById(R.id.tv_Salary);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_dist = (TextView) findViewById(R.id.tv_dist);
		tv_subscribe_detail_person = (TextView) findViewById(R.id.tv_subscribe_detail_person);
		tv_subscribe_detail_phone = (TextView) findViewById(R.id.tv_subscribe_detail_phone);
		tv_subscribe_detail_address = (TextView) findViewById(R.id.tv_subscribe_detail_address);
		tv_subscribe_detail_traffic = (TextView) findViewById(R.id.tv_subscribe_detail_traffic);
		rlSubscribeDetail = (RelativeLayout) findViewById(R.id.rlSubscribeDetail);
		//默认为<失效状态>
		rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
		tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
		tvDefaultMention.setText("消息已过期");
		btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
		btnDefaultMention.setVisibility(View.GONE);
		llChoose = (LinearLayout) findViewById(R.id.llChoose);
		rlGiveUp = (RelativeLayout) findViewById(R.id.rlGiveUp);
		rlSure = (RelativeLayout) findViewById(R.id.rlSure);
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.activity_interview_status);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWidth = Utility.getScreenWidth(this) - Utility.dip2px(this, 132);
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_bg_400).showImageForEmptyUri(R.drawable.default_bg_400)
				.showImageOnFail(R.drawable.default_bg_400).cacheInMemory(true).cacheOnDisc(true).build();
		//获取面试通知
		interviewId = getIntent().getStringExtra("interview_id");
		map.put("interview_id",interviewId);
		CommonController.getInstance().post("http://api.example/User/getUserInterviewInfo", map, this, handler, UserInterviewInfoResp.class);
		//获取放弃面试理由列表
		CommonController.getInstance().postNoProgressDialog("http://api.example/User/getUserInterviewNote", new LinkedHashMap<String, String>(), this, handlerNote, UserInterviewNoteResp.class);
		// 初始化搜索模块，注册事件监听
		msearch = RoutePlanSearch.newInstance();
		msearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
			@Override
			public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
			 
			}
			
			@Override
			public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
			 if (transitRouteResult == null){
				 HttpLog.i("aab", "空");
				 tv_subscribe_detail_traffic.setText(noHint);
				 return;
			 }
			 if (transitRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                 HttpLog.i("aab","transitRouteResult.error.name() = " +  transitRouteResult.error.name());
                 if (transitRouteResult.error == SearchResult.ERRORNO.ST_EN_TOO_NEAR) {
                	 tv_subscribe_detail_traffic.setText("步行前往即可");
                 }else{
                	 tv_subscribe_detail_traffic.setText(noHint);
                 }
             }
			 if (transitRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
				 HttpLog.i("aab", "歧义");
				 tv_subscribe_detail_traffic.setText(noHint);
				 return;
             }
			 if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                 // 直接显示
                 if (transitRouteResult.getRouteLines().size() > 0) {
                     for (TransitRouteLine line : transitRouteResult.getRouteLines()) {
                    	 HttpLog.i("aab","line.getTitle() = " +  line.getTitle());
                         for (TransitRouteLine.TransitStep step : line.getAllStep()) {
                        	 if (step.getVehicleInfo() != null) {
                        		 tv_subscribe_detail_traffic.setText(step.getVehicleInfo().getTitle()+"（共"+step.getVehicleInfo().getPassStationNum()+"站）");
                				 HttpLog.i("aab","step.getVehicleInfo().getTitle() = " + step.getVehicleInfo().getTitle());
                				 return;
                    		 }else {
                    			 HttpLog.i("aab","step.getVehicleInfo() = null");
							}
                         	}
                     	}
                 	} else {
                 		 tv_subscribe_detail_traffic.setText(noHint);
                 		 HttpLog.i("aab", "transitRouteResult.getRouteLines().size() = 0)");
             		}
                 }
			}
			
			@Override
			public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
			}
			
			@Override
			public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
				
			}
			
			@Override
			public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
		
			}
			@Override
			public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
				
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (msearch != null) {
			msearch.destroy();
		}
		super.onDestroy();
	}

	private Handler handlerNote = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			UserInterviewNoteResp resp = (UserInterviewNoteResp) msg.obj;
			if (resp.success == 1) {
				for(int i=0;i<resp.list.size();i++){
					resumeArrayList.add(new CategoryItemBean(1, resp.list.get(i).id, resp.list.get(i).title));
				}
			} else {
				MentionUtil.showToast(InterviewStatusActivity.this, resp.error);
			}
		}
	};
	private void initData(final JobListItem item) {
		if (item == null){
			rlSubscribeDetail.setVisibility(View.GONE);
			rlDefault.setVisibility(View.VISIBLE);
			return;
		}
		if (TextUtils.isEmpty(item.status)){
			rlSubscribeDetail.setVisibility(View.GONE);
			rlDefault.setVisibility(View.VISIBLE);
			return;
		}else {
			rlSubscribeDetail.setVisibility(View.VISIBLE);
		}
		tv_title.setText(item.job_title);
		if (!TextUtils.isEmpty(item.sub_title)) {
			tv_subtitle.setText(item.sub_title);
		}else {
			tv_subtitle.setText(item.res_time);
		}

		tv_address.setText(item.company_title);
		tv_Salary.setText(item.first_salary + item.base_treatment_unit);
		tvHeadCount.setText(item.head_count + "名");
		refresh(item.merchant_type);
		tv_subscribe_detail_person.setText(item.contact);
		tv_subscribe_detail_phone.setText(item.phone_number);
		tv_subscribe_detail_address.setText(item.address);
		tv_subscribe_detail_traffic.setText(item.route);
		tv_dist.setText(item.dist + item.dist_unit);
		//加载图片
		imageLoader.displayImage(item.logo, ivPositionPhotoSub, options);
		if (TextUtils.isEmpty(item.lat) || TextUtils.isEmpty(item.lng) || TextUtils.equals(item.lat, "null")||TextUtils.equals(item.lng, "null")){
			tv_subscribe_detail_traffic.setText(noHint);
		}else {
			try {
				 //起点终点LatLng
				PlanNode stNode = PlanNode.withLocation(new LatLng(MyApplication.getInstance().curLat, MyApplication.getInstance().curLng));
		        PlanNode enNode = PlanNode.withLocation(new LatLng(Double.valueOf(item.lat), Double.valueOf(item.lng)));
				msearch.transitSearch((new TransitRoutePlanOption()).from(stNode).city("北京").to(enNode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		//查找 status==2或7 不可放弃并且状态为已预约
		if (item.status.equals("2") || item.status.equals("7")){
			llChoose.setVisibility(View.GONE);
			rlGiveUp.setVisibility(View.GONE);
			rlSure.setVisibility(View.VISIBLE);
		}else if (item.status.equals("4")){//放弃
			llChoose.setVisibility(View.GONE);
			rlGiveUp.setVisibility(View.VISIBLE);
			rlSure.setVisibility(View.GONE);
		}else {
			llChoose.setVisibility(View.VISIBLE);
			rlGiveUp.setVisibility(View.GONE);
			rlSure.setVisibility(View.GONE);
		}
		//按钮点击状态
		findViewById(R.id.tvGiveUp).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog("放弃原因");
			}
		});
		findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//确认面试
				map.put("status", "2");
				map.put("interview_id", interviewId);
				map.put("channel_type", "jp");
				CommonController.getInstance().post("http://api.example/User/setInterviewStatusV2", map, InterviewStatusActivity.this, handlerSuccessStatus, BaseBean.class);
			}
		});
		findViewById(R.id.tvChat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(InterviewStatusActivity.this, ChatActivity.class);
				intent.putExtra("userId", "dz" + item.company_id);
				intent.putExtra("nickName", item.contact);
				startActivity(intent);
			}
		});
		findViewById(R.id.tvMoreChat).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(InterviewStatusActivity.this, ChatActivity.class);
				intent.putExtra("userId", "dz" + item.company_id);
				intent.putExtra("nickName", item.contact);
				startActivity(intent);
			}
		});
	}
	private void refresh(List<JobMerchantType> list) {
		LayoutInflater layoutInflater = getLayoutInflater();
		LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.jobd_content_layout, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(layoutParams);
		LinearLayout h_linearLayout = null;
		// 计算每一行最多分布的item数量
		for (int i = 0; i < list.size(); i++) {
			h_linearLayout = new LinearLayout(this);
			LinearLayout.LayoutParams h_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			h_layoutParams.rightMargin = Common.dip2px(this, 1f);
			h_layoutParams.leftMargin = Common.dip2px(this, 1f);
			h_layoutParams.topMargin = Common.dip2px(this, 0f);
			h_linearLayout.setLayoutParams(h_layoutParams);
			int itemwidth = Common.dip2px(this, 2f);
			while ((itemwidth < mWidth) && (i < list.size())) {
				LinearLayout customerPasswordPopItem = (LinearLayout) getLayoutInflater()
						.inflate(R.layout.jobdirection_interview, null);
				LabelViewInterview labelView = (LabelViewInterview) customerPasswordPopItem.findViewById(R.id.ItemText);
				labelView.setLeftText(list.get(i).title);
				customerPasswordPopItem.setTag(i);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				customerPasswordPopItem.setLayoutParams(param);
				customerPasswordPopItem.requestLayout();
				customerPasswordPopItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				itemwidth += customerPasswordPopItem.getMeasuredWidth();
				if (itemwidth + Common.dip2px(this, 1f) > mWidth) {
					if (h_linearLayout.getChildCount() > 0) {
						i--;
					} else {
						h_linearLayout.addView(customerPasswordPopItem);
					}
					break;
				}
				i++;
				h_linearLayout.addView(customerPasswordPopItem);
			}
			linearLayout.addView(h_linearLayout);
		}
		ll_label.removeAllViewsInLayout();
		ll_label.addView(linearLayout);
	}
	/**
	 * 显示放弃理由选择框
	 */
	private void showDialog(String str) {
		View inflate = getLayoutInflater().inflate(R.layout.submit_recruit_choose_dialog, null);
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		// 获取自定义Dialog布局中的控件
		ListView lvCategory = (ListView) inflate.findViewById(R.id.lvAllCategory);
		ImageView ivDialogBack = (ImageView) inflate.findViewById(R.id.ivDialogBack);
		ivDialogBack.setVisibility(View.VISIBLE);
		final TextView tvDialogTop = (TextView) inflate.findViewById(R.id.tvTop);
		TextView tvRight = (TextView) inflate.findViewById(R.id.tvRight);
		tvDialogTop.setText(str);
		ivDialogBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tvDialogTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tvRight.setVisibility(View.GONE);
		//加载listdata
		moreDataAdapter = new MoreDataAdapter(InterviewStatusActivity.this, R.layout.recuit_choose_more_list_item, resumeArrayList);
		lvCategory.setAdapter(moreDataAdapter);
		/* ----------- 使dialog显得栏目选择框占大部分屏幕 ---------- */
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
		dialog.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.FILL_PARENT;
		// --- 将提交的文字，添加点击事件
		btnSubmit = (BootstrapButton) inflate.findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				map.put("status", "4");
				map.put("interview_id", interviewId);
                map.put("note_id",noteId);
				CommonController.getInstance().post("http://api.example/User/setInterviewStatusV2", map, InterviewStatusActivity.this, handlerStatus, BaseBean.class);
			}
		});
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/* 放弃理由列表适配器 */
	class MoreDataAdapter extends ArrayAdapter<CategoryItemBean> {
		int resourceId;
		LayoutInflater inflater;

		public MoreDataAdapter(Context context, int textViewResourceId, List<CategoryItemBean> categoryItemBeans) {
			super(context, textViewResourceId, categoryItemBeans);
			resourceId = textViewResourceId;
			inflater = ((Activity) context).getLayoutInflater();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final CategoryItemBean categoryItemBean = getItem(position);
			if (convertView == null) {
				convertView = inflater.inflate(resourceId, parent, false);
			}
			final TextView tvCategory = ViewHolder.get(convertView, R.id.tvCategory);
			final RelativeLayout rlTitle = ViewHolder.get(convertView, R.id.rlTitle);
			ImageView ivFlag = ViewHolder.get(convertView, R.id.ivFlag);
			tvCategory.setText(categoryItemBean.name);
			if (categoryItemBean.isShow == true) {
				btnSubmit.setBootstrapType("default");
				btnSubmit.setEnabled(true);
				rlTitle.setBackgroundColor(getResources().getColor(R.color.multi_select_list_selected_background_color));
				tvCategory.setTextColor(getResources().getColor(R.color.multi_select_list_selected_font_color));
			} else {
				rlTitle.setBackgroundColor(getResources().getColor(R.color.multi_select_list_noraml_background_color));
				tvCategory.setTextColor(getResources().getColor(R.color.multi_select_list_noraml_font_color));
			}
			// 隐藏标记
			ivFlag.setVisibility(View.GONE);
			// 监听器
			rlTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					noteId = categoryItemBean.id;
					rlTitle.setBackgroundColor(getResources().getColor(R.color.multi_select_list_selected_background_color));
					tvCategory.setTextColor(getResources().getColor(R.color.multi_select_list_selected_font_color));
					if (position != oldPosition) {
						resumeArrayList.get(position).isShow = true;
						resumeArrayList.get(oldPosition).isShow = false;
						moreDataAdapter.notifyDataSetChanged();// 刷新一下视图
					}
					oldPosition = position;
					btnSubmit.setBootstrapType("default");
					btnSubmit.setEnabled(true);
				}
			});
			return convertView;
		}
	}
}
