/*
 * Shows the class index as a refreshable list: the rows are recommended audios and the header is
 * bound to the whole index response. Each load calls the index API once and switches to the main
 * thread. It then hands the full response to the adapter's header and maps it down to
 * recommend_audio_list for the rows. The fragment listens on EventBus for PayEvent and reloads
 * after a successful payment, and a row tap opens the class detail screen for that audio.
 */
package dy.activity.audio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.xiaomei.cp.R;

import dy.adapter.BaseAdapter;
import dy.api.Api;
import dy.fragment.BaseRefreshFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClassIndexFragment extends BaseRefreshFragment<ClassIndexBean.RecommendAudio> {

    public static ClassIndexFragment newInstance(){
        return new ClassIndexFragment();
    }

    @Override
    protected int getPageDataSize() {
        return 11;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so events can arrive as soon as the fragment exists.
        // EventBus throws if the same subscriber registers twice, which is why onViewCreated
        // checks isRegistered first.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed when the view is recreated: the fragment object survives, but onDestroyView
        // removed its subscription.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }

    @Override
    protected View getHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_header_class_index, null);
    }

    @Override
    protected String getEmptyHintMsg() {
        return null;
    }

    @Override
    protected String getEmptyMsg() {
        return null;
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
        // observeOn comes first, so both steps run on the main thread. doOnNext runs before map,
        // so the header gets the full response and the rows then receive only the recommend list.
        return Api.getInstance().getClassIndex().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(i ->
                        adapter.setHeaderData(i.getList())
                )
                .map(i -> i.getList().recommend_audio_list);
    }

    @Override
    protected void doEmptyAction() {

    }

    @Subscribe
    public void onEventMainThread(PayEvent event){
        // Only a PayEvent with success equal to 1 triggers a reload. ClassPayActivity posts
        // exactly such events after a payment succeeds.
        if(event.success == 1){
           refresh();
        }
    }

    @Override
    protected String getEmptyActionMsg() {
        return null;
    }

    @Override
    public void onClick(View v, ClassIndexBean.RecommendAudio bean, int position) {
        ClassDetailActivity.startActivity(getContext(), bean.audio_id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering with the view, not in onDestroy, pairs with the re-register in
        // onViewCreated.
        EventBus.getDefault().unregister(this);
    }
}
