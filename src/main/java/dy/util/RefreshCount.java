package dy.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import java.util.Locale;

/**
 * The wait until a job may be refreshed again (3 hours after the last refresh): the time left
 * shows as "HH:mm:ss" and the refresh button stays off; at the end the refresh icon comes back,
 * the time is hidden and the button works again.
 */
public class RefreshCount extends CountDownTimer {

    private final TextView timeView;
    private final ImageView iconView;
    private final LinearLayout button;

    public RefreshCount(Context context, long millisInFuture, long countDownInterval, TextView timeView,
                        ImageView iconView, LinearLayout button) {
        super(millisInFuture, countDownInterval);
        this.timeView = timeView;
        this.iconView = iconView;
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        timeView.setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60));
        timeView.setVisibility(View.VISIBLE);
        button.setEnabled(false);
    }

    @Override
    public void onFinish() {
        timeView.setVisibility(View.GONE);
        iconView.setImageResource(R.drawable.icon_refresh_new);
        button.setEnabled(true);
    }
}
