package dy.bean;

/**
 * A recommended app and its download state: t_install 0 not loaded, 1 loading, 2 installed,
 * 3 loaded, 4 cancelled; progress in percent.
 */
public class AppsItem {

    public int id;
    public String title;
    public String pkg;
    public String url;
    public String icon;
    public String size;
    public String des;
    public String des_short;
    public String version;
    public String bonus;
    public String download_count;
    public String db_star;
    public String is_download;
    public int t_install;
    public int progress;
}
