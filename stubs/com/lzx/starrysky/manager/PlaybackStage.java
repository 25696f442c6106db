/* Small replacement of StarrySky (com.lzx.starrysky): only what this app calls. */
package com.lzx.starrysky.manager;

/** A playback state by name: "IDLE", "PLAYING", "SWITCH", "PAUSE" or "ERROR". */
public class PlaybackStage {
    private final String stage;

    public PlaybackStage(String stage) {
        this.stage = stage;
    }

    public String getStage() {
        return stage;
    }
}
