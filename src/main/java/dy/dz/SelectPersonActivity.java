/*
 * Shows nearby people as swipeable cards for a company account and posts a like or pass for each
 * swipe. Pages of people arrive through getData and the handler, which appends them to
 * CardListItems and hands the whole list to the CardSlidePanel again; the card listener asks for
 * the next page as the user nears the end. A separate request at creation fills the liked-count
 * bar, and later swipes raise that count locally. The shared request map, the page index, the card
 * list and the last response are state read by several callbacks, and an EventBus event resets
 * paging and reloads from page one.
 */
package dy.dz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.easeui.model.MessageEvent;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.peldavik.base.util.Util;

import dy.bean.BaseBean;
import dy.bean.CardListItem;
import dy.bean.CardListResp;
import dy.bean.JavaBaseBean;
import dy.bean.LikePersonData;
import dy.bean.LikePersonResp;
import dy.card.CardSlidePanel;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectPersonActivity extends BaseActivity{
	private TextView tvRight,tvTop;
	private ImageView ivBack;
	private CardSlidePanel slidePanel;
	/**
	 * Last people response; the empty-state click listener reads its success code to choose which
	 * screen to open.
	 */
	private CardListResp Resp;
	private CardListItem item;
	private RelativeLayout rlNotPosition;
	private RelativeLayout llSelcetPerson;
	/**
	 * Every card loaded so far across pages; swipe indexes from the panel are looked up here, so
	 * its order must match the data passed to fillData.
	 */
	private List<CardListItem> CardListItems=new ArrayList<CardListItem>();
	/**
	 * Page sent by getData, starting at 1; raised by onShow and reset to 1 by the EventBus event.
	 */
	private int pageIndex=1;
	private DisplayImageOptions options;
	private TextView tvSelectPersonMention;
	private TextView tvSelectPersonPost;
	private TextView tvBottomContent;
	private ImageView ivBottomContent;
	/**
	 * Liked count shown in the bottom bar: set from the server total, then raised by one for each
	 * type 1 swipe without asking the server again.
	 */
	private int number;
	private LikePersonData data;
	private RelativeLayout rlBottomContent;
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Each successful page is appended and the whole list is passed to fillData again. A
			// page with no people leaves existing cards untouched and shows the empty state only
			// when nothing was loaded before.
			Resp = (CardListResp) msg.obj;
			if (Resp.success == 1) {
				if (Resp.list!=null && Resp.list.size()>0){
					rlNotPosition.setVisibility(View.GONE);
					llSelcetPerson.setVisibility(View.VISIBLE);
					for (int i=0;i<Resp.list.size();i++){
						item=new CardListItem();
						item.user_id=Resp.list.get(i).user_id;
						item.true_name=Resp.list.get(i).true_name;
						item.nick_name=Resp.list.get(i).nick_name;
						item.gender=Resp.list.get(i).gender;
						item.age=Resp.list.get(i).age;
						item.lat=Resp.list.get(i).lat;
						item.lng=Resp.list.get(i).lng;
						item.logo= Resp.list.get(i).logo;
						item.position_title=Resp.list.get(i).position_title;
						item.resume_logo=Resp.list.get(i).resume_logo;
						item.dist=Resp.list.get(i).dist;
						item.dist_num=Resp.list.get(i).dist_num;
						item.dist_unit=Resp.list.get(i).dist_unit;
						CardListItems.add(item);
					}
					slidePanel.fillData(CardListItems);
				}else if (CardListItems.isEmpty()){
					rlNotPosition.setVisibility(View.VISIBLE);
					llSelcetPerson.setVisibility(View.GONE);
					slidePanel.setVisibility(View.GONE);
					tvSelectPersonMention.setText("附近暂时没有可选择的人");
					tvSelectPersonPost.setVisibility(View.GONE);
				}
			} else if (Resp.success==2){
				rlNotPosition.setVisibility(View.VISIBLE);
				llSelcetPerson.setVisibility(View.GONE);
				slidePanel.setVisibility(View.GONE);
				tvSelectPersonMention.setText("" + Resp.error);
				tvSelectPersonPost.setVisibility(View.VISIBLE);
				tvSelectPersonPost.setText("立即购买简历");
			}else if (Resp.success==3){
				rlNotPosition.setVisibility(View.VISIBLE);
				slidePanel.setVisibility(View.GONE);
				rlBottomContent.setVisibility(View.GONE);
			}
		}
	};
	private void getData(){
		// pageId and channel_type are rewritten on each call, replacing any channel_type a swipe
		// post left in the shared map; other keys already in it, such as company_id, are sent
		// along as well.
		map.put("pageId",	""+pageIndex);
		map.put("channel_type", "jp");
		CommonController.getInstance().post("http://api.example/company/showNearbyUser", map, this, handler,CardListResp.class);
	}
	private Handler handlerFavorite=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			BaseBean bean=(BaseBean)msg.obj;
		}
	};
	private Handler handlerLikePerson=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			LikePersonResp resp = (LikePersonResp) msg.obj;
			// Only code 1 with a non-empty list shows the server total and makes the bar open the
			// liked list. Every other outcome shows zero and hides the arrow, while number keeps
			// its previous value.
			if (resp.success == 1) {
				if (resp.list!=null && resp.list.size()>0){
					number=resp.pageInfo.total;
					String n="<font color=\"#a9a9a9\">已喜欢 </font><font color=\"#FC3863\">"+number+"</font><font color=\"#a9a9a9\"> 人";
					tvBottomContent.setText(Html.fromHtml(n));
					ivBottomContent.setVisibility(View.VISIBLE);
					findViewById(R.id.rlBottomContent).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent i=new Intent(SelectPersonActivity.this,ILikePersonActivity.class);
							startActivity(i);
						}
					});
				}else{
					String n="<font color=\"#a9a9a9\">已喜欢 </font><font color=\"#FC3863\">0</font><font color=\"#a9a9a9\"> 人";
					tvBottomContent.setText(Html.fromHtml(n));
					ivBottomContent.setVisibility(View.GONE);
				}
			} else if (resp.success==2){
				String n="<font color=\"#a9a9a9\">已喜欢 </font><font color=\"#FC3863\">0</font><font color=\"#a9a9a9\"> 人";
				tvBottomContent.setText(Html.fromHtml(n));
				ivBottomContent.setVisibility(View.GONE);
			}else{
				String n="<font color=\"#a9a9a9\">已喜欢 </font><font color=\"#FC3863\">0</font><font color=\"#a9a9a9\"> 人";
				tvBottomContent.setText(Html.fromHtml(n));
				ivBottomContent.setVisibility(View.GONE);
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so reload events reach this screen for
		// its whole lifetime.
		EventBus.getDefault().register(this);
		map.put("company_id", SharedPreferenceUtil.getInfoString(SelectPersonActivity.this, "companyid"));
		// a copy: the people request, sent at resume, fills the shared map from another thread meanwhile
		CommonController.getInstance().post("http://api.example/company/getLikeList", new LinkedHashMap<String,String>(map), SelectPersonActivity.this, handlerLikePerson,LikePersonResp.class);

	}
	@Subscribe
	public void onEventMainThread(MessageEvent msg) {
		// Clearing before the fetch matters because the handler appends; without it page one would
		// be added after the old cards.
		this.pageIndex=1;
		if (CardListItems!=null){
			CardListItems.clear();
		}
		getData();
	}
	@Override
	public void init() {
		tvTop=(TextView) findViewById(R.id.tvTop);
		tvTop.setText("找人");

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvRight=(TextView) findViewById(R.id.tvRight);
		tvRight.setText("一键广播");
		tvRight.setVisibility(View.GONE);
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SelectPersonActivity.this, ScanPeopleNearbyActivity.class);
				startActivity(i);
			}
		});

		tvSelectPersonMention=(TextView) findViewById(R.id.tvSelectPersonMention);
		tvSelectPersonPost=(TextView) findViewById(R.id.tvSelectPersonPost);
		tvBottomContent=(TextView) findViewById(R.id.tvBottomContent);
		ivBottomContent=(ImageView) findViewById(R.id.ivBottomContent);
		rlBottomContent=(RelativeLayout) findViewById(R.id.rlBottomContent);
		// Looked up by id because the rlNotPosition field is only assigned further down.
		// Logged-out users go to code login; otherwise the merchant check must return 1 before
		// DzSelectPositionActivity opens, and any other result shows its error as a toast.
		findViewById(R.id.rlNotPosition).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharedPreferenceUtil.isLogin(SelectPersonActivity.this)) {
					if (Resp != null && Resp.success == 2){
						Intent i = new Intent(SelectPersonActivity.this, SelectSetActivity.class);
						startActivity(i);
					}else{
						LinkedHashMap<String,String> map=new LinkedHashMap<>();
						map.put("uid",SharedPreferenceUtil.getInfoString(Util.getContext(),"dz_uid"));
						CommonController.getInstance().post("http://api.example/Company/check_merchant", map, SelectPersonActivity.this, new Handler(){
							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								JavaBaseBean bean=(JavaBaseBean)msg.obj;
								if (bean.success==1) {
									Intent i = new Intent(SelectPersonActivity.this, DzSelectPositionActivity.class);
									startActivity(i);
								}else{
									MentionUtil.showToast(SelectPersonActivity.this,bean.error);
								}
							}
						},JavaBaseBean.class);
					}
				}else {
					Intent intent = new Intent(SelectPersonActivity.this, DzCheckCodeLoginActivity.class);
					startActivity(intent);
				}
			}
		});
		slidePanel = (CardSlidePanel) findViewById(R.id.image_slide_panel);
		rlNotPosition=(RelativeLayout) findViewById(R.id.rlNotPosition);
		llSelcetPerson=(RelativeLayout) findViewById(R.id.llSelcetPerson);
		// Only the login state decides this first visibility; the people handler changes it later
		// by result code.
		if (SharedPreferenceUtil.isLogin(this)) {
			slidePanel.setVisibility(View.VISIBLE);
			rlNotPosition.setVisibility(View.GONE);
		}else{
			slidePanel.setVisibility(View.GONE);
			rlNotPosition.setVisibility(View.VISIBLE);
		}
		cardSwitchListener=new CardSlidePanel.CardSwitchListener() {
			
			@Override
			public void onShow(int index) {
				// An exact match, so each list size triggers one fetch. With 20 cards, showing
				// index 17 requests page 2; once that page appends, say, 20 more, the trigger
				// moves to index 37. A list of fewer than three cards never matches, so no further
				// page is requested.
				if (index==CardListItems.size()-3) {
					pageIndex++;
					getData();
				}
			}
			
			@Override
			public void onItemClick(View cardImageView, int index) {
			}
			
			@Override
			public void onCardVanish(int index,int type) {
				// type 0 posts status 2 and leaves the count alone; type 1 posts status 1, raises
				// the liked count and makes the bar open the liked list. The index must be valid
				// in CardListItems.
				if (type==0) {
					map.put("from_user_id", SharedPreferenceUtil.getInfoString(SelectPersonActivity.this, "companyid"));
					map.put("user_id", CardListItems.get(index).user_id);
					map.put("channel_type", getString(R.string.chanel_type));
					map.put("status", "2");
					CommonController.getInstance().postNoProgressDialog("http://api.example/company/addInterestResume", map, SelectPersonActivity.this, handlerFavorite,BaseBean.class);
				}else if (type==1) {
					map.put("from_user_id", SharedPreferenceUtil.getInfoString(SelectPersonActivity.this, "companyid"));
					map.put("user_id", CardListItems.get(index).user_id);
					map.put("status", "1");
					map.put("channel_type", getString(R.string.chanel_type));
					CommonController.getInstance().postNoProgressDialog("http://api.example/company/addInterestResume", map, SelectPersonActivity.this, handlerFavorite,BaseBean.class);
					number++;
					String n="<font color=\"#a9a9a9\">已喜欢 </font><font color=\"#FC3863\">"+number+"</font><font color=\"#a9a9a9\"> 人";
					tvBottomContent.setText(Html.fromHtml(n));
					findViewById(R.id.rlBottomContent).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent i=new Intent(SelectPersonActivity.this,ILikePersonActivity.class);
							startActivity(i);
						}
					});
					ivBottomContent.setVisibility(View.VISIBLE);
				}
			}
		};
		// Paging and swipe posting both depend on this listener being attached to the panel.
		slidePanel.setCardSwitchListener(cardSwitchListener);
	}
	private CardSlidePanel.CardSwitchListener cardSwitchListener;
	@Override
	public void loadViewLayout() {
		setContentView(R.layout.select_person_fragment_v2);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on resume, including the first, only while no cards are held, with the current
		// pageIndex. Results are appended to CardListItems.
		if (SharedPreferenceUtil.isLogin(SelectPersonActivity.this) && CardListItems.isEmpty()) {
			getData();
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate, so the destroyed screen receives no further
		// reload events.
		EventBus.getDefault().unregister(this);
	}


}
