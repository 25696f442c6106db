package dy.mvvm.data

/**
 * One month's wallet changes, month kept as the received string.
 */
data class WalletMonth(
    val month: String,//月份
    val walletChangeList: List<WalletChange>
)
