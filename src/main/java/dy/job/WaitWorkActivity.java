/*
 * Edits a job seeker's waiting-for-work preferences: current state, work mode, desired positions,
 * salary range, start time and a waiting on/off toggle. On creation it requests the saved values,
 * and handler copies them into the row labels and into positionIdIndex, positionName and
 * isOpenWaitWork. Each row opens a full-screen picker. Single-choice pickers write the chosen
 * label back through changeTextViewStatus, while the position picker toggles is_check flags on the
 * server response's own list. The confirm button checks that no label still reads the placeholder,
 * fills map with the values and posts them, and handlerUpdate then closes the screen with the
 * toggle state as its result.
 */
package dy.job;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.adapter.CategoryAdapter;
import dy.bean.BaseBean;
import dy.bean.CategoryItemBean;
import dy.bean.WaittingWorkResp;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;
import dy.view.SlipButton;

import java.util.ArrayList;
import java.util.List;

public class WaitWorkActivity extends BaseActivity {
	private RelativeLayout rlMyState;
	private RelativeLayout rlWorkStyle;
	private RelativeLayout rlHopePosition;
	private RelativeLayout rlHopeSalary;
	private RelativeLayout rlEntryTime;
	private TextView tvMyState;
	private TextView tvWorkStyle;
	private TextView tvHopePosition;
	private TextView tvHopeSalary;
	private TextView tvEntryTime;
	private SlipButton slipBtnWaitWork;
	/**
	 * Last response from the load request. Its positionList is the one store of the is_check flags
	 * that the position picker reads and writes. It stays null until the first response arrives.
	 */
	private WaittingWorkResp waittingWorkResp;
	private TextView tvTop;
	private ImageView ivBack;
	/**
	 * Toggle state that is sent as is_waitting ("1" or "0") and returned to the caller in
	 * finishActivity.
	 */
	private boolean isOpenWaitWork;
	/**
	 * Comma-joined position_id values of every checked position, in list order, sent as
	 * work_experience_index. It is set to "-1" when the picker is confirmed with nothing checked.
	 */
	private String positionIdIndex;
	/**
	 * Comma-joined titles that match positionIdIndex entry for entry.
	 */
	private String positionName;
	private MoreDataAdapter moreDataAdapter;
	/**
	 * Fade animation replayed on a row label each time a single-choice picker sets it.
	 */
	private Animation aniout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loads the saved preferences. The reply reaches handler as msg.obj.
		CommonController.getInstance().post(
				"http://jobs.example/User/getWaittingWork", map, this, handler,
				WaittingWorkResp.class);
	}

	@Override
	public void init() {
		aniout = AnimationUtils.loadAnimation(this, R.anim.fade_out_five_s);
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("等工作");
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		rlMyState = (RelativeLayout) findViewById(R.id.rlMyState);
		rlWorkStyle = (RelativeLayout) findViewById(R.id.rlWorkStyle);
		rlHopePosition = (RelativeLayout) findViewById(R.id.rlHopePosition);
		rlHopeSalary = (RelativeLayout) findViewById(R.id.rlHopeSalary);
		rlEntryTime = (RelativeLayout) findViewById(R.id.rlEntryTime);
		tvMyState = (TextView) findViewById(R.id.tvMyState);
		tvWorkStyle = (TextView) findViewById(R.id.tvWorkStyle);
		tvHopePosition = (TextView) findViewById(R.id.tvHopePosition);
		tvHopeSalary = (TextView) findViewById(R.id.tvHopeSalary);
		tvEntryTime = (TextView) findViewById(R.id.tvEntryTime);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WaitWorkActivity.this.finish();
			}
		});
		findViewById(R.id.btnConfirm).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String myState = tvMyState.getText().toString();
						// Each row label starts as the placeholder "请选择", so equality with it
						// means no value was picked or received. The first such row stops the
						// submit with its own toast.
						if (myState.equals("请选择")) {
							MentionUtil.showToast(WaitWorkActivity.this,
									"请选择目前状态");
							return;
						}
						String workStyle = tvWorkStyle.getText().toString();
						if (workStyle.equals("请选择")) {
							MentionUtil.showToast(WaitWorkActivity.this,
									"请选择工作方式");
							return;
						}
						// The position label returns to the placeholder when the multi-select
						// picker is confirmed empty, so that case is blocked here as well.
						if (tvHopePosition.getText().toString().equals("请选择")) {
							MentionUtil.showToast(WaitWorkActivity.this,
									"请选择期望职位");
							return;
						}
						String hopeSalary = tvHopeSalary.getText().toString();
						if (hopeSalary.equals("请选择")) {
							MentionUtil.showToast(WaitWorkActivity.this,
									"请选择期望待遇");
							return;
						}
						String entryTime = tvEntryTime.getText().toString();
						if (entryTime.equals("请选择")) {
							MentionUtil.showToast(WaitWorkActivity.this,
									"请选择到岗时间");
							return;
						}
						// The salary label has the shape "min~max元/月", whether it was set from a
						// picker item or rebuilt by handler. For "3000~4000元/月" the suffix is
						// stripped to "3000~4000" and the split gives "3000" and "4000". A label
						// without "~" yields one part and sends no salary bounds.
						String hs[] = hopeSalary.replace("元/月", "").split("~");
						if(hopeSalary!=null && hs.length>=2){
							map.put("expected_treatment_min", hs[0]);
							map.put("expected_treatment_max", hs[1]);
						}
						map.put("current_state", myState);
						map.put("working_mode", workStyle);
						// Sends the comma-joined ids, for example "5,9", not the displayed names.
						map.put("work_experience_index", positionIdIndex);
						map.put("the_duty_time", entryTime);
						if (isOpenWaitWork) {
							map.put("is_waitting", "1");
						} else {
							map.put("is_waitting", "0");
						}
						CommonController.getInstance().post(
								"http://jobs.example/User/UpdateCharmResume", map,
								WaitWorkActivity.this, handlerUpdate,
								BaseBean.class);
					}
				});
		slipBtnWaitWork = (SlipButton) findViewById(R.id.slipBtnWaitWork);
		slipBtnWaitWork.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The click flips the visual state and the flag together, so the submitted
				// is_waitting matches what the user sees.
				if (slipBtnWaitWork.isChecked()) {
					slipBtnWaitWork.setChecked(false);
					isOpenWaitWork = false;
				} else {
					slipBtnWaitWork.setChecked(true);
					isOpenWaitWork = true;
				}
			}
		});
		rlMyState.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<CategoryItemBean> list = new ArrayList<CategoryItemBean>();
				// The first constructor argument is the type code that showDialog's callback uses
				// to pick the target label: 33 for current state, 34 for work mode, 13 for salary,
				// 31 for start time and 32 for positions. showDialog uses only the item's name,
				// which is shown and later submitted.
				list.add(new CategoryItemBean(33, "0",
						"在校生"));
				list.add(new CategoryItemBean(33, "1",
						"应届生"));
				list.add(new CategoryItemBean(33, "2",
						"再找工作"));
				list.add(new CategoryItemBean(33, "3",
						"在上班"));
				showDialog(list, "目前状态");
			}
		});
		rlWorkStyle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<CategoryItemBean> list = new ArrayList<CategoryItemBean>();
				list.add(new CategoryItemBean(34, "0",
						"兼职"));
				list.add(new CategoryItemBean(34, "1",
						"全职"));
				list.add(new CategoryItemBean(34, "2",
						"兼职或者全职"));
				showDialog(list, "工作方式");
			}
		});
		rlHopePosition.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<CategoryItemBean> list = new ArrayList<CategoryItemBean>();
				// Positions come from the loaded response, so this picker opens only once a
				// response is stored. The list is built in positionList order, which
				// showSelectMoreDialog and MoreDataAdapter rely on when they use one index for
				// both lists.
				if(waittingWorkResp!=null){
					for (int i = 0; i < waittingWorkResp.list.positionList.size(); i++) {
						list.add(new CategoryItemBean(
								32,
								waittingWorkResp.list.positionList.get(i).position_id,
								waittingWorkResp.list.positionList.get(i).title));
					}
					showSelectMoreDialog(list, "期望职位");
				}else{
					// Without a response the tap shows a network error and repeats the load
					// request. A later tap works once handler has stored the reply.
					MentionUtil.showToast(WaitWorkActivity.this, "网络错误，稍后重试");
					CommonController.getInstance().post(
							"http://jobs.example/User/getWaittingWork", map, WaitWorkActivity.this, handler,
							WaittingWorkResp.class);
				}
			}
		});
		rlHopeSalary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<CategoryItemBean> list = new ArrayList<CategoryItemBean>();
				// Labels keep the "min~max元/月" shape that the submit code splits.
				list.add(new CategoryItemBean(13, "0",
						"1000~2000元/月"));
				list.add(new CategoryItemBean(13, "1",
						"2000~3000元/月"));
				list.add(new CategoryItemBean(13, "2",
						"3000~4000元/月"));
				list.add(new CategoryItemBean(13, "3",
						"4000~5000元/月"));
				list.add(new CategoryItemBean(13, "4",
						"5000~6000元/月"));
				list.add(new CategoryItemBean(13, "5",
						"6000~7000元/月"));
				list.add(new CategoryItemBean(13, "6",
						"7000~8000元/月"));
				list.add(new CategoryItemBean(13, "7",
						"8000~9000元/月"));
				list.add(new CategoryItemBean(13, "8",
						"9000~10000元/月"));
				list.add(new CategoryItemBean(13, "9",
						"10000~15000元/月"));
				list.add(new CategoryItemBean(13, "10",
						"15000~20000元/月"));
				showDialog(list, "期望待遇");
			}
		});
		rlEntryTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<CategoryItemBean> list = new ArrayList<CategoryItemBean>();
				list.add(new CategoryItemBean(31,
						"0", "随时"));
				list.add(new CategoryItemBean(31,
						"1", "三天内"));
				list.add(new CategoryItemBean(31,
						"2", "一周内"));
				list.add(new CategoryItemBean(31,
						"3", "15天内"));
				showDialog(list, "到岗时间");
			}
		});
		// Restores the toggle's look from the stored preference. isOpenWaitWork is not changed
		// here, and handler later overwrites both from the server's is_waitting.
		if (SharedPreferenceUtil.getInfoBoolean(this,
				"ISOPENWAITWORK", false)) {
			slipBtnWaitWork.setChecked(true);
		} else {
			slipBtnWaitWork.setChecked(false);
		}
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.wait_work_activity);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The response is kept in waittingWorkResp whatever its success value.
			waittingWorkResp = (WaittingWorkResp) msg.obj;
			if (waittingWorkResp.success == 1) {
				// Each field overwrites its label only when the server sent a non-empty value.
				// Otherwise the placeholder stays and submit asks for it.
				if (!TextUtils.isEmpty(waittingWorkResp.list.current_state)) {
					tvMyState.setText(waittingWorkResp.list.current_state);
				}
				if (!TextUtils.isEmpty(waittingWorkResp.list.working_mode)) {
					tvWorkStyle.setText(waittingWorkResp.list.working_mode);
				}
				if(waittingWorkResp.list.positionList!=null){
					// Rebuilds both joined strings from scratch. Example: A (id 5, checked), B (id
					// 7) and C (id 9, checked) give positionName "A,C" and positionIdIndex "5,9".
					// The first checked item starts each string with no leading comma.
					positionName="";
					positionIdIndex="";
					for (int i = 0; i < waittingWorkResp.list.positionList.size(); i++) {
						if(waittingWorkResp.list.positionList.get(i).is_check == 1){
							if(TextUtils.isEmpty(positionIdIndex)){
								positionName = waittingWorkResp.list.positionList.get(i).title;
								positionIdIndex = waittingWorkResp.list.positionList.get(i).position_id;
							}else{
								positionName =positionName + "," + waittingWorkResp.list.positionList.get(i).title;
								positionIdIndex = positionIdIndex + "," + waittingWorkResp.list.positionList.get(i).position_id;
							}
						}
					}
					// With nothing checked the label falls back to the placeholder.
					tvHopePosition.setText(TextUtils.isEmpty(positionName) ? "请选择" : positionName);
				}
				if (!TextUtils
						.isEmpty(waittingWorkResp.list.expected_treatment_min)) {
					// Rebuilds the same "min~max元/月" text the salary picker uses, so confirm can
					// split it back into two bounds.
					tvHopeSalary
							.setText(waittingWorkResp.list.expected_treatment_min
									+ "~"
									+ waittingWorkResp.list.expected_treatment_max
									+ "元/月");
				}
				if (!TextUtils.isEmpty(waittingWorkResp.list.the_duty_time)) {
					tvEntryTime.setText(waittingWorkResp.list.the_duty_time);
				}
				// Only an empty value or "0" means off. Any other string turns the toggle on.
				if (TextUtils.isEmpty(waittingWorkResp.list.is_waitting)
						|| waittingWorkResp.list.is_waitting.equals("0")) {
					slipBtnWaitWork.setChecked(false);
					isOpenWaitWork = false;
				} else {
					slipBtnWaitWork.setChecked(true);
					isOpenWaitWork = true;
				}
			} else {
				// On failure the server's error text is shown and the labels keep their current
				// values.
				MentionUtil.showToast(WaitWorkActivity.this,
						waittingWorkResp.error);
			}
		};
	};
	private Handler handlerUpdate = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Success closes the screen and returns the toggle state; a failure stays on screen.
			if (((BaseBean) msg.obj).success == 1) {
				finishActivity();
			} else {
				MentionUtil.showToast(WaitWorkActivity.this, ((BaseBean) msg.obj).error);
			}
		};
	};

	/**
	 * Opens a full-screen single-choice list for one field. The chosen item's type code decides
	 * which label receives its name, and the dialog closes after any pick. Tapping the title, the
	 * cancel button or outside the dialog also closes it without a change.
	 */
	private void showDialog(List<CategoryItemBean> list, final String title) {
		View dialogView = getLayoutInflater().inflate(
				R.layout.recruit_choose_dialog, null);
		final Dialog dialog = new Dialog(this,
				R.style.transparentFrameWindowStyle);
		ListView lvAllCategory = (ListView) dialogView
				.findViewById(R.id.lvAllCategory);
		ImageView ivDialogBack = (ImageView) dialogView
				.findViewById(R.id.ivDialogBack);
		ivDialogBack.setVisibility(View.VISIBLE);
		TextView tvTop = (TextView) dialogView.findViewById(R.id.tvTop);
		tvTop.setText(title);
		tvTop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		lvAllCategory.setAdapter(new CategoryAdapter(this, list,
				new CategoryAdapter.ItemClickEvent() {

					@Override
					public void eventType(CategoryItemBean item) {
						int textcolor;
						// An item named "不限" is shown in the tips colour. Any other pick uses the
						// highlight colour.
						if (item.name.equals("不限")) {
							textcolor = getResources().getColor(
									R.color.select_tips_font_color);
						} else {
							textcolor = getResources().getColor(
									R.color.default_highlight_color);
						}
						if (item.type == 33) {
							changeTextViewStatus(tvMyState, item.name,
									textcolor);
						} else if (item.type == 34) {
							changeTextViewStatus(tvWorkStyle, item.name,
									textcolor);
						} else if (item.type == 32) {
							changeTextViewStatus(tvHopePosition, item.name,
									textcolor);
						} else if (item.type == 13) {
							changeTextViewStatus(tvHopeSalary, item.name,
									textcolor);
						} else if (item.type == 31) {
							changeTextViewStatus(tvEntryTime, item.name,
									textcolor);
						}
						// A type code that matches none of the branches still closes the dialog
						// without changing any label.
						dialog.cancel();
					}
				}));
		// requestWindowFeature is called before setContentView because Android requires window
		// features to be requested before content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle); // 添加动画
		// The full-screen size is written into the window's own attribute object and passed back
		// through onWindowAttributesChanged before show.
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;

		dialogView.findViewById(R.id.btnCancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Opens the multi-select position list. Taps in MoreDataAdapter flip is_check on
	 * waittingWorkResp.list.positionList directly. Closing with cancel, the header or an outside
	 * touch keeps those flips, and only the confirm button recomputes the label and ids.
	 */
	private void showSelectMoreDialog(
			final List<CategoryItemBean> categoryItemBeans,
			final String typename) {
		View dialogView = getLayoutInflater().inflate(
				R.layout.recruit_choose_more_dialog, null);
		final Dialog dialog = new Dialog(this,
				R.style.transparentFrameWindowStyle);

		ListView lvAllCategory = (ListView) dialogView
				.findViewById(R.id.lvAllCategory);
		ImageView ivDialogBack = (ImageView) dialogView
				.findViewById(R.id.ivDialogBack);
		RelativeLayout rlDialogTop = (RelativeLayout) dialogView
				.findViewById(R.id.rlDialogTop);
		ivDialogBack.setVisibility(View.VISIBLE);
		TextView tvTop = (TextView) dialogView.findViewById(R.id.tvTop);
		tvTop.setText(typename);
		rlDialogTop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialogView.findViewById(R.id.btnConfirm).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Reads is_check from positionList but names and ids from
						// categoryItemBeans at the same index. This holds because rlHopePosition
						// built the beans in positionList order.
						positionName="";
						positionIdIndex="";
						if (categoryItemBeans != null) {
							int morePosition = 0;
							for (int i = 0; i < waittingWorkResp.list.positionList.size(); i++) {
								if(waittingWorkResp.list.positionList.get(i).is_check == 1){
									if(TextUtils.isEmpty(positionIdIndex)){
										positionName = categoryItemBeans.get(i).name;
										positionIdIndex = categoryItemBeans.get(i).id;
									}else{
										positionName = positionName + "," + categoryItemBeans.get(i).name;
										positionIdIndex = positionIdIndex + "," + categoryItemBeans.get(i).id;
									}
									morePosition++;
								}
							}
							// Only position lists update the position field. The check reads the
							// first item, so an empty list updates nothing.
							if (!categoryItemBeans.isEmpty() && categoryItemBeans.get(0).type == 32) {
								if (!TextUtils.isEmpty(positionIdIndex)) {
									// Four or more checked positions show "多岗位" instead of the
									// joined names, while one to three show the names, for example
									// "A,C". positionIdIndex keeps every id either way.
									if (morePosition > 3) {
										tvHopePosition.setText("多岗位");
									} else {
										tvHopePosition.setText(positionName);
									}
									tvHopePosition.setTextColor(getResources()
											.getColor(
													R.color.select_value_highlight_font_color));
								}else{
									// With nothing checked, the id string becomes "-1" and the
									// label returns to the placeholder, so confirm refuses to
									// submit.
									positionIdIndex ="-1";
									tvHopePosition.setText("请选择");
									tvHopePosition.setTextColor(getResources()
											.getColor(
													R.color.table_inner_border_color));
								}
							}
							// The dialog closes here only when categoryItemBeans is non-null.
							dialog.cancel();
						}
					}
				});
		// The adapter is recreated on every open, so the rows reflect the current is_check flags.
		moreDataAdapter = new MoreDataAdapter(WaitWorkActivity.this,
				R.layout.recuit_choose_more_list_item, categoryItemBeans);
		lvAllCategory.setAdapter(moreDataAdapter);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle); // 添加动画
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;

		dialogView.findViewById(R.id.btnCancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Shared by every single-choice pick: it sets the text and colour, then replays aniout on the
	 * label.
	 */
	private void changeTextViewStatus(TextView tv, String name, int textcolor) {
		tv.setText(name);
		tv.setTextColor(textcolor);
		tv.startAnimation(aniout);
	}

	/**
	 * Hands isOpenWaitWork back under "ISOPENWAITWORK" with result code 100. This is the same key
	 * that init reads from shared preferences.
	 */
	private void finishActivity() {
		Intent i = new Intent();
		i.putExtra("ISOPENWAITWORK", isOpenWaitWork);
		setResult(100, i);
		finish();
	}

	/**
	 * Row adapter for the position picker. Selection state lives in
	 * waittingWorkResp.list.positionList, not in the adapter, and is indexed by row position.
	 */
	class MoreDataAdapter extends ArrayAdapter<CategoryItemBean> {
		int resourceId;
		LayoutInflater inflater;

		public MoreDataAdapter(Context context, int resourceId,
				List<CategoryItemBean> resource) {
			super(context, resourceId, resource);
			this.resourceId = resourceId;
			inflater = ((Activity) context).getLayoutInflater();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final CategoryItemBean item = getItem(position);
			View view;
			// Reuses a recycled row when one is given. One of the two colour branches below runs
			// on every call, so a reused row never keeps the previous row's highlight.
			if (convertView == null) {
				view = inflater.inflate(resourceId, parent, false);
			} else {
				view = convertView;
			}
			final TextView tvCategory = ViewHolder.get(view, R.id.tvCategory);
			final RelativeLayout rlTitle = ViewHolder
					.get(view, R.id.rlTitle);
			tvCategory.setText(item.name);
			// Colours come from the is_check flag at the same index as the item, relying on the
			// item list matching positionList order.
			if (waittingWorkResp.list.positionList.get(position).is_check == 1) {
				rlTitle.setBackgroundColor(getResources().getColor(
						R.color.multi_select_list_selected_background_color));
				tvCategory.setTextColor(getResources().getColor(
						R.color.multi_select_list_selected_font_color));
			} else {
				rlTitle.setBackgroundColor(getResources().getColor(
						R.color.multi_select_list_noraml_background_color));
				tvCategory.setTextColor(getResources().getColor(
						R.color.multi_select_list_noraml_font_color));

			}
			rlTitle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The click recolours the row and flips the flag together, so a later redraw
					// of this row and the confirm button see the same state.
					if (waittingWorkResp.list.positionList.get(position).is_check == 1) {
						rlTitle.setBackgroundColor(getResources().getColor(
								R.color.multi_select_list_noraml_background_color));
						tvCategory.setTextColor(getResources().getColor(
								R.color.multi_select_list_noraml_font_color));
						waittingWorkResp.list.positionList.get(position).is_check = 0;
					} else {
						rlTitle.setBackgroundColor(getResources().getColor(
								R.color.multi_select_list_selected_background_color));
						tvCategory.setTextColor(getResources().getColor(
								R.color.multi_select_list_selected_font_color));
						waittingWorkResp.list.positionList.get(position).is_check = 1;
					}
				}
			});
			return view;
		}
	}
}
