package dy.bean;

import java.util.List;

/**
 * Reply of Company/aKeyBroadcast.
 */
public class ScanResp extends BaseBean {
    public List<ScanRespItem> list;
}
