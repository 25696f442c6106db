/*
 * Lets the user pick one option per filter category and hands the choice back through the shared
 * cache. onCreate takes the condition model from the cache, or requests it and lets `handler`
 * store it, pre-select each category's first option and render it. showView rebuilds the option
 * grid from that model and writes each category's chosen option id into the shared `map` under "W"
 * plus the category id. Option clicks, the clear button and the confirm button all change the same
 * `conditionResp` and `map`; confirm saves both to the cache and records in preferences whether
 * anything was changed.
 */
package dy.dz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.bean.ConditionResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;

public class FilterActivity extends BaseActivity {

    private TextView tvTop;
    private TextView tvClear;  //清除
    private ImageView ivBack;

    private LinearLayout llRoot;

    private TextView tvSelsectedMention;

    /**
     * Set by any option click or by clear; confirm copies it into the "is_change_filter"
     * preference.
     */
    private boolean selected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A cached model keeps each option's selectedStatus, so the earlier choices show again.
        // Confirm caches it with no expiry, while `handler` caches it for one hour.
        conditionResp = (ConditionResp) mCache.getAsObject("condition_resp");
        if (conditionResp != null) {
            showView(conditionResp);
        } else {
            // The reply arrives in `handler`, which caches the model, selects defaults and calls
            // showView.
            CommonController.getInstance().post("http://php-api.example/company/getCondition", map, this, handler, ConditionResp.class);
        }
        // Counts from whatever `map` already holds; while the request is still pending, nothing
        // from this screen has been written yet.
        showSelectedCount();
    }

    @Override
    public void init() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvClear = (TextView) findViewById(R.id.tvClear);
        tvSelsectedMention = (TextView) findViewById(R.id.tvSelsectedMention);

        tvTop.setText("筛选");

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each category's first option becomes selected and all the others are cleared,
                // then the grid is redrawn. Needs `conditionResp` to be loaded.
                selected = true;
                for (int i = 0; i < conditionResp.list.condition.list.size(); i++) {
                    // Resets every category to "none" before the redraw.
                    map.put("W" + conditionResp.list.condition.list.get(i).id, "none");
                    for (int j = 0; j < conditionResp.list.condition.list.get(i).list.size(); j++) {
                        if (j == 0) {
                            conditionResp.list.condition.list.get(i).list.get(j).selectedStatus = "1";
                        } else {
                            conditionResp.list.condition.list.get(i).list.get(j).selectedStatus = "";
                        }
                    }
                }
                // showView writes over the "none" values with the id of each category's
                // now-selected first option.
                showView(conditionResp);
                tvClear.setVisibility(View.GONE);
                tvSelsectedMention.setText("请选择筛选条件");
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving without confirming reports that the filter did not change.
                SharedPreferenceUtil.putInfoBoolean(FilterActivity.this, "is_change_filter", false);
                finish();
            }
        });

        llRoot = (LinearLayout) findViewById(R.id.llRoot);

        findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saves the choices for the caller. The model is stored with no expiry, so these
                // selections come back the next time the screen opens.
                mCache.put("map_condition", map);
                mCache.put("condition_resp", conditionResp);
                if (selected) {
                    SharedPreferenceUtil.putInfoBoolean(FilterActivity.this, "is_change_filter", true);
                } else {
                    SharedPreferenceUtil.putInfoBoolean(FilterActivity.this, "is_change_filter", false);
                }
                finish();
            }
        });
    }

    /**
     * The one model that showView reads and that the click handlers change through selectedStatus.
     */
    private ConditionResp conditionResp;

    /**
     * Clears `llRoot` and rebuilds it. Each category gets an untagged title block, followed by
     * rows of three option cells. A row is tagged "i<index>-<categoryId>" and an option is tagged
     * "i<index>k<position>-<optionId>". Option clicks read these tags to find their own category's
     * rows.
     */
    private void showView(ConditionResp conditionResp) {
        llRoot.removeAllViews(); //添加之前先初始化
        for (int i = 0; i < conditionResp.list.condition.list.size(); i++) {  //遍历分几类
            // Defaults to "none"; a selected option found below replaces it with that option's id.
            map.put("W" + conditionResp.list.condition.list.get(i).id, "none");
            // The title block has no tag, so the click scan skips it through the empty-tag check.
            LinearLayout lltop = new LinearLayout(this);
            lltop.setOrientation(LinearLayout.VERTICAL);
            lltop.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView typeText = new TextView(this);
            typeText.setText(conditionResp.list.condition.list.get(i).title);
            typeText.setPadding(18, Utility.dip2px(this, 22), 18, 0);
            typeText.setTextColor(getResources().getColor(com.peldavik.base.R.color.black));
            typeText.setTextSize(20);
            lltop.addView(typeText);
            llRoot.addView(lltop);

            for (int j = 0; j < conditionResp.list.condition.list.get(i).list.size(); j++) {   //遍历分类里面的条目
                // Positions 0, 3, 6, and so on start a new horizontal row. Because a row is added
                // before its options, the last child of `llRoot` is always the row being filled.
                if (j % 3 == 0) {
                    LinearLayout layout = new LinearLayout(this);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layout.setLayoutParams(params);
                    layout.setTag("i" + i + "-" + conditionResp.list.condition.list.get(i).id);
                    llRoot.addView(layout);
                }

                final TextView optionView = new TextView(this);
                optionView.setPadding(10, Utility.dip2px(this, 11), 10, Utility.dip2px(this, 11));
                String text = conditionResp.list.condition.list.get(i).list.get(j).title;
                optionView.setText(text);
                // A non-empty selectedStatus marks the chosen option, which gets a highlighted
                // background and white text.
                if (!TextUtils.isEmpty(conditionResp.list.condition.list.get(i).list.get(j).selectedStatus)) {
                    // The option titled "不限" gets the default round background instead of the red
                    // one.
                    if (optionView.getText().equals("不限")) {
                        optionView.setBackgroundResource(R.drawable.bg_selector_round_default);
                    } else {
                        optionView.setBackgroundResource(R.drawable.bg_selector_round_red);
                    }
                    optionView.setTextColor(getResources().getColor(R.color.white));
                    map.put("W" + conditionResp.list.condition.list.get(i).id, conditionResp.list.condition.list.get(i).list.get(j).id);
                } else {
                    optionView.setBackgroundResource(R.drawable.bg_selector_round);
                    optionView.setTextColor(getResources().getColor(R.color.condition_option_text));
                }
                // Width MATCH_PARENT with weight 1 splits each row evenly among its three cells.
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.rightMargin = Utility.dip2px(this, 5f);
                params.leftMargin = Utility.dip2px(this, 5f);
                params.topMargin = Utility.dip2px(this, 8f);
                params.weight = 1f;
                optionView.setLayoutParams(params);
                optionView.setGravity(Gravity.CENTER);
                optionView.setTextSize(16);
                // For example, category index 2, option position 4 with id 15 gives the tag
                // "i2k4-15".
                optionView.setTag("i" + i + "k" + j + "-" + conditionResp.list.condition.list.get(i).list.get(j).id);
                optionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selected = true;
                        String tag = (String) optionView.getTag();  //点击的当前条目的tag;
                        // Everything before "k" is the category index prefix, e.g. "i2" from
                        // "i2k4-15".
                        String this1 = tag.substring(0, tag.indexOf("k"));            //某一类的i
                        for (int k = 0; k < llRoot.getChildCount(); k++) {    //某一类
                            String tagString = (String) llRoot.getChildAt(k).getTag(); //某一类的id

                            System.out.println("tagString=" + tagString);
                            // Matches only this category's rows. Row "i2-7" has prefix "i2", so it
                            // matches. Because the whole prefix must be equal, "i1" does not match
                            // "i12".
                            if (!TextUtils.isEmpty(tagString) && tagString.substring(0, tagString.indexOf("-")).equals(this1)) {
                                LinearLayout linearLayout = (LinearLayout) llRoot.getChildAt(k);

                                for (int z = 0; z < linearLayout.getChildCount(); z++) {  //某一类中的某一条
                                    String tag1 = (String) linearLayout.getChildAt(z).getTag();
                                    final TextView childAt = (TextView) linearLayout.getChildAt(z);
                                    // Invisible placeholder cells tagged "more" have no model
                                    // entry and are skipped.
                                    if (!tag1.equals("more")) {
                                        // From "i2k4-15", condition = 2 (between "i" and "k") and
                                        // item = 4 (between "k" and "-"). These index back into
                                        // the model.
                                        int condition = Integer.parseInt(tag1.substring(1, tag1.indexOf("k")));
                                        int item = Integer.parseInt(tag1.substring(tag1.indexOf("k") + 1, tag1.indexOf("-")));
                                        // Exactly one cell in the category, the clicked one,
                                        // becomes selected; every other cell is cleared.
                                        if (tag.equals(tag1)) {
                                            FilterActivity.this.conditionResp.list.condition.list.get(condition).list.get(item).selectedStatus = "1";
                                            if (childAt.getText().equals("不限")) {
                                                childAt.setBackgroundResource(R.drawable.bg_selector_round_default);
                                            } else {
                                                childAt.setBackgroundResource(R.drawable.bg_selector_round_red);
                                            }
                                            childAt.setTextColor(getResources().getColor(R.color.white));
                                            String[] split = tagString.split("-");
                                            String[] split1 = tag1.split("-");
                                            System.out.println("w" + split[1]);
                                            // The row tag's part after "-" is the category id, and
                                            // the cell tag's part after "-" is the option id. With
                                            // row "i2-7" and cell "i2k4-15", `map` gets "W7" →
                                            // "15".
                                            map.put("W" + split[1], split1[1]);
                                            showSelectedCount();

                                        } else {
                                            // Clearing the other cells in the model keeps a single
                                            // option per category selected for the next redraw.
                                            FilterActivity.this.conditionResp.list.condition.list.get(condition).list.get(item).selectedStatus = "";
                                            childAt.setTextColor(getResources().getColor(R.color.condition_option_text));
                                            childAt.setBackgroundResource(R.drawable.bg_selector_round);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
                // This is the row created at the last multiple of three for this category.
                LinearLayout linearLayout = (LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1);
                linearLayout.addView(optionView);

                // After the category's last option, invisible cells fill out the final row. With 4
                // options, 4 % 3 = 1 and two are added. With 5 options, one is added. With 6, none
                // are added, so the cells keep the same width.
                if (conditionResp.list.condition.list.get(i).list.size() == j + 1) {  // list数量等于j+1  最后余数1,2
                    int size = (conditionResp.list.condition.list.get(i).list.size()) % 3;
                    if (size == 1) {
                        TextView textView = new TextView(this);
                        // Shares the last option's params, so the placeholders take the same
                        // weighted width.
                        textView.setLayoutParams(params);
                        textView.setTag("more");
                        textView.setVisibility(View.INVISIBLE);

                        TextView textView1 = new TextView(this);
                        textView1.setLayoutParams(params);
                        textView1.setTag("more");
                        textView1.setVisibility(View.INVISIBLE);

                        LinearLayout linearLayout1 = (LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1);
                        linearLayout1.addView(textView);

                        LinearLayout linearLayout2 = (LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1);
                        linearLayout2.addView(textView1);

                    }
                    if (size == 2) {
                        TextView textView2 = new TextView(this);
                        textView2.setLayoutParams(params);
                        textView2.setTag("more");
                        textView2.setVisibility(View.INVISIBLE);

                        LinearLayout linearLayout2 = (LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1);
                        linearLayout2.addView(textView2);
                    }

                }
            }
        }
    }

    /**
     * 显示已有的筛选条件
     */
    private void showSelectedCount() {
        // Counts the categories in `map` whose value is not "none". When the count is zero, the
        // clear button is hidden and a prompt is shown; otherwise the button is shown with the
        // count in red.
        int count = 0;
        if (map != null && !map.isEmpty()) {
            for (String s : map.keySet()) {
                // Only keys containing "W" are category entries; a value of "none" means no
                // choice.
                if (s.contains("W") && !map.get(s).equals("none")) {
                    count++;
                }
            }
        }

        if (count == 0) {
            tvClear.setVisibility(View.GONE);
            tvSelsectedMention.setText("请选择筛选条件");
        } else {
            tvClear.setVisibility(View.VISIBLE);
            // For example, two chosen categories give a line with "2" in red between the grey
            // text.
            String mention = "<html><body><font color=\"#555555\">已设置  </font>" +
                    "<font color=\"#ff3333\">" + count + "</font>" +
                    "<font color=\"#555555\"> 个筛选条件</font></body></html>";
            tvSelsectedMention.setText(Html.fromHtml(mention));
        }
    }

    /**
     * Created along with the activity, so it handles the network reply on that thread's looper.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            conditionResp = (ConditionResp) msg.obj;
            if (conditionResp != null && conditionResp.success == 1) { //判断是否有效
                //保存，设置缓存时间为一小时
                mCache.put("condition_resp", conditionResp, 60 * 60);
                for (int i = 0; i < conditionResp.list.condition.list.size(); i++) {
                    // Each category starts with its first option selected; this requires every
                    // category to have at least one option.
                    conditionResp.list.condition.list.get(i).list.get(0).selectedStatus = "1";
                }
                showView(conditionResp);
            } else {
                // A null reply or a success value other than 1 only shows a network-error toast
                // and leaves the grid empty.
                MentionUtil.showToast(FilterActivity.this, "网络异常，请稍后重试");
            }
        }

        ;
    };

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.filter_activity);
    }

    @Override
    public void onBackPressed() {
        // The system back button, like `ivBack`, reports no filter change.
        SharedPreferenceUtil.putInfoBoolean(FilterActivity.this, "is_change_filter", false);
        super.onBackPressed();
    }

}
