/*
 * Plain data holder for one audio course's detail response: the course itself, its chapters and
 * similar courses, all as public String fields. Every class here is Serializable so the whole
 * object graph can go into Bundles, as ClassDetailActivity does when it passes the chapter list to
 * a fragment.
 */
package dy.activity.audio;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization needs every object reached from here to be Serializable, which is why each
 * nested class implements it; the lists must also be serializable at runtime.
 */
public class AudioDetailBean implements Serializable {

    /**
     * ClassDetailActivity.showData dereferences this without a null check, so a detail response
     * must carry it.
     */
    public Audio audio;
    /**
     * ClassDetailActivity casts this to ArrayList, so the parsed list must be an ArrayList at
     * runtime.
     */
    public List<AudioChapter> audio_chapters;
    public List<SimilarAudio> similar_audio_list;

    public static class Audio implements Serializable {

        public String audio_id;
        public String name;
        public String description;
        /**
         * Flags and numbers are kept as Strings, so callers compare flags against text such as "1"
         * rather than numbers.
         */
        public String vip_is_free;
        public String price;
        public String good_vip_price;
        public String icon_url;
        public String age_from;
        public String age_to;
        public String display_order;
        public String playtimes;
        public String audio_count;
        public String diggup_times;
        public String add_time;
        public String update_time;
        public String is_yuanchuang;
        public String is_exclusive;
        public String is_multichapter;
        public String writer_name;
        public String price_label;
        public String playtimes_label;
        public String name_label;
        public String totaltime;
        public String totaltime_label;
        public String age_label;
        public String audio_rank_count;
        public String audio_rank;
        public String editor_comment;
        public String tags;
        public String good_id;
        public String taxonomys;
        public String filesize;
        public String filesize_label;
        public String author_name;
        public String audio_times;

    }

    /**
     * No equals is overridden, so List.contains and indexOf on chapters match the same object
     * only, not an equal copy.
     */
    public static class AudioChapter implements Serializable {

        public String chapter_name_label;
        public String add_time;
        public String update_time;
        public String chapter_id;
        public String audio_id;
        public String audio_play_url;
        public String audio_icon;
        public String totaltime;
        public String filesize;
        public String audio_demo_url;
        public String audio_down_url;
        public String filesize_label;
        public String totaltime_label;
        public String play_count;
        public String has_txt_content;
        public String is_like;
        /**
         * ClassIndexAdapter treats "1" as free and calls equals on this field, so a null value
         * throws there.
         */
        public String is_free;
    }

    /**
     * Holds the same fields as Audio except audio_count and audio_times.
     */
    public static class SimilarAudio implements Serializable {

        public String audio_id;
        public String name;
        public String description;
        public String vip_is_free;
        public String price;
        public String good_vip_price;
        public String icon_url;
        public String age_from;
        public String age_to;
        public String display_order;
        public String playtimes;
        public String diggup_times;
        public String add_time;
        public String update_time;
        public String is_yuanchuang;
        public String is_exclusive;
        public String is_multichapter;
        public String writer_name;
        public String price_label;
        public String playtimes_label;
        public String name_label;
        public String totaltime;
        public String totaltime_label;
        public String age_label;
        public String audio_rank_count;
        public String audio_rank;
        public String editor_comment;
        public String tags;
        public String good_id;
        public String taxonomys;
        public String filesize;
        public String filesize_label;
        public String author_name;

    }
}
