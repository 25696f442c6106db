/*
 * Chapter list tab for one course that also follows the audio player. Chapters come in the
 * arguments and all of them are shown. A filtered copy holding only the free ones becomes the
 * playlist handed to the player screen. Tapping a free chapter highlights it and opens playback at
 * its index in that free list; tapping any other chapter opens the pay screen for its audio. While
 * its view exists the fragment is registered with StarrySky, and when playback starts it
 * highlights the row whose chapter id matches the song now playing.
 */
package dy.activity.audio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.xiaomei.cp.R;
import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.manager.PlaybackStage;

import dy.view.DefaultItemDecoration;

import java.util.ArrayList;

public class ClassListFragment extends Fragment implements OnPlayerEventListener {

    /**
     * Tag under which this fragment registers with StarrySky and later removes itself.
     */
    private static final String TAG = ClassListFragment.class.getCanonicalName();

    private ClassListAdapter adapter;

    public static ClassListFragment newInstance(ArrayList<AudioDetailBean.AudioChapter> chapters){
        ClassListFragment fragment = new ClassListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chapters", chapters);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_list, container, false);
        // Registered when the view is created and removed by the same tag in onDestroyView, so a
        // recreated view registers again.
        StarrySky.with().addPlayerEventListener(this, TAG);
        init(view);
        return view;
    }

    private void init(View view) {
        Bundle bundle = getArguments();
        if(bundle == null){
            return;
        }

        ArrayList<AudioDetailBean.AudioChapter> chapters = (ArrayList<AudioDetailBean.AudioChapter>) bundle.getSerializable("chapters");
        if(chapters == null){
            return;
        }
        // Positions differ between the two lists: the adapter shows all chapters, but playback
        // indexes only the free ones. Example: with chapters [paid, free A, free B], tapping B at
        // position 2 starts playback at index 1.
        ArrayList<AudioDetailBean.AudioChapter> freeChapters = filterChapters(chapters);
        RecyclerView rvList = view.findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.addItemDecoration(new DefaultItemDecoration());
        adapter = new ClassListAdapter(getContext());
        adapter.setItemClickListener((v, bean, position) -> {
            // filterChapters copies the same object references into freeChapters, so contains and
            // indexOf find the tapped bean.
            if(freeChapters.contains(bean)) {
                adapter.setCurrentPlayPosition(position);
                ClassAudioPlayActivity.startActivity(getContext(), freeChapters,freeChapters.indexOf(bean));
            } else {
               ClassPayActivity.startActivity(getContext(), bean.audio_id);
            }
        });
        rvList.setAdapter(adapter);
        adapter.setData(chapters);
    }

    private ArrayList<AudioDetailBean.AudioChapter> filterChapters(ArrayList<AudioDetailBean.AudioChapter> chapters) {
        ArrayList<AudioDetailBean.AudioChapter> newChapters = new ArrayList<>();
        for (AudioDetailBean.AudioChapter audioChapter : chapters) {
            // Only the exact string "1" counts as free, the same test ClassListAdapter uses to
            // grey rows out. The original order is kept.
            if(audioChapter.is_free.equals("1")){
                newChapters.add(audioChapter);
            }
        }
        return newChapters;
    }

    @Override
    public void onPlaybackStageChange(PlaybackStage stage) {
        // Only the PLAYING stage acts. It maps the player's current song id back to a row by
        // chapter_id, so a row lights up only when that song id equals a chapter id.
        if("PLAYING".equals(stage.getStage())){
            adapter.setCurrentPlayId(StarrySky.with().getNowPlayingSongId());
        } else if("PAUSE".equals(stage.getStage())){
        } else if ("IDLE".equals(stage.getStage())){
        } else if("SWITCH".equals(stage.getStage())) {
        } else if("ERROR".equals(stage.getStage())) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        StarrySky.with().removePlayerEventListener(TAG);
    }
}
