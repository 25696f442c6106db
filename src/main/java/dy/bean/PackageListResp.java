package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of choosePackage: the packages (套餐) an employer can buy for resumes, service and job
 * promotion. Prices are in yuan.
 */
public class PackageListResp extends BaseBean {
    public List<PackageItem> list;

    public static class PackageItem implements Serializable {
        public String package_id;
        public String title;
        public String price;
        public String description;
        /** Marked on the screen, not sent by the server. */
        public boolean isSelect;
    }
}
