package dy.mvvm.data

/**
 * Response wrapper: code and msg accompany the Data payload.
 */
data class WalletDetailListResp(
    val code: Int,
    val `data`: Data,
    val msg: String
)
