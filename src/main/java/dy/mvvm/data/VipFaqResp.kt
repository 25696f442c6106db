/*
 * Response wrapper carrying the list of FAQ entries in data, which stays null until assigned.
 */
package dy.mvvm.data

import dy.bean.JavaBaseBean

class VipFaqResp : JavaBaseBean(){
    var data:List<VipFaqData>? = null
}
