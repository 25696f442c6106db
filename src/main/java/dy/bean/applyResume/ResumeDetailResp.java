/*
 * Wraps one ResumeDetail under "data" as the reply's whole payload.
 */
package dy.bean.applyResume;

import dy.bean.JavaBaseBean;

/**
 * Reply of jp/app/v1/resume/resumeDetail.
 */
public class ResumeDetailResp extends JavaBaseBean {
    public ResumeDetail data;
}
