/*
 * Shows the published job list, loaded page by page, and passes the selected jobs on to
 * SelectLuckyMoneyNumberActivity. getData posts the current pageIndex, and handler hands a
 * non-empty reply to addData. addData appends the page to allItems, the list behind DataAdapter,
 * and adds a placeholder row while more pages remain. When getView draws that placeholder it
 * requests the next page, and isLoading blocks repeat requests until handler receives the reply.
 * On page one the first job starts selected, confirm joins the titles and ids of the selected jobs
 * into the extras, and a LuckyMoneySuccessEvent from EventBus closes the screen.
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

public class SelectAddressActivity extends BaseActivity{

    private TextView tvTop;
    private ImageView ivBack;
    private  TextView tvRight;

    private BootstrapButton btnConfirm;

    private ListView lvPin;

    private RelativeLayout rlDefault;

    private TextView tvDefaultMention;
    private BootstrapButton btnDefaultMention;

    /**
     * Page to request next; addData advances it after each appended page.
     */
    private int pageIndex = 1;
    /**
     * Total page count, taken from the first reply whose page.num is non-zero; while it is 0,
     * replies are not appended.
     */
    private int pageSumNew = 0;
    /**
     * True while a request started from the placeholder row is waiting; handler clears it for any
     * reply.
     */
    private boolean isLoading = false;

    private DataAdapter dataAdapter;
    private DisplayImageOptions options;

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_select_address);
    }

    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setText("添加地址");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAddress();
            }
        });

        btnConfirm = (BootstrapButton) findViewById(R.id.btnConfirm);

        lvPin = (ListView) findViewById(R.id.lvPin);
        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
        tvTop.setText("工作地址");
        btnDefaultMention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAddress();
            }
        });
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
                // Each selected job is added with a trailing separator, a full-width comma for
                // titles and a plain comma for ids; for example, jobs A (id 5) and B (id 9) give
                // A，B and 5,9 with count 2 once the last character is cut off.
                String titleString ="";
                String jobIdString ="";
                int count = 0;
                for (PositionItem item : allItems) {
                    if (item.isSelect){
                        titleString = titleString + item.job_title +"，";
                        jobIdString = jobIdString + item.job_id +",";
                        ++count;
                        }
                }
                // An empty title string means no item was selected, so a toast asks for at least
                // one job and nothing is started.
                if (!TextUtils.isEmpty(titleString)){
                    String title = titleString.substring(0,titleString.length()-1);
                    String jobId = jobIdString.substring(0,jobIdString.length()-1);
                    Log.i("aab", "title = "+title);
                    Log.i("aab", "job_id = "+jobId);
                    Intent intent = new Intent(SelectAddressActivity.this,SelectLuckyMoneyNumberActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("jobId", jobId);
                    intent.putExtra("count", count);
                    startActivity(intent);
                }else {
                    Toast.makeText(SelectAddressActivity.this,"请至少选择一个职位",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void addAddress() {
    }

    /**
     * items holds only the latest page; allItems keeps every loaded job plus at most one trailing
     * placeholder and is the adapter's backing list.
     */
    private ArrayList<PositionItem> items = new ArrayList<>();
    private ArrayList<PositionItem> allItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the success event can close this
        // screen while it exists.
        EventBus.getDefault().register(this);

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_job_photo) // resource or drawable
                .showImageForEmptyUri(R.drawable.default_job_photo) // resource or drawable
                .showImageOnFail(R.drawable.default_job_photo) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        getData();
    }

    private void getData() {
        // page_id carries pageIndex as text, so the same request serves the first page and every
        // later one.
        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        map.put("select_type", "0");
        map.put("page_id",""+pageIndex);
        CommonController.getInstance().postWithAK("http://restapi.example/jp/app/v1/job/publishJobList",map,this,handler,AllPositionResp.class);
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Cleared before the reply is checked, so after an empty or failed reply the
            // placeholder can ask again the next time it is drawn.
            isLoading = false;
            AllPositionResp resp = (AllPositionResp) msg.obj;
                // A null or empty reply shows the empty-state panel only while nothing has been
                // loaded yet.
                if (resp !=null && resp.data !=null && resp.data.list != null && resp.data.list.size() > 0){
                    lvPin.setVisibility(View.VISIBLE);
                    rlDefault.setVisibility(View.GONE);
                    addData(resp);
                }else if (allItems.isEmpty()) {
                    rlDefault.setVisibility(View.VISIBLE);
                    lvPin.setVisibility(View.GONE);
                    rlDefault.setVisibility(View.VISIBLE);
                }
        }
    };

    private void addData(AllPositionResp resp){
        if (items == null){
            items = new ArrayList<PositionItem>();
        }
        if (allItems == null){
            allItems = new ArrayList<>();
        }

        if (pageSumNew == 0){
            if (resp.data.page.num!=0){
                pageSumNew = resp.data.page.pageCount;
            }
        }
        // Empties the previous page's list before items is pointed at the new reply list.
        items.clear();
        items = (ArrayList<PositionItem>) resp.data.list;

        // Created once over allItems itself, so later changes to allItems appear after
        // notifyDataSetChanged.
        if (dataAdapter == null){
            dataAdapter = new DataAdapter(this,R.layout.address_list_item,allItems);
            lvPin.setAdapter(dataAdapter);
        }
        if (pageSumNew != 0){
            if (pageIndex !=1){
                // On later pages the last row is the placeholder added before; removing it through
                // the adapter also removes it from allItems, which the adapter wraps.
                dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
            }
            allItems.addAll(items);
            if (pageIndex ==1){
                // Handler calls addData only with a non-empty list, so index 0 exists here; the
                // first job starts selected.
                allItems.get(0).isSelect = true;
            }
            // Compares the old pageIndex, then increments it; with 3 pages, pages 1 and 2 end with
            // a placeholder and move pageIndex to 2 and 3, while page 3 fails 3 > 3 and adds none.
            if (pageSumNew > pageIndex ++){
                // A null job_id is what getView treats as the load-more row.
                PositionItem item = new PositionItem();
                item.job_id = null;
                allItems.add(item);
            }

            dataAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEventMainThread(LuckyMoneySuccessEvent event){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    class DataAdapter extends ArrayAdapter<PositionItem> {
        LayoutInflater inflater;
        int resourceId;

        public DataAdapter(Context context, int resource, List<PositionItem> datas) {
            super(context, resource, datas);
            resourceId = resource;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final PositionItem item = getItem(position);

            // Inflates only when no recycled row is given; a recycled row may have been either
            // kind, so each branch below sets the visibility of both panels.
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }

            final TextView tvJobTitle = ViewHolder.get(convertView, R.id.tvJobTitle);
            TextView tvSubtitle = ViewHolder.get(convertView, R.id.tvSubtitle);

            final ImageView ivSelectedIcon = ViewHolder.get(convertView, R.id.ivSelecetedIcon);

            // a placeholder item without job_id marks the "load more" row
            if (item.job_id == null){
                // Rendering the placeholder fires the next page request, unless one is already
                // waiting for its reply.
                if (!isLoading){
                    isLoading = true;
                    getData();
                }
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
                return convertView;
            }else {
                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
            }

            tvJobTitle.setText(item.job_title);
            tvSubtitle.setText(item.relate_merchant_count);

            // The icon follows isSelect; after a fresh load only the first job shows as selected.
            if (item.isSelect){
                ivSelectedIcon.setImageResource(R.drawable.icon_pay_press);
            }else {
                ivSelectedIcon.setImageResource(R.drawable.icon_pay_nomarl);
            }
            ivSelectedIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            return convertView;
        }
    }
}
