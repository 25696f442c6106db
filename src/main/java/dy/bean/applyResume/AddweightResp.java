/*
 * Its whole payload is a single String under "data".
 */
package dy.bean.applyResume;

import dy.bean.JavaBaseBean;

/**
 * Reply of jp/app/v1/job/addWeight.
 */
public class AddweightResp extends JavaBaseBean {
    public String data;
}
