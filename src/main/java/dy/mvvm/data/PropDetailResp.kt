/*
 * JavaBaseBean subclass whose nullable PropDetailData payload stays null until something assigns
 * it.
 */
package dy.mvvm.data

import dy.bean.JavaBaseBean

class PropDetailResp : JavaBaseBean() {
    var data: PropDetailData?=null
}
