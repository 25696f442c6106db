package dy.job;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.util.SharedPreferenceUtil;

/**
 * The stores of one merchant type (group) in the selected city, e.g. a cell of the merchant-type
 * grid on the job home page or on MoreMerchantActivity. The extras are the type's "id" (group id),
 * its "title" and its "industryId"; the city comes from "selectCityId"/"selectCityName", which the
 * callers store just before. The list, paging and rows are those of OtherMerchantListActivity,
 * asked for the type's group and industry instead of one merchant's other stores. The search icon
 * searches positions within the type (SearchJobActivity, "merchantlist" mode).
 */
public class MerchantListActivity extends OtherMerchantListActivity {

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.merchant_type_list_activity);
    }

    @Override
    public void init() {
        super.init();
        final String groupId = getIntent().getStringExtra("id");
        final String industryId = getIntent().getStringExtra("industryId");
        // init runs before OtherMerchantListActivity.onCreate adds the city and location and asks
        // for the first page, so these keys go with every page of the list.
        map.put("group_id", groupId);
        map.put("industry_id", industryId);
        ((TextView) findViewById(R.id.tvTop)).setText(getIntent().getStringExtra("title"));
        ImageView ivRight = (ImageView) findViewById(R.id.ivRight);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MerchantListActivity.this, SearchJobActivity.class);
                intent.putExtra("from", "merchantlist");
                intent.putExtra("id", groupId);
                intent.putExtra("industry_id", industryId);
                intent.putExtra("city_id", SharedPreferenceUtil.getInfoString(MerchantListActivity.this, "selectCityId"));
                intent.putExtra("city_name", SharedPreferenceUtil.getInfoString(MerchantListActivity.this, "selectCityName"));
                startActivity(intent);
            }
        });
    }
}
