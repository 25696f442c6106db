/*
 * Data holders for the class index screen: three kinds of carousel entry, audio tags that each
 * carry their own nested list of audios, two lists of recommended audios and a list of daily
 * chapters. Every field is a public, mutable String or List, and numbers and flags are kept as
 * text, so callers compare them as strings. Fields stay null until something fills them in.
 */
package dy.activity.audio;

import java.util.List;

public class ClassIndexBean {



    /**
     * Carousel, CarouselSmallBanner and CarouselWindow declare the same thirteen fields in a
     * different order. They remain separate types, so each of these three fields has its own
     * class.
     */
    public List<Carousel> carousel;

    public CarouselSmallBanner carousel_small_banner;

    public CarouselWindow carousel_window;

    public List<AudioTag> audio_tag_list;

    /**
     * like_list and recommend_audio_list share the RecommendAudio type. ClassIndexFragment uses
     * only recommend_audio_list as its rows.
     */
    public List<RecommendAudio> like_list;

    public List<RecommendAudio> recommend_audio_list;

    /**
     * Reuses the chapter type from AudioDetailBean instead of declaring one here.
     */
    public List<AudioDetailBean.AudioChapter> day_audio_list;

    public static class Carousel {
        public String carousel_id;
        public String img_url;
        public String link_id;
        public String show_wechat;
        public String link_type;
        public String link_url;
        public String display_order;
        public String is_delete;
        public String is_show;
        public String show_type;
        public String add_time;
        public String update_time;
        public String title;
    }

    public static class CarouselSmallBanner{
        public String carousel_id;
        public String img_url;
        public String link_id;
        public String show_wechat;
        public String link_type;
        public String link_url;
        public String display_order;
        public String show_type;
        public String is_show;
        public String is_delete;
        public String add_time;
        public String update_time;
        public String title;

    }

    public static class CarouselWindow{
        public String carousel_id;
        public String img_url;
        public String link_id;
        public String show_wechat;
        public String link_type;
        public String link_url;
        public String display_order;
        public String show_type;
        public String is_show;
        public String is_delete;
        public String add_time;
        public String update_time;
        public String title;

    }

    /**
     * One audio course as shown in lists. It is also the item type of ClassRecommendListBean and
     * of the rows in ClassIndexFragment, where a tap passes audio_id to the detail screen.
     */
    public static class RecommendAudio{
        public String audio_id;
        public String name;
        public String icon_url;   //图片
        public String vip_is_free; //vip是否免费听
        public String is_buy;  //是否购买
        public String is_vip; //是否是vip用户
        public String audio_count;  //几节课
        public String audio_times;  //语音时长
        public String playtimes;    //播放次数
        public String playtimes_label;   //播放次数格式化
        public String price;  // 价格
        public String price_label;  // 格式化价格
        public String good_vip_price;  //vip价格
        public String author_name;
    }



    /**
     * A tag that holds its own nested list of audios in audio_category_list.
     */
    public static class AudioTag{
        public String tag_id;
        public String name;
        public String sort;
        public String is_show;
        public String is_recommend;
        public String icon;
        public String add_time;
        public List<RecommendAudio> audio_category_list;
    }
}
