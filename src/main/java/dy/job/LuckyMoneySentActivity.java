/*
 * Shows who has claimed the red packets of one order. A header with the company logo, name,
 * position and claimed count sits above a paged list. getData posts the order id and the page
 * number, and handler receives the parsed reply. addData appends that page to allInfos, which
 * backs DataAdapter. When more pages remain, it adds a placeholder row whose null true_name makes
 * getView request the next page as soon as the row is bound. An empty first page gets a single row
 * with true_name "1" instead, and getView draws it as the no-data layout.
 */
package dy.job;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.LuckyMoneySentDetailInfo;
import dy.bean.LuckyMoneySentListResp;
import dy.controller.CommonController;
import dy.util.ViewHolder;
import dy.view.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class LuckyMoneySentActivity extends BaseActivity {
    /**
     * infos holds the latest page from the reply. allInfos is the adapter's backing list: every
     * page added so far, plus at most one trailing loading placeholder.
     */
    private ArrayList<LuckyMoneySentDetailInfo> infos, allInfos;
    private DisplayImageOptions options;
    private ListView lvPeopleList;
    private DataAdapter dataAdapter;
    /**
     * pageIndex is the next page to request and starts at 1. pageSumNew is the total page count
     * and stays 0 until a reply with a nonzero page.num supplies it.
     */
    private int pageIndex = 1, pageSumNew = 0;
    /**
     * Set in getView when the loading row asks for data and cleared on every reply, so a redraw of
     * that row cannot fire a second request while one is pending.
     */
    private boolean isLoading = false;
    private ImageView ivBack;
    private TextView tvTitle, tvSubtitle, tvInfo, tvTop;
    private CircleImageView ivPhoto;
    private View head;

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_luckymoney_sent);
    }

    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        lvPeopleList = (ListView) findViewById(R.id.lvPeopleList);

        // The header is added to the list at the end of init, so it scrolls with the rows and
        // shifts every row position by one.
        head = getLayoutInflater().inflate(R.layout.head_luckymoney_sent, null);

        tvTop.setText("招聘红包");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ivPhoto = (CircleImageView) head.findViewById(R.id.ivPhoto);
        tvTitle = (TextView) head.findViewById(R.id.tvTitle);
        tvSubtitle = (TextView) head.findViewById(R.id.tvSubtitle);
        tvInfo = (TextView) head.findViewById(R.id.tvInfo);

        lvPeopleList.addHeaderView(head);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same options are used for the header logo and each row avatar: the default avatar
        // shows while loading, on an empty URI and on failure, and images are cached in memory and
        // on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .showImageOnFail(R.drawable.user_logo_default_big)
                .considerExifParams(true).cacheInMemory(true)
                .cacheOnDisc(true).build();
        // First request, for page 1; the reply is handled asynchronously in handler.
        getData();

    }

    /**
     * Only called with a non-empty data.list. It merges one page into allInfos and keeps the
     * trailing loading placeholder in step with pageIndex.
     */
    private void addData(LuckyMoneySentListResp luckyMoneySentListResp) {
        if (infos == null)
            infos = new ArrayList<>();
        if (allInfos == null)
            allInfos = new ArrayList<>();
        // pageSumNew is taken from the first reply with a nonzero page.num and never updated after
        // that.
        if (pageSumNew == 0 && luckyMoneySentListResp.data.page.num != 0) {
            pageSumNew = luckyMoneySentListResp.data.page.pageCount;
        }
        infos.clear();
        // infos now refers to the reply's list; allInfos receives copies of its references below.
        infos = luckyMoneySentListResp.data.list;
        if (dataAdapter == null) {
            dataAdapter = new DataAdapter(this, R.layout.luckmoney_people_info_item, allInfos);
            lvPeopleList.setAdapter(dataAdapter);
        }
        // Rows are appended only once a page count is known; while pageSumNew is 0 the page's rows
        // are not added to the list.
        if (pageSumNew != 0) {
            //如果是加载更多 将上条数据删除
            if (pageIndex != 1)
                dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
            // On a later page the previous placeholder has already been removed above, so the new
            // rows follow the old ones directly.
            allInfos.addAll(infos);
//            判断是否有更多数据，如果有在适配器中加一条数据
            if (pageSumNew > pageIndex++) {
                // The null true_name is what getView reads as the loading row.
                LuckyMoneySentDetailInfo info = new LuckyMoneySentDetailInfo();
                info.true_name = null;
                allInfos.add(info);
            }
            dataAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Sends order_id from the launching intent and the current pageIndex. CommonController
     * delivers the parsed LuckyMoneySentListResp to handler as msg.obj.
     */
    private void getData() {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
        paramsMap.put("order_id", getIntent().getStringExtra("order_id"));
        paramsMap.put("page_id", pageIndex + "");
        CommonController.getInstance().postWithAK("http://api.example/jp/v1/wallet/getRedpackeDetail"
                , paramsMap, this, pageIndex, handler, LuckyMoneySentListResp.class);
    }

    /**
     * Runs on the thread that created the activity. It reads msg.obj without a null check, so
     * every message must carry a reply.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            LuckyMoneySentListResp luckyMoneySentListResp = (LuckyMoneySentListResp) msg.obj;
            isLoading = false;
            // A code of 1 means success; any other code shows the reply's msg as a toast.
            if (luckyMoneySentListResp.code == 1) {
                if (luckyMoneySentListResp.data.list != null && luckyMoneySentListResp.data.list.size() > 0) {
                    addData(luckyMoneySentListResp);
                } else if (pageIndex != 1) {
                    dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
                }else {
                    // 没有数据时放一条 true_name 为 "1" 的数据，用于显示无数据布局
                    infos = new ArrayList<>();
                    LuckyMoneySentDetailInfo info = new LuckyMoneySentDetailInfo();
                    infos.add(info);
                    info.true_name = "1";
                    // The no-data row appears only if no adapter exists yet, which is the case
                    // when page 1 comes back empty.
                    if (dataAdapter == null) {
                        dataAdapter = new DataAdapter(LuckyMoneySentActivity.this, R.layout.luckmoney_people_info_item, infos);
                        lvPeopleList.setAdapter(dataAdapter);
                    }
                }

                // The header is refreshed from company, hb and page on every successful reply,
                // whether or not rows came back.
                imageLoader.displayImage(luckyMoneySentListResp.data.company.logo
                        , (ImageView) ivPhoto, options);
                tvTitle.setText(luckyMoneySentListResp.data.company.true_name);
                tvSubtitle.setText("红包职位：" + luckyMoneySentListResp.data.company.title);
                // Shows the packet total from hb.total_count and the claimed count from
                // page.total.
                tvInfo.setText(luckyMoneySentListResp.data.hb.total_count+"个红包，已领取"+luckyMoneySentListResp.data.page.total +"个");

            } else {
                Toast.makeText(LuckyMoneySentActivity.this, luckyMoneySentListResp.msg, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Backed by allInfos, or by the single no-data list. The true_name of each item picks one of
     * three layouts inside the same row resource.
     */
    class DataAdapter extends ArrayAdapter<LuckyMoneySentDetailInfo> {
        int resourceId;
        LayoutInflater inflater;

        public DataAdapter(Context context, int resource,
                           List<LuckyMoneySentDetailInfo> objects) {
            super(context, resource, objects);
            this.resourceId = resource;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Every view is looked up in the same row layout, so recycled views work for all three
            // row kinds; the visibility calls below reset them each time.
            LuckyMoneySentDetailInfo info = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            CircleImageView ivHeadIcon = ViewHolder.get(convertView,
                    R.id.ivUserHeadIcon);
            TextView tvSubTitle = ViewHolder.get(convertView, R.id.tvSubTitle);
            TextView tvName = ViewHolder.get(convertView, R.id.tvName);
            TextView tvTime = ViewHolder.get(convertView, R.id.tvTime);
            TextView tvMoney = ViewHolder.get(convertView, R.id.tvMoney);
            // Binding the loading row is what requests the next page, so reaching the list end
            // loads more (once, until the reply arrives).
            if (info.true_name == null) {
                if (!isLoading) {
                    isLoading = true;
                    getData();
                }
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llNoData).setVisibility(View.GONE);
            } else if (TextUtils.equals(info.true_name, "1")){
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
                convertView.findViewById(R.id.llNoData).setVisibility(View.VISIBLE);
            }else {
                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
                convertView.findViewById(R.id.llNoData).setVisibility(View.GONE);
            }

            // The fields are bound for placeholder rows too. Their values are null, and they sit
            // in containers hidden by the branches above.
            imageLoader.displayImage(info.logo, (ImageView) ivHeadIcon, options);
            tvSubTitle.setText(info.expected_job_position);
            tvName.setText(info.true_name);
            tvMoney.setText(info.amount + "元");
            tvTime.setText(info.time);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            return convertView;
        }

    }

}
