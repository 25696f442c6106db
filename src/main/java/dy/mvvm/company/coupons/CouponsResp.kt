/*
 * Response envelope holding a status code, a message and one Data page.
 */
package dy.mvvm.company.coupons

data class CouponsResp(
        val code: Int,
        val `data`: Data,
        val msg: String
)
