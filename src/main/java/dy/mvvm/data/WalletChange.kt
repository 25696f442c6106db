/*
 * One wallet change entry; its amount and time are kept as raw strings, not numbers or dates.
 */
package dy.mvvm.data

data class WalletChange(
    val amount: String,
    val name: String,
    val time: String
)
