/*
 * Shows position categories fetched from the server as a four-column grid grouped by industry, and
 * lets the user pick up to three; in "findJob" mode a single tap opens a job list instead.
 * onCreate reads the preselected index ids and the mode from the intent, then posts the request.
 * The handler maps those ids onto the response to fill items, then showView and showExplayView
 * build the grid and highlight each cell whose position is in items. Taps go through refreshView,
 * which keeps items and selectedTextViews in step and redraws the chip strip through
 * refreshLayout. The confirm button returns the joined selection with result code 24.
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

public class MorePositionAcitvity extends BaseActivity {

    /**
     * Grid cells currently highlighted, kept in step with items so a cell can be cleared when its
     * chip is removed; refreshView checks its size against the limit of three.
     */
    private List<TextView> selectedTextViews = new ArrayList<TextView>();

    private LinearLayout llRoot;
    private BootstrapButton btnBottomConfirm;
    private LinearLayout ll_label;
    private View view_line;
    private RelativeLayout rlBottomConfirm;

    private DzPositionResp dzPositionResp;
    /**
     * Selected positions in selection order. This order sets the order of the comma-joined ids and
     * titles returned on confirm, and refreshLayout draws one chip per entry.
     */
    private ArrayList<PositionListItem> items = new ArrayList<>();
    /**
     * mWidth is the screen width in pixels, the limit that refreshLayout wraps chip rows against.
     */
    private int mWidth,oldIndustryType;
    /**
     * index holds the comma-separated index_id values passed in for preselection; from selects the
     * mode, where "findJob" means a tap opens the job list directly.
     */
    private String index,from;
    private TextView tvTop;
    private ImageView ivBack;
    @Override
    public void loadViewLayout() {
        setContentView(R.layout.dz_select_more_position_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        index = getIntent().getStringExtra("index_id");
        from = getIntent().getStringExtra("from");

        String title = getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(title))
            tvTop.setText(title);

        // In findJob mode there is no multi-selection to confirm, so the bottom bar is hidden.
        if(TextUtils.equals(from,"findJob"))
            rlBottomConfirm.setVisibility(View.GONE);

        mWidth = Utility.getScreenWidth(MorePositionAcitvity.this);
        // The response reaches handler as msg.obj; a null object there is treated as a network
        // failure and only a toast is shown.
        CommonController.getInstance().post("http://api.jobs.example/System/get_industry_position", map, MorePositionAcitvity.this, handler, DzPositionResp.class);

    }
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            dzPositionResp = (DzPositionResp) msg.obj;
            if (dzPositionResp != null) {
                //如果传递进来的数据有数据，则需要处理逻辑
                if (!TextUtils.isEmpty(index)) {
                    // Each preselected id is looked up across every industry. The break only
                    // leaves the positions loop, so a position with the same index_id in another
                    // industry is added too. Example: index "12,40" adds the position with
                    // index_id 12 and the one with 40.
                    String[] arr = index.split(",");
                    for (int i = 0;i<arr.length;i++){
                        HttpLog.i("aab",arr[i]);
                        for (int j=0;j< dzPositionResp.list.industries.size();j++){
                            for (int k=0;k<dzPositionResp.list.industries.get(j).positions.size();k++){
                                if (TextUtils.equals(dzPositionResp.list.industries.get(j).positions.get(k).index_id,arr[i])){
                                    items.add(dzPositionResp.list.industries.get(j).positions.get(k));
                                    break;
                                }
                            }
                        }
                    }
                    // The chip strip is filled before showView runs, so the grid built next can
                    // highlight the cells whose items are already selected.
                    ll_label.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                    refreshLayout(items);
                    // The counter shows the number of selected items against the limit of three.
                    btnBottomConfirm.setText("确定（ " + items.size() + "/3 ）");
                }else{
                    ll_label.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                }

                showView(dzPositionResp);
            } else {
                MentionUtil.showToast(MorePositionAcitvity.this,
                        "网络异常，请稍后重试");
            }
        }

    };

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

        // Confirm rules: an empty selection shows a toast, more than three shows another toast,
        // and otherwise the ids, titles and index ids are joined and returned.
        btnBottomConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(items != null && items.size()>0){
                    if(items.size()>3){
                        Toast.makeText(MorePositionAcitvity.this, "最多选择三个职位", Toast.LENGTH_SHORT).show();
                    }else {
                        String positionId = "";
                        String title = "";
                        String indexId = "";
                        for(int i=0;i<items.size();i++) {
                            positionId += items.get(i).position_id + ",";
                            indexId += items.get(i).index_id + ",";
                            Log.i("aab","index_id = " + items.get(i).index_id);
                            title += items.get(i).title + "，";
                        }
                        // Each loop pass appends a trailing separator, so one character is cut
                        // from each string; the size check above keeps the strings non-empty.
                        // Example: ids 7 and 9 give "7,9," and then "7,9"; titles are joined with
                        // a full-width comma instead.
                        positionId = positionId.substring(0,positionId.length()-1);
                        title = title.substring(0,title.length()-1);
                        indexId = indexId.substring(0,indexId.length()-1);
                        Intent intent = new Intent();
                        intent.putExtra("positionid", positionId);
                        intent.putExtra("title", title);
                        intent.putExtra("index_id", indexId);
                        // The caller reads the selection under result code 24 from the extras
                        // positionid, title and index_id.
                        setResult(24, intent);
                        finish();
                    }
                }else {
                    Toast.makeText(MorePositionAcitvity.this, "请至少选择一个职位", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Clears the grid. For each industry it adds a vertical container holding the industry's title
     * label, then appends that industry's position rows directly to llRoot after it.
     */
    private void showView(DzPositionResp result) {
        llRoot.removeAllViews();
        for (int j = 0; j < result.list.industries.size(); j++) {
            LinearLayout industriesContainer = new LinearLayout(this);
            industriesContainer.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            industriesContainer.setLayoutParams(lp);

            TextView industriesLabel = new TextView(this);
            industriesLabel.setText(result.list.industries.get(j).title);
            // The same left-line drawable is set once per position, so the label carries it only
            // when the industry has at least one position.
            for (int k = 0; k < result.list.industries.get(j).positions.size(); k++) {
                Drawable drawableLeft = getResources().getDrawable(R.drawable.default_left_line);
                industriesLabel.setCompoundDrawablesWithIntrinsicBounds(drawableLeft,null,null,null);
            }
            industriesLabel.setCompoundDrawablePadding(Utility.dip2px(MorePositionAcitvity.this,8));
            industriesLabel.setTextColor(getResources().getColor(R.color.top_bg));
            industriesLabel.setTextSize(16);
            industriesLabel.setPadding(Utility.dip2px(MorePositionAcitvity.this, 5), Utility.dip2px(MorePositionAcitvity.this, 10), Utility.dip2px(MorePositionAcitvity.this, 5), 10);
            industriesContainer.addView(industriesLabel);

            llRoot.addView(industriesContainer);
            showExplayView(result, j);
        }
    }

    /**
     * 动态显示数据
     *
     * @param result 后台的返回值
     * @param temp   当前应该显示的一级标签
     */
    private void showExplayView(final DzPositionResp result, final int temp) {
        // i is advanced inside the loop body
        for (int i = 0; i < result.list.industries.get(temp).positions.size(); ) {
            //解决布局的排列方式
            if (i % 4 == 0) {
                // Every fourth cell, starting with the first, opens a new horizontal row as
                // llRoot's last child; the code below always adds cells to that last child.
                // Example: 6 positions give rows of 4 and 2.
                LinearLayout rowRoot = new LinearLayout(this);
                rowRoot.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rowRoot.setLayoutParams(lp);
                llRoot.addView(rowRoot);
            }
            //添加标签
            final TextView item = new TextView(this);
            item.setPadding(8, Utility.dip2px(MorePositionAcitvity.this, 14), 10, Utility.dip2px(MorePositionAcitvity.this, 14));
            item.setText(result.list.industries.get(temp).positions.get(i).title);
            item.setSingleLine(true);
            item.setEllipsize(TextUtils.TruncateAt.END);
            // Weight 1 with equal margins splits each row into equal columns. The same params are
            // reused for the invisible filler cells below, so those match in width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = Utility.dip2px(MorePositionAcitvity.this, 1);
            lp.leftMargin = Utility.dip2px(MorePositionAcitvity.this, 1);
            lp.topMargin = Utility.dip2px(MorePositionAcitvity.this,2);
            lp.weight = 1;
            item.setLayoutParams(lp);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(12);
            // The tag joins the industry index, position index and position_id with hyphens, e.g.
            // "2-5-31". refreshView compares whole tags, and the chip click handler matches on the
            // "-position_id" suffix.
            item.setTag((temp + "-" + i + "-" + result.list.industries.get(temp).positions.get(i).position_id));
            item.setBackgroundResource(R.color.white);

            // Preselected positions are highlighted and recorded in selectedTextViews, so later
            // taps and chip removals can find this cell.
            if(items.contains(result.list.industries.get(temp).positions.get(i))){
                item.setBackgroundResource(R.color.select_merchant_color);
                item.setTextColor(getResources().getColor(R.color.white));
                oldIndustryType = temp;
                selectedTextViews.add(item);
            }else {
                item.setBackgroundResource(R.color.white);
                item.setTextColor(getResources().getColor(R.color.dialog_title));
            }

            // Copied into a final local so the listener keeps this cell's index while i goes on
            // changing.
            final int tempI = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In findJob mode the tap opens JobListActivity for just this position with
                    // the saved city name, then closes this screen; otherwise the tap toggles the
                    // selection.
                    if(TextUtils.equals(from,"findJob")){
                        Intent intent = new Intent(MorePositionAcitvity.this,JobListActivity.class);
                        intent.putExtra("city_name", SharedPreferenceUtil.getInfoString(MorePositionAcitvity.this, "selectCityName"));
                        intent.putExtra("positionid",result.list.industries.get(temp).positions.get(tempI).position_id);
                        intent.putExtra("title",result.list.industries.get(temp).positions.get(tempI).title);
                        startActivity(intent);
                        finish();
                    }else {
                        refreshView(temp,tempI,result,item,result.list.industries.get(temp).positions.get(tempI));
                    }
                }
            });
            //向布局中添加标签
            ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(item);

            //防止由于职位全部小于4个，则其余空间由其它来占取
            if (result.list.industries.get(temp).positions.size() == ++i) {
                // The last row is padded with invisible cells so a short row keeps four equal
                // columns: a remainder of 1 adds three, 2 adds two, 3 adds one, and 0 adds none.
                // Example: 6 positions leave a remainder of 2, so two fillers follow.
                int count = result.list.industries.get(temp).positions.size() % 4; //在除于4后 有无对齐
                if (count == 1) {
                    TextView item2 = new TextView(this);
                    item2.setLayoutParams(lp);
                    item2.setTag("more");
                    item2.setVisibility(View.INVISIBLE);

                    TextView item3 = new TextView(this);
                    item3.setLayoutParams(lp);
                    item3.setTag("more");
                    item3.setVisibility(View.INVISIBLE);

                    TextView item4 = new TextView(this);
                    item4.setLayoutParams(lp);
                    item4.setTag("more");
                    item4.setVisibility(View.INVISIBLE);

                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(item2);
                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(item3);
                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(item4);
                }
                if (count == 2) {
                    TextView item2 = new TextView(this);
                    item2.setLayoutParams(lp);
                    item2.setTag("more");
                    item2.setVisibility(View.INVISIBLE);

                    TextView item3 = new TextView(this);
                    item3.setLayoutParams(lp);
                    item3.setTag("more");
                    item3.setVisibility(View.INVISIBLE);

                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(item2);
                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(item3);
                }
                if (count == 3) {
                    TextView item2 = new TextView(this);
                    item2.setLayoutParams(lp);
                    item2.setTag("more");
                    item2.setVisibility(View.INVISIBLE);
                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(item2);
                }
            }
        }
    }

    /**
     * Toggles one cell. Tapping a highlighted cell clears it and removes its item. Tapping any
     * other cell adds it, unless three are already selected, in which case a toast is shown and
     * nothing changes. After a change the chip strip and the counter are redrawn.
     */
    private void refreshView(int oldTemp, int temp, DzPositionResp result, TextView label,PositionListItem positionListItem) {
        ll_label.setVisibility(View.VISIBLE);
        view_line.setVisibility(View.VISIBLE);

        if(selectedTextViews.size()>0) {
            boolean mMaterial = false;
            // mMaterial ends false if any selected cell has the same tag as the tapped one, which
            // makes the tap a deselect; it ends true only when no tag matches.
            for (int j = 0; j < selectedTextViews.size(); j++) {
                if(selectedTextViews.get(j).getTag().equals(label.getTag())) {
                    mMaterial = false;
                    break;
                }else
                    mMaterial = true;
            }

            if(!mMaterial){
                label.setBackgroundResource(R.color.white);
                label.setTextColor(getResources().getColor(R.color.dialog_title));
                selectedTextViews.remove(label);
                items.remove(positionListItem);
            }else {
                // The limit counts highlighted cells, so a fourth selection is refused before
                // anything is added.
                if(selectedTextViews.size()>=3){
                    MentionUtil.showToast(MorePositionAcitvity.this, "只能选择三种类型哦~");
                    return;
                }
                label.setBackgroundResource(R.color.select_merchant_color);
                label.setTextColor(getResources().getColor(R.color.white));
                selectedTextViews.add(label);
                items.add(positionListItem);
            }
        }else {
            // With nothing selected yet, the tap can only be a selection, so the limit check is
            // skipped.
            selectedTextViews.add(label);
            items.add(positionListItem);
            label.setBackgroundResource(R.color.select_merchant_color);
            label.setTextColor(getResources().getColor(R.color.white));
        }

        refreshLayout(items);

        btnBottomConfirm.setText("确定（ " + selectedTextViews.size() + "/3 ）");
        oldIndustryType = oldTemp;
    }

    /**
     * Rebuilds the chip strip from scratch on each call. A chip is inflated for each position and
     * measured to get its natural width, and the chips are packed into horizontal rows until the
     * next one would overflow mWidth. The new root then replaces everything inside ll_label.
     */
    private void refreshLayout(ArrayList<PositionListItem> labesList) {

        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.jobd_content_layout, null);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        root.setLayoutParams(lp2);

        for (int i = 0; i < labesList.size(); i++) {

            LinearLayout linearLayout = new LinearLayout(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = Common.dip2px(MorePositionAcitvity.this, 5);
            lp.leftMargin = Common.dip2px(MorePositionAcitvity.this, 5);
            lp.topMargin = Common.dip2px(MorePositionAcitvity.this, 0);
            linearLayout.setLayoutParams(lp);

            // Each row starts at 10dp of width, to leave room for its margins before any chip is
            // measured.
            int iRowWidth = Common.dip2px(MorePositionAcitvity.this,10);

            while (iRowWidth < mWidth && i < labesList.size()) {
                LinearLayout linearLayoutChild = (LinearLayout) getLayoutInflater().inflate(R.layout.jobdirection, null);
                LabelView itemText = (LabelView) linearLayoutChild.findViewById(R.id.ItemText);
                itemText.setLeftText(labesList.get(i).title);
                itemText.setRightNumber("0");

                final int temp = i;
                itemText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // temp is the chip's index in items when this strip was built; every
                        // removal rebuilds the strip, so the indices stay aligned with items.
                        PositionListItem positionListItem = items.get(temp);
                        for (int j = 0; j < selectedTextViews.size(); j++) {
                            // Finds the grid cell by its tag suffix, un-highlights it and drops it
                            // from selectedTextViews, so the cell can be selected again.
                            if(((String) selectedTextViews.get(j).getTag()).endsWith("-" + positionListItem.position_id)) {
                                TextView selectLabel = selectedTextViews.get(j);
                                selectLabel.setTextColor(getResources().getColor(R.color.dialog_title));
                                selectLabel.setBackgroundResource(R.color.white);
                                selectedTextViews.remove(selectLabel);
                                break;
                            }
                        }

                        items.remove(temp);
                        refreshLayout(items);

                        // The strip and divider are hidden once the last chip is gone.
                        if (items.size() == 0) {
                            ll_label.setVisibility(View.GONE);
                            view_line.setVisibility(View.GONE);
                        } else {
                            ll_label.setVisibility(View.VISIBLE);
                            view_line.setVisibility(View.VISIBLE);
                        }
                        btnBottomConfirm.setText("确定（ " + items.size() + "/3 ）");
                    }
                });

                linearLayoutChild.setTag(i);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayoutChild.setLayoutParams(lp1);
                linearLayoutChild.requestLayout();
                // Measuring with UNSPECIFIED gives the chip's own width before it is attached to a
                // parent, and that width is what the row budget adds up.
                linearLayoutChild.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                iRowWidth += linearLayoutChild.getMeasuredWidth();

                // Wrapping rule: a chip that would push the row past the screen width less 5dp is
                // not added unless the row is still empty, in which case it takes the row alone.
                // Otherwise i is stepped back so the outer for's i++ restarts the same chip on a
                // new row. Example: if 10dp is 30px, 5dp is 15px and the width is 1080px, two
                // 400px chips reach 830. A third gives 1230 + 15 > 1080, so it starts the next
                // row.
                if (iRowWidth + Common.dip2px(MorePositionAcitvity.this, 5) > mWidth) {
                    if (linearLayout.getChildCount() > 0)
                        i--;
                    else
                        linearLayout.addView(linearLayoutChild);
                    break;//跳出循环，换一行
                }
                linearLayout.addView(linearLayoutChild);
                i++;
            }
            root.addView(linearLayout);
        }

        // The old strip is discarded so that only the root built in this call is shown.
        ll_label.removeAllViewsInLayout();
        ll_label.addView(root);
    }

}
