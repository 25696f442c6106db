package dy.bean;

import java.io.Serializable;

/**
 * A welfare tag offered for a job.
 */
public class JobTagItem implements Serializable {
    public String title;
}
