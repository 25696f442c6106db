/*
 * Wraps a brand's stores: data.merchant_list holds them, and both stay null until something
 * assigns them.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The stores of a brand.
 */
public class BrandMerchantListResp extends JavaBaseBean {

    public MerchantList data;

    public static class MerchantList implements Serializable {

        public List<MerchantListItem> merchant_list;
    }
}
