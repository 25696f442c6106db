/*
 * Immutable record of a rights type with free and VIP limits.
 */
package dy.mvvm.data

data class ExplainRights(
        val freeLimit: Int,
        val rightsType: String,
        val vipLimit: Int
)
