/*
 * Lets the user pick up to three job positions, grouped by industry, and returns them to the
 * caller. The industry list is loaded with getIndustryPosition. Tapping an industry shows its
 * positions in a PositionFragment. The fragment posts each accepted pick over EventBus, and
 * onEvent adds a removable tag plus an entry in positionList. The search page's result is fed
 * through the fragment's tap handling, so it gets the same limits. Confirm returns the list under
 * "position".
 */
package dy.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.ui.view.font.FontTextView;
import com.peldavik.base.ui.view.font.IconTextView;
import com.peldavik.base.util.DimenUtils;

import dy.activity.MyBaseActivity;
import dy.adapter.BaseAdapter;
import dy.adapter.PositionLeftAdapter;
import dy.api.Api;
import dy.bean.DzPositionData;
import dy.bean.JobResponse;
import dy.bean.PositionListData;
import dy.bean.PositionListItem;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PositionActivity extends MyBaseActivity<DzPositionData> implements BaseAdapter.onItemClickListener<PositionListData> {

    /**
     * Created on the first industry click, which showData triggers for index 0. onActivityResult
     * and the tag click handlers call it directly.
     */
    private PositionFragment fragment;
    private LinearLayout llTags;

    @Override
    protected Observable<JobResponse<DzPositionData>> doRequest() {
        return Api.getInstance()
            .getIndustryPosition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. onEvent receives picks only while registered.
        EventBus.getDefault()
            .register(this);
    }

    @Override
    protected int setBaseView() {
        return R.layout.activity_position;
    }

    @Override
    protected void initView() {
        super.initView();
        llTags = findViewById(R.id.ll_tags);
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.confirm).setOnClickListener(v -> {
            // At least one position is required here. The fragment caps the count at three.
            if (getPositionList().isEmpty()) {
                String icon = getString(R.string.icon_error);
                toast(icon, "至少选择一个职位");
                return;
            }
            Intent intent = new Intent();
            // Sent as a Serializable ArrayList. IntentionActivity reads it back under the same
            // "position" key.
            intent.putExtra("position", positionList);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected void showData(DzPositionData positionData) {
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        PositionLeftAdapter adapter = new PositionLeftAdapter(this);
        adapter.setData(positionData.industries);
        adapter.setItemClickListener(this);
        list.setAdapter(adapter);
        // Opens the first industry's positions at once, which also creates the fragment. This
        // needs a non-empty industries list.
        onClick(null, positionData.industries.get(0), 0);
        findViewById(R.id.ll_search).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The whole industry and position data goes to the search page.
            bundle.putSerializable("data", positionData);
            // Request code 1 is the search page. Its single returned item is handled by the
            // fragment, like a tap in it.
            openActivity(SearchActivity.class, bundle, 1);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                PositionListItem item = (PositionListItem) data.getSerializableExtra("position");
                // Going through fragment.onClick applies the three-item limit and the duplicate
                // check, and posts the same event as a tap.
                fragment.onClick(null, item, 0);
                break;
        }
    }

    @Override
    public void onClick(View v, PositionListData listData, int pos) {
        // The first call adds the fragment with this industry's positions. Later calls only swap
        // its data and pass the industry id.
        if (fragment == null) {
            fragment = PositionFragment.getInstance((ArrayList<PositionListItem>) listData.positions);
            this.getSupportFragmentManager()
                .beginTransaction()
                .add(com.hjq.shape.R.id.container, fragment)
                .commit();
        } else {
            fragment.setData(listData.positions, listData.industry_id);
        }
    }

    /**
     * Selected positions in pick order. The fragment reads it through getPositionList for the size
     * limit, and confirm returns it.
     */
    private ArrayList<PositionListItem> positionList = new ArrayList<>();

    /**
     * Reached through EventBus from the fragment's tap handling, also for a search pick. Each call
     * adds one tag and one list entry.
     */
    @Subscribe public void onEvent(PositionListItem item) {
        // Each tag is a horizontal pill in llTags: a red close icon with the title to its right.
        RelativeLayout tagView = new RelativeLayout(this);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER_VERTICAL;
        param.setMargins(0, 0, 10, 0);
        tagView.setPadding(DimenUtils.dp2px(this, 10), 7, DimenUtils.dp2px(this, 10), 7);
        tagView.setBackground(getResources().getDrawable(R.drawable.shape_position_tag));
        tagView.setLayoutParams(param);
        // Tapping a tag undoes the pick in three places: the tag view, the fragment's marks and
        // positionList. remove matches by equals, and the captured item is the same object that
        // was added below.
        tagView.setOnClickListener(v -> {
            llTags.removeView(v);
            fragment.removePosition(item);
            positionList.remove(item);
        });

        IconTextView image = new IconTextView(this);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        image.setLayoutParams(lp2);
        image.setGravity(Gravity.CENTER_VERTICAL);
        image.setText(getResources().getString(com.peldavik.base.R.string.icon_close));
        image.setTextColor(getResources().getColor(R.color.theme_red));
        image.setTextSize(12);
        tagView.addView(image);

        FontTextView tv = new FontTextView(this);
        RelativeLayout.LayoutParams lpo = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 35 px left margin moves the title past the close icon. Both children are centred
        // vertically in one RelativeLayout and would overlap without it.
        lpo.setMargins(35, 0, 0, 0);
        lpo.addRule(RelativeLayout.CENTER_VERTICAL);
        tv.setLayoutParams(lpo);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setText(item.title);
        tv.setTextColor(getResources().getColor(R.color.theme_red));
        tv.setTextSize(12);
        tagView.addView(tv);

        llTags.addView(tagView);

        // Added after the tag is shown, so the list's order matches the order of the tags.
        positionList.add(item);
    }

    /**
     * Returns the live list, not a copy. The fragment checks its size before accepting a pick.
     */
    public List<PositionListItem> getPositionList() {
        return positionList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate.
        EventBus.getDefault()
            .unregister(this);
    }
}
