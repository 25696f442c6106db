/*
 * Response envelope that wraps AvailableCouponData together with a numeric code and a message.
 */
package dy.mvvm.company.coupons

data class AvailableCouponResp(
    val code: Int = 0,
    val data: AvailableCouponData? = null,
    val msg: String? = ""
)
