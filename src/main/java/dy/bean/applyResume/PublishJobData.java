package dy.bean.applyResume;

import java.io.Serializable;

/**
 * What publishing a job answers: the new job and how to share it.
 */
public class PublishJobData implements Serializable {
    public String job_id;
    public Share share;
    public String weight;
    public String bill;

    /**
     * The "share" object.
     */
    public static class Share implements Serializable {
        public String title;
        public String content;
        public String imgUrl;
        public String url;
    }
}
