/*
 * Shows a bank-card list built from the RewardInfo list passed in the launching intent's
 * "reward_rank" bundle, framed by a header and a footer. onCreate appends one extra default
 * RewardInfo after the passed items. getView shows the content panel for items with a
 * from_user_name and the add panel for the rest, and its two rows open AddCardActivity or
 * UnBindCardActivity.
 */
package dy.dz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import dy.bean.RewardInfo;
import dy.job.BaseActivity;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyCardActivity extends BaseActivity {
	private TextView tvTop;
	private ImageView ivBack;
	private ListView lv_newtopic_framgment;
	private DisplayImageOptions options;
	@Override
	public void init() {
		ivBack=(ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("我的银行卡");
		lv_newtopic_framgment=(ListView) findViewById(R.id.lv_newtopic_framgment);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// head is inflated here and attached in onCreate, so init must run before onCreate reaches
		// addHeaderView.
		head = getLayoutInflater().inflate(R.layout.head_card,
				null);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.user_logo_default_big)
		.showImageForEmptyUri(R.drawable.user_logo_default_big)
		.showImageOnFail(R.drawable.user_logo_default_big).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true).build();
		// The intent must carry a bundle under "reward_rank" that holds a serializable ArrayList
		// under the same key.
		Bundle bundle = getIntent().getBundleExtra("reward_rank");
		@SuppressWarnings("unchecked")
		ArrayList<RewardInfo> list = (ArrayList<RewardInfo>) bundle
				.getSerializable("reward_rank");
		// The extra item joins the list before the adapter is built; any item with an empty or
		// null from_user_name is drawn as the add-card panel.
		list.add(new RewardInfo());
		// Header and footer are added before setAdapter, the order older platform versions require
		// for addHeaderView.
		lv_newtopic_framgment.addHeaderView(head);
		// The same layout is used for both the header and the footer.
		lv_newtopic_framgment.addFooterView(getLayoutInflater().inflate(R.layout.head_card,
				null));
		DataAdapter adapter = new DataAdapter(this, R.layout.card_info_item, list);
		lv_newtopic_framgment.setAdapter(adapter);
	
	}
	
	class DataAdapter extends ArrayAdapter<RewardInfo> {
		LayoutInflater inflater;
		int resourceId;

		public DataAdapter(Context context, int resource,
				List<RewardInfo> data) {
			super(context, resource, data);
			resourceId = resource;
			inflater = getLayoutInflater();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final RewardInfo info = getItem(position);
			// A recycled row is reused; otherwise inflating with the parent and false gives it the
			// parent's layout params without attaching it.
			if (convertView == null) {
				convertView = inflater.inflate(resourceId, parent, false);
			}
			TextView tvTitle = ViewHolder.get(convertView, R.id.tvTitle);
			TextView tvSubTitle = ViewHolder.get(convertView, R.id.tvSubTitle);
			TextView tvNumber = ViewHolder.get(convertView, R.id.tvNumber);
			ImageView ivLogo = ViewHolder.get(convertView, R.id.ivLogo);
			RelativeLayout rlAdd=ViewHolder.get(convertView, R.id.rlAdd);
			RelativeLayout rlBindCard=ViewHolder.get(convertView, R.id.rlBindCard);
            // All three panels are set on every bind because a recycled row keeps its previous
            // visibility; llBottomloading is always hidden.
            if(TextUtils.isEmpty(info.from_user_name)){
            	convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
    			convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
    			convertView.findViewById(R.id.llShowAdd).setVisibility(View.VISIBLE);
            }else{
            	convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
    			convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
    			convertView.findViewById(R.id.llShowAdd).setVisibility(View.GONE);
            }
			// Listeners are reassigned on each bind, and neither intent carries the row's item, so
			// every row opens the same screens.
			rlAdd.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(MyCardActivity.this,AddCardActivity.class);
					startActivity(intent);
				}
			});
			rlBindCard.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(MyCardActivity.this,UnBindCardActivity.class);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	private View head;

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.activity_my_card);
	}

}
