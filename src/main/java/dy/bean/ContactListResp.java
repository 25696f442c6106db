package dy.bean;

import java.util.List;

/**
 * Reply of getContactList.
 */
public class ContactListResp extends BaseBean {

    public List<ContactItem> list;
}
