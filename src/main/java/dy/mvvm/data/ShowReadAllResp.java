/*
 * Response bean whose data field holds one boolean result, beside what JavaBaseBean holds.
 */
package dy.mvvm.data;

import dy.bean.JavaBaseBean;

public class ShowReadAllResp extends JavaBaseBean{
    public boolean data;
}
