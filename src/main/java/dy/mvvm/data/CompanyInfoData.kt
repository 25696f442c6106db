package dy.mvvm.data

import java.io.Serializable

/**
 * 企业信息
 */
class CompanyInfoData:Serializable {
    //是否为创建者
    private var is_owner:Int = 0

    //入驻商家ID
    var id:String= ""

    //创建者ID
    var creator_id:String =""

    //创建者
    var creator:String = ""

    //入驻商家名称
    var name:String = ""

    //入驻商家简称
    var short_name:String = ""

    //入驻商家税号
    var tax_number:String = ""

    //入驻商家行业
    var industry_id:String = ""

    //入驻商家行业名称
    var industry_name:String = ""

    //入驻商家简介
    var introduction:String=""

    //入驻商家LOGO
    var logo:String=""

    //营业执照
    var biz_license:String=""

    //企业相册
    var company_album:String?=""
    /**
     * Nullable and separate from the company_album string; it may be null when nothing is
     * supplied.
     */
    var company_album_list:List<String>?=null

    //营业执照相册图片
    var biz_license_list:List<String>? = null

    //是否激活
    var active:String=""

    //创建时间
    var created_time:String=""

    //修改时间
    var modified_time:String=""


    /** 是否新增的  */
    var isNewCreate = false

    //地址列表
    var address_list:List<CompanyAddressData>?=null

    //服务列表
    var product_list:List<CompanyProduct>?=null

    //模块状态
    var ms_all = 0 //总模块

    var ms_industry = 0 //行业字典

    var ms_address = 0 //地址地图

    var ms_company_tenant = 0 //商家信息

    var ms_company_album = 0 //商家相册

    /**
     * is_owner is private, so Kotlin generates no accessors for it; these bean-style methods
     * provide them.
     */
    fun setIs_owner(is_owner: Int) {
        this.is_owner = is_owner
    }

    fun getIs_owner(): Int {
        return is_owner
    }

}
