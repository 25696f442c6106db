/*
 * Shows a month calendar of the user's sign-ins. A MonthView first draws with monthAdapter, which
 * colors each day against the real today and hides days outside the shown month. The arrows step
 * the date field a month back or forward, retitle the header and redraw with that same adapter.
 * When the handler receives a successful SignInResp, its dates are parsed into MDate objects,
 * filtered to the month of date and tagged with a type, and the view is redrawn with
 * monthAdapterWithSignIn, which also shades days that have a record. date and c are shared state:
 * date is the shown month, and c is reset from it before each title or parameter is read.
 */
package dy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.bean.MDate;
import dy.bean.SignInDate;
import dy.bean.SignInResp;
import dy.calendar.MonthAdapter;
import dy.calendar.MonthTitleAdapter;
import dy.calendar.MonthTitleView;
import dy.calendar.MonthView;
import dy.job.BaseActivity;
import dy.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

public class SigninActivity extends BaseActivity {
    private MonthView monthView;
    /**
     * Every parsed record, kept across calls to dealStrings.
     */
    private ArrayList<MDate> allDates = new ArrayList<>();
    /**
     * Records for the shown month, read by monthAdapterWithSignIn on every cell bind.
     */
    private ArrayList<MDate> mDates = new ArrayList<>();
    private TextView tvTitle;
    private ImageView ivBack;
    private ImageView ivHeadLeft;
    private ImageView ivHeadRight;
    private MonthTitleView monthTitle;
    private Calendar c = Calendar.getInstance();
    /**
     * The month being shown; the arrow handlers move it, and both adapters test each cell's month
     * against it.
     */
    private Date date = new Date();
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a SignInResp; when success is not 1 nothing changes.
            SignInResp signInResp = (SignInResp) msg.obj;
            if (signInResp.success == 1) {
                mDates = dealStrings(signInResp.list.list);
                setSignDayType(mDates);
                setSigninDays(mDates);
            }
        }
    };

    /**
     * Installed only after sign-in data arrives; the arrow handlers switch back to monthAdapter.
     */
    private MonthAdapter monthAdapterWithSignIn = new MonthAdapter() {
        @Override
        public View createCellView(ViewGroup parent, int position) {
            TextView tv = new TextView(SigninActivity.this);

            // Each cell fills its grid slot.
            tv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            tv.setGravity(Gravity.CENTER);

            return tv;
        }

        @Override
        public void bindCellView(ViewGroup monthView, View view, int position, Calendar day) {
            TextView tv = (TextView) view;

            tv.setText("" + day.get(Calendar.DATE));
            Calendar now = Calendar.getInstance(Locale.getDefault());
            now.setTime(date);
            // Two-digit day text so it matches the padded day of a record: day 7 becomes "07".
            String dt = trans(day.get(Calendar.DATE));

            // highlight days that have a sign-in record
            for (int i = 0; i < mDates.size(); i++) {
                // Only the day text is compared, and the first match ends the scan.
                if (TextUtils.equals(mDates.get(i).day, dt)) {
                    tv.setBackgroundColor(getResources().getColor(R.color.month_view_bg));
                    Log.e("aab", "day = " + mDates.get(i).day);
                    break;
                }
            }

            // Compared with the date field by day of month only. After paging, date sits on day 1,
            // so day 1 gets the today style and every later day the future color.
            if (day.get(Calendar.DATE) < now.get(Calendar.DATE)) {
                tv.setTextColor(getResources().getColor(R.color.circle_text_color));
            } else if (day.get(Calendar.DATE) > now.get(Calendar.DATE)) {
                tv.setTextColor(getResources().getColor(R.color.input_value_font_color));
            } else {
                tv.setBackgroundColor(getResources().getColor(R.color.top_bg));
                tv.setTextColor(getResources().getColor(R.color.white));
            }

            // Cells from neighbouring months are hidden rather than removed, so they keep their
            // place in the week grid.
            if (day.get(Calendar.MONTH) != now.get(Calendar.MONTH)) {
                tv.setVisibility(View.INVISIBLE);
            }
        }
    };

    private MonthAdapter monthAdapter = new MonthAdapter() {
        @Override
        public View createCellView(ViewGroup parent, int position) {
            TextView tv = new TextView(SigninActivity.this);

            tv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            tv.setGravity(Gravity.CENTER);

            return tv;
        }

        @Override
        public void bindCellView(ViewGroup monthView, View view, int position, Calendar day) {
            TextView tv = (TextView) view;

            tv.setText("" + day.get(Calendar.DATE));
            Calendar now = Calendar.getInstance(Locale.getDefault());
            now.setTime(date);
            // The real clock, so today's cell is highlighted only when the shown month contains
            // it.
            Calendar today = Calendar.getInstance(Locale.getDefault());
            // Packs year, zero-based month and day into one ordered number. Month index 2 and day
            // 5 add 205 to year times 10000; month and day both stay below 100, so the keys
            // compare in the same order as the dates.
            int dayKey = day.get(Calendar.YEAR) * 10000 + day.get(Calendar.MONTH) * 100 + day.get(Calendar.DATE);
            int todayKey = today.get(Calendar.YEAR) * 10000 + today.get(Calendar.MONTH) * 100 + today.get(Calendar.DATE);
            if (dayKey < todayKey) {
                tv.setTextColor(getResources().getColor(R.color.circle_text_color));
            } else if (dayKey > todayKey) {
                tv.setTextColor(getResources().getColor(R.color.input_value_font_color));
            } else {
                tv.setBackgroundColor(getResources().getColor(R.color.top_bg));
                tv.setTextColor(getResources().getColor(R.color.white));
            }

            // Visibility still follows the shown month held in date, not today.
            if (day.get(Calendar.MONTH) != now.get(Calendar.MONTH)) {
                tv.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Sets type only for records with connect equal to 1; others keep their type. With middle 1
     * and head and bottom 0 the type is 3. Head 1 with bottom 0 gives 2, whatever middle is, and
     * head 0 with bottom 1 gives 4. Anything else, such as head and bottom both 1, gives 1.
     */
    private void setSignDayType(ArrayList<MDate> dataWithType) {
        for (MDate date : dataWithType) {
            if (date.connect == 1) {
                if (date.middle == 1 && date.head == 0 && date.bottom == 0) {
                    date.type = 3;
                } else if (date.head == 1 && date.bottom == 0) {
                    date.type = 2;
                } else if (date.head == 0 && date.bottom == 1) {
                    date.type = 4;
                } else {
                    date.type = 1;
                }
            }
        }
    }

    private void setSigninDays(ArrayList<MDate> type) {
        // Clearing the old cells first makes refresh rebuild them through the sign-in adapter.
        monthView.removeAllViews();
        monthView.setAdapter(monthAdapterWithSignIn);
        monthView.refresh();
    }

    /**
     * Appends the parsed records to allDates, then copies those whose month equals the month of
     * date. getMonth on Date is zero-based, hence the plus one. The match is on exact text, so a
     * record's month part must be unpadded: "3" matches, "03" does not.
     */
    private ArrayList<MDate> dealStrings(ArrayList<SignInDate> date) {
        for (SignInDate signInDate : date) {
            allDates.add(format(signInDate.date));
        }
        ArrayList<MDate> mDates = new ArrayList<>();
        int month = this.date.getMonth() + 1;
        for (MDate mDate : allDates) {
            if (TextUtils.equals(mDate.month, month + "")) {
                Log.e("aab", "year - month - day = " + mDate.year + "-" + mDate.month + "-" + mDate.day);
                mDates.add(mDate);
            }
        }

        return mDates;
    }

    /**
     * Splits the text at its first two hyphens. For parts Y, 3 and 07 the year is "Y", the month
     * "3" and the day "07". Text without two hyphens gives an index of -1 and substring throws.
     */
    private MDate format(String string) {
        MDate md = new MDate();
        int index = string.indexOf("-");
        int index2 = string.indexOf("-", index + 1);
        md.year = string.substring(0, index);
        md.month = string.substring(index + 1, index2);
        md.day = string.substring(index2 + 1);
        return md;
    }

    @Override
    public void init() {
        monthView = findViewById(R.id.monthView);
        monthView.setAdapter(monthAdapter);

        // Starts at the current time; the same instant seeds both the view and the title.
        date.setTime(System.currentTimeMillis());
        monthView.setTime(date.getTime());

        tvTitle = findViewById(R.id.tvTitle);
        c.setTime(date);
        tvTitle.setText(c.get(Calendar.YEAR) + "年" + getMonth(c) + "月");
        ivBack = findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivHeadLeft = findViewById(R.id.ivHeadLeft);
        ivHeadRight = findViewById(R.id.ivHeadRight);
        ivHeadLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving to the first day beforehand keeps Date from normalizing an out-of-range
                // day into the month after.
                date.setDate(1);
                // Date normalizes month -1 to December of the previous year, so the year rolls
                // back without extra code.
                date.setMonth(date.getMonth() - 1);
                c.setTime(date);
                tvTitle.setText(c.get(Calendar.YEAR) + "年" + getMonth(c) + "月");
                monthView.removeAllViews();
                monthView.setTime(date.getTime());
                // Returns to the plain adapter, so sign-in shading is not drawn for the new month.
                monthView.setAdapter(monthAdapter);
                monthView.refresh();
            }
        });
        ivHeadRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("aab", "clickRight");
                date.setDate(1);
                // Month 12 normalizes to January of the next year.
                date.setMonth(date.getMonth() + 1);
                c.setTime(date);
                tvTitle.setText(c.get(Calendar.YEAR) + "年" + getMonth(c) + "月");
                monthView.removeAllViews();
                monthView.setTime(date.getTime());
                monthView.setAdapter(monthAdapter);
                monthView.refresh();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        monthTitle = findViewById(R.id.monthTitle);
        monthTitle.setAdapter(new MonthTitleAdapter() {
            @Override
            public View createTitleView(ViewGroup parent) {
                TextView tv = new TextView(SigninActivity.this);

                tv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(getResources().getColor(R.color.white));

                return tv;
            }

            @Override
            public void bindTitleView(View view, int position) {
                TextView tv = (TextView) view;

                // weekday titles, starting with Sunday
                switch (position) {
                    case 0:
                        tv.setText("日");
                        break;
                    case 1:
                        tv.setText("一");
                        break;
                    case 2:
                        tv.setText("二");
                        break;
                    case 3:
                        tv.setText("三");
                        break;
                    case 4:
                        tv.setText("四");
                        break;
                    case 5:
                        tv.setText("五");
                        break;
                    case 6:
                        tv.setText("六");
                        break;
                }
            }
        });
    }

    /**
     * Calendar months count from 0, so this yields 1 to 12 for the title and the request
     * parameters.
     */
    private int getMonth(Calendar c) {
        return c.get(Calendar.MONTH) + 1;
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_signin);
    }

    /**
     * Pads days below 10 with a leading zero: 7 gives "07", 12 gives "12".
     */
    private String trans(int date) {
        String result = new String();
        if (date < 10) {
            result = "0" + date;
        } else {
            result = "" + date;
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();
    }

    private void getData() {
        LinkedHashMap<String, String> params = new LinkedHashMap();
        // c is reset from date so that year and month describe the month being shown.
        c.setTime(date);
        // User id read from SharedPreferences under "userId"; the month is 1-based through
        // getMonth.
        params.put("user_id", SharedPreferenceUtil.getInfoString(SigninActivity.this, "userId"));
        params.put("year", "" + c.get(Calendar.YEAR));
        params.put("month", "" + getMonth(c));
    }
}
