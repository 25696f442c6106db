/*
 * Wraps RecommendAddressData items in a MutableList beside an Int code and a msg string.
 */
package dy.mvvm.data

data class RecommendAddressResp(
    val code: Int,
    val data: MutableList<RecommendAddressData>,
    val msg: String
)
