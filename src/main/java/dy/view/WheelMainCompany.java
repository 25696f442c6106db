package dy.view;

import android.content.Context;
import android.view.View;

import java.util.Calendar;

/**
 * The date wheels of {@link WheelMain} for a company's dates (a licence's term): the years run
 * from 2016 (so index 1 is 2017) to thirty years ahead.
 */
public class WheelMainCompany extends WheelMain {

	private static final int START_YEAR = 2016;

	/** Told of every change of the chosen date. */
	public interface UpdateDateEvent extends WheelMain.UpdateDateEvent {
	}

	public WheelMainCompany(View view, UpdateDateEvent updateDateEvent, Context context) {
		super(view, updateDateEvent, context);
	}

	@Override
	protected int getStartYear() {
		return START_YEAR;
	}

	@Override
	protected int getEndYear() {
		return Calendar.getInstance().get(Calendar.YEAR) + 30;
	}
}
