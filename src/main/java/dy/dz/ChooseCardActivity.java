/*
 * Shows the bank cards handed over by the caller, marks the one at the caller's selected index,
 * and returns the index of the tapped card as the activity result. onCreate reads the serialized
 * MyCardListResp and the position extra, then addData binds the card list to DataAdapter. The
 * handler can rebuild the list from a MyCardListResp message, and the add button opens
 * AddCardActivity.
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
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.MyCard;
import dy.bean.MyCardListResp;
import dy.job.BaseActivity;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChooseCardActivity extends BaseActivity {

	private ImageView ivBack;
	private TextView tvTop;
	private BootstrapButton btnAdd;

	private ListView lv_newtopic_framgment;
	private ArrayList<MyCard> cards;
	private DisplayImageOptions options;
	private MyCardListResp resp;
	/**
	 * Index of the card the caller currently has selected; getView compares each row index with it
	 * to decide where the check mark goes.
	 */
	private int position;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			MyCardListResp data = (MyCardListResp) msg.obj;
			// With code == 1 an empty or null card list is replaced by one blank MyCard, so the
			// list shows a single row with empty text; any other code only shows msg in a toast.
			if (data.code == 1) {
				cards = new ArrayList<MyCard>();
				if (data.data != null && data.data.size() > 0) {
					cards = data.data;
				} else {
					MyCard card = new MyCard();
					cards.add(card);
				}
				DataAdapter adapter = new DataAdapter(ChooseCardActivity.this, R.layout.card_info_item, cards);
				lv_newtopic_framgment.setAdapter(adapter);
			} else {
				Toast.makeText(ChooseCardActivity.this, data.msg, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void init() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("选择银行卡");

		lv_newtopic_framgment = (ListView) findViewById(R.id.lv_newtopic_framgment);

		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnAdd = (BootstrapButton) findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChooseCardActivity.this, AddCardActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_logo_default_big)
				.showImageForEmptyUri(R.drawable.user_logo_default_big)
				.showImageOnFail(R.drawable.user_logo_default_big)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();

		// addData reads resp.data directly, so the caller must pass this extra.
		resp = (MyCardListResp) getIntent().getSerializableExtra("bank_list_resp");
		// Defaults to 0, so without the extra the first card is marked.
		position = getIntent().getIntExtra("position", 0);

		addData();
	}

	private void addData() {
		cards = new ArrayList<MyCard>();
		// Unlike the handler, an empty or null list here leaves the ListView with no rows at all.
		if (resp.data != null && resp.data.size() > 0) {
			cards = resp.data;
		}
		DataAdapter adapter = new DataAdapter(ChooseCardActivity.this, R.layout.card_info_item, cards);
		lv_newtopic_framgment.setAdapter(adapter);
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.activity_my_card);
	}

	class DataAdapter extends ArrayAdapter<MyCard> {

		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int resource, List<MyCard> objects) {
			super(context, resource, objects);
			this.resourceId = resource;
			inflater = getLayoutInflater();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final MyCard data = getItem(position);
			View view;
			// 当前行为空则填充并初始化container
			if (convertView == null) {
				view = inflater.inflate(resourceId, parent, false);
			} else {
				view = convertView;
			}
			TextView tvTitle = ViewHolder.get(view, R.id.tvTitle);
			TextView tvSubTitle = ViewHolder.get(view, R.id.tvSubTitle);
			TextView tvNumber = ViewHolder.get(view, R.id.tvNumber);
			ImageView ivChoose = ViewHolder.get(view, R.id.ivChoose);
			RelativeLayout rlBindCard = ViewHolder.get(view, R.id.rlBindCard);
			// Each row sets the three sections explicitly because card_info_item holds content,
			// loading and add sections and only the content one is wanted here.
			view.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
			view.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
			view.findViewById(R.id.llShowAdd).setVisibility(View.GONE);
			tvTitle.setText(data.bank_name);
			tvSubTitle.setText(data.card_type);
			tvNumber.setText(data.bank_card);

			// The row's position parameter shadows the field, so the field is reached through
			// ChooseCardActivity.this; for example, with a selected index of 2 only the third row
			// shows ivChoose.
			if (ChooseCardActivity.this.position == position) {
				ivChoose.setVisibility(View.VISIBLE);
			} else {
				ivChoose.setVisibility(View.GONE);
			}

			// Tapping a card returns result code 0 with the row index under position and closes
			// the screen; the final parameter position is what the listener captures.
			rlBindCard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("position", position);
					setResult(0, intent);
					finish();
				}
			});

			return view;
		}
	}

}
