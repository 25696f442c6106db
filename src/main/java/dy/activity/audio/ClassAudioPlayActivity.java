/*
 * Connects the StarrySky player to the screen's views. Chapters are turned into a SongInfo queue
 * in their list order, so a chapter's index is also its queue position. Player stage changes,
 * heard through a listener registered under TAG, redraw the title, cover, button and progress.
 * While the screen is resumed, a one-second handler loop refreshes the seek bar and times;
 * dragging the bar pauses that refresh through isTracking and seeks on release. The static
 * sChapters keeps the last queue, so a plain open can still show the list.
 */
package dy.activity.audio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.manager.PlaybackStage;
import com.lzx.starrysky.provider.SongInfo;
import com.zenroro.xiaomei.cp.R;

import dy.activity.MyBaseActivity;
import dy.bean.JobResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The lesson player. startActivity(context, chapters, index) plays the free chapters of a course
 * from the tapped one on (from the chapter list and the daily lessons); opened plainly (the play
 * button of the course screens, while a chapter plays or is paused) it shows what plays. Play and
 * pause, previous and next chapter, seeking, and the chapter list (ClassListDialog) to switch.
 */
public class ClassAudioPlayActivity extends MyBaseActivity implements OnPlayerEventListener {
    /**
     * The same key registers the player listener in initListener and removes it in onDestroy.
     */
    private static final String TAG = ClassAudioPlayActivity.class.getName();

    /** The chapters last handed to the player, for the list when the screen is opened plainly. */
    private static ArrayList<AudioDetailBean.AudioChapter> sChapters = new ArrayList<>();

    private TextView tvTitle, tvPlay, tvCurrent, tvDuration;
    private ImageView ivCover;
    private SeekBar seekBar;
    /**
     * True while a finger is on the seek bar, so the refresh loop does not pull the thumb back
     * under it.
     */
    private boolean isTracking;
    private final Handler progressHandler = new Handler();
    /**
     * Reposts itself every 1000 ms; it is posted in onResume and removed in onPause, so it only
     * runs while the screen is visible.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            showProgress();
            progressHandler.postDelayed(this, 1000);
        }
    };

    /**
     * A null context is ignored.
     */
    public static void startActivity(Context context, ArrayList<AudioDetailBean.AudioChapter> chapters, int index) {
        if (context == null) return;
        Intent intent = new Intent(context, ClassAudioPlayActivity.class);
        // The list travels as a Serializable extra and is read back in initData with
        // getSerializableExtra.
        intent.putExtra("chapters", chapters);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected int setBaseView() {
        return R.layout.class_audio_play_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle = findViewById(R.id.tvTitle);
        tvPlay = findViewById(R.id.tvPlay);
        tvCurrent = findViewById(R.id.tvCurrent);
        tvDuration = findViewById(R.id.tvDuration);
        ivCover = findViewById(R.id.ivCover);
        seekBar = findViewById(R.id.seekBar);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        super.initData();
        ArrayList<AudioDetailBean.AudioChapter> chapters =
                (ArrayList<AudioDetailBean.AudioChapter>) getIntent().getSerializableExtra("chapters");
        // With no chapters, or an empty list, the previous sChapters and the running queue stay as
        // they are; a missing index defaults to 0.
        if (chapters != null && !chapters.isEmpty()) {
            sChapters = chapters;
            play(getIntent().getIntExtra("index", 0));
        }
        // Runs on both paths, so a plain open still shows the current chapter.
        showNowPlaying();
    }

    @Override
    protected void initListener() {
        super.initListener();
        StarrySky.with().addPlayerEventListener(this, TAG);
        tvPlay.setOnClickListener(v -> {
            if (StarrySky.with().isPlaying()) {
                StarrySky.with().pauseMusic();
            } else if (StarrySky.with().isPaused()) {
                StarrySky.with().restoreMusic();
            } else if (!sChapters.isEmpty()) {
                // Neither playing nor paused: the whole queue is started again at the current
                // index, and a negative index becomes 0.
                play(Math.max(StarrySky.with().getNowPlayingIndex(), 0));
            }
        });
        // Skipping is left to the player; the views catch up through onPlaybackStageChange.
        findViewById(R.id.tvPrevious).setOnClickListener(v -> StarrySky.with().skipToPrevious());
        findViewById(R.id.tvNext).setOnClickListener(v -> StarrySky.with().skipToNext());
        findViewById(R.id.tvList).setOnClickListener(v -> showList());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags update the time here; showProgress already sets the text when it
                // moves the bar itself.
                if (fromUser) {
                    tvCurrent.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTracking = false;
                // Progress is in milliseconds because the bar's max is the duration in
                // milliseconds.
                StarrySky.with().seekTo(seekBar.getProgress());
            }
        });
    }

    /**
     * Plays the chapters from the one at index on.
     */
    private void play(int index) {
        List<SongInfo> songInfos = new ArrayList<>();
        for (AudioDetailBean.AudioChapter chapter : sChapters) {
            SongInfo info = new SongInfo();
            info.setSongId(chapter.chapter_id);
            info.setSongName(chapter.chapter_name_label);
            info.setSongCover(chapter.audio_icon);
            info.setSongUrl(chapter.audio_play_url);
            songInfos.add(info);
        }
        // Hands the player the whole converted list and starts at index, so the previous and next
        // buttons walk the same chapters.
        StarrySky.with().playMusic(songInfos, index);
    }

    private void showList() {
        if (sChapters.isEmpty()) {
            return;
        }
        ClassListDialog dialog = new ClassListDialog(this);
        dialog.setData(sChapters);
        // Marks the playing chapter in the list; positions match chapter indexes because play
        // keeps the list order.
        dialog.setCurrentPlayPosition(StarrySky.with().getNowPlayingIndex());
        dialog.setListener(new ClassListDialog.OnClassClickListener() {
            @Override
            public void onClassClick(int position) {
                play(position);
            }
        });
        dialog.show();
    }

    private void showNowPlaying() {
        // When nothing is loaded this is null, and the title and cover are left as they were.
        SongInfo info = StarrySky.with().getNowPlayingSongInfo();
        if (info != null) {
            tvTitle.setText(info.getSongName());
            Glide.with(this).load(info.getSongCover()).placeholder(R.drawable.default_bg_400)
                    .error(R.drawable.default_bg_400).into(ivCover);
        }
        // A paused or stopped player shows 播放.
        tvPlay.setText(StarrySky.with().isPlaying() ? "暂停" : "播放");
        showProgress();
    }

    private void showProgress() {
        long duration = StarrySky.with().getDuration();
        long position = StarrySky.with().getPlayingPosition();
        // The max is reset on every tick so the bar rescales when the chapter changes; for example
        // a 83000 ms chapter at 41500 ms puts the thumb halfway.
        seekBar.setMax((int) duration);
        if (!isTracking) {
            seekBar.setProgress((int) position);
            tvCurrent.setText(formatTime(position));
        }
        tvDuration.setText(formatTime(duration));
    }

    /**
     * Milliseconds as minutes and seconds, e.g. 83000 gives "01:23".
     */
    private static String formatTime(long millis) {
        // Minutes are not wrapped into hours: 3725000 ms is 3725 s, which gives "62:05".
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onPlaybackStageChange(PlaybackStage stage) {
        showNowPlaying();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting right away gives a first refresh on resume without waiting one second.
        progressHandler.post(progressTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        progressHandler.removeCallbacks(progressTask);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters by TAG so the player stops calling back into this closed screen.
        StarrySky.with().removePlayerEventListener(TAG);
    }

    @Override
    protected Observable<JobResponse> doRequest() {
        return null;
    }

    @Override
    protected void showData(Object data) {
    }
}
