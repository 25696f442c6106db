/*
 * Shows a paged list of red packets that the user can open, claim or look up, backed by several
 * server calls whose replies come back to separate Handlers. onCreate asks for page 1; the list
 * handler fills allRedpackItems through addData, which appends a marker row with a null hb_id
 * whenever more pages remain. When the adapter renders that marker, getData asks for the next
 * page. refresh asks the server whether anything new exists, and only on a yes does
 * findLuckMoneyHandler reset paging and reload from page 1. Opening a packet goes through
 * showLuckyMoneyDialog and then getMoneyHandler, which updates the item's flags in place and
 * redraws the list.
 */
package dy.job;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.BaseBean;
import dy.bean.FindLuckMoneyResp;
import dy.bean.GetLuckyMoneyResp;
import dy.bean.GetRedPackResp;
import dy.bean.RedPackItem;
import dy.bean.RedPackListResp;
import dy.bean.UnReadLuckMoneyEvent;
import dy.controller.CommonController;
import dy.util.ViewHolder;
import dy.view.CircleImageView;
import dy.view.MyLuckyMoneyDialog;
import dy.view.MyNoLuckyMoneyDialog;
import dy.view.SplashMyDialogNew;
import dy.view.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GetLuckyMoneyActivity extends BaseActivity {

	private TextView tvTop;
    private ImageView ivBack;
   
    private ListView lvPin;
    private TextView tvHead;
    
    private RelativeLayout rlDefault;
    private TextView tvDefaultMention;
    
    private VerticalSwipeRefreshLayout swipe;
    private ImageView ivDefaultMention;
    private BootstrapButton btnDefaultMention;
    
    
    /**
     * Next page number to request; addData increments it after each page is appended, so the list
     * handler sees 1 only while handling the first page's reply.
     */
    private int pageIndex = 1;
    /**
     * Total page count, computed once from the first non-empty reply; 0 means not yet known, and
     * findLuckMoneyHandler sets it back to 0 before a reload.
     */
    private int pageSumNew = 0;
    /**
     * Set when the marker row starts a page request and cleared by the list handler, so redrawing
     * the marker never sends a second request for the same page.
     */
    private boolean isLoading = false;
    
   
    private RedPackListResp resp;
    
    /**
     * Packet whose claim reply is awaited; getMoneyHandler reads its status and hb_id, so it must
     * be set before showLuckyMoneyDialog runs.
     */
    private RedPackItem curitem;
    
    /**
     * The latest page as returned by the server; addData copies it into allRedpackItems.
     */
    private ArrayList<RedPackItem> redpackItems = new ArrayList<RedPackItem>();
    /**
     * Backing list of the adapter: every loaded packet plus, at the end, at most one marker item
     * whose hb_id is null.
     */
    private ArrayList<RedPackItem> allRedpackItems = new ArrayList<RedPackItem>();
    
    private DataAdapter dataAdapter;
    private View head=null;
    
    /**
     * Sent as ftype with list requests: "2" at start and after each onResume, "1" after a swipe
     * refresh.
     */
    private String ftype="2";
    private int curIndex=0;
    private boolean isFrist=false;
    /**
     * Set by the dialog's open button before it dismisses the dialog, so the dismiss listener can
     * tell an open from a plain close.
     */
    private boolean isOpen=false;
    private boolean isShow=false;
    /**
     * Blocks repeated taps on the empty-state button while a refresh is under way. The list
     * handler, or the check handler when no reload follows, sets it back to true.
     */
    private boolean isClickable=true;

    
	/****
	 * Initialize
	 */
	@Override
	public void init() {
		tvTop = (TextView) findViewById(R.id.tvTop);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		lvPin = (ListView) findViewById(R.id.lvPin);
		rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
		tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
		btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
		
		swipe = (VerticalSwipeRefreshLayout) findViewById(R.id.swipe);
		swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				isShow=true;
				ftype="1";
				refresh();
			}
		});
		swipe.setColorSchemeColors(getResources().getColor(R.color.top_bg));		
		btnDefaultMention.setVisibility(View.VISIBLE);
		ivDefaultMention = (ImageView) findViewById(R.id.ivDefaultMention);
		btnDefaultMention.setText("刷一下");
		btnDefaultMention.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isClickable){
					isClickable=false;
					isShow=true;
					refresh();
				}
				
			}
		});
		
		tvTop.setText("刷红包");
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}

		});
		head = getLayoutInflater().inflate(R.layout.select_luckymoney_position_head, null);
	    tvHead = (TextView) head.findViewById(R.id.tvHead);
	    tvDefaultMention.setText("暂无红包，稍后再试试吧");
		
		
	}

	/****
	 * OnBackPressed
	 */
	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.activity_get_luckymoney);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any reply, even a failed one, ends the pending load and re-enables the empty-state
			// button and the swipe indicator.
			isLoading = false;
			isClickable=true;
			swipe.setRefreshing(false);
			resp = (RedPackListResp) msg.obj;
			if (resp.success == 1) {
				if (resp.list.redpack_list!=null && resp.list.redpack_list.size() > 0) {
					lvPin.setVisibility(View.VISIBLE);
					rlDefault.setVisibility(View.GONE);
					tvHead.setText(resp.list.title);
					//待抢红包的弹窗
					if(resp.list.wait_open!=null && resp.list.wait_open.size()>0 && pageIndex==1){						
						curitem=resp.list.wait_open.get(0);
						curIndex=0;
						showLuckyMoneyDialog(resp.list.wait_open.get(0));
					}else{
						if(isShow){
							isShow=false;
						}
					}
					addData(resp);
					
				} else if (pageIndex != 1) {
					dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
				} else {
					lvPin.setVisibility(View.GONE);
					rlDefault.setVisibility(View.VISIBLE);
				}
			} else {
				if(isShow){
					isShow=false;
				}
				if (pageIndex == 1) {
					lvPin.setVisibility(View.GONE);
					rlDefault.setVisibility(View.VISIBLE);
				}
				
			}
		}
	};
	
	
	private Handler findLuckMoneyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {	
			// Answer to refresh: the list is reloaded only when the server reports a new packet,
			// otherwise the current rows stay.
			FindLuckMoneyResp reslut=(FindLuckMoneyResp)msg.obj;
			swipe.setRefreshing(false);
			isClickable=true;
			if(reslut.success==1){
					if(TextUtils.equals(reslut.list.is_find, "1")){//有新的红包通知
						allRedpackItems.clear();
						// Removing the header and dropping the adapter makes addData build a new
						// adapter and add the header again, so the header never appears twice.
						if(lvPin.getHeaderViewsCount()>0){
							lvPin.removeHeaderView(head);
							dataAdapter = null;	
						}	
						pageIndex=1;
						pageSumNew=0;							
						// Keeps the button blocked until the list handler answers the reload that
						// follows.
						isClickable=false;
						getData();
					}
			}
		}
	};
	
	private Handler getMoneyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Reply to the claim request sent from the dialog's open button; it updates the
			// matching row by hb_id, because curitem may be a waiting-list object rather than the
			// row itself.
			GetLuckyMoneyResp reslut=(GetLuckyMoneyResp)msg.obj;
			if(reslut.success==1){
				// For an expired packet only is_look becomes "1", so a later tap on that row shows
				// the expiry notice at once instead of the dialog.
				if(TextUtils.equals("-1", curitem.status)){
					//已过期
					//更改状态
					for(RedPackItem it:allRedpackItems){
						if(TextUtils.equals(it.hb_id, curitem.hb_id)){
							it.is_look="1";
							break;
						}
					}
					dataAdapter.notifyDataSetChanged();
					myNoLuckyMoneyDialog = new MyNoLuckyMoneyDialog(GetLuckyMoneyActivity.this, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						} 

					}, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							myNoLuckyMoneyDialog.dismiss();
						}

					},curitem.headtitle,curitem.title,curitem.logo,"超过72小时，红包已过期！");
					myNoLuckyMoneyDialog.show();
					return;
				}
				
				// Claimed: the row turns into "已领取" and the detail screen opens with the packet
				// and receiver ids.
				if(TextUtils.equals("1", reslut.list.is_receive)){
					//已抢到
					//更改状态
					for(RedPackItem it:allRedpackItems){
						if(TextUtils.equals(it.hb_id, curitem.hb_id)){
							it.status="1";
							it.is_receive="1";
							break;
						}
					}
					dataAdapter.notifyDataSetChanged();
					Intent it=new Intent(GetLuckyMoneyActivity.this,LuckyMoneyReceiverNewActivity.class);
					it.putExtra("userId", curitem.to_user_id);
					it.putExtra("hb_id", curitem.hb_id);
					startActivity(it);
				}else{
					//状态1：手慢了
					for(RedPackItem it:allRedpackItems){
						if(TextUtils.equals(it.hb_id, curitem.hb_id)){
							it.status="1";
							it.is_receive="0";
							break;
						}
					}
					dataAdapter.notifyDataSetChanged();
					myNoLuckyMoneyDialog = new MyNoLuckyMoneyDialog(GetLuckyMoneyActivity.this, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						} 

					}, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							myNoLuckyMoneyDialog.dismiss();
						}

					},curitem.headtitle,curitem.title,curitem.logo,"手慢了，红包已抢完！下次早点来!");
					myNoLuckyMoneyDialog.show();
				}
				
			}else{
				Toast.makeText(GetLuckyMoneyActivity.this, reslut.error, Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	private Handler luckyMoneyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Reply to the request sent by back; on success the button title is broadcast on the
			// default EventBus, so listeners get it even though this screen has already finished.
			GetRedPackResp reslut=(GetRedPackResp)msg.obj;
			if(reslut.success==1){
				UnReadLuckMoneyEvent event=new UnReadLuckMoneyEvent();
				event.button_title=reslut.list.button_title;
				EventBus.getDefault().post(event);
			}
		}
	};
	

	/****
	 * addData to list
	 * 
	 * @param resp
	 *            RedPackListResp
	 */
	private void addData(RedPackListResp resp) {
		if (redpackItems == null) {
			redpackItems = new ArrayList<RedPackItem>();

		}
		if (allRedpackItems == null) {
			allRedpackItems = new ArrayList<RedPackItem>();

		}
		// Ten rows per page: pageSumNew is the rounded-up quotient, so total 25 gives (24 / 10) +
		// 1 = 3 pages and total 10 gives 1. It stays 0, and nothing is appended, while pageCount
		// is 0.
		if (pageSumNew == 0 && resp.pageInfo.pageCount != 0) {
			pageSumNew = (resp.pageInfo.total - 1) / 10 + 1;
		}
		// Empties the previous page's list object before it is replaced; its rows were already
		// copied into allRedpackItems.
		redpackItems.clear();
		redpackItems = resp.list.redpack_list;
		// The adapter wraps allRedpackItems itself, so later additions show after
		// notifyDataSetChanged; the header is added before setAdapter.
		if (dataAdapter == null) {
			dataAdapter = new DataAdapter(GetLuckyMoneyActivity.this, R.layout.get_luckymoney_message_list_item,
					allRedpackItems);
			lvPin.addHeaderView(head);
			lvPin.setAdapter(dataAdapter);
		}
		if (pageSumNew == 0) {
		} else {

			// 如果是第二页或以上，先移除最后一条数据，也就是"正在加载"的对象
			if (pageIndex != 1) {
				dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
			}
			
			allRedpackItems.addAll(redpackItems);
			// Compares first, then increments. With pageSumNew 3, page 1 gives 3 > 1, so a marker
			// is added and pageIndex becomes 2; page 3 gives 3 > 3, so no marker is added.
			if (pageSumNew > pageIndex++) {
				// 插入一条标识
				RedPackItem tp = new RedPackItem();
				tp.hb_id = null;
				allRedpackItems.add(tp);
			}
			dataAdapter.notifyDataSetChanged();

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_job_photo)
				.showImageForEmptyUri(R.drawable.default_job_photo).showImageOnFail(R.drawable.default_job_photo)
				.cacheInMemory(true).cacheOnDisc(true).build();
		 // The first page request is sent here with ftype "2" and the inherited map; it uses post,
		 // while getData and refresh use postNoProgressDialog.
		 map.put("page_id", "" + pageIndex);
		 map.put("ftype", ftype);
		 CommonController.getInstance().post("http://api.example/FastRecruit/refreshRedPackListV2", map,
				 GetLuckyMoneyActivity.this, handler, RedPackListResp.class);

	}
	@Override
	protected void onResume() {
		super.onResume();
		// The first onResume after onCreate is skipped, since onCreate has already asked for page
		// 1; later resumes only check for new packets.
		ftype="2";
		if(isFrist){
			refresh();
		}
		isFrist=true;
	}
	
	
	private void refresh(){
		// Sends no parameters; findLuckMoneyHandler decides from the reply whether to reload.
		LinkedHashMap<String, String> map_dialog = new LinkedHashMap<String, String>();
		CommonController.getInstance().postNoProgressDialog("http://api.example/FastRecruit/findRedPack", map_dialog,
				GetLuckyMoneyActivity.this, findLuckMoneyHandler, FindLuckMoneyResp.class);
	}
	
	/**
	 * Draws each packet row and handles its taps; the marker row (null hb_id) is drawn as a
	 * loading footer and starts the next page request.
	 */
	class DataAdapter extends ArrayAdapter<RedPackItem> {
		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int textViewResourceId, List<RedPackItem> dat) {
			super(context, textViewResourceId, dat);
			resourceId = textViewResourceId;
			inflater = getLayoutInflater();
			
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final RedPackItem bean = getItem(position);	
			View view;
			if (convertView == null) {
				view = inflater.inflate(resourceId, parent, false);
			} else {
				view = convertView;
			}
			TextView tvTitle = ViewHolder.get(view, R.id.tvTitle);
			TextView tvSubtitle = ViewHolder.get(view, R.id.tvSubtitle);
			
			TextView tvInfo = ViewHolder.get(view, R.id.tvInfo);
			TextView tvStatus = ViewHolder.get(view, R.id.tvStatus);
			TextView tvStatusGet = ViewHolder.get(view, R.id.tvStatusGet);
			
			CircleImageView ivUserHeadIcon = ViewHolder.get(view, R.id.ivUserHeadIcon);
				
			if (bean.hb_id==null) {
				// Rendering the marker row triggers the next page load unless one is pending. That
				// happens when the list scrolls it into view, so loading follows scrolling.
				if (!isLoading) {
					isLoading = true;
					getData();
				}
				view.findViewById(R.id.llShowContent).setVisibility(View.GONE);
				view.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);

				return view;
			} else {
				
				
				view.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
				view.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
				
			}

			tvTitle.setText(bean.headtitle);
			tvSubtitle.setText(bean.title);
			tvInfo.setText(bean.subtitle);
			
			//status（0 未抢，1 已抢，-1：已过期）
			//is_receive(0 没有领取，1是领取)
			if(TextUtils.equals(bean.status,"0")){ 
				
				tvStatusGet.setVisibility(View.VISIBLE);
				tvStatus.setVisibility(View.GONE);
				tvStatusGet.setText("领取");
				tvStatusGet.setTextColor(getResources().getColor(R.color.white));
				view.findViewById(R.id.llShowContent)
				.setBackgroundColor(getResources().getColor(R.color.red_pack_bg));	
				
			}else if(TextUtils.equals(bean.status,"1")){
				
				if(TextUtils.equals(bean.is_receive,"1")){
					tvStatusGet.setVisibility(View.GONE);
					tvStatus.setVisibility(View.VISIBLE);
					tvStatus.setTextColor(getResources().getColor(R.color.luckymoney_success));
					tvStatus.setText("已领取");	
				}else{
					tvStatusGet.setVisibility(View.GONE);
					tvStatus.setVisibility(View.VISIBLE);
					tvStatus.setText("未抢到");
					tvStatus.setTextColor(getResources().getColor(R.color.text_hint_color));
				}			
				view.findViewById(R.id.llShowContent)
				.setBackgroundColor(getResources().getColor(R.color.white));	
			}else if(TextUtils.equals(bean.status,"-1")){
				
				tvStatus.setText("已过期");
				tvStatusGet.setVisibility(View.GONE);
				tvStatus.setVisibility(View.VISIBLE);
				tvStatus.setTextColor(getResources().getColor(R.color.text_hint_color));
				view.findViewById(R.id.llShowContent)
				.setBackgroundColor(getResources().getColor(R.color.white));	
			}
			
			imageLoader.displayImage(bean.logo, ivUserHeadIcon, options);
			// Each tap stores the packet in curitem first, because the notices and the claim reply
			// read curitem.
			view.setOnClickListener(new View.OnClickListener() {
				/* 点击状态
				 * 0、未抢	弹窗
				 * 1、已抢	进入已抢详情
				 * -1、已过期	过期详情
				 */
				@Override
				public void onClick(View v) {
					curitem=bean;
					curIndex=position;
					
					if(TextUtils.equals(bean.status,"0")){
					//未抢：弹出红包弹窗
						showLuckyMoneyDialog(bean);
					}else if(TextUtils.equals(bean.status,"1")){
						//已抢
						if(TextUtils.equals( bean.is_receive,"1")){
							//已领取
							Intent it=new Intent(GetLuckyMoneyActivity.this,LuckyMoneyReceiverNewActivity.class);
							it.putExtra("userId", curitem.to_user_id);
							it.putExtra("hb_id", curitem.hb_id);
							startActivity(it);
						}else{
							//状态1：手慢了
							myNoLuckyMoneyDialog = new MyNoLuckyMoneyDialog(GetLuckyMoneyActivity.this, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								} 
		
							}, new View.OnClickListener() {
		
								@Override
								public void onClick(View v) {
									myNoLuckyMoneyDialog.dismiss();
								}
		
							},curitem.headtitle,curitem.title,curitem.logo,"手慢了，红包已抢完！下次早点来!");
							myNoLuckyMoneyDialog.show();
						}
					}else if(TextUtils.equals(bean.status, "-1")){
						//过期：未查看过时先弹出红包弹窗，否则显示过期提示
						if(TextUtils.equals(bean.is_look,"0")){
							showLuckyMoneyDialog(bean);
						}else{
						
							
							myNoLuckyMoneyDialog = new MyNoLuckyMoneyDialog(GetLuckyMoneyActivity.this, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								} 
		
							}, new View.OnClickListener() {
		
								@Override
								public void onClick(View v) {
									myNoLuckyMoneyDialog.dismiss();
								}
		
							},curitem.headtitle,curitem.title,curitem.logo,"超过72小时，红包已过期！");
							myNoLuckyMoneyDialog.show();
						}
					}
				}
			});
			
			
			
			return view;
		}
	}

	
	private MyLuckyMoneyDialog myLuckyMoneyDialog;
	
	private MyNoLuckyMoneyDialog myNoLuckyMoneyDialog;

	private SplashMyDialogNew noNewLuckyMoneyDialog;
	
	 private DisplayImageOptions options;
	
	
	

	private void showLuckyMoneyDialog(final RedPackItem item) {
		// Reset for each dialog, so an earlier open does not stop the ignore request for this one.
		isOpen=false;
		myLuckyMoneyDialog = new MyLuckyMoneyDialog(this,new View.OnClickListener(){
			@Override
			public void onClick(View paramAnonymousView)
			{
				// Set before dismiss, because dismissing fires the listener below, which would
				// otherwise also send the ignore request.
				isOpen=true;
				LinkedHashMap<String, String> map2 = new LinkedHashMap<String, String>();
				map2.put("hb_id", item.hb_id);
				CommonController.getInstance().postNoProgressDialog("http://api.example/FastRecruit/getRedPack", map2, GetLuckyMoneyActivity.this, getMoneyHandler, GetLuckyMoneyResp.class);
				myLuckyMoneyDialog.dismiss();
			}
		}, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				myLuckyMoneyDialog.dismiss();
			}
		}, item.headtitle, item.title, item.logo);
		myLuckyMoneyDialog.show();
		
		
		myLuckyMoneyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface paramAnonymousDialogInterface) {
				// 未打开就关闭弹窗时，通知服务端忽略该红包
				if(!isOpen){
					LinkedHashMap<String, String> map2 = new LinkedHashMap<String, String>();
					map2.put("hb_id", item.hb_id);
					CommonController.getInstance().postNoProgressDialog("http://api.example/FastRecruit/ignoreRedPack", map2, GetLuckyMoneyActivity.this, new Handler(), BaseBean.class);
				}
				
			}
		});
		
	}
	
	
	/**
	 * Sends the ftype "2" refresh whose reply luckyMoneyHandler turns into an event, then finishes
	 * without waiting for that reply.
	 */
	private void back(){
		LinkedHashMap<String, String> map1 = new LinkedHashMap<String, String>();
		map1.put("ftype","2");
		CommonController.getInstance().postNoProgressDialog("http://api.example/FastRecruit/refreshRedPackV1", map1,
				GetLuckyMoneyActivity.this, luckyMoneyHandler, GetRedPackResp.class);
		finish();
	}
	
	private void getData() {
		 // Reuses the inherited map, overwriting page_id and ftype, so each call requests the page
		 // that pageIndex points to now with the current ftype.
		 map.put("page_id", "" + pageIndex);
		 map.put("ftype", ftype);
		 CommonController.getInstance().postNoProgressDialog("http://api.example/FastRecruit/refreshRedPackListV2", map,
		 GetLuckyMoneyActivity.this,handler, RedPackListResp.class);
	}

	
}
