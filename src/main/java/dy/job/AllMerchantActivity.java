/*
 * Shows a paged list of a company's stores in the current city and opens a store's detail screen
 * on tap. getData posts the company id, page number and city id, and the handler passes a
 * non-empty result to addData. addData appends the page to allItems and, while more pages remain,
 * adds a placeholder item whose merchant_id is null. When the adapter draws that placeholder, it
 * requests the next page. The isLoading flag is shared by the adapter and the handler, so only one
 * request runs at a time.
 */
package dy.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.bean.ComMerchantListResp;
import dy.bean.MerchantListItem;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AllMerchantActivity extends BaseActivity {

    private TextView tvTop;
    private ImageView ivBack;
    private ListView lvPin;
    private BootstrapButton btnDefaultMention;
    private RelativeLayout rlDefault;
    private int pageIndex = 1;
    private ArrayList<MerchantListItem> allItems;
    private DataAdapter dataAdapter;
    private ArrayList<MerchantListItem> items;
    private int pageSumNew = 0;
    private boolean isLoading = false;
    private String company_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tvTop must already be assigned by init() at this point, or this call throws.
        tvTop.setText("全部门店");
        company_id = this.getIntent().getStringExtra("companyid");
        getData();
    }
    /**
     * Each call reuses the inherited map, so these keys replace the previous page's values.
     * pageIndex is advanced only in addData, so a retry asks for the same page again.
     */
    private void getData(){
        map.put("company_id",company_id);
        map.put("page_id",pageIndex+"");
        map.put("city_id",SharedPreferenceUtil.getInfoString(this,"selectCityId") );
        CommonController.getInstance().post("http://api.example/FastRecruit/showMerchantList",map,AllMerchantActivity.this,pageIndex,handler, ComMerchantListResp.class);
    }
    @Override
    public void init() {
        tvTop=(TextView) findViewById(R.id.tvTop);
        ivBack=(ImageView) findViewById(R.id.ivBack);
        tvTop.setText("全部门店");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllMerchantActivity.this.finish();
            }
        });
        lvPin=(ListView) findViewById(R.id.lvPin);
        View header = getLayoutInflater().inflate(R.layout.pin_all_head,null);
        lvPin.addHeaderView(header);
        rlDefault=(RelativeLayout) findViewById(R.id.rlDefault);
        btnDefaultMention=(BootstrapButton) findViewById(R.id.btnDefaultMention);
        btnDefaultMention.setVisibility(View.GONE);
    }
    private void addData(ComMerchantListResp r){
        if (r!=null){
            if(items==null){
                items=new ArrayList<MerchantListItem>();
            }
            if(allItems==null){
                allItems=new ArrayList<MerchantListItem>();
            }
            // The page count is read once, from the first response whose num is non-zero. If it
            // stays 0, the block below never runs and nothing is shown.
            if (pageSumNew == 0 && r.pageInfo.num!=0) {
                pageSumNew = r.pageInfo.pageCount;//读出的是总页数
            }
            items.clear();
            // items now refers to this page's list and holds only the latest page, while allItems
            // collects every page.
            items=(ArrayList<MerchantListItem>) r.list;
            if (dataAdapter == null) {
                // The adapter is backed by allItems itself, so adding to allItems and calling
                // notifyDataSetChanged refreshes the list.
                dataAdapter = new DataAdapter(this,R.layout.merchant_info_item,allItems);
                lvPin.setAdapter(dataAdapter);
            }
            if(pageSumNew!=0) {
                if(pageIndex !=1)
                {
                    // 移除上一页末尾的加载占位项
                    dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
                }

                allItems.addAll(items);

                // The comparison also advances pageIndex for the next request. For example, with
                // pageCount 3 and page 1, 3 > 1 adds a placeholder and pageIndex becomes 2. On
                // page 3, 3 > 3 is false, so no placeholder is added and pageIndex becomes 4.
                if (pageSumNew > pageIndex++)
                {
                    // 还有下一页时追加加载占位项
                    MerchantListItem bi=new MerchantListItem();
                    // A null merchant_id is what getView and the click handler use to recognise
                    // the placeholder.
                    bi.merchant_id=null;
                    allItems.add(bi);
                }
                dataAdapter.notifyDataSetChanged();


        }
        }

    }
    private  Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            ComMerchantListResp r=(ComMerchantListResp) msg.obj;
            // The flag is cleared first so the next placeholder can trigger a request, even when
            // this response is a failure.
            isLoading = false;
            if(r.success == 1){
                if (r.list != null && r.list.size() > 0) {
                    addData(r);
                } else if (pageIndex != 1) {
                    // An empty later page only drops the loading placeholder row.
                    dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
                } else {
                    // Only when the first page is empty does the list give way to the default
                    // empty view.
                    lvPin.setVisibility(View.GONE);
                    rlDefault.setVisibility(View.VISIBLE);
                }
            }else{
                MentionUtil.showToast(AllMerchantActivity.this,r.msg);
            }

        }
    };
    @Override
    public void loadViewLayout() {
        setContentView(R.layout.pin_allmerchant_activity);
    }
    class DataAdapter extends ArrayAdapter<MerchantListItem>{
        int resourceId;
        LayoutInflater inflater;
        public DataAdapter(Context context, int resource, List<MerchantListItem> objects) {
            super(context, resource, objects);
            this.resourceId=resource;
            inflater=getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Positions here are adapter positions, so the header added in init does not offset
            // them.
            final MerchantListItem bean=getItem(position);
            if(convertView==null){
                convertView=inflater.inflate(resourceId,parent,false);
            }
            TextView tvTitle= ViewHolder.get(convertView,R.id.tvTitle);
            TextView tvSubtitle=ViewHolder.get(convertView,R.id.tvSubtitle);
            TextView tvDist=ViewHolder.get(convertView,R.id.tvDist);

            if (bean.merchant_id != null) {
                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
            } else {
                // getView can run many times for the same row. The flag ensures that only one page
                // request is sent until the handler clears it.
                if (!isLoading) {
                    isLoading = true;
                    getData();
                }
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
            }
            tvTitle.setText(bean.full_name);
            tvSubtitle.setText(bean.address);
            // Distance text is the number followed directly by its unit, for example 1.2 and km
            // give "1.2km".
            tvDist.setText(bean.dist_num+bean.dist_unit);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The placeholder row is not a real store, so taps on it are ignored.
                    if (bean.merchant_id == null) {
                        return;
                    }
                    Intent intent=new Intent(AllMerchantActivity.this,MerchantDetailActivityNew.class);
                    intent.putExtra("merchant_id",bean.merchant_id);
                    startActivity(intent);
                }
            });
            return convertView;
         }
    }

}
