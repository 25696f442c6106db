/*
 * Paged result of rights records: records hold the entries, and the remaining fields describe the
 * page and the total count.
 */
package dy.mvvm.data

data class UserRightsRecordData(
    val countId: String,
    val current: Int,
    val hitCount: Boolean,
    val maxLimit: Int,
    val optimizeCountSql: Boolean,
    val orders: List<Order>,
    val pages: Int,
    val records: List<Record>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
