/*
 * Lets the user pick personality traits from a list passed in the "personalTraitResp" extra and
 * saves the selection to the resume. init reads that extra and wires the save button. Taps in the
 * list flip each item's is_checked flag in place. Saving joins the checked character_id values
 * into one comma-separated string and posts it with the resume id. On success the same response
 * object, now carrying the changed flags, is handed back with result code 102.
 */
package dy.job;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.zenroro.xiaomei.cp.R;

import dy.adapter.MainSexangleAdapter;
import dy.bean.BaseBean;
import dy.bean.PersonalTraitItem;
import dy.bean.PersonalTraitResp;
import dy.controller.CommonController;
import dy.util.MentionUtil;

import java.util.List;

/**
 * Description：  //个人特点
 */
public class PersonalityTraitActivity extends BaseActivity {

	private CustomListView lv;
	private TextView tvTop;
	private ImageView ivBack;
	private MainSexangleAdapter adapter;
	private PersonalTraitResp personalTraitResp;
	private String resumeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		resumeId = getIntent().getStringExtra("resumeid");

		// The grid is built only when personalTraitResp and its character list are present at this
		// point; otherwise only a toast appears.
		if (personalTraitResp != null && personalTraitResp.list != null
				&& personalTraitResp.list.characterList != null) {
			List<PersonalTraitItem> characterList = personalTraitResp.list.characterList;
			ShowSexangleListView(characterList);
		} else {
			MentionUtil.showToast(PersonalityTraitActivity.this, "暂无信息，请稍后重试");
		}

	}

	/**
	 * The adapter and the click handler share characterList with personalTraitResp, so each toggle
	 * is seen by the save button and ends up in the result intent.
	 */
	private void ShowSexangleListView(final List<PersonalTraitItem> characterList) {
		adapter = new MainSexangleAdapter(this, characterList);

		lv.setDividerHeight(10);
		lv.setDividerWidth(10);

		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A 0 becomes 1; any other value becomes 0.
				if (characterList.get(position).is_checked == 0) {
					characterList.get(position).is_checked = 1;
				} else {
					characterList.get(position).is_checked = 0;
				}
				adapter.notifyCustomListView(lv);
				adapter.notifyDataSetChanged();
			}
		});

		// Long presses on the list are consumed and do nothing.
		lv.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});

	}
	
	@Override
	public void init() {
		personalTraitResp = (PersonalTraitResp) getIntent().getSerializableExtra(
				"personalTraitResp");
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("个人特点");

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		lv = (CustomListView) findViewById(R.id.sexangleView);
		findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String characterIndex = "";

				// Saving is refused when no trait list was received.
				if (personalTraitResp == null || personalTraitResp.list == null
						|| personalTraitResp.list.characterList == null) {
					MentionUtil.showToast(PersonalityTraitActivity.this, "暂无信息，请稍后重试");
					return;
				}
				// Checked items are joined in list order: if the items with ids "3" and "7" are
				// checked, characterIndex becomes "3,7".
				for (int i = 0; i < personalTraitResp.list.characterList.size(); i++) {
					if (personalTraitResp.list.characterList.get(i).is_checked == 1) {
						if (TextUtils.isEmpty(characterIndex)) {
							characterIndex = personalTraitResp.list.characterList
									.get(i).character_id;
						} else {
							characterIndex = characterIndex
									+ ","
									+ personalTraitResp.list.characterList
											.get(i).character_id;
						}
					}
				}
				// With nothing checked the user is asked to choose, and no request is sent.
				if (TextUtils.isEmpty(characterIndex)) {
					MentionUtil.showToast(PersonalityTraitActivity.this, "请选择个人特点");
				} else {

					// Both values go into the inherited map, which is what gets posted to
					// updateResume.
					map.put("characterIndex", characterIndex);
					map.put("resume_id", resumeId);

					CommonController.getInstance().post("http://api.jobapp.example/User/updateResume",
							map, PersonalityTraitActivity.this, handler,
							BaseBean.class);
				}
			}
		});
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			BaseBean resp = (BaseBean) msg.obj;
			if (resp.success == 1) {

				Intent i = new Intent();
				i.putExtra("personalTraitResp", personalTraitResp);
				// The caller gets the modified trait list back under the same key it was sent
				// with, along with result code 102.
				setResult(102, i);
				finish();
			} else {
				MentionUtil.showToast(PersonalityTraitActivity.this,
						resp.error);
			}
		}
	};

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.personality_trait_activity);
	}
}
