/*
 * Lists the company's branch stores fetched from the getCompanyMerchant endpoint, or shows an
 * empty-state panel when there are none. CommonController posts the request and hands the parsed
 * MerchantBranchResp to handler in msg.obj. The handler flattens every detail title of every main
 * item into secondElements and shows them in a plain text list. The outcome is also stored as the
 * "has_submerchant" preference. Three add buttons open ClaimMerchantActivity with request code 20,
 * and a result code of 21 clears the lists and fetches again.
 */
package dy.dz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.bean.branch.MerchantBranchDetail;
import dy.bean.branch.MerchantBranchInfo;
import dy.bean.branch.MerchantBranchItem;
import dy.bean.branch.MerchantBranchResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.Element;
import dy.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class MerchantSubbranchListActivity extends BaseActivity {

    private ImageView ivBack;

    private TextView tvRight;
    private ListView treeview;

    private LayoutInflater inflater;

    private List<MerchantBranchInfo> topElements = new ArrayList<>();
    /**
     * Holds the titles shown as rows. It only grows in the handler, so it must be cleared before a
     * refetch or the rows would repeat.
     */
    private List<String> secondElements = new ArrayList<>();
    private List<MerchantBranchItem> merchantBranchItems = new ArrayList<>();
    private List<MerchantBranchDetail> cityListThrees = new ArrayList<>();

    private ArrayList<Element> elements;
    private ArrayList<Element> elementsData;
    private TextView tvTop;
    private View viewLine;
    private RelativeLayout rlBottomePost;
    private RelativeLayout rlDefault;
    private TextView tvDefaultMention;
    private BootstrapButton btnDefaultMention;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up right after super.onCreate, so the content view must already be set by then.
        // The handler writes to this list when the response arrives.
        treeview = (ListView) findViewById(R.id.treeview);

        CommonController.getInstance().post("http://api.example/company/getCompanyMerchant", map, this, handler, MerchantBranchResp.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any child activity that returns 21 triggers the
        // reload. Clearing first keeps the rows from doubling.
        if (resultCode == 21) {
            topElements.clear();
            secondElements.clear();
            merchantBranchItems.clear();
            cityListThrees.clear();
            CommonController.getInstance().post("http://api.example/company/getCompanyMerchant", map, this, handler, MerchantBranchResp.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void init() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvRight = (TextView) findViewById(R.id.tvRight);
        viewLine = findViewById(R.id.viewLine);
        // The title-bar add action stays hidden. Adding goes through the bottom button or the
        // empty-state button, which all start the same claim screen.
        tvRight.setVisibility(View.GONE);
        tvTop.setText("门店");
        tvRight.setText("添加");
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        rlBottomePost = (RelativeLayout) findViewById(R.id.rlBottomePost);
        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
        tvDefaultMention.setText("暂时没有门店");
        btnDefaultMention.setText("添加门店");
        btnDefaultMention.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MerchantSubbranchListActivity.this, ClaimMerchantActivity.class);
                startActivityForResult(intent, 20);
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MerchantSubbranchListActivity.this, ClaimMerchantActivity.class);
                startActivityForResult(intent, 20);

            }
        });
        findViewById(R.id.btnBottomPost).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MerchantSubbranchListActivity.this, ClaimMerchantActivity.class);
                startActivityForResult(intent, 20);

            }
        });
    }

    /**
     * Created without an explicit looper during activity construction, so it runs on the main
     * thread and can update views directly.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MerchantBranchResp resp = (MerchantBranchResp) msg.obj;
            // success 1 with at least one main item shows the list. An empty list, or any other
            // success value, shows the empty panel and records false.
            if (resp.success == 1) {
                if (resp.list.listMain.size() > 0) {
                    // Example: two main items with 3 and 1 details give 4 rows, in the order the
                    // server sent them.
                    for (MerchantBranchItem item : resp.list.listMain) {
                        for (MerchantBranchDetail detail : item.infoList) {
                            secondElements.add(detail.title);
                        }
                    }
                    // A fresh adapter over secondElements is set on each successful, non-empty
                    // response.
                    treeview.setAdapter(new ArrayAdapter<>(MerchantSubbranchListActivity.this, android.R.layout.simple_list_item_1, secondElements));
                    treeview.setVisibility(View.VISIBLE);
                    rlBottomePost.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    rlDefault.setVisibility(View.GONE);

                    // Stores the result so it can be read later through SharedPreferenceUtil under
                    // "has_submerchant".
                    SharedPreferenceUtil.putInfoBoolean(MerchantSubbranchListActivity.this, "has_submerchant", true);
                } else {
                    SharedPreferenceUtil.putInfoBoolean(MerchantSubbranchListActivity.this, "has_submerchant", false);
                    treeview.setVisibility(View.GONE);
                    rlBottomePost.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                    rlDefault.setVisibility(View.VISIBLE);
                }
            } else {
                treeview.setVisibility(View.GONE);
                rlBottomePost.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
                rlDefault.setVisibility(View.VISIBLE);
                SharedPreferenceUtil.putInfoBoolean(MerchantSubbranchListActivity.this, "has_submerchant", false);
            }


        }
    };

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.merchant_subbranch_activity);
    }
}
