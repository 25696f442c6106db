/*
 * Limits for one rights type, with helpers that turn the counts into display text.
 */
package dy.mvvm.data

data class UserRIghtsData(
    val rightsType: Int,
    val surplusLimit: Int,
    val totalLimit: Int,
    val useLimit: Int
){
    // 格式化总数量与剩余数量的显示文本
    fun getParsedTotalLimit():String {
        // A totalLimit of 5 yields （共5个）.
        return "（共${totalLimit}个）"
    }
    fun getParsedUseLimit():String {
        // Uses surplusLimit rather than useLimit, so a surplusLimit of 3 gives 3个.
        return "${surplusLimit}个"
    }
}
