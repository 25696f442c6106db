/*
 * Lets the user pick a job position from two server-supplied groups, hot positions and industries,
 * then either hands the choice back to the caller or, after a rights check, opens the recruitment
 * form. The request posted in onCreate answers on handler, which calls showView to add one
 * CurrenPositionView per group to currenPositionLinear, the layout looked up in init. OnItemClick
 * handles taps: an entry whose positions list is null is picked directly, while any other entry
 * toggles a panel holding a paged grid of positions (12 per page, 3 columns) with dots that follow
 * the page. onResume refreshes normalLimit, which chooses between RightsUseDialog and the prop
 * purchase screen. Any EventBus MessageEvent closes the activity.
 */
package dy.dz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hyphenate.easeui.model.MessageEvent;
import com.litesuits.http.log.HttpLog;
import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.util.Util;

import dy.adapter.ExpandGridAdapter;
import dy.adapter.MyViewPagerAdapter;
import dy.bean.DzPositionResp;
import dy.bean.JavaBaseBean;
import dy.bean.PositionListItem;
import dy.bean.ShowPositionData;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.mvvm.company.prop.PropPackageBuyActivity;
import dy.mvvm.data.UserRightsResp;
import dy.mvvm.widget.RightsUseDialog;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.view.CurrenPositionView;
import dy.view.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DzSelectPositionActivity extends BaseActivity {


	private ImageView ivBack ;
	private TextView tvTop ;
	/**
	 * Set from the handler's message; stays null if the position request returned no object.
	 */
	private DzPositionResp dzPositionResp = null ;
	private LinearLayout currenPositionLinear = null ;
	private RelativeLayout rel ;// 包含gridview 的layout
	/**
	 * Length in milliseconds of both the expand and collapse animations.
	 */
	private Integer duration = 200;
	/**
	 * Shared by all OnItemClick instances; each init rebinds it to the panel being expanded, so
	 * onPageScrolled recolours the dots of the most recently expanded panel.
	 */
	private LinearLayout circlelayout ; //实现圆点的layout
	private String itemId = null ;
	/**
	 * Header label of the previous click, stored at the end of onClick so that a later click on
	 * another header can switch its highlight off.
	 */
	private MyTextView clicktxt ;
	private List<ShowPositionData> showPositionDatas ;
	private ExpandGridAdapter.OnAdapterClick listener ;

	/**
	 * Tag string of the last clicked header; it starts as "" so the first comparison in onClick
	 * does not match a real tag.
	 */
	private String clickPosition = "" ;
	/**
	 * Page whose dot is currently orange; -1 means no dot yet, so the first scroll has nothing to
	 * reset. It is not reset when another panel is expanded.
	 */
	private int lastlocation = -1;
	/**
	 * Column count of the grid, used to turn an item count into a row count.
	 */
	private final int NUM_LINE = 3 ;
	/**
	 * Receives the response of the request posted in onCreate; a null msg.obj is treated as a
	 * network failure and only shows a toast.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			dzPositionResp = (DzPositionResp) msg.obj ;
			if(dzPositionResp != null)
			{
				showView(dzPositionResp) ;
			}else{
				MentionUtil.showToast(DzSelectPositionActivity.this, "网络异常，请稍后重试");
			}
		}
	} ;
	private void showView(DzPositionResp resp)
	{
		// Hot group: view id 0, taken from resp.list.hots. Both groups are built with the same
		// setData, setViewId, init, setImageView order.
		ShowPositionData shp = new ShowPositionData() ;
		shp.title = "热门" ;
		shp.showPositionDataItem = resp.list.hots;
		CurrenPositionView currenPositionView = new CurrenPositionView(this) ;
		currenPositionView.setData(shp);
		currenPositionView.setViewId(0);// 赋值为0
		currenPositionView.init() ;
		currenPositionView.setImageView( R.drawable.position_hot);
		currenPositionLinear.addView(currenPositionView) ;// 把它添加到linear 中
		ShowPositionData shpjob = new ShowPositionData() ;
		shpjob.title = "行业" ;
		shpjob.showPositionDataItem = resp.list.industries;
		CurrenPositionView currenPositionViewjob = new CurrenPositionView(this) ;
		currenPositionViewjob.setData(shpjob);
		currenPositionViewjob.setViewId( 1 );// 赋值为1
		currenPositionViewjob.init() ;
		currenPositionViewjob.setImageView(R.drawable.position_industry);
		// Only the industry group gets margins, 10dp above and 50dp below; applyDimension turns dp
		// into pixels, so 50dp on a density of 2.0 gives 100px.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		lp.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());// 添加一个底部margin
		currenPositionLinear.addView(currenPositionViewjob,lp) ;// 把它添加到linear 中

	}

	/**
	 * Remaining count from the first rights entry; while above 0 a tap shows RightsUseDialog,
	 * otherwise it opens the purchase screen. It stays 0 until the rights request has answered.
	 */
	private int normalLimit = 0;
	/**
	 * Remaining count from the second rights entry.
	 */
	private int surplusLimit = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered so onEventMainThread can close the activity; onDestroy unregisters it.
		EventBus.getDefault().register(this);

		// The answer arrives on handler, which builds the two groups through showView.
		CommonController.getInstance().post("http://php-api.example/System/get_industry_position",map,this,handler,DzPositionResp.class);
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.dz_select_position_activity);
	}

	@Override
	public void init() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("选择职位");

		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Same rule as onBackPressed: when opened from login, go to DzMainActivity instead
				// of just closing.
				if (!TextUtils.equals(getIntent().getStringExtra("from"), "login")) {
					finish();
				} else {
					Intent intent = new Intent(DzSelectPositionActivity.this,DzMainActivity.class) ;
					startActivity(intent);
					finish();
				}
			}
		});
		currenPositionLinear = (LinearLayout) findViewById(R.id.zp_curr_potion_linear) ;

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloaded on every resume, so the limits reflect any change made while another screen,
		// such as the purchase screen, was in front.
		loadSurplusLimit();
	}

	private void loadSurplusLimit() {
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		CommonController.getInstance().postNoProgressDialogFix("http://rest-api.example/member/userRightsList", map, UserRightsResp.class, o -> {
			UserRightsResp userRightsResp = (UserRightsResp) o;
			// Only code 1 with non-null data updates the limits; otherwise the previous values are
			// kept.
			if (userRightsResp.code == 1 && userRightsResp.getData() != null) {
				if (!userRightsResp.getData().isEmpty() && userRightsResp.getData().get(0) != null) {
					normalLimit = userRightsResp.getData().get(0).getSurplusLimit();
				}

				// Index 0 feeds normalLimit and index 1 feeds surplusLimit, so a one-entry list
				// updates only normalLimit.
				if (userRightsResp.getData().size() > 1 && userRightsResp.getData().get(1) != null) {
					surplusLimit = userRightsResp.getData().get(1).getSurplusLimit();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		HttpLog.e("rescode "+requestCode + " " + resultCode);
		// Request 100 is AddRecruitActivityV2, started from a grid item or a direct entry; result
		// 101 closes this picker as well.
		if (requestCode == 100 && resultCode == 101)
		{
			finish();
		}


	}


	// 添加监听事件
	public class OnItemClick implements View.OnClickListener, ViewPager.OnPageChangeListener
	{
		/**
		 * Index into zhaoPin.showPositionDataItem for the entry this listener belongs to.
		 */
		private int position ; // 在大的linear viewgroup中的位置
		/**
		 * Looked up with findViewWithTag in tableLayout to find the expandable RelativeLayout of
		 * this header.
		 */
		private int tag ;// 点击该position 的时候会有一个tag值
		/**
		 * Header label whose highlight is switched with isDraw.
		 */
		private MyTextView view ;
		private ShowPositionData zhaoPin ;
		private TableLayout tableLayout ;
		public OnItemClick(ShowPositionData zhaoPin,int position,int tag,TableLayout tableLayout ,MyTextView view )
		{
			this.position = position ;
			this.tag = tag ;
			this.view = view ;
			this.tableLayout = tableLayout ;
			this.zhaoPin = zhaoPin ;
		}
		@Override
		public void onPageScrollStateChanged(int state) {
		}
		@Override
		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels) {
			// Dots carry tag page + 11, because init tags them i + 10 with i starting at 1; page 0
			// is tag 11. The old dot turns black and the current one orange.
			if (lastlocation != position) {
				if (lastlocation != -1){
					ImageView imageView = (ImageView) circlelayout.findViewWithTag(lastlocation + 1 + 10);
					if (imageView != null)
					{
						imageView.setImageResource(R.drawable.black_circle);
					}
				}
			}
			ImageView imageView = (ImageView) circlelayout.findViewWithTag(position + 1 + 10);//滑动到哪张图片就显示对应的图片
			if(imageView != null)
				imageView.setImageResource(R.drawable.orange_circle);
			lastlocation = position;
		}
		@Override
		public void onPageSelected(int position) {
		}

		private void init(View container , int position)
		{
			List<View> listview = new ArrayList<>();// 这里装gridview 的
			ViewPager viewPager = (ViewPager)container.findViewById(R.id.expand_item); //viewpaper 的一个item 当做扩张view 的额根布局

			// 这里是实现选中的点
			circlelayout = (LinearLayout) container.findViewById(R.id.circle_layout);// 这里是放圆点的layout
			// Cleared so dots from an earlier expansion do not pile up in the same layout.
			circlelayout.removeAllViews();

			float circleSize = 5;
			float DIP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, circleSize, getResources().getDisplayMetrics());

			// Dots are 5dp squares with a 10px right margin.
			LinearLayout.LayoutParams circle_lp = new LinearLayout.LayoutParams((int)DIP,(int)DIP);
			circle_lp.setMargins(0, 0, 10, 0);// 分别为左 上右 下角
			int currentLine ;
			// 共三列
			currentLine = zhaoPin.showPositionDataItem.get(position).positions.size()/NUM_LINE ;//行数，固定三列

			if(currentLine>4)
				currentLine = 4 ;
			else if(currentLine<4) {
				if(zhaoPin.showPositionDataItem.get(position).positions.size()%3 != 0 )
					currentLine = currentLine + 1 ;
			}
			// Pages are size / 12 rounded up: 25 items give 2 + 1 = 3 pages.
			int length = zhaoPin.showPositionDataItem.get(position).positions.size()/12 ; //viewpaper 中item 的个树
			if(zhaoPin.showPositionDataItem.get(position).positions.size() % 12 > 0)
				length = length + 1 ;
			for(int i=1;i<=length;i++)
			{
				View viewpager = LayoutInflater.from(DzSelectPositionActivity.this).inflate(R.layout.viewpager, null) ;//获取viewpaper item 的布局
				GridView gridView = (GridView)viewpager.findViewById(R.id.expand_grid); //获取每个活体 grid
				List<PositionListItem> list = null ;
				if(length == 0)
				{
					list = zhaoPin.showPositionDataItem.get(position).positions ;
				}else{
					// Every page but the last takes 12 items; the last runs from (i-1)*12 to the
					// end, so with 25 items page 3 holds item 24 only.
					if(i < length)
						list = zhaoPin.showPositionDataItem.get(position).positions.subList((i-1)*12, i*12) ;
					else
					{
						int size = zhaoPin.showPositionDataItem.get(position).positions.size() ;
						list = zhaoPin.showPositionDataItem.get(position).positions.subList((i-1)*12,size) ;
					}
				}
				final ExpandGridAdapter expandGirdAdapter = new ExpandGridAdapter(DzSelectPositionActivity.this,list,R.layout.expand_grid_item) ;
				expandGirdAdapter.setOnClick(new ExpandGridAdapter.OnAdapterClick() {
					@Override
					public void OnAdapterClick(int industryId,String str,String postitionId) {
						HttpLog.e("onClick"+industryId+str);
						// Unless the caller is "FinishInfo", a grid item goes through the rights
						// check; for "FinishInfo" the choice is returned as a result.
						if (!TextUtils.equals(getIntent().getStringExtra("from"), "FinishInfo")) {
							try {
								// With rights left, the dialog's confirm action posts
								// check_merchant; success 1 opens AddRecruitActivityV2 for request
								// 100 with the title, industry id and position id, and any other
								// value shows bean.error as a toast.
								if (normalLimit > 0) {
									new RightsUseDialog(DzSelectPositionActivity.this,
											normalLimit,
											() -> {
												Map<String, Object> map = new HashMap<>();
												map.put("uid", SharedPreferenceUtil.getInfoString(Util.getContext(), "dz_uid"));
												CommonController.getInstance().post("http://php-api.example/Company/check_merchant", DzSelectPositionActivity.this.map, DzSelectPositionActivity.this, new Handler() {
													@Override
													public void handleMessage(Message msg) {
														super.handleMessage(msg);
														JavaBaseBean bean = (JavaBaseBean) msg.obj;
														if (bean.success == 1) {
															Intent intent = new Intent(DzSelectPositionActivity.this, AddRecruitActivityV2.class);
															if (!TextUtils.isEmpty(DzSelectPositionActivity.this.getIntent().getStringExtra("from")))
																intent.putExtra("from", DzSelectPositionActivity.this.getIntent().getStringExtra("from"));
															{
																intent.putExtra("PositionTitle", str);
																intent.putExtra("industry_id", "" + industryId);
																intent.putExtra("positionid", postitionId);
																startActivityForResult(intent, 100);
															}
														} else {
															MentionUtil.showToast(DzSelectPositionActivity.this, bean.error);
														}
													}
												}, JavaBaseBean.class);

												// The dialog takes a Kotlin function, so the lambda
												// must return Unit.
												return Unit.INSTANCE;
											}
									).setType("normal").show();
								} else {
									// With no rights left, the purchase screen is opened with
									// props_id 2.
									Intent intent = new Intent(DzSelectPositionActivity.this,PropPackageBuyActivity.class);
									Bundle bd=new Bundle();
									bd.putInt("props_id",2);
									intent.putExtras(bd);
									startActivity(intent);
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						} else {
							// Returns with result code 0, carrying the picked position and the
							// title and industry id of the entry at this listener's position.
							Intent intent = new Intent();
							intent.putExtra("positionid", "" + postitionId);
							intent.putExtra("title", str);
							intent.putExtra("industry_title", zhaoPin.showPositionDataItem.get(position).title);
							intent.putExtra("industry_id", "" + zhaoPin.showPositionDataItem.get(OnItemClick.this.position).industry_id);
							setResult(0, intent);
							finish();
						}
					}
				});
				gridView.setAdapter(expandGirdAdapter);
				listview.add(gridView);//把它添加到viewpaper adapter中
				// Dots appear only when there is more than one page; visibility is set on every
				// loop pass, so the last pass decides.
				if(length>1)//多于一页时才显示点
				{
					circlelayout.setVisibility(View.VISIBLE);
					ImageView imageView = new ImageView(DzSelectPositionActivity.this) ;
					imageView.setTag(i+10);// 设置点的位置
					imageView.setImageResource(R.drawable.black_circle);
					circlelayout.addView(imageView,circle_lp);
				}else{
					circlelayout.setVisibility(View.GONE);
				}
			}
			MyViewPagerAdapter adapter = new MyViewPagerAdapter(listview);//创建viewpaper的adapter
			// 42dp per row, converted to pixels with rounding; at density 2.0 that is 84px, so 3
			// rows make the ViewPager 252px tall.
			int c = (int) (DzSelectPositionActivity.this.getResources().getDisplayMetrics().density * 42 + 0.5f);//获取像素密度
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,currentLine*c);
			viewPager.setLayoutParams(lp);
			viewPager.setAdapter(adapter);
			// This listener follows the pages so onPageScrolled can move the orange dot.
			viewPager.setOnPageChangeListener(OnItemClick.this);//viewpaper 的数字变换监听

		}

		/**
		 * 收缩view实现动画
		 * @param v   要收起来的layout
		 */
		private void collapse(final View v) {
			// Height shrinks linearly from the measured height to 0; on the last frame the view
			// becomes GONE, and expand later resets the height.
			final int initialHeight = v.getMeasuredHeight();  // get view的高
			Animation anim = new Animation() // 创建动画类
			{
				@Override
				protected void applyTransformation(float interpolatedTime,Transformation t)
				{
					if(interpolatedTime==1)
					{
						v.setVisibility(View.GONE);
					}
					else {
						//这个方法就是实现动画
						v.getLayoutParams().height = initialHeight - (int)(initialHeight*interpolatedTime); //改变layout的高
						v.requestLayout();
					}
				}
				@Override
				public boolean willChangeBounds() {
					return true;
				}
			};
			// 设置duration 的时间
			anim.setDuration(duration);
			v.startAnimation(anim);
		}

		/**
		 * 展开
		 */
		private void expand(final View v,int position) {
			// Pages are built before measuring, so the measured height includes the newly sized
			// ViewPager.
			init(v, position);
			v.measure(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		final int targetHeight = v.getMeasuredHeight(); //获取测量后的高度
		// Starts at height 0 and visible, then grows; on the last frame it becomes WRAP_CONTENT so
		// the panel follows later content changes.
		v.getLayoutParams().height = 0; //初始化从0 到到最大高度
			v.setVisibility(View.VISIBLE);
			Animation anim = new Animation()//设置动画
			{
				@Override
				protected void applyTransformation(float interpolatedTime, Transformation t)
				{
					v.getLayoutParams().height = interpolatedTime == 1
							? ViewGroup.LayoutParams.WRAP_CONTENT
							: (int)(targetHeight * interpolatedTime);
					v.requestLayout();
				}
				@Override
				public boolean willChangeBounds() {
					return true;
				}
			};
		anim.setDuration(duration); //动画事假
			v.startAnimation(anim);// 开始动画
		}// 展开gridview

		@Override
		public void onClick(View v)
		{
			// Headers are expected to carry String tags, which are compared with clickPosition
			// below.
			String tag = (String) v.getTag();
			// A null positions list marks an entry that is itself a position: it is handled like a
			// grid item, using the entry's own title and ids, and the method returns without
			// touching any panel.
			if(zhaoPin.showPositionDataItem.get(position).positions == null )
			{
				if (!TextUtils.equals(getIntent().getStringExtra("from"), "FinishInfo")) {
					try {
						if (normalLimit > 0) {
							new RightsUseDialog(DzSelectPositionActivity.this,
									normalLimit,
									() -> {
										Map<String, Object> map = new HashMap<>();
										map.put("uid", SharedPreferenceUtil.getInfoString(Util.getContext(), "dz_uid"));
										CommonController.getInstance().post("http://php-api.example/Company/check_merchant", DzSelectPositionActivity.this.map, DzSelectPositionActivity.this, new Handler() {
											@Override
											public void handleMessage(Message msg) {
												super.handleMessage(msg);
												JavaBaseBean bean = (JavaBaseBean) msg.obj;
												if (bean.success == 1) {
													Intent intent = new Intent(DzSelectPositionActivity.this, AddRecruitActivityV2.class);
													if (!TextUtils.isEmpty(getIntent().getStringExtra("from")))
														intent.putExtra("from", getIntent().getStringExtra("from"));
													intent.putExtra("PositionTitle", zhaoPin.showPositionDataItem.get(OnItemClick.this.position).title);
													intent.putExtra("industry_id", "" + zhaoPin.showPositionDataItem.get(OnItemClick.this.position).industry_id);
													intent.putExtra("positionid", zhaoPin.showPositionDataItem.get(OnItemClick.this.position).position_id);
													startActivityForResult(intent, 100);
												} else {
													MentionUtil.showToast(DzSelectPositionActivity.this, bean.error);
												}
											}
										}, JavaBaseBean.class);

										return Unit.INSTANCE;
									}
							).setType("normal").show();
						} else {
							Intent intent = new Intent(DzSelectPositionActivity.this,PropPackageBuyActivity.class);
							Bundle bd=new Bundle();
							bd.putInt("props_id",2);
							intent.putExtras(bd);
							startActivity(intent);
						};
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

				} else {
					Intent intent = new Intent();
					intent.putExtra("positionid", zhaoPin.showPositionDataItem.get(position).position_id);
					intent.putExtra("title", zhaoPin.showPositionDataItem.get(position).title);
					intent.putExtra("industry_title", zhaoPin.showPositionDataItem.get(position).industry_title);
					intent.putExtra("industry_id", "" + zhaoPin.showPositionDataItem.get(OnItemClick.this.position).industry_id);
					setResult(0, intent);
					finish();
				}
				return ;
			}
			// rel is shared by all headers; on the very first click the panel tagged for this
			// header is found and expanded.
			if(rel == null)
			{
				rel = (RelativeLayout) tableLayout.findViewWithTag(this.tag);
				expand(rel,position);
				view.isDraw(true);
			}else
			{
				// An open panel is collapsed and its header unhighlighted; a closed one is opened
				// again only when the same header was clicked.
				if(rel.getVisibility() == View.VISIBLE)
				{
					collapse(rel);
					view.isDraw(false);
				}
				else
				{
					if(tag.equals(clickPosition)) //判断当前点击的标签和之前点击的标签是不是一样的
						expand(rel,position);
					view.isDraw(true);
				}
				// A different header moves rel to its own panel and the highlight to its label;
				// when the tag lookup finds an ImageView, nothing more is done and the click is
				// not recorded.
				if(!tag.equals(clickPosition))
				{
					if(tableLayout.findViewWithTag(this.tag) instanceof ImageView)//如果是imageview,说明是下面的职位，返回不合要求
						return ;
					rel = (RelativeLayout) tableLayout.findViewWithTag(this.tag);
					expand(rel,position);
					clicktxt.isDraw(false);
					view.isDraw(true);
				}
			}
			// Recorded for the next click's comparison and highlight switch.
			clickPosition = tag ;
			clicktxt = view ;
		}
	}

	// 从登录进入时，点击返回键应当跳到主界面

	@Override
	public void onBackPressed() {
		// When opened from login, back leads to DzMainActivity; otherwise the activity just
		// closes.
		if (!TextUtils.equals(getIntent().getStringExtra("from"), "login")) {
			finish();
		} else {
			startActivity(new Intent(DzSelectPositionActivity.this, DzMainActivity.class));
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEventMainThread(MessageEvent messageEvent){
		// Any MessageEvent closes this screen, whatever its content.
		finish();
	}
}
