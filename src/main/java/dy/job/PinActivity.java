/*
 * Shows a list of job fairs. onCreate posts a request for the fair list and, when no uid is stored
 * yet, a second request for one; each reply comes back on its own handler. A successful fair list
 * is cached and bound through DataAdapter, while an empty one hides the ListView and shows the
 * rlDefault placeholder. Each row shows a banner image sized to the screen width and opens
 * PinDetailActivity for that fair. The handlers use lvPin and rlDefault directly, so init() must
 * have bound them before any reply arrives.
 */
package dy.job;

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

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.BaseBean;
import dy.bean.PinItem;
import dy.bean.PinResp;
import dy.controller.CommonController;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.util.ViewHolder;

import java.util.LinkedHashMap;
import java.util.List;

public class PinActivity extends BaseActivity{
	private ListView lvPin;
	private ImageView ivBack;
	private TextView tvTop;
	private BootstrapButton btnDefaultMention;
	private RelativeLayout rlDefault;

	private DisplayImageOptions options1;
	private int padding;
	
	/**
	 * Created with the no-argument constructor during construction, so it is tied to the looper of
	 * the thread that builds the activity, and replies are handled there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any exception thrown while reading the reply, such as a null data field, is printed
			// and otherwise ignored, so the screen keeps whatever it showed before.
			try {
				PinResp resp = (PinResp) msg.obj;
				// Only code 1 counts as success; any other code shows the server's msg as a toast
				// and leaves the list untouched.
				if (resp.code == 1) {
					// cache the response for one hour
					mCache.put("pinresp", resp, 3600);
					if(resp.data.fair_list!=null&&resp.data.fair_list.size()>0)
					{
						addData(resp);
					}else{
						lvPin.setVisibility(View.GONE);
						rlDefault.setVisibility(View.VISIBLE);
					}					
				}else {
					MentionUtil.showToast(PinActivity.this, resp.msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Receives the reply to the uid request that onCreate sends only when no uid is stored; a null
	 * reply is ignored.
	 */
	private Handler handlerUid = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BaseBean resp = (BaseBean) msg.obj;
			if (resp != null) {
				// The uid is written only for a user who is not logged in, and checkcode is
				// blanked in the same step, so a logged-in user's stored values are never replaced
				// here.
				if (!SharedPreferenceUtil.isLogin(PinActivity.this)) {
					SharedPreferenceUtil.putInfoString(PinActivity.this,
							"checkcode", "");
					SharedPreferenceUtil.putInfoString(PinActivity.this, "uid",
							resp.uid);
				}
			}

		}
	};
	
	/**
	 * Builds a new adapter on every call, which replaces any earlier one; the caller has already
	 * checked that fair_list is non-null and non-empty.
	 */
	private void addData(PinResp resp)
	{
		if(resp!=null)
		{
			DataAdapter adapter = new DataAdapter(PinActivity.this, R.layout.pin_list_item,resp.data.fair_list);
			lvPin.setAdapter(adapter);
		}
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		CommonController.getInstance().postWithAK(
				"http://api.example/job/app/fair/list", map,
				this, handler, PinResp.class);
		// One options object is shared by every row. The same default drawable is used while
		// loading, for an empty URI and on failure, and images are cached both in memory and on
		// disk.
		options1 = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.topic_bg_default)
		// 设置图片Uri为空或是错误的时候显示的图片
		.showImageForEmptyUri(R.drawable.topic_bg_default)
		// 设置图片加载/解码过程中错误时候显示的图片
		.showImageOnFail(R.drawable.topic_bg_default).cacheInMemory(true)
		.cacheOnDisc(true).build();

		// 10 dp is converted to pixels once and reused as the left, top and right padding of every
		// banner.
		padding = Common.dip2px(PinActivity.this, 10);
		
		// An empty or missing uid triggers the extra request; the request map is empty.
		String uid = SharedPreferenceUtil.getInfoString(this, "uid");
		if (TextUtils.isEmpty(uid)) {
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			CommonController.getInstance().postNoProgressDialog(
					"http://php.example/User/getUid", map, this, handlerUid,
					BaseBean.class);
		}

	}
	

	@Override
	public void init() {
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("大招聘");
		lvPin = (ListView) findViewById(R.id.lvPin);
		View foot = View.inflate(PinActivity.this, R.layout.jpfoot,
				null);
		// The footer is added here, before addData calls setAdapter, an order that older ListView
		// versions require.
		lvPin.addFooterView(foot);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rlDefault=(RelativeLayout) findViewById(R.id.rlDefault);
		btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
		btnDefaultMention.setVisibility(View.GONE);
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.pin_fragment);
	}

	class DataAdapter extends ArrayAdapter<PinItem>
	{
		int resourceId;
		LayoutInflater inflater;
		
		
		public DataAdapter(Context context, int textViewResourceId,List<PinItem> objects) {
			super(context, textViewResourceId, objects);      
	        this.resourceId = textViewResourceId;
	        inflater = getLayoutInflater();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final PinItem bean = getItem(position);
			if (convertView == null) {
				convertView = inflater.inflate(resourceId, parent, false);
			}

			TextView tvTitle = ViewHolder.get(convertView, R.id.tvTitle);
			TextView tvCount = ViewHolder.get(convertView, R.id.tvCount);
			ImageView ivBigImg = ViewHolder.get(convertView, R.id.iv_big_img);
			
			tvTitle.setText(bean.title);
			tvCount.setText(bean.brand_count+"个商户在招聘");
			// The banner spans the screen minus 20 dp and keeps a 700:370 ratio. For example, a
			// width of 1020 px gives 1020*370/700 = 539 px after integer division.
			int width = ScreenInfo.getScreenInfo(PinActivity.this).widthPixels - Utility.dip2px(PinActivity.this, 20);
			int height = width * 370 / 700;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					width, height);
			ivBigImg.setLayoutParams(lp);
			ivBigImg.setPadding(padding, padding, padding, 0);
			imageLoader.displayImage(bean.logo, ivBigImg, options1);
			
			// The listener is set again on every bind because recycled row views would otherwise
			// open the fair that was bound earlier.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent =new Intent(PinActivity.this, PinDetailActivity.class);
					intent.putExtra("fair_id", bean.fair_id);
					intent.putExtra("title", bean.title);
					intent.putExtra("brand_count", bean.brand_count);
					startActivity(intent);					
				}
			});
			return convertView;
		}

	}	
}
