/*
 * Lets the user pick job positions from a server-supplied list grouped by industry, or jump
 * straight to a job list. onCreate reads the preselected index ids and the caller mode, then
 * requests the position list; handler matches the preselected ids against the response, rebuilds
 * the chip area with refreshLayout and draws the grid via showView and showExplayView. The shared
 * items list holds the selection, capped at five, and the confirm button returns it to the caller
 * as joined strings. When started with from "findJob" the confirm bar is hidden and tapping a
 * position opens JobListActivity instead.
 */
package dy.dz;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.litesuits.http.log.HttpLog;
import com.zenroro.xiaomei.cp.R;

import dy.bean.DzPositionResp;
import dy.bean.PositionListItem;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.job.JobListActivity;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.view.LabelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Position picker screen; items is the single source of truth for the current selection, and every
 * add or remove is followed by refreshLayout and a button-label update so the chips and the "n/5"
 * counter stay in step.
 */
public class AllPositionAcitvity extends BaseActivity {
    private TextView tvTop;
    private ImageView ivBack;
    private BootstrapButton btnBottomConfirm;
    private LinearLayout  ll_label, llRoot;
    private RelativeLayout rlBottomConfirm;
    /**
     * Comma-separated index_id values passed in as "index_id", used once the response arrives to
     * preselect positions.
     */
    private List<TextView> selectedTextViews = new ArrayList<TextView>();
    private ArrayList<PositionListItem> items = new ArrayList<PositionListItem>();
    private String index;
    private View view_line;
    /**
     * Screen width in pixels, the limit refreshLayout wraps chip rows against.
     */
    private int mWidth;
    /**
     * Caller mode; "findJob" switches tap behaviour from selecting to launching a job search.
     */
    private String from;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        index = getIntent().getStringExtra("index_id");
        from  = getIntent().getStringExtra("from");
        // In find-job mode there is nothing to confirm, so the bottom bar is hidden.
        if(TextUtils.equals(from,"findJob")){
           rlBottomConfirm.setVisibility(View.GONE);
        }
        mWidth = Utility.getScreenWidth(this);
        // The response is delivered to handler, which builds the whole position grid; nothing is
        // drawn before it arrives.
        CommonController.getInstance().post("http://api.example/System/get_industry_position", map, this, handler, DzPositionResp.class);
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.dz_select_all_position_activity);
    }

    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("选择职位");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llRoot = (LinearLayout) findViewById(R.id.llRoot);
        ll_label = (LinearLayout) findViewById(R.id.ll_label);
        view_line = findViewById(R.id.view_line);
        btnBottomConfirm = (BootstrapButton) findViewById(R.id.btnBottomConfirm);
        rlBottomConfirm = (RelativeLayout) findViewById(R.id.rlBottomConfirm);


        // Joins the selection into three strings for the caller: ids and index ids with ",",
        // titles with the full-width "，". For two items with position ids 3 and 7 the loop yields
        // "3,7," and the substring drops the trailing separator to give "3,7". An empty selection
        // shows a toast instead of returning.
        btnBottomConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items != null && items.size() > 0) {
                    String position_id = "";
                    String title = "";
                    String index_id = "";
                    for (int i = 0; i < items.size(); i++) {
                        position_id += items.get(i).position_id + ",";
                        index_id += items.get(i).index_id + ",";
                        Log.i("aab", "index_id = " + items.get(i).index_id);
                        title += items.get(i).title + "，";
                    }
                    position_id = position_id.substring(0, position_id.length() - 1);
                    title = title.substring(0, title.length() - 1);
                    index_id = index_id.substring(0, index_id.length() - 1);
                    Intent data = new Intent();
                    data.putExtra("positionid", position_id);
                    data.putExtra("title", title);
                    data.putExtra("index_id", index_id);
                    // The result is returned with result code 0, which the caller must expect when
                    // reading positionid, title and index_id.
                    setResult(0, data);

                    finish();
                } else {
                    Toast.makeText(AllPositionAcitvity.this, "请至少选择一个职位", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }


    /**
     * Runs when the position request completes; a null response means the request failed and only
     * a toast is shown.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            dzPositionResp = (DzPositionResp) msg.obj;

            if (dzPositionResp != null) {

                // For each preselected id, every industry is scanned and the first matching
                // position in that industry is added; the break only leaves the position loop, so
                // a matching position in another industry is also added.
                if (!TextUtils.isEmpty(index)) {
                    String[] tepArr = index.split(",");
                    for (int i = 0; i < tepArr.length; i++) {
                        HttpLog.i("aab", tepArr[i]);
                        for (int j = 0; j < dzPositionResp.list.industries.size(); j++) {
                            for (int k = 0; k < dzPositionResp.list.industries.get(j).positions.size(); k++) {
                                if (TextUtils.equals(dzPositionResp.list.industries.get(j).positions.get(k).index_id, tepArr[i])) {
                                    items.add(dzPositionResp.list.industries.get(j).positions.get(k));
                                    break;
                                }
                            }
                        }
                    }
                    // The chip area and divider are shown only when there was a preselection;
                    // otherwise they stay hidden until the first tap.
                    ll_label.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                    refreshLayout(items);
                    btnBottomConfirm.setText("确定（ " + items.size() + "/5 ）");
                } else {
                    ll_label.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                }
                // The grid is rebuilt from scratch on each response, after the selection has been
                // restored.
                showView(dzPositionResp);
            } else {
                MentionUtil.showToast(AllPositionAcitvity.this, "网络异常，请稍后重试");
            }
        }


    };

    private DzPositionResp dzPositionResp;
    /**
     * Clears llRoot, then for each industry appends a header row holding the industry title and
     * immediately appends that industry's position rows, so headers and their grids alternate in
     * order.
     */
    private void showView(DzPositionResp result) {

        llRoot.removeAllViews();
        for (int i = 0; i < result.list.industries.size(); i++) {//查询所有类型职位
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(lp);
            TextView textView = new TextView(this);
            textView.setText(result.list.industries.get(i).title);
            // Each pass sets the same left-line drawable on the header, so an industry with no
            // positions gets no drawable.
            for (int j = 0; j < result.list.industries.get(i).positions.size(); j++) {
                Drawable leftIcon;
                leftIcon = getResources().getDrawable(R.drawable.default_left_line);
                textView.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);

            }
            textView.setCompoundDrawablePadding(Utility.dip2px(this, 8));


            textView.setTextColor(getResources().getColor(R.color.top_bg));
            textView.setTextSize(16);
            textView.setPadding(Utility.dip2px(this, 5), Utility.dip2px(this, 10), Utility.dip2px(this, 5), 10);
            linearLayout.addView(textView);
            llRoot.addView(linearLayout);

            showExplayView(result, i);


        }
    }

    /**
     * Lays out one industry's positions in rows of four equal-width cells appended to llRoot. A
     * new horizontal row is added whenever i is a multiple of four, so the last child of llRoot is
     * always the row the current cell belongs in. Each cell's tag is "industry-position", for
     * example "2-5".
     */
    private void showExplayView(final DzPositionResp result, final int index) {


        for (int i = 0; i < result.list.industries.get(index).positions.size(); ) {
            if (i % 4 == 0) {
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(lp);
                llRoot.addView(linearLayout);

            }

            TextView textView = new TextView(this);
            textView.setPadding(8, Utility.dip2px(this, 14), 10, Utility.dip2px(this, 14));
            textView.setText(result.list.industries.get(index).positions.get(i).title);
            textView.setSingleLine(true);
            textView.setEllipsize (TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = Utility.dip2px(this, 1);
            lp.leftMargin = Utility.dip2px(this, 1);
            lp.topMargin = Utility.dip2px(this, 2);
            // Weight 1 with MATCH_PARENT width splits a row evenly among its four cells.
            lp.weight = 1;
            textView.setLayoutParams(lp);

            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(12);
            textView.setTag(index + "-" + i);
            textView.setBackgroundResource(R.color.white);
            textView.setTextColor(getResources().getColor(R.color.dialog_title));
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Find-job mode: opens the job list for this position in the saved city and
                    // closes the picker.
                    if (TextUtils.equals(from,"findJob")){
                        Intent intent = new Intent(AllPositionAcitvity.this, JobListActivity.class);
                        //地址
                        intent.putExtra("city_name", SharedPreferenceUtil.getInfoString(AllPositionAcitvity.this, "selectCityName"));
                        intent.putExtra("positionid", result.list.industries.get(index).positions.get(finalI).position_id);
                        intent.putExtra("title",result.list.industries.get(index).positions.get(finalI).title);

                        startActivity(intent);
                        finish();
                    }else {
                        // Select mode: duplicates are rejected by items.contains, and a sixth
                        // selection is refused before anything is added.
                        ll_label.setVisibility(View.VISIBLE);
                        view_line.setVisibility(View.VISIBLE);
                        if (items.contains(result.list.industries.get(index).positions.get(finalI))) {
                            Toast.makeText(AllPositionAcitvity.this, "您已选择了该职位", Toast.LENGTH_SHORT).show();
                        } else if (items.size() >= 5 ) {
                            Toast.makeText(AllPositionAcitvity.this, "您最多选择5个职位", Toast.LENGTH_SHORT).show();
                        } else {
                            items.add(result.list.industries.get(index).positions.get(finalI));
                            refreshLayout(items);
                            btnBottomConfirm.setText("确定（ " + items.size() + "/5 ）");
                        }
                    }


                }
            });

            LinearLayout llContent = (LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1);

            llContent.addView(textView);


            // After the last cell, the final row is padded with invisible cells so a short row
            // keeps the same cell width as full rows. For 6 positions, 6 % 4 = 2, so two
            // placeholders are added; for a multiple of four nothing is added.
            if (result.list.industries.get(index).positions.size() == i + 1) {


                int pos = result.list.industries.get(index).positions.size();
                int temp = pos % 4;
                if (temp == 1) {
                    TextView textView1 = new TextView(this);
                    textView1.setLayoutParams(lp);
                    textView1.setTag("more");
                    textView1.setVisibility(View.INVISIBLE);

                    TextView textView2 = new TextView(this);
                    textView2.setLayoutParams(lp);
                    textView2.setTag("more");
                    textView2.setVisibility(View.INVISIBLE);

                    TextView textView3 = new TextView(this);
                    textView3.setLayoutParams(lp);
                    textView3.setTag("more");
                    textView3.setVisibility(View.INVISIBLE);

                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(textView1);
                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(textView2);
                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(textView3);
                }
                if (temp == 2) {
                    TextView textView1 = new TextView(this);
                    textView1.setLayoutParams(lp);
                    textView1.setTag("more");
                    textView1.setVisibility(View.INVISIBLE);

                    TextView textView2 = new TextView(this);
                    textView2.setLayoutParams(lp);
                    textView2.setTag("more");
                    textView2.setVisibility(View.INVISIBLE);
                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(textView1);
                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(textView2);
                }
                if (temp == 3) {
                    TextView textView1 = new TextView(this);
                    textView1.setLayoutParams(lp);
                    textView1.setTag("more");
                    textView1.setVisibility(View.INVISIBLE);
                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(textView1);

                }


            }

            // The counter is advanced here rather than in the for header, after the padding check
            // has used i + 1 as the cell count.
            i++;
        }

    }


    /**
     * Rebuilds the chip area from items, wrapping chips into rows that fit within mWidth. The
     * whole container is replaced each call, so chip indices and their click handlers always match
     * the list's current order.
     */
    private void refreshLayout(ArrayList<PositionListItem> items) {

        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.jobd_content_layout, null);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));


        for (int index = 0; index < items.size(); index++
                ) {
            // Each row starts with 10dp already counted to leave room for its margins.
            int sumViewWidth = Common.dip2px(this, 10);
            LinearLayout layout = new LinearLayout(AllPositionAcitvity.this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);//WRAP_CONTENT
            layoutParams.rightMargin = Common.dip2px(this, 5);
            layoutParams.leftMargin = Common.dip2px(this, 5);
            layoutParams.topMargin = Common.dip2px(this, 0);
            layout.setLayoutParams(layoutParams);
            // Chips are measured unconstrained to get their natural width. When adding one would
            // pass the screen width less 5dp, index is stepped back before breaking so the outer
            // loop's increment returns to the same item as the first chip of the next row.
            while (sumViewWidth < mWidth && index < items.size()) {
                LinearLayout rightLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.jobdirection_text, null);
                LabelView view = (LabelView) rightLayout.findViewById(R.id.ItemText);
                view.setLeftText(items.get(index).title);
                view.setRightNumber("0");
                final int temp = index;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the chip's position captured at build time; refreshLayout
                        // immediately rebuilds so the remaining chips get fresh indices.
                        items.remove(temp);
                        refreshLayout(items);
                        if (items.size() == 0) {
                            // With nothing left selected the chip area and divider are hidden
                            // again.
                            ll_label.setVisibility(View.GONE);
                            view_line.setVisibility(View.GONE);
                        } else {
                            ll_label.setVisibility(View.VISIBLE);
                            view_line.setVisibility(View.VISIBLE);
                        }
                        btnBottomConfirm.setText("确定（ " + items.size() + "/5 ）");
                    }
                });
                rightLayout.setTag(index);
                rightLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                rightLayout.requestLayout();
                rightLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                        .makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED));
                sumViewWidth += rightLayout.getMeasuredWidth();
                if (sumViewWidth + Common.dip2px(this, 5) > mWidth) {
                    index = index - 1;
                    break;
                }
                layout.addView(rightLayout);
                index++;
            }
            linearLayout.addView(layout);
        }
        ll_label.removeAllViewsInLayout();
        ll_label.addView(linearLayout);
    }

}
