/*
 * Holds one push message as a data class; flags such as isRead and isJump are plain Int values,
 * not Boolean.
 */
package dy.mvvm.data

data class PushRecord(
    val content: String,
    val coverUrl: String,
    val id: String,
    val isJump: Int,
    val isRead: Int,
    val msgType: String,
    val pageType: Int,
    val receivedTime: String,
    val subTitle: String,
    val title: String,
    val unread: Int
)
