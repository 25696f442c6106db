/*
 * Holds one coupon as a Serializable data class so it can be passed in a Bundle, and derives facts
 * from its fields. useScope, a comma-separated string of scope codes, is parsed into integers that
 * both the purchase prompt here and the list item's use action read.
 */
package dy.mvvm.company.coupons

import java.io.Serializable

data class CouponData(
        val couponId: String? = "",
        val couponLimit: Double = 0.0,
        val couponType: Int = 0,
        val receiveSourceName: String? = "",
        val receiveTime: String? = "",
        val unavailableReason: List<String>? = null,
        val useAmount: Double = 0.0,
        val useGoodsName: String? = "",
        val useScope: String? = "",
        val useScopeName: List<String>? = null,
        val useTime: Any? = null,
        val validTime: String? = "",
        var available: Boolean = true,
        var realReduceAmount: Double = 0.0
) : Serializable {
    // useScope is a comma-separated list of scope codes; an empty scope counts as [0]
    val useScopeList: List<Int>? get() {
        // "1,6" parses to [1, 6]; an entry that is not a plain integer, such as one with spaces,
        // makes Integer.parseInt throw NumberFormatException.
        return useScope.let { if (it.isNullOrEmpty()) listOf(0) else it?.split(",")?.map { Integer.parseInt(it) } }
    }

    fun getPropsTips(): String {
        val useScopeList = this.useScopeList
        // The checks run in order and the first match wins, so a scope list of [3, 6] gives the
        // chat pack text even though 6 also appears.
        if (useScopeList != null && useScopeList.contains(3)) {
            return "购买聊天加油包"
        }
        if (useScopeList != null && useScopeList.contains(4)) {
            return "购买聊天加油包"
        }
        if (useScopeList != null && useScopeList.contains(5)) {
            return "购买聊天加油包"
        }

        // scopes 6 to 8 lead to the job pack, everything else to the chat pack
        if (useScopeList != null && useScopeList.contains(6)) {
            return "购买职位加油包"
        }

        if (useScopeList != null && useScopeList.contains(7)) {
            return "购买职位加油包"
        }

        if (useScopeList != null && useScopeList.contains(8)) {
            return "购买职位加油包"
        }

        return "购买聊天加油包"
    }

    fun parseIntCouponLimit(): String {
        // toInt truncates toward zero, so a limit of 12.9 is shown as "12".
        return couponLimit.toInt().toString()
    }
}
