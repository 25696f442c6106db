package dy.bean;

/**
 * One article of the found list; a null id marks the "loading" row.
 */
public class ArticleListItem {

    public String id;
    public String title;
    public String author;
    public String add_time;
    public String cover_url;
    public String content_url;
    public String is_audio;
    public String audio_id;
}
