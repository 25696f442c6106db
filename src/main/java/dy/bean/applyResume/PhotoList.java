package dy.bean.applyResume;

import java.io.Serializable;

/**
 * A photo of a resume.
 */
public class PhotoList implements Serializable {
    public String url;
}
