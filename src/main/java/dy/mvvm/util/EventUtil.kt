package dy.mvvm.util

import org.greenrobot.eventbus.EventBus

/**
 * Posts the app's EventBus events.
 */
object EventUtil {

    /**
     * Posts a reply message (a tip the customer-service chat shows as the assistant's reply) as a
     * [ReplyMessageEvent].
     */
    @JvmStatic
    fun postReplyMessageEvent(message: String) {
        EventBus.getDefault().post(ReplyMessageEvent(message))
    }
}

/** The event of [EventUtil.postReplyMessageEvent]. */
data class ReplyMessageEvent(val message: String)
