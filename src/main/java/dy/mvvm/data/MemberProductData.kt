/*
 * Immutable member product record: numeric id, name, Double price, validDays string.
 */
package dy.mvvm.data

data class MemberProductData(
        val id: Int,
        val name: String,
        val price: Double,
        val validDays: String
)
