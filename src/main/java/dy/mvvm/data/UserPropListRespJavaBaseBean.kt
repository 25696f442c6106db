/*
 * Paged result of user props: records hold the entries, while current, pages, size and total
 * describe the page and the overall count.
 */
package dy.mvvm.data

data class UserPropListRespJavaBaseBean(
    val countId: String,
    val current: Int,
    val hitCount: Boolean,
    val maxLimit: Int,
    val optimizeCountSql: Boolean,
    val orders: List<UserPropListOrder>,
    val pages: Int,
    val records: List<UserPropListRecord>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
