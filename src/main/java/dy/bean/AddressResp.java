package dy.bean;

import java.util.List;

/**
 * Reply of getAddress: the areas under the requested id.
 */
public class AddressResp extends BaseBean {

    public List<AddressItem> list;
}
