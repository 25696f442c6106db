/*
 * Filters a position catalog, passed in as the "data" extra, by title as the user types, and
 * returns the tapped position to the caller. initView wires the list and adapter, and initData
 * loads the catalog. Every text change reruns search, which rebuilds the adapter's list from
 * scratch.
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
import dy.adapter.SearchAdapter;
import dy.bean.DzPositionData;
import dy.bean.JobResponse;
import dy.bean.PositionListData;
import dy.bean.PositionListItem;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends MyBaseActivity implements BaseAdapter.onItemClickListener<PositionListItem> {

    private FontEditText search;
    private RecyclerView recyclerView;
    private SearchAdapter adapter;
    /**
     * Catalog grouped by industry; it stays null until initData reads the intent extra.
     */
    private DzPositionData data;

    @Override
    protected void showData(Object data) {

    }

    @Override
    protected void initView() {
        super.initView();
        search = findViewById(R.id.search);
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.back).setOnClickListener(v -> finish());
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on each edit, so deleting characters widens the results again.
                search(s.toString());
            }
        });
    }

    /**
     * Scans every position of every industry and keeps those whose title contains the text as a
     * case-sensitive substring. An empty query matches all positions, and a position listed under
     * two industries shows twice.
     */
    private void search(String text) {
        // Without a catalog, the list is left as it was.
        if (data == null) {
            return;
        }
        // This local list shadows the field, so the loop reads the catalog through this.data.
        List<PositionListItem> data = new ArrayList<>();
        for (PositionListData positionListData : this.data.industries) {
            for (PositionListItem positionListItem : positionListData.positions) {
                if (positionListItem.title.contains(text)) data.add(positionListItem);
            }
        }
        adapter.setData(data);
    }

    @Override
    protected void initData() {
        super.initData();
        data = ((DzPositionData) getIntent().getSerializableExtra("data"));
    }

    @Override
    protected int setBaseView() {
        return R.layout.activity_search;
    }

    @Override
    protected Observable<JobResponse> doRequest() {
        return null;
    }

    @Override
    public void onClick(View v, PositionListItem data, int position) {
        Intent intent = new Intent();
        // The tapped item is returned on its own under "position" with RESULT_OK.
        intent.putExtra("position", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard after the base teardown has run.
        hideSoftWindow(search);
    }
}
