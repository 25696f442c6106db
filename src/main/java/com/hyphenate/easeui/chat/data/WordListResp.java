package com.hyphenate.easeui.chat.data;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the common-phrase calls of the chat (getCommonWordList, createCommonWordList): the
 * user's phrases.
 */
public class WordListResp extends BaseBean {
    private List<Word> list;

    public List<Word> getList() {
        return list;
    }

    /**
     * One common phrase of the chat: its id and text.
     */
    public static class Word implements Serializable {
        private String talk;
        private String talk_id;

        public String getTalk() {
            return talk;
        }

        public void setTalk(String talk) {
            this.talk = talk;
        }

        public String getTalk_id() {
            return talk_id;
        }
    }
}
