package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "headPhotos" list of GetMerchantResp.
 */
public class UpdatePhoto implements Serializable {
    public String logo;
    public String photo_id;
    public boolean isSelect;
    public String url;
}
