/*
 * One page of coupon records with paging counters such as current page, size, total and page
 * count.
 */
package dy.mvvm.company.coupons

data class Data(
        val countId: Any,
        val current: Int,
        val hitCount: Boolean,
        val maxLimit: Any,
        val optimizeCountSql: Boolean,
        val orders: List<Any>,
        val pages: Int, //页面数
        val records: List<CouponData>,
        val searchCount: Boolean,
        val size: Int,
        val total: Int
)
