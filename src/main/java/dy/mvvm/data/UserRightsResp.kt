/*
 * Response wrapper whose data is a mutable list of rights limits, one entry per rights type, null
 * by default.
 */
package dy.mvvm.data

import dy.bean.JavaBaseBean

class UserRightsResp : JavaBaseBean(){
    var data:MutableList<UserRIghtsData>? = null
}
