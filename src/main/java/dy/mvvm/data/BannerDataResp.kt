/*
 * Response wrapper holding a nullable list of banner entries, null until filled.
 */
package dy.mvvm.data

import dy.bean.JavaBaseBean

class BannerDataResp:JavaBaseBean() {
    var data:List<BannerData>?=null
}
