/*
 * Shows the positions of one industry and handles taps on them. selectMap records which position
 * ids are chosen under each industry id, so the adapter can mark picks when the fragment switches
 * industries. A tap is accepted only if the host's list holds fewer than three positions and the
 * id is not already chosen. An accepted tap is marked in the adapter and posted over EventBus to
 * PositionActivity. removePosition undoes one pick when its tag is removed.
 */
package dy.activity.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.ui.toast.ToastUtil;

import dy.adapter.BaseAdapter;
import dy.adapter.PositionRightAdapter;
import dy.bean.PositionListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PositionFragment extends Fragment implements BaseAdapter.onItemClickListener<PositionListItem> {

    private List<PositionListItem> mDataList;
    private PositionRightAdapter adapter;
    /**
     * Industry id to the chosen position ids in that industry. It is passed to the adapter on
     * every industry switch.
     */
    private Map<String, List<String>> selectMap = new HashMap<>();

    /**
     * The positions travel in the arguments bundle. initView reads them back under "data".
     */
    public static PositionFragment getInstance(ArrayList<PositionListItem> positions) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", positions);
        PositionFragment fragment = new PositionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_position, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PositionRightAdapter(getContext());
        // This assumes the fragment was made through getInstance, so the "data" argument is
        // present.
        adapter.setData((List<PositionListItem>) getArguments().getSerializable("data"));
        adapter.setItemClickListener(this);
        list.setAdapter(adapter);
    }

    public void setData(List<PositionListItem> data, int industry) {
        // adapter is only set once onCreateView has run. An industry switch before then, or a null
        // list, is ignored.
        if (adapter == null || data == null) {
            return;
        }
        adapter.setData(data, industry, selectMap);
    }

    //选择职位
    @Override
    public void onClick(View v, PositionListItem positionListItem, int pos) {

        // The host must be PositionActivity. Three picks across all industries is the limit.
        List<PositionListItem> positionList = ((PositionActivity) getActivity()).getPositionList();
        if (positionList.size() == 3) {
            ToastUtil.showToast(getContext(), getString(R.string.icon_error), "最多选择三个职位", 0);
            return;
        }

        List<String> strings = selectMap.get(positionListItem.industry_id);
        if (strings == null) {
            strings = new ArrayList<>();
        }
        // A second tap on a position that is already chosen does nothing: no mark and no event.
        if (!strings.contains(positionListItem.position_id)) {
            strings.add(positionListItem.position_id);
        } else {
            return;
        }
        // The list is put back in case it was just created for a new industry.
        selectMap.put(positionListItem.industry_id, strings);
        adapter.addClickPosition(positionListItem.position_id);
        // PositionActivity.onEvent receives this and adds the tag and list entry.
        EventBus.getDefault()
            .post(positionListItem);
    }

    /**
     * Called when a tag is removed. It clears the id from this industry's set and the adapter's
     * mark. Nothing changes if the industry has no entry.
     */
    public void removePosition(PositionListItem item) {
        List<String> pos = selectMap.get(item.industry_id);
        if (pos != null) {
            pos.remove(item.position_id);
            selectMap.put(item.industry_id, pos);
            adapter.removePosition(item);
        }
    }
}
