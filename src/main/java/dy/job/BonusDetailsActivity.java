/*
 * Shows a list of bill entries fetched from the User/BillDetails endpoint. onCreate posts the
 * shared request map and sends the reply to handler. handler casts msg.obj to BonusDetails and
 * does one of three things: it binds a non-empty bean.list through TaskAdapter, shows the
 * rlDefault empty state when the list is null or empty, or toasts bean.error when success is not
 * 1. handler uses views that init looks up, so the reply must arrive after init has run.
 */
package dy.job;

import android.content.Context;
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

import com.zenroro.xiaomei.cp.R;

import dy.bean.BonusDetails;
import dy.bean.BonusDetailsData;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.ViewHolder;

import java.util.List;

/**
 * 账单明细
 */
public class BonusDetailsActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView tvTop;
    private ListView lvDetail;
    private RelativeLayout rlDefault;
    private BonusDetails bean;
    private TaskAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonController.getInstance().post("http://api.example/User/BillDetails", map, BonusDetailsActivity.this, handler, BonusDetails.class);
    }

    /**
     * bean keeps the most recent reply. A new TaskAdapter is built for every successful non-empty
     * reply, and the list's existing adapter is not updated.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            bean = (BonusDetails) msg.obj;
            if (bean.success == 1) {
                if (bean.list != null && bean.list.size() > 0) {
                    lvDetail.setVisibility(View.VISIBLE);
                    rlDefault.setVisibility(View.GONE);
                    adapter = new TaskAdapter(BonusDetailsActivity.this, R.layout.bonusdetails_activity_item, bean.list);
                    lvDetail.setAdapter(adapter);

                } else {
                    lvDetail.setVisibility(View.GONE);
                    rlDefault.setVisibility(View.VISIBLE);
                }


            } else {
                MentionUtil.showToast(BonusDetailsActivity.this, bean.error);

            }

        }
    };

    public void Add(String mText) {
    }


    @Override
    public void init() {
        lvDetail = (ListView) findViewById(R.id.lvDetail);
        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("账单明细");
        ivBack.setVisibility(View.VISIBLE);
        // The back arrow only finishes this activity and sends no result.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.bonusdetails_activity);
    }

    /**
     * Binds one BonusDetailsData per row. It inflates the layout passed as textViewResourceId only
     * when no recycled view is handed in, so reused rows keep their inflated children.
     */
    class TaskAdapter extends ArrayAdapter<BonusDetailsData> {
        int resourceId;
        LayoutInflater inflater;

        public TaskAdapter(Context context, int textViewResourceId, List<BonusDetailsData> items) {
            super(context, textViewResourceId, items);
            resourceId = textViewResourceId;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BonusDetailsData viewHolder = getItem(position);

            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }

            TextView tvTitle = ViewHolder.get(convertView, R.id.tvTitle);
            TextView tvTime = ViewHolder.get(convertView, R.id.tvTime);
            TextView tvMoney = ViewHolder.get(convertView, R.id.tvMoney);
            TextView tvResidue = ViewHolder.get(convertView, R.id.tvResidue);

            // type_names goes to the title, add_time to the time and at_name to the amount field.
            // The balance gets the 余额 label in front, so a null balance shows as the text null.
            tvTitle.setText(viewHolder.type_names);
            tvTime.setText(viewHolder.add_time);
            tvMoney.setText(viewHolder.at_name);
            tvResidue.setText("余额: " + viewHolder.balance);


            return convertView;
        }


    }
}
