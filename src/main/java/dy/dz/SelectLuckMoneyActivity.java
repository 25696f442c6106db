/*
 * Lets the user pick one paid package from a list fetched from the server, then opens the payment
 * screen for it. getData posts the request, and the handler stores the reply in resp. It then
 * either fills the list through DataAdapter or shows the empty-state panel. Tapping a row makes
 * that item the only selected one, remembers it in curItem and updates the summary and footer
 * hint; the confirm button passes the job id and the item's goods id on. A LuckyMoneySuccessEvent
 * closes the page, so the activity stays on the event bus from onCreate until onDestroy.
 */
package dy.dz;

import android.app.Activity;
import android.content.Context;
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

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.activity.PayDetailActivity;
import dy.bean.LuckyMoneySuccessEvent;
import dy.bean.applyResume.QueryGoodsItem;
import dy.bean.applyResume.QueryGoodsResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectLuckMoneyActivity extends BaseActivity {
	private TextView tvTop,tvInfo,tvConfirm,tvDefaultMention,tvHint;
	private ImageView ivBack;
	private ListView lv;
	private View foot;
	private DisplayImageOptions options;
	/**
	 * Last server reply. Its data list is also the adapter's backing list, so selection flags set
	 * on its items show when the list is redrawn.
	 */
	private QueryGoodsResp resp;
	/**
	 * Item last tapped. It stays null until a row is clicked, and while it is null the confirm
	 * button only shows a toast.
	 */
	private QueryGoodsItem curItem;
	private RelativeLayout rlDefault;
	private BootstrapButton btnDefaultMention;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//注册事件
		EventBus.getDefault().register(this);
		// Row logos show the default avatar while loading, for an empty address and on failure,
		// and are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.user_logo_default_big)
		.showImageForEmptyUri(R.drawable.user_logo_default_big)
		.considerExifParams(true)
		.showImageOnFail(R.drawable.user_logo_default_big)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		getData();
	}

	private void getData()
	{
		String url = "http://restapi.example/jp/app/v2/store/queryGoodsList";
		CommonController.getInstance().postWithAK(url, map, this, handler, QueryGoodsResp.class);
	}
	
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// The list and the empty panel must already have been looked up by init, since both
			// are shown or hidden here. A code other than 1, or an empty list, leaves only the "no
			// data" panel visible.
			resp = (QueryGoodsResp)msg.obj;
			if(resp.code == 1)
			{
				if(resp.data!=null&&resp.data != null&&resp.data.size()>0)
				{
					lv.setVisibility(View.VISIBLE);
					rlDefault.setVisibility(View.GONE);
					addData(resp);
				}
				else
				{
					lv.setVisibility(View.GONE);
					rlDefault.setVisibility(View.VISIBLE);
				}
			}
			else {
				lv.setVisibility(View.GONE);
				rlDefault.setVisibility(View.VISIBLE);
			}
		};
	};
	
	class DataAdapter extends ArrayAdapter<QueryGoodsItem>{
		int  resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int resource,
				List<QueryGoodsItem> objects)
		{
			super(context, resource, objects);
			resourceId = resource;
			inflater = ((Activity)context).getLayoutInflater();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			final QueryGoodsItem bean = getItem(position);
			View view;
			// A recycled row may have shown another item, so every field and the click listener
			// are set again below.
			if(convertView==null)
			{
				view = inflater.inflate(resourceId, parent, false);
			}
			else {
				view = convertView;
			}
			ImageView ivMain = ViewHolder.get(view, R.id.ivMain);
			final ImageView ivSelecetedIcon = ViewHolder.get(view, R.id.ivSelecetedIcon);
			TextView tvTitle = ViewHolder.get(view, R.id.tvTitle);
			TextView tvPrice = ViewHolder.get(view, R.id.tvPrice);
			TextView tvOriginalPrice= ViewHolder.get(view, R.id.tvOriginalPrice);
			TextView tvCount = ViewHolder.get(view, R.id.tvCount);
			imageLoader.displayImage(bean.logo, ivMain, options);
			if(bean.isSelect)
			{
				ivSelecetedIcon.setImageResource(R.drawable.icon_pay_press);
			}
			else {
				ivSelecetedIcon.setImageResource(R.drawable.icon_pay_nomarl);
			}
			tvTitle.setText(bean.classify);
			// Prices arrive in hundredths. For example, 1990 becomes 19.9, which the two-decimal
			// pattern shows as ¥19.90.
			final Double price = Integer.valueOf(bean.current_price)*0.01;
			final DecimalFormat df = new DecimalFormat("######0.00");
			tvPrice.setText("¥" +df.format(price));
			tvCount.setText(bean.title);
			Double originalPrice = Integer.valueOf(bean.original_price)*0.01;
			tvOriginalPrice.setText("原价：¥"+new DecimalFormat("######0.00").format(originalPrice));
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v)
				{
					curItem =bean;
					// Clears every flag first so only one item is selected at a time;
					// notifyDataSetChanged then redraws each icon from these flags.
					for(int i=0;i<resp.data.size();i++)
					{
						resp.data.get(i).isSelect=false;
					}
					bean.isSelect=true;
					DataAdapter.this.notifyDataSetChanged();
					tvInfo.setText("已选择"+bean.classify+" ¥" +df.format(price));
					// An empty description leaves the hint from the previous selection in place.
					if(!TextUtils.isEmpty(bean.description))
					{
						tvHint.setText(bean.description);
					}
				}
			});
			return view;
		}
		
	}
	private void addData(QueryGoodsResp resp)
	{
		// Builds a fresh adapter over the reply's list, so the rows always match the latest reply.
		DataAdapter adapter = new DataAdapter(SelectLuckMoneyActivity.this, R.layout.luck_money_item, resp.data);
		lv.setAdapter(adapter);
	}
	@Override
	public void loadViewLayout()
	{
		setContentView(R.layout.select_luck_money_activity);
	}
	//收到红包成功事件后关闭页面
	@Subscribe
	public void onEventMainThread(LuckyMoneySuccessEvent event)
	{
		finish();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Matches the registration in onCreate, so the bus no longer delivers events to this
		// finished activity.
		EventBus.getDefault().unregister(this);
	}
	@Override
	public void init()
	{
		tvTop = (TextView)findViewById(R.id.tvTop);
		tvTop.setText("选择红包加急套餐");
		tvInfo = (TextView)findViewById(R.id.tvInfo);
		tvConfirm = (TextView)findViewById(R.id.tvConfirm);
		ivBack = (ImageView)findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		lv = (ListView)findViewById(R.id.lv);
		rlDefault = (RelativeLayout)findViewById(R.id.rlDefault);
		btnDefaultMention = (BootstrapButton)findViewById(R.id.btnDefaultMention);
		tvDefaultMention = (TextView)findViewById(R.id.tvDefaultMention);
		tvDefaultMention.setText("暂无数据");
		btnDefaultMention.setVisibility(View.GONE);
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				if(curItem!=null)
				{
					Intent in = new Intent(SelectLuckMoneyActivity.this, PayDetailActivity.class);
					// The job id is passed through unchanged from the intent that opened this
					// page.
					in.putExtra("jobId", getIntent().getStringExtra("jobId"));
					in.putExtra("goods_id", curItem.goods_id);
					startActivity(in);
				}
				else {
					Toast.makeText(SelectLuckMoneyActivity.this, "请选择一个套餐", Toast.LENGTH_SHORT).show();
				}
			}
		});
		foot = getLayoutInflater().inflate(R.layout.select_luck_money_foot, null);
		lv.addFooterView(foot);
		// The hint lives in the list footer, and row clicks write each item's description into it.
		tvHint = (TextView)foot.findViewById(R.id.tvHint);
	}

}
