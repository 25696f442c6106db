package dy.mvvm.data

import dy.bean.JavaBaseBean

/**
 * Reply of getPushMsgList: one page of the user's notifications.
 */
class PushResp : JavaBaseBean() {
    var data: PushData? = null

    /**
     * The page: its records and how many pages there are.
     */
    data class PushData(
        val pages: Int,
        val records: List<PushRecord>?
    ) {
        /**
         * One notification. isRead: 0 unread, 1 read; isJump: 1 when it leads to a screen of its
         * msgType.
         */
        data class PushRecord(
            val id: String?,
            @get:JvmName("getIsRead") val isRead: Int,
            @get:JvmName("getIsJump") val isJump: Int,
            val msgType: String?,
            val msgTypeString: String?,
            val receivedTime: String?,
            val title: String?,
            val content: String?,
            val coverUrl: String?
        )
    }
}
