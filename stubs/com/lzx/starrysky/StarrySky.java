/* Small replacement of StarrySky (com.lzx.starrysky): only what this app calls. A plain stand-in: see PlayerControl. */
package com.lzx.starrysky;

import com.lzx.starrysky.control.PlayerControl;

public class StarrySky {
    private static final PlayerControl PLAYER_CONTROL = new PlayerControl();

    public static PlayerControl with() {
        return PLAYER_CONTROL;
    }
}
