/*
 * Holds the company licence reply. Its list key carries one Licence with a title, an expiry time
 * and two photos.
 */
package dy.bean;

import java.io.Serializable;

/**
 * Reply of getAuthenticationList: the company's licence.
 */
public class Authentication extends BaseBean {

    public Licence list;

    public static class Licence implements Serializable {

        public String title;
        public String expire_time;
        public String photo1;
        public String photo4;
    }
}
