/*
 * Pairs a column string with a Boolean asc flag; data class equality compares both fields.
 */
package dy.mvvm.data

data class UserPropListOrder(
    val asc: Boolean,
    val column: String
)
