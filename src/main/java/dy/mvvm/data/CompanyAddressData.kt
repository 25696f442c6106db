package dy.mvvm.data

import java.io.Serializable

/**
 * 企业地址
 */
class CompanyAddressData:Serializable {
    //是否为创建者
    var is_owner:Int = 0
    //商家ID
    var merchant_id:String =""
    //租户ID
    var from_merchant_id:String=""
    //入驻商家租户ID
    var company_tenant_id:String = ""
    //入驻商家ID
    var company_id:String = ""
    //企业名称
    var company_title:String=""
    //联系人
    var full_name:String = ""
    //联系地址
    var address=""
    //所在城市
    var city:String = ""
    //所在城市ID
    var city_id:String = ""
    //纬度
    var lat:String=""
    //经度
    var lng:String=""
    /**
     * Kept as a String, unlike the Int is_owner, so compare it as text.
     */
    var is_show:String=""
}
