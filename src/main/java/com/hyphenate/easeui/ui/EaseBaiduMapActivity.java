/*
 * Screen that returns the user's last known place to the chat. loadViewLayout creates the vertical
 * root and init fills it, so init depends on root already existing. init reads the address and
 * coordinates from the shared preferences, shows the address or a "no location" text, and turns
 * Send on only when the address is known. Send hands the three values back with RESULT_OK and
 * closes the screen.
 */
package com.hyphenate.easeui.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.chat.BaseActivity;
import com.hyphenate.easeui.utils.ScreenUtil;
import com.hyphenate.easeui.widget.EaseTitleBar;

import dy.util.SharedPreferenceUtil;

/**
 * Picks the location to send in a chat: the place the app last located (session keys curLat,
 * curLng, address). Send returns latitude, longitude and address; without a known place nothing
 * can be sent. No map is drawn.
 */
public class EaseBaiduMapActivity extends BaseActivity {
    private LinearLayout root;

    @Override
    public void loadViewLayout() {
        // The whole layout is built in code; the title bar, address text and Send button are added
        // to this root in that order.
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(getResources().getColor(R.color.white));
        setContentView(root);
    }

    @Override
    public void init() {
        ScreenUtil screen = ScreenUtil.instance(this);
        EaseTitleBar titleBar = new EaseTitleBar(this);
        titleBar.setTitle("位置信息");
        titleBar.setRightLayoutVisibility(View.GONE);
        titleBar.setLeftLayoutClickListener(v -> finish());
        root.addView(titleBar);

        final String address = SharedPreferenceUtil.getInfoString(this, "address");
        // A coordinate that is missing or unreadable becomes 0 (see parse), so a known address can
        // still go out with 0 coordinates.
        final double latitude = parse(SharedPreferenceUtil.getInfoString(this, "curLat"));
        final double longitude = parse(SharedPreferenceUtil.getInfoString(this, "curLng"));
        // The text "null" counts as no address, just like an empty or missing one.
        boolean known = !TextUtils.isEmpty(address) && !"null".equals(address);

        TextView addressView = new TextView(this);
        addressView.setText(known ? address : "无法获取到您的位置信息");
        addressView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addressView.setTextColor(getResources().getColor(R.color.black));
        int padding = screen.dip2px(16);
        addressView.setPadding(padding, padding, padding, padding);
        root.addView(addressView);

        TextView send = new TextView(this);
        send.setText("发送");
        send.setGravity(Gravity.CENTER);
        send.setTextColor(Color.WHITE);
        send.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        send.setBackgroundColor(getResources().getColor(R.color.top_bg));
        // Disabling the button blocks clicks, and the half alpha shows that it is off.
        send.setEnabled(known);
        send.setAlpha(known ? 1f : 0.5f);
        // The values were captured when the screen was built, so Send returns exactly what the
        // screen shows.
        send.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("address", address);
            setResult(RESULT_OK, intent);
            finish();
        });
        // The button is 44dp tall and uses the same 16dp side inset as the address padding.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screen.dip2px(44));
        params.setMargins(padding, 0, padding, 0);
        root.addView(send, params);
    }

    /**
     * Catches NumberFormatException for bad text and NullPointerException for a missing value. For
     * example, "abc" gives 0 and "39.9" gives 39.9.
     */
    private static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
