/*
 * Response wrapper holding one page of rights records in data, which is null by default.
 */
package dy.mvvm.data

import dy.bean.JavaBaseBean

class UserRightsRecordResp : JavaBaseBean(){
    var data:UserRightsRecordData? = null
}
