/*
 * Shows the company's published jobs as a paged list and lets the user pick one to start a chat
 * with the user passed in the intent. getData posts a page request, and handler receives it on the
 * main thread and passes it to addData. addData appends the rows to allItems, which backs
 * DataAdapter. While more pages remain, a row with a null job_id sits at the end, and rendering it
 * calls getData for the next page. Tapping a job posts a chat check, and handlerCheck then opens
 * ChatActivity or shows the error.
 */
package dy.dz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.AllPositionResp;
import dy.bean.CheckChatResp;
import dy.bean.PositionItem;
import dy.controller.CommonController;
import dy.huanxin.ui.ChatActivity;
import dy.job.BaseActivity;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 类说明：选择沟通职位
 */
public class SelectTalkPositionActivity extends BaseActivity {

	private TextView tvTop;
	private View head;
	private ImageView ivBack;
	private ListView lvPin;

	private DisplayImageOptions options;
	private DataAdapter dataAdapter;
	/**
	 * Page number sent in the next request; starts at 1 and addData moves it forward after each
	 * non-empty page.
	 */
	private int pageIndex = 1;
	/**
	 * Total page count, taken once from the first response whose page.num is non-zero; while it
	 * stays 0, addData adds no rows.
	 */
	private int pageSumNew = 0;
	/**
	 * Holds only the most recently received page.
	 */
	private ArrayList<PositionItem> items = new ArrayList<PositionItem>();
	/**
	 * Backing list of the adapter: all loaded jobs, plus a trailing loading row while more pages
	 * remain.
	 */
	private ArrayList<PositionItem> allItems = new ArrayList<PositionItem>();
	private RelativeLayout rlDefault;
	/**
	 * Set when the loading row requests a page and cleared when any response arrives, so repeated
	 * getView calls on that row send only one request.
	 */
	private boolean isLoadingPage = false;

	/**
	 * A non-empty page shows the list; an empty or missing result shows the default view only when
	 * nothing has been loaded yet, so loaded rows stay visible.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			AllPositionResp resp = (AllPositionResp)msg.obj;
			isLoadingPage = false;
			if(resp != null && resp.list != null &&resp.list.list != null &&
					resp.list.list.size()>0){
				lvPin.setVisibility(View.VISIBLE);
				rlDefault.setVisibility(View.GONE);
				addData(resp);
			}else if(allItems.isEmpty()){
				rlDefault.setVisibility(View.VISIBLE);
				lvPin.setVisibility(View.GONE);
			}
		}
	};
	private String user_id;
	private String true_name;
	private String cur_job_id;
	private TextView tvRight;
	/**
	 * success 1 and 2 both open the chat with this user and the chosen job and then close this
	 * screen; 1 also passes the greeting text, 2 passes the server error; any other value only
	 * shows the error as a toast.
	 */
	private Handler handlerCheck = new Handler(){
		public void handleMessage(Message msg) {
			CheckChatResp resp = (CheckChatResp)msg.obj;
			if(resp.success == 1){
				Intent intent = new Intent(SelectTalkPositionActivity.this, ChatActivity.class);
				intent.putExtra("userId", "dy"+user_id);
				intent.putExtra("nickName", true_name);
				intent.putExtra("job_id", cur_job_id);
				// Falls back to an empty greeting when the response has no list.
				String tip2 = resp.list == null?"":resp.list.hello_msg;
				intent.putExtra("extra_say_hello", tip2);
				intent.putExtra("error", "");
				startActivity(intent);
				finish();
			}else if(resp.success == 2){
				Intent intent = new Intent(SelectTalkPositionActivity.this, ChatActivity.class);
				intent.putExtra("userId", "dy"+user_id);
				intent.putExtra("nickName", true_name);
				intent.putExtra("job_id", cur_job_id);
				intent.putExtra("error", resp.error);
				startActivity(intent);
				finish();
			}else{
				MentionUtil.showToast(SelectTalkPositionActivity.this, resp.error);
			}

		};
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		options = new DisplayImageOptions.Builder().
				showImageOnLoading(R.drawable.default_job_photo) // resource or drawable 
				.showImageForEmptyUri(R.drawable.default_job_photo) // resource or drawable
				.showImageOnFail(R.drawable.default_job_photo) // resource or drawable
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();

		// The target user's id, sent with the "dy" prefix both in the chat check and to
		// ChatActivity.
		user_id = getIntent().getStringExtra("userId");
		true_name = getIntent().getStringExtra("name");
		getData();
	}

	@Override
	public void init() {
		tvTop = (TextView) findViewById(R.id.tvTop);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		lvPin = (ListView) findViewById(R.id.lvPin);
		rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);

		tvTop.setText("选择沟通职位");
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// The header shows only its divider view, because its text is hidden.
		head = getLayoutInflater().inflate(R.layout.select_luckymoney_position_head, null);
		TextView tvHead = (TextView) head.findViewById(R.id.tvHead);
		tvHead.setVisibility(View.GONE);
		head.findViewById(R.id.viewHead).setVisibility(View.VISIBLE);
		lvPin.addHeaderView(head);
	}

	//获取数据
	private void getData() {
		LinkedHashMap<String, String> mainMaps = new LinkedHashMap<String, String>();
		// Every call requests the page currently in pageIndex.
		mainMaps.put("select_type", "0");
		mainMaps.put("page_id", "" + pageIndex);
		CommonController.getInstance().post("http://api.example/Company/publishJobListV2", mainMaps, this,
				handler, AllPositionResp.class);
	}

	//添加数据
	private void addData(AllPositionResp data){
		if(items == null){
			items  = new ArrayList<PositionItem>();
		}
		if(allItems == null){
			allItems  = new ArrayList<PositionItem>();
		}
		if(pageSumNew == 0 && data.list.page.num != 0){
			pageSumNew = data.list.page.pageCount;
		}
		// Clearing the previous page's list does not touch allItems, because addAll copied its
		// elements there.
		items.clear();
		items  = (ArrayList<PositionItem>)data.list.list;
		if(dataAdapter == null){
			// The adapter wraps allItems itself, so later changes to that list need only
			// notifyDataSetChanged.
			dataAdapter = new DataAdapter(SelectTalkPositionActivity.this,R.layout.luckymoney_position_list_item,allItems);
			lvPin.setAdapter(dataAdapter);
		}
		if(pageSumNew == 0){
			return;
		}
		//判断底部按钮消失
		if(pageIndex != 1){
			// Past page 1, the last row is the loading row added last time; it is removed before
			// the new rows are appended.
			dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount()-1));
		}
		//现有的工作
		allItems.addAll(items);
		if(pageIndex == 1){
			// Marks the first job of the first page as selected.
			allItems.get(0).isSelect = true;
		}
		//判断底部需要添加
		if(pageSumNew>pageIndex++){
			PositionItem bean = new PositionItem();
			bean.job_id = null;
			allItems.add(bean);
		}
		dataAdapter.notifyDataSetChanged();
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.activity_talk_position);
	}


	/**
	 * Draws real jobs with their title, subtitle and salary, and draws the null-job_id row as a
	 * loading footer.
	 */
	class DataAdapter extends ArrayAdapter<PositionItem> {
		int resourceId;  // 列表项布局文件的id号
		LayoutInflater inflater; // 用于创建视图的 inflater

		public DataAdapter(Context context, int textViewResourceId, List<PositionItem> objects) {
			super(context, textViewResourceId, objects);
			resourceId = textViewResourceId;
			inflater = getLayoutInflater();  // 获取属于当前界面（Activity）的 inflater
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final PositionItem bean = getItem(position);
			View view;  // 当 convertView 为空时，使用指定布局文件生成列表项视图
			if (convertView == null)
				view = inflater.inflate(resourceId, parent, false);  // 使用 inflater 创建视图布局
			else
				view = convertView;  // 避免重新创建视图布局以优化效率
			TextView tvJobTitle= ViewHolder.get(view, R.id.tvJobTitle);
			TextView tvSubtitle= ViewHolder.get(view, R.id.tvSubtitle);
			TextView tvSalary= ViewHolder.get(view, R.id.tvSalary);
			ImageView ivSelecetedIcon= ViewHolder.get(view, R.id.ivSelecetedIcon);
			ImageView ivMore= ViewHolder.get(view, R.id.ivMore);
			// This row is the loading footer, so showing it is what fetches the next page.
			if(bean.job_id == null){
				// 底部加载项：显示时加载下一页
				if(!isLoadingPage){
					isLoadingPage = true;
					getData();
				}
				view.findViewById(R.id.llShowContent).setVisibility(View.GONE);
				view.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
			}else{
				view.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
				view.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
				tvJobTitle.setText(bean.title);
				tvSubtitle.setText(bean.relate_merchant_count);
				tvSalary.setText(bean.base_treatment);
				ivSelecetedIcon.setVisibility(View.GONE);
				ivMore.setVisibility(View.VISIBLE);
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						LinkedHashMap<String,String> maps = new LinkedHashMap<String,String>();
						// The sender id is the stored company id with the "dz" prefix.
						maps.put("from_user_id", "dz" + SharedPreferenceUtil.getInfoString(SelectTalkPositionActivity.this, "companyid"));
						maps.put("to_user_id", "dy" + user_id);
						maps.put("job_id", bean.job_id);
						// Saved so handlerCheck can pass the tapped job to ChatActivity once the
						// check returns.
						cur_job_id = bean.job_id;
						CommonController.getInstance().post("http://api.example/FastRecruit/checkEasemobMsgV2", maps,SelectTalkPositionActivity.this,
								handlerCheck, CheckChatResp.class);
					}
				});
			}
				
			return view;  // 返回包含了数据项的列表项视图
		}
	}

}
