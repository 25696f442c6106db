/*
 * Shows audio courses in a vertical list, either the user's recommendations or search results, on
 * top of BaseRefreshFragment, which pulls each load through getDataList. The mode comes from the
 * "type" argument that newInstance stores. ALL mode always fetches the recommendation list. SEARCH
 * mode queries with the keyword the host sets through setKeyword or setKeywordAndRefresh. Tapping
 * a row opens that course's detail screen.
 */
package dy.activity.audio;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavik.base.util.StringUtil;

import dy.adapter.BaseAdapter;
import dy.api.Api;
import dy.fragment.BaseRefreshFragment;
import dy.util.SharedPreferenceUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ClassRecommendListFragment extends BaseRefreshFragment<ClassIndexBean.RecommendAudio> {

    /**
     * Search text. Only SEARCH mode reads it, so it must be set before the first load in that mode
     * or nothing is requested.
     */
    private String keyword;

    /**
     * Puts the mode in the arguments bundle under "type", where getDataList reads it back on every
     * load, so instances must be built through this factory.
     */
    public static ClassRecommendListFragment newInstance(ClassSearchActivity.Type type) {

        Bundle args = new Bundle();
        args.putSerializable("type", type);
        ClassRecommendListFragment fragment = new ClassRecommendListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used once the fragment is attached: stores the keyword, then refresh() reloads the list with
     * it.
     */
    public void setKeywordAndRefresh(String keyword) {
        this.keyword = keyword;
        refresh();
    }

    /**
     * Stores the keyword without loading, for use before the fragment is added so its first load
     * already sees the keyword.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected BaseAdapter<ClassIndexBean.RecommendAudio> getDataAdapter() {
        return new ClassIndexAdapter(getContext());
    }

    @Override
    protected Observable<List<ClassIndexBean.RecommendAudio>> getDataList() {
        // The user id is read from shared preferences on every load and sent to both endpoints.
        String userId = SharedPreferenceUtil.getInfoString(getContext(), "userId");
        ClassSearchActivity.Type type = (ClassSearchActivity.Type) getArguments().getSerializable("type");
        if (type == ClassSearchActivity.Type.ALL) {
            // ALL ignores both keyword and pageNo, so each call requests the same recommendation
            // list and unwraps its audio_list.
            return Api.getInstance().getAudioApi().getAudioListRecommend(userId).map(jobResponse -> jobResponse.getList().audio_list);
        } else if (type == ClassSearchActivity.Type.SEARCH && StringUtil.isNotBlank(keyword)) {
            // The page sent is pageNo + 1, so pageNo 0 sends "1". A response whose success is not
            // 1 becomes an empty list, not an error.
            return Api.getInstance().getAudioApi().searchAudio(userId, String.valueOf(pageNo + 1), keyword).map(jobResponse -> jobResponse.getSuccess() == 1 ? jobResponse.getList().audio_list : new ArrayList<>());
        } else {
            // Reached for SEARCH with a null or blank keyword.
            return null;
        }
    }

    @Override
    public void onClick(View view, ClassIndexBean.RecommendAudio recommendAudio, int position) {

        // Opens the detail screen for the tapped course's audio_id.
        ClassDetailActivity.startActivity(getContext(), recommendAudio.audio_id);
    }

    @Override
    protected void doEmptyAction() {

    }

    @Override
    protected String getEmptyMsg() {
        // Message shown when a search returns no courses.
        return "未搜索到相关课程";
    }

    @Override
    protected String getEmptyHintMsg() {
        return null;
    }

    @Override
    protected String getEmptyActionMsg() {
        return null;
    }

    @Override
    protected int getPageDataSize() {
        // Items per page, as reported to BaseRefreshFragment.
        return 10;
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }
}
