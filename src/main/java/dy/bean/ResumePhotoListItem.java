package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "photoList" list of PreviewResumeInfo.
 */
public class ResumePhotoListItem implements Serializable {
    public String content;
    public String id;
}
