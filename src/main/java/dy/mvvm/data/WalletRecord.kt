package dy.mvvm.data

/**
 * Balance with month groups; isBindingBank is a Double, not Boolean.
 */
data class WalletRecord(
    val isBindingBank: Double,//是否绑定银行卡
    val walletBalance: Double,
    val walletMonthList: List<WalletMonth>
)
