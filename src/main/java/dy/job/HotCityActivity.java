/*
 * Shows a grid of hot cities fetched from the server and returns the city the user picks to the
 * calling screen. onCreate sends the request with the user id. handler then copies the returned
 * cities into gvHotcityListItemDetail and binds a CityAdapter to the grid, or shows the server's
 * error as a toast. Tapping a cell puts the city name and id into the result intent with code 22
 * and closes the screen.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.bean.CityListItemDetail;
import dy.bean.HotCityListResp;
import dy.controller.CommonController;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.ViewHolder;
import dy.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class HotCityActivity extends BaseActivity {
	private TextView tvTop;
	private ImageView ivBack;
	private MyGridView gvHot;
	/**
	 * Backing list for the grid. Each successful reply appends to it rather than replacing it.
	 */
	private List<CityListItemDetail> gvHotcityListItemDetail = new ArrayList<CityListItemDetail>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);
		map.put("uid", Common.getUID(this));
		CommonController.getInstance().post("http://api.jobs.example/User/getHotCityList", map, this, handler,
				HotCityListResp.class);
	}

	@Override
	public void init() {
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("选择城市");

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		gvHot = (MyGridView) findViewById(R.id.gvHot);

		gvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = new Intent();
				// The item is read from the grid's adapter at the tapped position, so it matches
				// what CityAdapter drew in that cell.
				CityListItemDetail item = (CityListItemDetail) adapterView.getAdapter().getItem(i);
				intent.putExtra("selectCityName", item.city);
				intent.putExtra("selectCityId", item.city_id);
				// The caller receives result code 22 together with the selectCityName and
				// selectCityId extras in its activity result.
				setResult(22, intent);
				finish();
			}
		});
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.hot_city_activity);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			HotCityListResp resp = (HotCityListResp) msg.obj;
			if (resp.success == 1) {
				// The cities sit in a nested list inside the reply's list field.
				for (int i = 0; i < resp.list.list.size(); i++) {
					gvHotcityListItemDetail.add(resp.list.list.get(i));
				}
				CityAdapter cityAdapter = new CityAdapter(HotCityActivity.this, R.layout.city_item_1,
						gvHotcityListItemDetail);
				gvHot.setAdapter(cityAdapter);
				// The grid is made enabled and focusable only after its data has been bound.
				gvHot.setEnabled(true);
				gvHot.setFocusable(true);
			} else {
				MentionUtil.showToast(HotCityActivity.this, resp.error);
			}
		}
	};

	class CityAdapter extends ArrayAdapter<CityListItemDetail> {

		int resourceId;
		LayoutInflater inflater;

		public CityAdapter(Context context, int textViewResourceId, List<CityListItemDetail> objects) {
			super(context, textViewResourceId, objects);
			resourceId = textViewResourceId;
			inflater = getLayoutInflater();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CityListItemDetail detail = getItem(position);
			View view;
			if (convertView == null) {
				view = inflater.inflate(resourceId, parent, false);
			} else {
				view = convertView;
			}
			TextView tvTitle = ViewHolder.get(view, R.id.tvTitleHot);
			// Each cell shows only the city name. The id is read at click time from the same item.
			tvTitle.setText(detail.city);
			return view;
		}
	}
}
