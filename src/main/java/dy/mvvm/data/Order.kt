/*
 * Immutable pair of a column string and an asc flag, compared by both fields.
 */
package dy.mvvm.data

data class Order(
    val asc: Boolean,
    val column: String
)
