/*
 * Holds coupons split into usable and unusable lists, and either list may be null.
 */
package dy.mvvm.company.coupons

data class AvailableCouponData(
    var availableCouponList: List<CouponData>? = null,
    val notAvailableCouponList: List<CouponData>? = null
)
