/*
 * Lists the company's links, each with a logo, title and URL line. Every onResume posts the stored
 * "dz_uid" to the company-info endpoint through CommonController and, when the reply's success is
 * 1, passes its links to showData. The list therefore refreshes whenever the screen returns to the
 * front, for example after AddProductActivity. Tapping a row opens AddProductActivity with that
 * link, and the add button opens it empty.
 */
package dy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.ui.view.font.FontTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import dy.adapter.BaseAdapter;
import dy.adapter.BaseHolder;
import dy.bean.JobResponse;
import dy.bean.LinksBean;
import dy.bean.MyInfoResp;
import dy.controller.CommonController;
import dy.util.SharedPreferenceUtil;

import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.List;

public class ProductListActivity extends MyBaseActivity<List<LinksBean>> implements BaseAdapter.onItemClickListener<LinksBean> {

    private static final int REQUEST_PRODUCT = 0x01;

    @Override
    protected Observable<JobResponse<List<LinksBean>>> doRequest() {
        // No observable is supplied here; the list is fetched in onResume instead.
        return null;
    }

    @Override
    protected void showData(List<LinksBean> data) {
        if (data == null) {
            return;
        }
        RecyclerView rlResume = findViewById(R.id.list);
        // A fresh adapter is built on every call, replacing the previous one together with its
        // data.
        BaseAdapter<LinksBean> adapter = new BaseAdapter<LinksBean>(this, R.layout.item_links) {

            @Override
            protected void onBindData(BaseHolder holder, LinksBean item, int position) {
                Glide.with(ProductListActivity.this)
                        .load(item.logo)
                        .into((CircleImageView) holder.getView(R.id.img));
                ((FontTextView) holder.getView(com.hjq.shape.R.id.title)).setText(item.title);
                ((FontTextView) holder.getView(com.peldavik.base.R.id.content)).setText(getResources().getString(R.string.link, item.url));
                // When the last row binds, the view3 found in the activity layout is hidden.
                if (position == getItemCount() - 1) {
                    findViewById(R.id.view3).setVisibility(View.GONE);
                }
            }
        };
        adapter.setData(data);
        adapter.setItemClickListener(this);
        rlResume.setLayoutManager(new LinearLayoutManager(this));
        rlResume.setAdapter(adapter);
    }

    @Override
    protected int setBaseView() {
        return R.layout.activity_product_list;
    }


    @Override
    protected void onResume() {
        // Running the request here rather than once in init reloads the links each time the screen
        // becomes visible.
        super.onResume();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("uid", SharedPreferenceUtil.getInfoString(this, "dz_uid"));
        CommonController.getInstance().post("http://recruit.example/FastRecruit/getCompanyInfoV2", params, this, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // The reply object must be a MyInfoResp; any success value other than 1
                        // leaves the current list as it is.
                        MyInfoResp resp = (MyInfoResp) msg.obj;
                        if (resp.success == 1) {
                            showData(resp.list.links);
                        }
                    }
                },
                MyInfoResp.class);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View view, LinksBean item, int position) {
        Bundle extra = new Bundle();
        // Passed as a Serializable under "link" for AddProductActivity to read.
        extra.putSerializable("link", item);
        openActivity(AddProductActivity.class, extra);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the add button reacts here; other clicks fall through to the base no-op.
        if (v.getId() == com.hjq.shape.R.id.add) {
            openActivity(AddProductActivity.class);
        }
    }
}
