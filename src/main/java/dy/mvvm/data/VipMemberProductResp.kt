/*
 * Response wrapper carrying a list of member product entries in data, which stays null until
 * assigned.
 */
package dy.mvvm.data

import dy.bean.JavaBaseBean

class VipMemberProductResp : JavaBaseBean(){
    var data:List<MemberProductData>? = null
}
