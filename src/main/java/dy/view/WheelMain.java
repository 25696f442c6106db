package dy.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * Date picker of three wheels (year, month, day) inside a dialog layout. The wheels are the first
 * three {@link WheelView}s of the given view, in layout order; a view without them gets a row of
 * three appended. initDateTimePicker takes zero-based indexes: years counted from
 * {@link #getStartYear()} (1940 here, so 50 is 1990), months and days from 1. Every change calls
 * the UpdateDateEvent, and getTime gives the date as yyyy-MM-dd.
 */
public class WheelMain {

	/** Told of every change of the chosen date. */
	public interface UpdateDateEvent {
		void eventType();
	}

	private static final int START_YEAR = 1940;

	private final View view;
	private final Context context;
	private final UpdateDateEvent updateDateEvent;
	private WheelView wvYear;
	private WheelView wvMonth;
	private WheelView wvDay;

	public WheelMain(View view, UpdateDateEvent updateDateEvent, Context context) {
		this.view = view;
		this.updateDateEvent = updateDateEvent;
		this.context = context;
		findWheels();
	}

	public View getView() {
		return view;
	}

	protected int getStartYear() {
		return START_YEAR;
	}

	protected int getEndYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	private void findWheels() {
		List<WheelView> wheels = new ArrayList<>();
		collectWheels(view, wheels);
		if (wheels.size() < 3 && view instanceof ViewGroup) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			wheels.clear();
			for (int i = 0; i < 3; i++) {
				WheelView wheel = new WheelView(context);
				row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				wheels.add(wheel);
			}
			((ViewGroup) view).addView(row, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		wvYear = wheels.get(0);
		wvMonth = wheels.get(1);
		wvDay = wheels.get(2);
	}

	private static void collectWheels(View v, List<WheelView> out) {
		if (v instanceof WheelView) {
			out.add((WheelView) v);
		} else if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectWheels(group.getChildAt(i), out);
			}
		}
	}

	/**
	 * Sets up the wheels on the given date: year index from the start year, month and day indexes
	 * from 1. An index past the end of a wheel leaves it on its first item.
	 */
	public void initDateTimePicker(int year, int month, int day) {
		wvYear.setViewAdapter(new NumericWheelAdapter(context, getStartYear(), getEndYear(), "%d年"));
		wvYear.setCyclic(true);
		wvYear.setCurrentItem(year);

		wvMonth.setViewAdapter(new NumericWheelAdapter(context, 1, 12, "%02d月"));
		wvMonth.setCyclic(true);
		wvMonth.setCurrentItem(month);

		wvDay.setCyclic(true);
		updateDays();
		wvDay.setCurrentItem(day);

		OnWheelChangedListener yearOrMonth = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
				notifyUpdate();
			}
		};
		wvYear.addChangingListener(yearOrMonth);
		wvMonth.addChangingListener(yearOrMonth);
		wvDay.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				notifyUpdate();
			}
		});
	}

	/** Gives the day wheel as many days as the chosen month has, keeping the day where it can. */
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Calendar.YEAR, getYear());
		calendar.set(Calendar.MONTH, wvMonth.getCurrentItem());
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		int current = wvDay.getCurrentItem();
		wvDay.setViewAdapter(new NumericWheelAdapter(context, 1, maxDays, "%02d日"));
		wvDay.setCurrentItem(Math.min(maxDays - 1, current));
	}

	private void notifyUpdate() {
		if (updateDateEvent != null) {
			updateDateEvent.eventType();
		}
	}

	private int getYear() {
		return wvYear.getCurrentItem() + getStartYear();
	}

	/** The chosen date, e.g. 1990-06-15. */
	public String getTime() {
		return String.format("%d-%02d-%02d", getYear(), wvMonth.getCurrentItem() + 1, wvDay.getCurrentItem() + 1);
	}

	/** Whole years from the chosen year to this year, e.g. "30". */
	public String getAge() {
		int age = Calendar.getInstance().get(Calendar.YEAR) - getYear();
		return String.valueOf(age);
	}
}
