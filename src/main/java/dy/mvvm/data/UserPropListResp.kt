/*
 * Response wrapper whose data holds one page of user props, and stays null until it is assigned.
 */
package dy.mvvm.data

import dy.bean.JavaBaseBean

class UserPropListResp : JavaBaseBean(){
    var data:UserPropListRespJavaBaseBean? = null
}
