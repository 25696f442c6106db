/*
 * Mutable holder for one page of NewsData records plus paging counters; every field starts empty,
 * zero or false, and records stays null until assigned.
 */
package dy.mvvm.data

class NewsListData {
    var countId: String? = ""
    var current: Int = 0
    var hitCount: Boolean = false
    var maxLimit: Int = 0
    var optimizeCountSql: Boolean = false
    var pages: Int = 0
    var records: MutableList<NewsData>? = null
    var searchCount: Boolean = false
    var size: Int = 0
    var total: Int = 0
}
