package dy.mvvm.company.coupons

/**
 * 卡数量 resp
 */
data class CouponCountResp(
    val code: Int = 0,
    val data: Int=0,
    val msg: String? = ""
)
