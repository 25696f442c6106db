/*
 * Shows the industries from the industry-position request in a list and returns the one the user
 * taps to the caller. The data arrives through doRequest and is bound in showData, which also
 * creates the adapter; until then the search box has nothing to filter. Each text change in the
 * search box is passed to the adapter's doSearch, and the close button clears the box. A tap sets
 * RESULT_OK with the chosen item under "industry" and finishes.
 */
package dy.activity.register;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.ui.view.font.FontEditText;

import dy.activity.MyBaseActivity;
import dy.adapter.BaseAdapter;
import dy.adapter.IndustryAdapter;
import dy.api.Api;
import dy.bean.DzPositionData;
import dy.bean.JobResponse;
import dy.bean.PositionListData;

import io.reactivex.Observable;

/**
 * 意向行业
 */
public class IndustryActivity extends MyBaseActivity<DzPositionData> implements BaseAdapter.onItemClickListener<PositionListData> {

    /**
     * Null until showData runs, so it is checked before every search.
     */
    private IndustryAdapter adapter;
    private FontEditText search;
    @Override
    protected int setBaseView() {
        return R.layout.activity_industry;
    }



    @Override
    protected Observable<JobResponse<DzPositionData>> doRequest() {
        return Api.getInstance().getIndustryPosition();
    }

    @Override
    protected void showData(DzPositionData data) {
        RecyclerView recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IndustryAdapter(this);
        // Only data.industries is listed; the rest of the response is not used here.
        adapter.setData(data.industries);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        super.initView();
        search = findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (adapter != null){
                    adapter.doSearch(editable.toString());
                }
            }
        });
        // Clearing the text fires afterTextChanged, which calls doSearch with an empty string.
        findViewById(R.id.close).setOnClickListener(view -> {
            search.setText("");
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onClick(View view, PositionListData data, int position) {
        Intent intent = new Intent();
        // Sent back under the key "industry"; this putExtra call needs PositionListData to be
        // Serializable or Parcelable.
        intent.putExtra("industry", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard that the search box may have opened.
        hideSoftWindow(search);
    }
}
