package dy.util;

import android.content.Context;
import android.os.CountDownTimer;

import com.beardedhen.androidbootstrap.BootstrapButton;

/**
 * The wait after an SMS code was requested: the "get code" button is disabled and counts the
 * seconds down ("60秒后重发"), then reads "获取验证码" and can be pressed again.
 */
public class BootrapCount extends CountDownTimer {

    private final BootstrapButton button;

    public BootrapCount(Context context, long millisInFuture, long countDownInterval, BootstrapButton button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText((millisUntilFinished / 1000) + "秒后重发");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("获取验证码");
    }
}
