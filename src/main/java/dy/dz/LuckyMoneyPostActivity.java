/*
 * Plays a sending animation in which a GIF sized to the screen runs while tvNumber and
 * tvNumberSmall count up to the number extra. init schedules two timers whose tasks post to one
 * Handler. Message 0, sent once after 4 s, swaps the GIF for a still image and reveals the centre
 * button. Message 1, sent every 100 ms for 40 ticks, adds 2.5% of number each time. The back
 * arrow, the centre button and the system back key all call back().
 */
package dy.dz;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.litesuits.http.log.HttpLog;
import com.zenroro.xiaomei.cp.R;

import dy.job.BaseActivity;
import dy.util.Common;
import dy.util.ScreenInfo;
import dy.view.GifView;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class LuckyMoneyPostActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView tvTop;

    private GifView gifView;
    private ImageView ivMoney;

    /**
     * money falls by rateMoney, 2.5% of the starting amount, on each tick, so it nears zero after
     * the 40 ticks.
     */
    private double money;
    private double rateMoney;
    /**
     * Starts at 0 and rises by rateNumber each tick, reaching the full number on the 40th tick.
     */
    private double number;
    private double rateNumber;
    private TextView tvNumber;
    private TextView tvNumberSmall;
    private BootstrapButton btnCenterBack;

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_lucky_money);
    }

    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("红包发送中");

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        gifView = (GifView) findViewById(R.id.gifView);
        ivMoney = (ImageView) findViewById(R.id.ivMoney);
        ivMoney.setVisibility(View.GONE);
        // Both views share one size: for a usable width of 1008 px the height is 1008 × 600 / 750
        // = 806 after integer division.
        int width = ScreenInfo.getScreenInfo(this).widthPixels - Common.dip2px(this, 24.0f);
        int height = width * 600 / 750;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        gifView.setLayoutParams(params);
        gifView.setGifImage(R.drawable.lucy_money);
        ivMoney.setLayoutParams(params);
        ivMoney.setImageResource(R.drawable.lucy_money);

        String moneyStr = getIntent().getStringExtra("money");
        // The money and number extras are required; a missing or non-numeric value throws here.
        money = Double.valueOf(moneyStr);
        rateMoney = (money) * 0.025;
        String numberStr = getIntent().getStringExtra("number");
        // For number 10 the rate is 0.25: tick 1 shows round(0.25) = 0, tick 2 shows round(0.5) =
        // 1, and tick 40 shows 10.
        rateNumber = Integer.valueOf(numberStr) * 0.025;

        HttpLog.e("aab", "rateMoney = " + rateMoney + "  rateNumber" + rateNumber);

        tvNumber = (TextView) findViewById(R.id.tvNumber);
        tvNumberSmall = (TextView) findViewById(R.id.tvNumberSmall);

        btnCenterBack = (BootstrapButton) findViewById(R.id.btnCenterBack);
        btnCenterBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        // The swap fires at 4000 ms, when the 40th count tick also runs, at 100 + 39 × 100 ms.
        timer.schedule(task, 4000);

        timer1 = new Timer();
        task1 = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
                // ticks is changed only on timer1's thread, and timer1 cancels itself from inside
                // its own task after the 40th message.
                ticks++;
                if (ticks >= 40) {
                    timer1.cancel();
                }
            }
        };
        timer1.schedule(task1, 100, 100);
    }

    private int ticks;

    private Timer timer;
    private TimerTask task;

    private Timer timer1;
    private TimerTask task1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer1 may already have cancelled itself; cancelling a Timer again has no effect.
        timer.cancel();
        timer1.cancel();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                ivMoney.setVisibility(View.VISIBLE);
                gifView.setVisibility(View.GONE);
                btnCenterBack.setVisibility(View.VISIBLE);
            } else if (msg.what == 1) {
                money -= rateMoney;
                // Math.abs turns a value just below zero, left by floating-point drift, back into
                // a non-negative one.
                money = Math.abs(money);
                DecimalFormat df = new DecimalFormat("######0.00");

                number += rateNumber;
                // Math.round returns a long, cast to int for display; both labels show the same
                // value.
                tvNumber.setText("" + (int) Math.round(number));
                tvNumberSmall.setText("" + (int) Math.round(number));
            }
        }
    };

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Returns RESULT_CANCELED with is_in set to "1" to the caller, then closes the screen.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putExtra("is_in", "1");
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }
}
