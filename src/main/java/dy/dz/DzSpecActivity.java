/*
 * Lets the user pick a body height (150–210 cm) or weight (30–100 kg) on a full-screen wheel
 * dialog, and writes the chosen number with its unit into that row's text. init wires the back
 * arrow and the two rows. Each row reads its current text, strips the two-character unit and uses
 * the number to seed showDialogMultSeletion. The dialog keeps a preview label in step with the
 * wheel, and on confirm copies that label into tvBodyHeight or tvBodyWeight. The two boolean
 * fields are shared between the wheel's change and scroll listeners of whichever dialog is open.
 */
package dy.dz;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.job.BaseActivity;
import dy.util.Common;
import dy.util.MentionUtil;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class DzSpecActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView tvTop, tvBodyHeight, tvBodyWeight, tvMeasurement, tvFace, tvHomeTown, tvSkill, tvLanguage;
    private boolean timeChanged = false;
    /**
     * timeScrolled is true while the wheel is being dragged or flung, so onChanged skips preview
     * updates and onScrollingFinished writes the final value once.
     */
    private boolean timeScrolled = false;


    @Override
    public void init() {
        ivBack = (ImageView) this.findViewById(R.id.ivBack);
        tvTop = (TextView) this.findViewById(R.id.tvTop);
        tvBodyHeight = (TextView) this.findViewById(R.id.tvBodyHeight);
        tvBodyWeight = (TextView) this.findViewById(R.id.tvBodyWeight);
        tvMeasurement = (TextView) this.findViewById(R.id.tvMeasurement);
        tvFace = (TextView) this.findViewById(R.id.tvFace);
        tvHomeTown = (TextView) this.findViewById(R.id.tvHomeTown);
        tvSkill = (TextView) this.findViewById(R.id.tvSkill);
        tvTop.setText("更多信息");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.findViewById(R.id.rlBodyHeight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no value chosen yet the wheel opens at 160 cm; otherwise it opens at the
                // value already shown.
                if (TextUtils.isEmpty(tvBodyHeight.getText())) {
                    showDialogMultSeletion(4, 150, 210, 160, "身高");
                } else {
                    String height = (String) tvBodyHeight.getText();
                    // The text is expected in the form confirm writes, a number followed by the
                    // two-character "cm", e.g. "175cm" becomes "175", which then selects wheel
                    // index 25.
                    height = height.substring(0, height.length() - 2);
                    // Integer.valueOf throws NumberFormatException if the remaining text is not a
                    // plain integer.
                    showDialogMultSeletion(4, 150, 210, Integer.valueOf(height), "身高");
                }
            }
        });

        this.findViewById(R.id.rlBodyWeight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as height, with a 40 kg default and "kg" as the two-character suffix
                // stripped below.
                if (TextUtils.isEmpty(tvBodyWeight.getText())) {
                    showDialogMultSeletion(5, 30, 100, 40, "体重");
                } else {
                    String weight = (String) tvBodyWeight.getText();
                    weight = weight.substring(0, weight.length() - 2);

                    showDialogMultSeletion(5, 30, 100, Integer.valueOf(weight), "体重");
                }
            }
        });
        this.findViewById(R.id.btnFinish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }


    /**
     * @param categoreyType 4身高 5体重
     */
    private void showDialogMultSeletion(final int categoreyType, final int start, int end, final int value, String title) {
        View view = getLayoutInflater().inflate(R.layout.time_layout, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        final TextView tvDialogTop = (TextView) view.findViewById(R.id.tvTop);
        tvDialogTop.setText(title);
        final TextView tvMaxUnit = (TextView) view.findViewById(R.id.tvMaxUnit);
        // The unit label is set only for types 4 and 5; any other type leaves the layout's own
        // text.
        if (categoreyType == 4) {
            tvMaxUnit.setText("cm");
        } else if (categoreyType == 5) {
            tvMaxUnit.setText("kg");
        }
        // Tapping the dialog's top bar closes it without writing anything back.
        view.findViewById(R.id.rlDialogTop).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        final TextView tvMax = (TextView) view.findViewById(R.id.tvMax);
        tvDialogTop.setText(title);
        tvMax.setTypeface(Common.getTypeFace(this));
        // The preview starts at the seed value, so confirming without moving the wheel writes that
        // value back unchanged.
        tvMax.setText(value + "");
        view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Confirm reads the preview label rather than the wheel, so the saved value is
                // whatever the listeners last wrote there.
                String min = tvMax.getText().toString().trim();
                if (TextUtils.isEmpty(min)) {
                    MentionUtil.showToast(DzSpecActivity.this, "信息为空");
                }
                if (categoreyType == 4) {
                    // The unit appended here is the two-character suffix that the row click
                    // handlers strip when reopening the dialog.
                    tvBodyHeight.setText(min + "cm");
                } else if (categoreyType == 5) {
                    tvBodyWeight.setText(min + "kg");
                }

                dialog.cancel();
            }
        });
        final WheelView mins = (WheelView) view.findViewById(R.id.mins);
        // The adapter lists every integer from start to end inclusive; with these ranges every
        // value already has at least two digits, so the "%02d" padding never adds a zero.
        mins.setViewAdapter(new NumericWheelAdapter(this, start, end, "%02d"));
        // The wheel is indexed from zero, so the index is the value minus start, e.g. 160 − 150 =
        // 10.
        mins.setCurrentItem(value - start);
        addChangingListener(mins, "min");
        mins.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!timeScrolled) {
                    timeChanged = true;
                    timeChanged = false;
                    // Converts the index back to a value, e.g. index 25 + 150 = 175.
                    int t = mins.getCurrentItem() + start;
                    tvMax.setText(t + "");
                }
            }
        });

        mins.addClickingListener(new OnWheelClickedListener() {
            @Override
            public void onItemClicked(WheelView wheel, int itemIndex) {
                // Tapping a visible item animates the wheel to it; the resulting change or
                // scroll-end event then updates the preview.
                wheel.setCurrentItem(itemIndex, true);
            }
        });


        mins.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                timeScrolled = true;
            }

            public void onScrollingFinished(WheelView wheel) {
                // Clearing the flag first lets later single-step changes update the preview again.
                timeScrolled = false;
                timeChanged = true;
                timeChanged = false;
                int t = mins.getCurrentItem() + start;
                tvMax.setText(t + "");
            }
        });


        // The dialog drops its title bar and stretches to the full window, uses a custom
        // enter/exit animation, and closes without saving on an outside touch.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    private void addChangingListener(final WheelView wheel, final String label) {
        wheel.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
    }

    @Override
    public void loadViewLayout() {
        // Supplies the layout that holds every view init looks up.
        setContentView(R.layout.dz_spec_activity);
    }
}
