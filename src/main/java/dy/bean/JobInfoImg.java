package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "big_photo_list" list of JobDetailData.
 */
public class JobInfoImg implements Serializable {
    public String img;
}
