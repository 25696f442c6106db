/*
 * Small replacement of StarrySky (com.lzx.starrysky): only what this app calls. A plain stand-in: this
 * app's code never starts a track, so nothing plays, nothing is paused and no stage change is ever sent to
 * the listeners.
 */
package com.lzx.starrysky.control;

import com.lzx.starrysky.OnPlayerEventListener;

public class PlayerControl {

    public boolean isPlaying() {
        return false;
    }

    public boolean isPaused() {
        return false;
    }

    /** The id of the track being played: empty, since none is. */
    public String getNowPlayingSongId() {
        return "";
    }

    public void addPlayerEventListener(OnPlayerEventListener listener, String tag) {
    }

    public void removePlayerEventListener(String tag) {
    }
}
