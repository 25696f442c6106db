/* Small replacement of StarrySky (com.lzx.starrysky): only what this app calls. */
package com.lzx.starrysky.provider;

/** One track of a play list: its id, title, cover and the address it plays from. */
public class SongInfo {
    private String songId = "";
    private String songName = "";
    private String songCover = "";
    private String songUrl = "";

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSongCover() {
        return songCover;
    }

    public void setSongCover(String songCover) {
        this.songCover = songCover;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }
}
