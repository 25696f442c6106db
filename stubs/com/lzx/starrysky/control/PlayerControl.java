/*
 * Small replacement of StarrySky (com.lzx.starrysky): only what this app calls. It plays a play list
 * with the platform's MediaPlayer, one track after the other, and tells the listeners each change of
 * stage ("PLAYING", "PAUSE", "SWITCH", "IDLE", "ERROR") on the main thread. A track that cannot be
 * loaded (no network here) ends in "ERROR".
 */
package com.lzx.starrysky.control;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.manager.PlaybackStage;
import com.lzx.starrysky.provider.SongInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Playback happens inside this object, with a new MediaPlayer built for each track, while
 * StarrySky plays through its own background media service.
 */
public class PlayerControl {

    private final Map<String, OnPlayerEventListener> listeners = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<SongInfo> playList = new ArrayList<>();
    private int index = -1;
    private MediaPlayer player;
    private boolean prepared;
    private String stage = "IDLE";

    public boolean isPlaying() {
        return "PLAYING".equals(stage);
    }

    public boolean isPaused() {
        return "PAUSE".equals(stage);
    }

    /** The id of the track being played or paused, empty when there is none. */
    public String getNowPlayingSongId() {
        SongInfo info = getNowPlayingSongInfo();
        return info == null ? "" : info.getSongId();
    }

    public SongInfo getNowPlayingSongInfo() {
        return index >= 0 && index < playList.size() ? playList.get(index) : null;
    }

    public int getNowPlayingIndex() {
        return index;
    }

    public void addPlayerEventListener(OnPlayerEventListener listener, String tag) {
        if (listener != null) {
            listeners.put(tag, listener);
        }
    }

    public void removePlayerEventListener(String tag) {
        listeners.remove(tag);
    }

    /** Plays songInfos from the one at index on. */
    public void playMusic(List<SongInfo> songInfos, int index) {
        playList.clear();
        if (songInfos != null) {
            playList.addAll(songInfos);
        }
        play(index);
    }

    public void pauseMusic() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            setStage("PAUSE");
        }
    }

    public void restoreMusic() {
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
            setStage("PLAYING");
        }
    }

    public void stopMusic() {
        release();
        setStage("IDLE");
    }

    public boolean isSkipToNextEnabled() {
        return index + 1 < playList.size();
    }

    public boolean isSkipToPreviousEnabled() {
        return index > 0;
    }

    public void skipToNext() {
        if (isSkipToNextEnabled()) {
            play(index + 1);
        }
    }

    public void skipToPrevious() {
        if (isSkipToPreviousEnabled()) {
            play(index - 1);
        }
    }

    public void seekTo(long pos) {
        if (player != null && prepared) {
            player.seekTo((int) pos);
        }
    }

    /** Milliseconds played of the current track. */
    public long getPlayingPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    /** Length of the current track in milliseconds, 0 until it is loaded. */
    public long getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    private void play(int newIndex) {
        release();
        if (newIndex < 0 || newIndex >= playList.size()) {
            index = -1;
            setStage("IDLE");
            return;
        }
        index = newIndex;
        setStage("SWITCH");
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
            setStage("PLAYING");
        });
        player.setOnCompletionListener(mp -> {
            if (isSkipToNextEnabled()) {
                play(index + 1);
            } else {
                setStage("IDLE");
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            release();
            setStage("ERROR");
            return true;
        });
        try {
            player.setDataSource(playList.get(index).getSongUrl());
            player.prepareAsync();
        } catch (Exception e) {
            release();
            setStage("ERROR");
        }
    }

    private void release() {
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void setStage(String newStage) {
        stage = newStage;
        final PlaybackStage playbackStage = new PlaybackStage(newStage);
        mainHandler.post(() -> {
            for (OnPlayerEventListener listener : new ArrayList<>(listeners.values())) {
                listener.onPlaybackStageChange(playbackStage);
            }
        });
    }
}
