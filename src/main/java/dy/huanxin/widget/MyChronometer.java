/*
 * Chronometer subclass that hands VISIBLE to the base visibility handler whatever the real value
 * is, so hiding the window does not stop the ticking; the three constructors simply forward to
 * Chronometer.
 */
package dy.huanxin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;

public class MyChronometer extends Chronometer {

	public MyChronometer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MyChronometer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyChronometer(Context context) {
		super(context);
	}

	// Always report the window as visible so the chronometer keeps running.
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(View.VISIBLE);
	}

}
