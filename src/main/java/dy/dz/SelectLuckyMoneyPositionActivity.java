/*
 * Loads job positions page by page and shows them as a multi-select list, then passes the chosen
 * ones on to SelectLuckyMoneyNumberActivity. getData posts a request whose result reaches handler,
 * and handler gives non-empty pages to addData. addData appends each page to allItems, the list
 * that backs DataAdapter, and adds a placeholder row while more pages remain. When getView draws
 * that placeholder it calls getData again, and isLoading keeps a second request from starting
 * while one is pending. The confirm button joins the selected titles and ids for the next screen,
 * and a LuckyMoneySuccessEvent from EventBus closes this one.
 */
package dy.dz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.AllPositionResp;
import dy.bean.LuckyMoneySuccessEvent;
import dy.bean.PositionItem;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectLuckyMoneyPositionActivity extends BaseActivity {

    private TextView tvTop, tvRight;
    private ImageView ivBack;
    private BootstrapButton btnConfirm;
    private ListView lvPin;
    private View head;
    private RelativeLayout rlDefault;

    private DisplayImageOptions options;
    /**
     * The page number sent by the next getData call. It starts at 1 and is advanced only inside
     * addData.
     */
    private int pageIndex = 1;
    /**
     * Total page count reported by the server. It stays 0 until a response with a non-zero
     * page.num arrives.
     */
    private int pageSumNew = 0;
    /**
     * Holds only the most recently received page, not the accumulated list.
     */
    private ArrayList<PositionItem> items = new ArrayList<>();
    /**
     * Every loaded row, plus at most one trailing placeholder whose job_id is null. DataAdapter
     * works on this same list.
     */
    private ArrayList<PositionItem> allItems = new ArrayList<>();
    private DataAdapter dataAdapter;
    /**
     * Set when the placeholder row starts a request and cleared in handler, so only one page
     * request is outstanding at a time.
     */
    private boolean isLoading = false;
    /**
     * Receives the AllPositionResp posted by postWithAK. A null or empty list hides the list and
     * shows rlDefault only while no job has been loaded yet.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // isLoading is cleared before the response is checked, so even an empty or null
            // response lets the placeholder row request again the next time it is drawn.
            isLoading = false;
            AllPositionResp resp = (AllPositionResp) msg.obj;
            if (resp == null || resp.data == null || resp.data.list == null || resp.data.list.size() <= 0) {
                if (allItems.isEmpty()) {
                    rlDefault.setVisibility(View.VISIBLE);
                    lvPin.setVisibility(View.GONE);
                    rlDefault.setVisibility(View.VISIBLE);
                }
            } else {
                lvPin.setVisibility(View.VISIBLE);
                rlDefault.setVisibility(View.GONE);
                addData(resp);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so a finished activity no longer receives
        // events.
        EventBus.getDefault().register(this);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_job_photo)
                .showImageForEmptyUri(R.drawable.default_job_photo)
                .showImageOnFail(R.drawable.default_job_photo).cacheInMemory(true)
                .cacheOnDisc(true).build();
        // Starts the first page request. The result arrives asynchronously through handler.
        getData();
    }

    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setText("红包历史");
        tvRight.setVisibility(View.GONE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLuckyMoneyPositionActivity.this, DzLuckyMoneyHistoryActivity.class);
                startActivity(intent);
            }
        });
        btnConfirm = (BootstrapButton) findViewById(R.id.btnConfirm);
        lvPin = (ListView) findViewById(R.id.lvPin);
        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        tvTop.setText("红包招人");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected titles are joined with a full-width comma and ids with an ASCII comma.
                // For example, picking jobs A (id 7) and B (id 9) gives "A，B", "7,9" and count 2.
                String title = "";
                String jobId = "";
                int count=0;
                for (PositionItem item : allItems) {
                    if (item.isSelect) {
                        title = title + item.job_title + "，";
                        jobId = jobId + item.job_id + ",";
                        count++;
                    }
                }
                // Every selected item appends at least a separator, so title is empty exactly when
                // nothing is selected.
                if (TextUtils.isEmpty(title)) {
                    Toast.makeText(SelectLuckyMoneyPositionActivity.this, "请至少选择一个职位", Toast.LENGTH_SHORT).show();
                } else {
                    // Each separator is a single character, so cutting one character removes
                    // exactly the trailing separator.
                    title = title.substring(0, title.length() - 1);
                    jobId = jobId.substring(0, jobId.length() - 1);
                    Log.i("aab", "title = " + title);
                    Log.i("aab", "job_id = " + jobId);
                    Intent intent = new Intent(SelectLuckyMoneyPositionActivity.this, SelectLuckyMoneyNumberActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("jobId", jobId);
                    intent.putExtra("count",count);
                    startActivity(intent);
                }
            }
        });
        head = getLayoutInflater().inflate(R.layout.select_luckymoney_position_head, null);
        TextView tvHead = (TextView) head.findViewById(R.id.tvHead);
        tvHead.setText("温馨提示：选择你要急招的职位，将会用红包的形式发送给相符的求职者！");
        lvPin.addHeaderView(head);
    }

    private void getData() {
        LinkedHashMap<String, String> params = new LinkedHashMap();
        params.put("select_type", "0");
        // page_id comes from pageIndex, which addData has already advanced past the last page it
        // appended.
        params.put("page_id", pageIndex + "");
        String url = "http://api.example/jp/app/v1/job/publishJobList";
        CommonController.getInstance().postWithAK(url, params, this, handler, AllPositionResp.class);
    }

    private void addData(AllPositionResp resp) {
        if (items == null) {
            items = new ArrayList<PositionItem>();
        }
        if (allItems == null) {
            allItems = new ArrayList<PositionItem>();
        }
        // The page count is read only once, and only from a response whose page.num is not 0.
        if (pageSumNew == 0) {
            if (resp.data.page.num != 0) {
                pageSumNew = resp.data.page.pageCount;
            }
        }
        // This clears the previous page's list object. allItems keeps its own references to those
        // rows, so they stay in the list.
        items.clear();
        items = (ArrayList<PositionItem>) resp.data.list;

        // The adapter is created once around allItems, so later changes to allItems appear after
        // notifyDataSetChanged.
        if (dataAdapter == null) {
            dataAdapter = new DataAdapter(SelectLuckyMoneyPositionActivity.this, R.layout.luckymoney_position_list_item, allItems);
            lvPin.setAdapter(dataAdapter);
        }
        // While no page count is known, the received page is not appended at all.
        if (pageSumNew != 0) {
            if (pageIndex != 1) {
                // On later pages the last entry is the placeholder. Removing it through the
                // adapter removes it from allItems before the new rows are added.
                dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
            }
            allItems.addAll(items);
            if (pageIndex == 1) {
                // The first job of the first page starts out selected.
                allItems.get(0).isSelect = true;
            }
            // The comparison uses pageIndex before it is incremented. With pageCount 3, page 1
            // gives 3 > 1 and a placeholder, with pageIndex becoming 2. Page 3 gives 3 > 3, so no
            // placeholder is added and loading stops.
            if (pageSumNew > pageIndex++) {
                PositionItem item = new PositionItem();
                item.job_id = null;
                allItems.add(item);
            }
            dataAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEventMainThread(LuckyMoneySuccessEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Draws allItems rows. A row whose job_id is null shows a loading footer and requests the next
     * page, and any other row shows a job with its selection icon.
     */
    class DataAdapter extends ArrayAdapter<PositionItem> {
        int resourceId;
        LayoutInflater inflater;

        public DataAdapter(Context context, int textViewResourceId, List<PositionItem> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final PositionItem bean = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            TextView tvJobTitle = ViewHolder.get(convertView,
                    R.id.tvJobTitle);
            TextView tvSubtitle = ViewHolder.get(
                    convertView, R.id.tvSubtitle);
            TextView tvSalary = ViewHolder.get(convertView,
                    R.id.tvSalary);
            ImageView ivSelecetedIcon = ViewHolder.get(convertView,
                    R.id.ivSelecetedIcon);
            // Binding the placeholder row is what sends the next page request, so a request goes
            // out when that row is drawn and no request is still pending.
            if (bean.job_id == null) {
                // 列表末尾的占位项：加载下一页
                if (!isLoading) {
                    isLoading = true;
                    getData();
                }
                // The placeholder row hides the job content, shows the loading footer and returns
                // before any job fields are bound.
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
                return convertView;
            } else {
                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
            }
            tvJobTitle.setText(bean.job_title);
            tvSubtitle.setText(bean.relate_merchant_count);
            tvSalary.setText(bean.base_treatment);
            if (bean.isSelect) {
                ivSelecetedIcon.setImageResource(R.drawable.icon_pay_press);
            } else {
                ivSelecetedIcon.setImageResource(R.drawable.icon_pay_nomarl);
            }
            // The listener is set again on every bind because convertView is reused, so the
            // captured bean always matches the row being drawn.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.isSelect) {
                        bean.isSelect = false;
                    } else {
                        bean.isSelect = true;
                    }
                    // Redraws the list so the icon reflects the new state. The confirm button
                    // later reads isSelect from these same objects in allItems.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

    @Override
    public void loadViewLayout() {
        // Supplies the layout whose ids init looks up, including lvPin and rlDefault, which
        // handler toggles.
        setContentView(R.layout.activity_selectlucky_position);
    }
}
