/*
 * Same shape as Order but a distinct type, so the two never compare equal.
 */
package dy.mvvm.data

data class PushOrder(
    val asc: Boolean,
    val column: String
)
