package dy.mvvm.data

import java.io.Serializable

/**
 * Serializable so that CompanyInfoData, which is Serializable, can serialize its product_list.
 */
class CompanyProduct:Serializable {
    //是否是创建者
    var is_owner:Int = 0

    //服务ID
    var link_id:String=""

    //入驻商家ID
    var company_id:String =""

    //入驻商家租户ID
    var company_tenant_id:String = ""

    //服务标题
    var title:String=""

    //服务描述
    var desc:String?=""

    //服务图片
    var logo:String=""

    //服务链接
    var url:String=""

    //是否显示
    var is_show:String =""

    //添加时间
    var add_time:String=""
    //更新时间
    var update_time:String=""
}
