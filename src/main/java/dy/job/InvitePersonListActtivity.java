/*
 * Lists the people the user has invited, each row showing name, code, join time, avatar and a
 * status label. onCreate builds the avatar display options and posts one request for page
 * pageIndex. The handler shows the list when rows come back; it shows the placeholder for an empty
 * list or a failed response. The adapter is created from the first non-empty response and is kept
 * after that.
 */
package dy.job;

import android.content.Context;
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

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.InvitationUserListItem;
import dy.bean.InvitationUserListResp;
import dy.bean.MessageListItem;
import dy.controller.CommonController;
import dy.util.ViewHolder;

import java.util.List;

public class InvitePersonListActtivity extends BaseActivity {
	private TextView tvTop;
	private ListView lvMessage;
	// 下面的占位图
	private RelativeLayout rlDefault;
	private TextView tvDefaultMention;
	private BootstrapButton btnDefaultMention;
	private ImageView ivBack;
	private List<MessageListItem> resumeListItems;
	private List<MessageListItem> allResumeListItems;
	private DisplayImageOptions options;//图片选项
	private DataAdapter dataAdapter;
	/**
	 * Only getData reads this value, and this class never advances it, so the request always asks
	 * for page 1.
	 */
	private int pageIndex = 1;
	private int pageSumNew = 0;
	
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			InvitationUserListResp resp = (InvitationUserListResp) msg.obj;
			// A failed response and an empty or null list both end the same way: the ListView is
			// hidden and the placeholder shows. init sets the placeholder to a "no one invited
			// yet" message and hides its button.
			if (resp.success==1) {			
				if (resp.list!= null && resp.list.size() > 0) {
					lvMessage.setVisibility(View.VISIBLE);
					// The adapter is created only when none exists and wraps resp.list itself. A
					// later response that reaches this branch does not replace the adapter or its
					// data.
					if (dataAdapter == null) {
						dataAdapter = new DataAdapter(InvitePersonListActtivity.this, R.layout.invitation_user_list_item, resp.list);
						lvMessage.setAdapter(dataAdapter);
					}
				//邀请列表没有数据
				}else {
					lvMessage.setVisibility(View.GONE);
					rlDefault.setVisibility(View.VISIBLE);
				}
			}else {
				lvMessage.setVisibility(View.GONE);
				rlDefault.setVisibility(View.VISIBLE);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_logo_default_small) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.user_logo_default_small) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.user_logo_default_small) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.build();
		// The request runs once per activity creation, not on resume, so returning to this screen
		// does not reload the list.
		getData();
	}

	@Override
	public void init(){
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("邀请列表");

		lvMessage = (ListView) findViewById(R.id.lvMessage);
		rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
		tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
		btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
		tvDefaultMention.setText("尚未邀请任何人");
		btnDefaultMention.setVisibility(View.GONE);
	}


	private void getData(){
		// The page number goes into the inherited request map as a string, so pageIndex 1 is sent
		// as pageId "1".
		map.put("pageId", ""+pageIndex);
		CommonController.getInstance().post("http://api.example/User/getInvitationUserList", map, this, pageIndex, handler, InvitationUserListResp.class);
	}
	
	@Override
	public void loadViewLayout() {
		setContentView(R.layout.invite_person_list_activity);
	}
	

	/**
	 * Binds InvitationUserListItem rows to list row views, using the layout id given to the
	 * constructor.
	 */
	class DataAdapter extends ArrayAdapter<InvitationUserListItem> {
		LayoutInflater  inflater;
		int resourceId;
		public DataAdapter(Context context, int resourceId,
				List<InvitationUserListItem> listItems) {
			super(context, resourceId, listItems);
			this.resourceId = resourceId;
			inflater = getLayoutInflater();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final InvitationUserListItem item = getItem(position);
			// Reuses the recycled row when the ListView provides one. New rows are inflated
			// against parent without attaching, so they get list layout params without being added
			// twice.
			if (convertView == null) {
				convertView = inflater.inflate(resourceId, parent,false);
			}
			
			TextView tvUserName = (TextView) ViewHolder.get(convertView, R.id.tvUserName);
			TextView tvCode = (TextView) ViewHolder.get(convertView, R.id.tvCode);
			TextView tvStatus = (TextView) ViewHolder.get(convertView, R.id.tvStatus);
			TextView tvTime = (TextView) ViewHolder.get(convertView, R.id.tvTime);
			ImageView ivUserHeadIcon = (ImageView) ViewHolder.get(convertView, R.id.ivUserHeadIcon);
			
			tvUserName.setText(item.true_name);
			tvCode.setText(item.code);
			tvTime.setText(item.add_time);
			//0 未激活  1 待完善简历 2 成功邀请
			if (item.status.equals("0")) {
				tvStatus.setText("未激活");
			}else if (item.status.equals("1")) {
				tvStatus.setText("待完善简历");
			}else if (item.status.equals("2")) {
				tvStatus.setText("成功邀请");
			}else {
				tvStatus.setText("未知状态");
			}
			// Uses the inherited imageLoader with the options built in onCreate, so a loading,
			// empty or failed avatar shows the small default icon.
			imageLoader.displayImage(item.logo, ivUserHeadIcon,options);
			return convertView;
		}
	}
}
