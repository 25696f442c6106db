/*
 * Lets the user pick up to three districts of one city and hands them back through an EventBus
 * event. init() reads the city name and id from the launching intent and wires the back and
 * confirm buttons. onCreate() then requests the district list for that city id, and the handler
 * passes a successful reply to showView(), which lays the districts out four to a row. Each tap
 * goes through refreshView(), which toggles the cell's highlight and keeps selectedTextViews and
 * items in step. The confirm button joins items into id and name strings, posts a
 * CityInfoListEvent and closes the activity.
 */
package dy.job;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.bean.AddressItem;
import dy.bean.AddressResp;
import dy.controller.CommonController;
import dy.event.CityInfoListEvent;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 地区选择
 */
public class IntentAreaActivityV2 extends BaseActivity {

    private TextView tvTop;
    private ImageView ivBack;
    private LinearLayout llRoot;
    /**
     * Highlighted cells in tap order. refreshView() adds to and removes from this list and items
     * together, so index k of one matches index k of the other, and it caps both at three.
     */
    private List<TextView> selectedTextViews = new ArrayList<TextView>();
    private BootstrapButton btnBottomConfirm;
    private String city_id;
    private String city;
    /**
     * Districts chosen so far. The confirm button reads these, and the first one supplies the
     * province id.
     */
    private ArrayList<AddressItem> items = new ArrayList<AddressItem>();
    private AddressResp addressResp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // city_id comes from the intent in init(). It has to be read before this point, or the
        // request is sent with a null id.
        map.put("uid", Common.getUID(IntentAreaActivityV2.this));
        map.put("type", "district");
        map.put("id", city_id);
        // The reply arrives as msg.obj on the handler below, already typed as AddressResp.
        CommonController.getInstance().post("http://api.example/User/getAddress", map, IntentAreaActivityV2.this, handler, AddressResp.class);
    }

    /**
     * The handler is created on the thread that builds the activity, so handleMessage runs there
     * and may touch views directly.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            addressResp = (AddressResp) msg.obj;

            // success == 1 marks a good reply. Any other value only shows the server's error text,
            // and only when that text is non-empty.
            if (addressResp != null && addressResp.success == 1) {
                showView(addressResp);
            } else {
                if (!TextUtils.isEmpty(addressResp.error)) {
                    MentionUtil.showToast(IntentAreaActivityV2.this, addressResp.error);
                }
            }
        }
    };


    @Override
    public void init() {
        city = getIntent().getStringExtra("selectCityName");
        city_id = getIntent().getStringExtra("selectCityId");

        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("选择地区");

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llRoot = (LinearLayout) findViewById(R.id.llRoot);
        btnBottomConfirm = (BootstrapButton) findViewById(R.id.btnBottomConfirm);

        btnBottomConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming with nothing chosen only shows a toast and keeps the screen open.
                if (items == null || items.size() <= 0) {
                    Toast.makeText(IntentAreaActivityV2.this, "请至少选择一个地区", Toast.LENGTH_SHORT).show();
                    return;
                }

                String areaId = "";
                String areaName = "";
                // Example: items with ids 5 and 7 and titles A and B give areaId "5,7," and
                // areaName "A，B，". Below, only the name loses its trailing full-width comma; the
                // id string keeps its trailing comma.
                for (int i = 0; i < items.size(); i++) {
                    areaId += items.get(i).district_id + ",";
                    areaName += items.get(i).title + "，";
                }

                areaName = areaName.substring(0, areaName.length() - 1);

                CityInfoListEvent event = new CityInfoListEvent();
                event.cityId = city_id;
                event.cityName = city;
                event.areaId = areaId;
                event.areaName = areaName;
                // Only the first chosen district's province id is sent with the event.
                event.province_id = items.get(0).province_id;

                // Any subscriber to CityInfoListEvent receives the selection. This screen returns
                // nothing through an activity result.
                EventBus.getDefault().post(event);

                finish();
            }
        });

    }

    /**
     * Rebuilds llRoot as a grid. Each index divisible by 4 starts a new horizontal row, and every
     * cell is added to the last row, so 10 districts give rows of 4, 4 and 2.
     */
    private void showView(AddressResp result) {
        llRoot.removeAllViews();

        for (int i = 0; i < result.list.size(); i++) {
            if (i % 4 == 0) {
                LinearLayout linearLayout = new LinearLayout(IntentAreaActivityV2.this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                llRoot.addView(linearLayout);
            }

            final TextView textView = new TextView(IntentAreaActivityV2.this);
            textView.setPadding(8, Utility.dip2px(IntentAreaActivityV2.this, 14), 10, Utility.dip2px(IntentAreaActivityV2.this, 14));
            textView.setText(result.list.get(i).title);


            // Every cell has MATCH_PARENT width and weight 1, so the cells of a row get equal
            // shares of its width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = Utility.dip2px(IntentAreaActivityV2.this, 1);
            params.leftMargin = Utility.dip2px(IntentAreaActivityV2.this, 1);
            params.topMargin = Utility.dip2px(IntentAreaActivityV2.this, 2);
            params.weight = 1;
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(12);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // refreshView() compares this tag to tell whether a cell is already selected. For
            // example, index 5 gets the tag "5-5".
            textView.setTag(i + "-" + i);
            textView.setBackgroundResource(R.color.white);
            textView.setTextColor(getResources().getColor(R.color.dialog_title));

            // This copy of i is used by the click listener, which passes the cell and its own list
            // entry to refreshView().
            final int temp = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshView(temp, textView, result.list.get(temp));

                }
            });
            ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(textView);

            // Pad the last row with invisible placeholders so every row has four cells
            if (i + 1 == result.list.size()) {
                // The remainder sets how many placeholders are added: 1 leaves three empty slots,
                // 2 leaves two, 3 leaves one, and 0 means the row is already full. INVISIBLE,
                // unlike GONE, keeps their space, so last-row cells match the width of full rows.
                // The placeholders reuse the last real cell's params, margins and weight included.
                if (result.list.size() % 4 == 1) {
                    TextView textView1 = new TextView(IntentAreaActivityV2.this);
                    textView1.setLayoutParams(params);
                    textView1.setTag("more");
                    textView1.setVisibility(View.INVISIBLE);

                    TextView textView2 = new TextView(IntentAreaActivityV2.this);
                    textView2.setLayoutParams(params);
                    textView2.setTag("more");
                    textView2.setVisibility(View.INVISIBLE);

                    TextView textView3 = new TextView(IntentAreaActivityV2.this);
                    textView3.setLayoutParams(params);
                    textView3.setTag("more");
                    textView3.setVisibility(View.INVISIBLE);

                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(textView1);
                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(textView2);
                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(textView3);
                }

                if (result.list.size() % 4 == 2) {
                    TextView textView1 = new TextView(IntentAreaActivityV2.this);
                    textView1.setLayoutParams(params);
                    textView1.setTag("more");
                    textView1.setVisibility(View.INVISIBLE);

                    TextView textView2 = new TextView(IntentAreaActivityV2.this);
                    textView2.setLayoutParams(params);
                    textView2.setTag("more");
                    textView2.setVisibility(View.INVISIBLE);

                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(textView1);
                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(textView2);
                }

                if (result.list.size() % 4 == 3) {
                    TextView textView1 = new TextView(IntentAreaActivityV2.this);
                    textView1.setLayoutParams(params);
                    textView1.setTag("more");
                    textView1.setVisibility(View.INVISIBLE);

                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(textView1);
                }
            }
        }
    }

    /**
     * Toggles one cell. With no current selection, the cell is selected at once. Otherwise the tag
     * scan sets temp to 0 if the cell is already selected and 1 if not. A new cell is highlighted
     * and added unless three are already chosen, and a selected cell is restored to white and
     * removed from both lists.
     */
    private void refreshView(int position, TextView textView, AddressItem item) {
        if (selectedTextViews.size() > 0) {
            int temp = 0;

            for (int i = 0; i < selectedTextViews.size(); i++) {
                if (selectedTextViews.get(i).getTag().equals(textView.getTag())) {
                    temp = 0;
                    break;
                }
                temp = 1;
            }

            if (temp != 0) {
                if (selectedTextViews.size() >= 3) {
                    MentionUtil.showToast(IntentAreaActivityV2.this, "只能选择三个地区哦~");
                    // At the limit the tap is ignored, and the counter text stays as it was.
                    return;
                }

                textView.setBackgroundResource(R.color.select_merchant_color);
                textView.setTextColor(getResources().getColor(R.color.white));

                selectedTextViews.add(textView);
                items.add(item);

            } else {
                textView.setBackgroundResource(R.color.white);
                textView.setTextColor(getResources().getColor(R.color.dialog_title));

                // Removal is given the same TextView and list element that were added, because
                // each cell's listener always passes those two objects.
                selectedTextViews.remove(textView);
                items.remove(item);
            }
        } else {

            selectedTextViews.add(textView);
            items.add(item);

            textView.setBackgroundResource(R.color.select_merchant_color);
            textView.setTextColor(getResources().getColor(R.color.white));

        }

        // Shows the count against the limit, for example 2/3 after two picks.
        btnBottomConfirm.setText("确定（ " + selectedTextViews.size() + "/3 ）");
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.intent_area_activity_v2);
    }
}
