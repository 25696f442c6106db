/*
 * Lists the districts of a previously chosen city and passes the picked district on. The city name
 * and id come from the launching intent. onCreate asks the address service for entries of type
 * district under that city id. handler binds them to the grid only when the reply succeeds with a
 * non-empty list. Tapping a district posts a CityInfoListEvent on the default EventBus, opens
 * PersonalIntensionActivity with the same city and district values, and then closes this screen.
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
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.bean.AddressItem;
import dy.bean.AddressResp;
import dy.controller.CommonController;
import dy.event.CityInfoListEvent;
import dy.util.Common;
import dy.util.ScreenManager;
import dy.util.ViewHolder;
import dy.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IntentAreaActivity extends BaseActivity {
	private TextView tvTop;
	private ImageView ivBack;
	private MyGridView gvArea;
	private List<AddressItem> gvHotcityListItemDetail = new ArrayList<AddressItem>();
	private CityAdapter cityAdapter;
	private AddressResp resp;
	/**
	 * City name and id come from the launching intent's selectCityName and selectCityId extras.
	 * Both are forwarded unchanged when a district is picked.
	 */
	private String city;
	private String city_id;

	@Override
	public void init() {
		city = getIntent().getStringExtra("selectCityName");
		city_id = getIntent().getStringExtra("selectCityId");
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("选择区域");
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		gvArea = (MyGridView) findViewById(R.id.gvArea);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);
		map.put("uid", Common.getUID(this));
		map.put("type", "district");
		map.put("id", city_id);
		CommonController.getInstance().post("http://api.jobs.example/User/getAddress", map, this, handler,
				AddressResp.class);
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.intent_area_activity);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			resp = (AddressResp) msg.obj;
			if (resp.success == 1) {
				// A failed or empty reply leaves the grid without an adapter, so it stays blank
				// and no message is shown.
				if (resp.list != null && resp.list.size() > 0) {
					cityAdapter = new CityAdapter(IntentAreaActivity.this, R.layout.city_item_1,
							resp.list);
					gvArea.setAdapter(cityAdapter);
				}
			}
		}
	};

	class CityAdapter extends ArrayAdapter<AddressItem> {

		int resourceId;
		LayoutInflater inflater;

		public CityAdapter(Context context, int textViewResourceId, List<AddressItem> objects) {
			super(context, textViewResourceId, objects);
			resourceId = textViewResourceId;
			inflater = getLayoutInflater();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final AddressItem detail = getItem(position);
			View view;
			if (convertView == null) {
				view = inflater.inflate(resourceId, parent, false);
			} else {
				view = convertView;
			}
			TextView tvTitle = ViewHolder.get(view, R.id.tvTitleHot);
			tvTitle.setText(detail.title);
			// The click listener is set on every bind, so a recycled cell targets the item at its
			// current position.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(IntentAreaActivity.this, PersonalIntensionActivity.class);
					intent.putExtra("city_name", city);
					intent.putExtra("city_id", city_id);
					intent.putExtra("distric_id", detail.district_id);
					intent.putExtra("distric_name", detail.title);
					// The event carries the same city and district values as the intent extras, so
					// subscribers on the default EventBus receive the selection as well as the
					// screen being started.
					CityInfoListEvent cityInfoListEvent = new CityInfoListEvent();
					cityInfoListEvent.cityId=city_id;
					cityInfoListEvent.cityName=city;
					cityInfoListEvent.areaId=detail.district_id;
					cityInfoListEvent.areaName=detail.title;
					EventBus.getDefault().post(cityInfoListEvent);
					startActivity(intent);
					// Closing here takes the district picker off the back stack, so pressing Back
					// on the next screen does not return to it.
					finish();
				}
			});
			return view;
		}
	}
}
