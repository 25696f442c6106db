/*
 * Holds the resume's education entries as a plain list of EducationListItem.
 */
package dy.bean;

import java.util.List;

/**
 * Reply of getEducationExperienceInfoList.
 */
public class EducationListResp extends BaseBean {

    public List<EducationListItem> list;
}
