/*
 * Immutable page of PushRecord entries with PushOrder list and paging counters; no field may be
 * null.
 */
package dy.mvvm.data

data class PushData(
    val countId: String,
    val current: Int,
    val hitCount: Boolean,
    val maxLimit: Int,
    val optimizeCountSql: Boolean,
    val orders: List<PushOrder>,
    val pages: Int,
    val records: List<PushRecord>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
