/*
 * Fetches merchant groups for one city and lays them out as titled sections, each followed by a
 * grid of category cells three to a row. onCreate posts the city id through CommonController, and
 * the reply reaches handler. handler caches the reply and, on success, passes it to showView,
 * which rebuilds llRoot from scratch. Groups with more than nine categories are built inside
 * showView with a collapsible cell at index 8; smaller groups go through showExplayView. Both
 * builders append rows directly onto llRoot and add each cell to llRoot's last child, so nothing
 * else may be appended to llRoot while a group's grid is being built.
 */
package dy.job;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenroro.xiaomei.cp.R;

import dy.bean.MoreMerchantListResp;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.Utility;

public class MoreMerchantActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTop;
    /**
     * Holds the reply most recently delivered to handler, whether or not it reports success.
     */
    private MoreMerchantListResp merchantListResp;

    private LinearLayout llRoot;
    private ScrollView sv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty extra falls back to "10000", so a request is always sent with some
        // city id.
        String cityId = getIntent().getStringExtra("city_id");
        if (TextUtils.isEmpty(cityId)) {
            cityId = "10000";
        }
        // The map is inherited from BaseActivity and is sent as the request's parameters.
        map.put("city_id", cityId);
        // handler casts msg.obj to MoreMerchantListResp, so the class passed here must match that
        // cast.
        CommonController.getInstance().post("http://api.example/User/getMerchantTypeList", map,
                MoreMerchantActivity.this, handler, MoreMerchantListResp.class);

    }


    @Override
    public void loadViewLayout() {
        setContentView(R.layout.more_merchant_activity);
    }

    @Override
    public void init() {

        // These lookups must have run before a reply reaches handler, because showView writes into
        // llRoot.
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("门店类型");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llRoot = (LinearLayout) findViewById(R.id.llRoot);
        sv = (ScrollView) findViewById(R.id.sv);
    }


    /**
     * Created in a field initializer, so it is bound to the thread that constructs the activity,
     * the main thread, and may change views directly.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            merchantListResp = (MoreMerchantListResp) msg.obj;
            // The reply goes to the cache under this key, with 3600 as the lifetime argument,
            // before the success check, so a failed reply is passed to the cache as well.
            mCache.put("more_merchant_listresp", merchantListResp, 3600);


            // Only success == 1 counts as success; any other value, or a null reply, shows the
            // toast and leaves llRoot unchanged.
            if (merchantListResp != null && merchantListResp.success == 1) {
                showView(merchantListResp);
            } else {
                MentionUtil.showToast(MoreMerchantActivity.this, "网络异常，请稍后重试");
            }
        }
    };

    /**
     * Builds one section per group, in list order: a vertical container holding only the title,
     * followed by that group's category rows, which are added to llRoot itself as siblings of the
     * container.
     */
    private void showView(final MoreMerchantListResp moreMerchantListResp) {
        // Clearing first means a repeated reply replaces the sections instead of duplicating them.
        llRoot.removeAllViews();
        for (int i = 0; i < moreMerchantListResp.list.size(); i++) {
            LinearLayout ll = new LinearLayout(MoreMerchantActivity.this);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            //第一个
            TextView tvTitle = new TextView(MoreMerchantActivity.this);
            tvTitle.setText(moreMerchantListResp.list.get(i).title);
            // Left, top and right padding are converted from dp, while the bottom value of 10 is
            // in raw pixels.
            tvTitle.setPadding(Utility.dip2px(MoreMerchantActivity.this, 5), Utility.dip2px(MoreMerchantActivity.this, 22), Utility.dip2px(MoreMerchantActivity.this, 5), 10);

            // The section-line drawable sits to the left of the title text, 8 dp from it.
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_resume_section_line), null, null, null);
            tvTitle.setCompoundDrawablePadding(Utility.dip2px(MoreMerchantActivity.this, 8));
            tvTitle.setTextColor(getResources().getColor(R.color.dialog_top_title));
            tvTitle.setTextSize(20);

            ll.addView(tvTitle);

            // The section container is added before any rows, so the rows that follow are the
            // views after it in llRoot.
            llRoot.addView(ll);

            //第二个
            if (moreMerchantListResp.list.get(i).cate_list.size() > 9) {

                // Ten or more categories: every cell is built, but indices 9 and up start hidden
                // and index 8 becomes the expand cell. Example with 14 categories: the rows hold
                // 0–2, 3–5, 6–8, 9–11, and 12–13 plus one placeholder; at first 0–7 show, slot 8
                // shows the more image, and 9–13 are gone.
                for (int j = 0; j < moreMerchantListResp.list.get(i).cate_list.size(); j++) {
                    // Every third index opens a new horizontal row, so j = 0 creates one before
                    // any cell is added and the title container is never taken as the current row.
                    if (j % 3 == 0) {
                        //第二个
                        LinearLayout ll22 = new LinearLayout(MoreMerchantActivity.this);
                        ll22.setOrientation(LinearLayout.HORIZONTAL);
                        ll22.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                        llRoot.addView(ll22);
                    }

                    final TextView tvConmpany = new TextView(MoreMerchantActivity.this);
                    tvConmpany.setPadding(10, Utility.dip2px(MoreMerchantActivity.this, 14), 10, Utility.dip2px(MoreMerchantActivity.this, 14));
                    tvConmpany.setText(moreMerchantListResp.list.get(i).cate_list.get(j).title);

                    // With weight 1, the three cells of a row share its width equally; this same
                    // params object is reused for the row's placeholders.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    layoutParams.rightMargin = (Utility.dip2px(MoreMerchantActivity.this, 1));
                    layoutParams.leftMargin = (Utility.dip2px(MoreMerchantActivity.this, 1));
                    layoutParams.topMargin = (Utility.dip2px(MoreMerchantActivity.this, 2));

                    layoutParams.weight = 1;
                    tvConmpany.setLayoutParams(layoutParams);
                    tvConmpany.setGravity(Gravity.CENTER);
                    tvConmpany.setTextSize(16f);

                    // The "i-j" tag is how the expand cell finds this group's cells again, so tags
                    // must stay unique per group and index.
                    tvConmpany.setTag(i + "-" + j);
                    tvConmpany.setBackgroundResource(R.color.white);
                    tvConmpany.setTextColor(getResources().getColor(R.color.dialog_title));

                    final int finalI = i;
                    final int finalJ = j;
                    // finalI and finalJ fix this cell's indices, so a tap opens the merchant list
                    // for exactly this category, passing its group id, title and industry id.
                    tvConmpany.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MoreMerchantActivity.this, MerchantListActivity.class);
                            //id 分组id
                            //title  分组的title
                            //industry_id
                            intent.putExtra("id", moreMerchantListResp.list.get(finalI).cate_list.get(finalJ).group_id);
                            intent.putExtra("title", moreMerchantListResp.list.get(finalI).cate_list.get(finalJ).title);
                            intent.putExtra("industryId", moreMerchantListResp.list.get(finalI).cate_list.get(finalJ).industry_id);
                            startActivity(intent);
                        }
                    });
                    TextView tvMore;
                    // The ninth cell (index 8) becomes the expand control: its text is emptied,
                    // the more image is shown, and the listener set above is replaced.
                    if (j == 8) {
                        tvMore = tvConmpany;
                        tvConmpany.setText("");
                        tvConmpany.setBackgroundResource(R.drawable.moremerchant_more);
                        tvConmpany.setLayoutParams(layoutParams);

                        final int finalK1 = i;
                        final int finalL1 = j;
                        tvMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Empty text is the only collapsed-state flag. The first tap makes
                                // every cell tagged with this group's index visible, then restores
                                // item 8's title and white background; after that the text is
                                // non-empty, and taps open item 8's merchant list. If item 8's
                                // title is itself empty, the cell keeps acting as the expand
                                // control.
                                if (TextUtils.isEmpty(tvConmpany.getText())) {
                                    for (int k = 0; k < moreMerchantListResp.list.get(finalK1).cate_list.size(); k++) {
                                        View findTag = llRoot.findViewWithTag(finalK1 + "-" + k);
                                        findTag.setVisibility(View.VISIBLE);
                                    }
                                    tvConmpany.setText(moreMerchantListResp.list.get(finalK1).cate_list.get(8).title);
                                    tvConmpany.setBackgroundResource(R.color.white);
                                } else {
                                    Intent intent = new Intent(MoreMerchantActivity.this, MerchantListActivity.class);
                                    //id 分组id
                                    //title  分组的title
                                    //industry_id
                                    intent.putExtra("id", moreMerchantListResp.list.get(finalK1).cate_list.get(finalL1).group_id);
                                    intent.putExtra("title", moreMerchantListResp.list.get(finalK1).cate_list.get(finalL1).title);
                                    intent.putExtra("industryId", moreMerchantListResp.list.get(finalK1).cate_list.get(finalL1).industry_id);
                                    startActivity(intent);
                                }
                            }
                        });

                    } else {
                        tvMore = tvConmpany;
                    }


                    // The current row is llRoot's last child, because rows are the only views
                    // appended while this loop runs.
                    LinearLayout linearLayout = (LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1);
                    linearLayout.addView(tvMore);


                    // Cells from index 9 on start GONE; only the expand cell's first tap shows
                    // them.
                    if (j >= 9) {
                        tvMore.setVisibility(View.GONE);
                    }

                    // After the last category, invisible placeholders pad the final row to three
                    // slots so the equal weights keep real cells at one-third width: size % 3 == 1
                    // needs two, size % 3 == 2 needs one, and size % 3 == 0 needs none.
                    if (moreMerchantListResp.list.get(i).cate_list.size() == j + 1) {
                        if (moreMerchantListResp.list.get(i).cate_list.size() % 3 == 1) {
                            TextView tv1 = new TextView(MoreMerchantActivity.this);
                            tv1.setLayoutParams(layoutParams);
                            tv1.setTag("more");
                            tv1.setVisibility(View.INVISIBLE);

                            TextView tv2 = new TextView(MoreMerchantActivity.this);
                            tv2.setLayoutParams(layoutParams);
                            tv2.setTag("more");
                            tv2.setVisibility(View.INVISIBLE);

                            ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(tv1);
                            ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(tv2);
                        }

                        if (moreMerchantListResp.list.get(i).cate_list.size() % 3 == 2) {
                            TextView tv1 = new TextView(MoreMerchantActivity.this);
                            tv1.setLayoutParams(layoutParams);
                            tv1.setTag("more");
                            tv1.setVisibility(View.INVISIBLE);

                            ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(tv1);
                        }
                    }
                }
            } else {
                // Groups with nine or fewer categories are laid out with every cell visible.
                showExplayView(moreMerchantListResp, i);
            }
        }
    }

    /**
     * Builds the same three-per-row grid for the group at index key, without tags on the cells and
     * with none hidden. A tap shows a short toast with the cell's index instead of opening a list.
     * An empty cate_list adds no rows, which leaves only the section title.
     */
    private void showExplayView(MoreMerchantListResp moreMerchantListResp, int key) {
        for (int j = 0; j < moreMerchantListResp.list.get(key).cate_list.size(); j++) {

            if (j % 3 == 0) {
                //第二个
                LinearLayout ll22 = new LinearLayout(MoreMerchantActivity.this);
                ll22.setOrientation(LinearLayout.HORIZONTAL);
                ll22.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                llRoot.addView(ll22);
            }

            TextView tvConmpany = new TextView(MoreMerchantActivity.this);
            tvConmpany.setPadding(10, Utility.dip2px(MoreMerchantActivity.this, 14), 10, Utility.dip2px(MoreMerchantActivity.this, 14));
            tvConmpany.setText(moreMerchantListResp.list.get(key).cate_list.get(j).title);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            layoutParams.rightMargin = (Utility.dip2px(MoreMerchantActivity.this, 1));
            layoutParams.leftMargin = (Utility.dip2px(MoreMerchantActivity.this, 1));
            layoutParams.topMargin = (Utility.dip2px(MoreMerchantActivity.this, 2));

            layoutParams.weight = 1;
            tvConmpany.setLayoutParams(layoutParams);
            tvConmpany.setGravity(Gravity.CENTER);
            tvConmpany.setTextSize(16f);

            final int finalK = j;
            tvConmpany.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(MoreMerchantActivity.this, "点击 position " + finalK, Toast.LENGTH_SHORT).show();
                }
            });

            // As in showView, the row opened at j % 3 == 0 is still llRoot's last child.
            LinearLayout linearLayout = (LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1);
            linearLayout.addView(tvConmpany);

            // Pads the final row to three slots by the same remainder rule as showView.
            if (moreMerchantListResp.list.get(key).cate_list.size() == j + 1) {
                if (moreMerchantListResp.list.get(key).cate_list.size() % 3 == 1) {
                    TextView tv1 = new TextView(MoreMerchantActivity.this);
                    tv1.setLayoutParams(layoutParams);
                    tv1.setTag("more");
                    tv1.setVisibility(View.INVISIBLE);

                    TextView tv2 = new TextView(MoreMerchantActivity.this);
                    tv2.setLayoutParams(layoutParams);
                    tv2.setTag("more");
                    tv2.setVisibility(View.INVISIBLE);

                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(tv1);
                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(tv2);
                }

                if (moreMerchantListResp.list.get(key).cate_list.size() % 3 == 2) {
                    TextView tv1 = new TextView(MoreMerchantActivity.this);
                    tv1.setLayoutParams(layoutParams);
                    tv1.setVisibility(View.INVISIBLE);
                    tv1.setTag("more");

                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(tv1);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
