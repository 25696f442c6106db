/*
 * Holds one page of WalletRecord entries, with counters (current, pages, size, total) and a list
 * of Order entries.
 */
package dy.mvvm.data

data class Data(
        val countId: String,
        val current: Int,
        val hitCount: Boolean,
        val maxLimit: Int,
        val optimizeCountSql: Boolean,
        val orders: List<Order>,
        val pages: Int,
        val records: List<WalletRecord>,
        val searchCount: Boolean,
        val size: Int,
        val total: Int
)
