/*
 * Lists the stores of one brand. The launching intent supplies brand_id and brand_title; the id is
 * posted to the brand merchant list endpoint, and the reply comes back on a handler. A non-empty
 * merchant list is bound through DataAdapter below a header view, an empty one hides the list and
 * shows rlDefault, and any other code shows the server's message. Tapping a row opens
 * PinJobListActivity with that store's merchant id and the same brand title.
 */
package dy.job;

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

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.bean.BrandMerchantListResp;
import dy.bean.MerchantListItem;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.ViewHolder;

import java.util.List;

public class PinAllMerchantActivity extends BaseActivity {
	private TextView tvTop;
	private ImageView ivBack;
	private ListView lvPin;
	private RelativeLayout rlDefault;
	private BootstrapButton btnDefaultMention;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		String brand_title = getIntent().getStringExtra("brand_title");
		// This replaces the plain title set in init(), so tvTop must already be bound when
		// super.onCreate returns. A missing extra makes the title read "(null)" through string
		// concatenation.
		tvTop.setText("全部门店" + "(" + brand_title + ")");
		String brand_id = getIntent().getStringExtra("brand_id");
		// The brand id goes into the shared request map before the post that sends it.
		map.put("brand_id", brand_id);
		CommonController.getInstance().postWithAK(
				"http://api.example/job/app/brand/merchantList", map, this, handler,
				BrandMerchantListResp.class);
	}

	@Override
	public void init() {
		tvTop = (TextView) findViewById(R.id.tvTop);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTop.setText("全部门店");
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lvPin = (ListView) findViewById(R.id.lvPin);
		LayoutInflater inflater = getLayoutInflater();  
        View headerView = inflater.inflate(R.layout.pin_all_head, null);
        // The header is added before setAdapter and takes list position 0, so list positions run
        // one ahead of adapter positions.
        lvPin.addHeaderView(headerView);
        rlDefault =(RelativeLayout) findViewById(R.id.rlDefault);
        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
        btnDefaultMention.setVisibility(View.GONE);
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.pin_allmerchant_activity);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BrandMerchantListResp resp = (BrandMerchantListResp) msg.obj;
			// Code 1 with at least one merchant fills the list; code 1 with none shows the
			// placeholder; any other code only shows a toast.
			if (resp.code == 1) {
				if (resp.data.merchant_list != null
						&& resp.data.merchant_list.size() > 0) {
					addData(resp);
				}else{
					lvPin.setVisibility(View.GONE);
					rlDefault.setVisibility(View.VISIBLE);
				}
			} else {
				MentionUtil.showToast(PinAllMerchantActivity.this, resp.msg);
			}
		}
	};

	/**
	 * Binds each MerchantListItem's title, address and dist to one brand_merchant_list_item row,
	 * reusing convertView when the ListView supplies one.
	 */
	class DataAdapter extends ArrayAdapter<MerchantListItem> {
		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int textViewResourceId,
				List<MerchantListItem> objects) {
			super(context, textViewResourceId, objects);
			this.resourceId = textViewResourceId;
			inflater = getLayoutInflater();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final MerchantListItem bean = getItem(position);
			if (convertView == null) {
				convertView = inflater.inflate(resourceId, parent, false);
			}

			TextView tvTitle = ViewHolder.get(convertView, R.id.tvTitle);
			TextView tvSubtitle = ViewHolder.get(convertView, R.id.tvSubtitle);
			TextView tvDist = ViewHolder.get(convertView, R.id.tvDist);

			tvTitle.setText(bean.title);
			tvSubtitle.setText(bean.address);
			tvDist.setText(bean.dist);

			// The listener is replaced on each bind so a recycled row opens the merchant it now
			// shows.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(PinAllMerchantActivity.this,
							PinJobListActivity.class);
					intent.putExtra("merchant_id", bean.merchant_id);
					// The brand title is read from this activity's launching intent at click time
					// and passed on unchanged.
					String brand_title=getIntent().getStringExtra("brand_title");
					intent.putExtra("brand_title", brand_title);
					startActivity(intent);
				}
			});
			return convertView;
		}

	}

	/**
	 * Builds and sets a new adapter on each call; the handler calls it only after it has checked
	 * that merchant_list is non-empty.
	 */
	private void addData(BrandMerchantListResp resp) {
		if (resp != null) {
			DataAdapter adapter = new DataAdapter(PinAllMerchantActivity.this,
					R.layout.brand_merchant_list_item, resp.data.merchant_list);
			lvPin.setAdapter(adapter);
		}
	}

}
