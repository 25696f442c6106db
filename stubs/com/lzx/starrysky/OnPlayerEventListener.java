/* Small replacement of StarrySky (com.lzx.starrysky): only what this app calls. */
package com.lzx.starrysky;

import com.lzx.starrysky.manager.PlaybackStage;

public interface OnPlayerEventListener {
    void onPlaybackStageChange(PlaybackStage stage);
}
