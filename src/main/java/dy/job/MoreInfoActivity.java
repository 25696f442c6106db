/*
 * Collects a height and a weight through number-wheel dialogs and shows each choice with its unit
 * on its row. Tapping a row calls showDialogMultSeletion with a category (4 for height in cm, 5
 * for weight in kg), a range, a starting value and a title. The starting value comes from the
 * row's current text with the unit stripped, or from a default when the row is empty. In the
 * dialog, wheel changes are copied to a number label, and confirming writes that label plus the
 * unit back to the row. The shared timeScrolled flag decides whether a change is shown at once or
 * only when a scroll ends.
 */
package dy.job;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.util.Common;
import dy.util.MentionUtil;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class MoreInfoActivity extends BaseActivity {
	private ImageView ivBack;
	private TextView tvTop;
	// 显示选择的身高，体重，三围，脸型，家乡，技能
	private TextView tvBodyHeight;
	private TextView tvBodyWeight;
	private TextView tvMeasurement;
	private TextView tvFace;
	private TextView tvHomeTown;
	private TextView tvSkill;
	private boolean timeChanged = false;
	private boolean timeScrolled = false;

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.more_info_activity);
	}

	@Override
	public void init() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvBodyHeight = (TextView) findViewById(R.id.tvBodyHeight);
		tvBodyWeight = (TextView) findViewById(R.id.tvBodyWeight);
		tvMeasurement = (TextView) findViewById(R.id.tvMeasurement);
		tvFace = (TextView) findViewById(R.id.tvFace);
		tvHomeTown = (TextView) findViewById(R.id.tvHomeTown);
		tvSkill = (TextView) findViewById(R.id.tvSkill);

		tvTop.setText("更多信息");
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.rlBodyHeight).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// An empty row opens the wheel at 160 in the range 150 to 210.
						if (TextUtils.isEmpty(tvBodyHeight.getText())) {
							showDialogMultSeletion(4, 150, 210, 160, "身高");
						} else {
							// The last two characters are the unit, so "172cm" becomes "172",
							// which opens the wheel at 172.
							String heightText = (String) tvBodyHeight.getText();
							String realHeight = heightText.substring(0,
									heightText.length() - 2);
							showDialogMultSeletion(4, 150, 210,
									Integer.valueOf(realHeight), "身高");
						}

					}
				});
		findViewById(R.id.rlBodyWeight).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (TextUtils.isEmpty(tvBodyWeight.getText())) {
							showDialogMultSeletion(5, 30, 100, 40, "体重");
						} else {
							String weightText = (String) tvBodyWeight.getText();
							String realWeight = weightText.substring(0,
									weightText.length() - 2);
							showDialogMultSeletion(5, 30, 100,
									Integer.valueOf(realWeight), "体重");
						}

					}
				});
		findViewById(R.id.btnFinish).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});

	}

	/**
	 * categoreyType picks the unit label and the row written on confirm: 4 for height, 5 for
	 * weight. min and max are the inclusive wheel range, and current must lie within it.
	 */
	private void showDialogMultSeletion(final int categoreyType, final int min,
			final int max, final int current, String title) {
		View timePickerView = getLayoutInflater().inflate(
				R.layout.time_layout, null);
		final Dialog timeDialog = new Dialog(this,
				R.style.transparentFrameWindowStyle);
		TextView tvTop = (TextView) timePickerView.findViewById(R.id.tvTop);
		  tvTop.setText(title);
		TextView tvMaxUnit = (TextView)timePickerView.findViewById(R.id.tvMaxUnit);
		if (categoreyType == 4) {
			tvMaxUnit.setText("cm");	
		}else if (categoreyType == 5) {
			tvMaxUnit.setText("kg");	
		}
		// Tapping the top area closes the dialog without writing any value.
		timePickerView.findViewById(R.id.rlDialogTop).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						timeDialog.dismiss();
					}
				});
		final TextView tvMax = (TextView) timePickerView.findViewById(R.id.tvMax);
		tvTop.setText(title);
		tvMax.setTypeface(Common.getTypeFace(this));
		tvMax.setText(current + "");
		timePickerView.findViewById(R.id.btnConfirm).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The confirmed value is the number label's text, which the wheel
						// listeners keep in step with the wheel.
						String numberValue = tvMax.getText().toString().trim();
						
						if (TextUtils.isEmpty(numberValue)) {
							MentionUtil.showToast(MoreInfoActivity.this, "信息为空");
						}
						if (categoreyType == 4) {
							tvBodyHeight.setText(numberValue + "cm");
						}else if (categoreyType == 5) {
							tvBodyWeight.setText(numberValue + "kg");
						}
						timeDialog.cancel();
					}
				});
		final WheelView mins = (WheelView) timePickerView.findViewById(R.id.mins);
		// The wheel lists every whole number from min to max, formatted with at least two digits.
		NumericWheelAdapter minsAdapter = new NumericWheelAdapter(this, min,
				max, "%02d");
		mins.setViewAdapter(minsAdapter);
		// Wheel positions count from min, so 172 with min 150 selects item 22.
		mins.setCurrentItem(current - min);
		addChangingListener(mins, "min");

		// 伴有提示信息
		mins.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// While a scroll is in progress the label is left alone; onScrollingFinished
				// updates it once the wheel stops.
				if (!timeScrolled) {
					timeChanged = true;
					timeChanged = false;
					// The item index is turned back into a value by adding min: item 22 with min
					// 150 gives 172.
					int value = mins.getCurrentItem() + min;
					tvMax.setText(value + "");
				}
			}
		});
		mins.addClickingListener(new OnWheelClickedListener() {
			public void onItemClicked(WheelView wheel, int itemIndex) {
				// Tapping an item scrolls the wheel to it with animation, which then fires the
				// change and scroll listeners.
				wheel.setCurrentItem(itemIndex, true);
			}
		});
		mins.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				timeScrolled = true;
			}

			public void onScrollingFinished(WheelView wheel) {
				timeScrolled = false;
				timeChanged = true;
				timeChanged = false;
				int value = mins.getCurrentItem() + min;
				tvMax.setText(value + "");
			}
		});

		// The dialog has no title bar, fills the screen, uses a custom animation, and closes on a
		// touch outside its content.
		timeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		timeDialog.setContentView(timePickerView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		Window mWindow = timeDialog.getWindow();        
		mWindow.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams lp = mWindow.getAttributes(); 
		lp.width = WindowManager.LayoutParams.FILL_PARENT;           
		lp.height = WindowManager.LayoutParams.FILL_PARENT;           
		   
		timeDialog.onWindowAttributesChanged(lp); 
		timeDialog.setCanceledOnTouchOutside(true);
		timeDialog.show();
	}

	private void addChangingListener(final WheelView wheel, final String label) {
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			} 
		});
	}
}
