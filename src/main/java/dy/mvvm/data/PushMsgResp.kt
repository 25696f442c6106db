package dy.mvvm.data

import dy.bean.JavaBaseBean

/**
 * Its data property has a private setter, so only code inside this class can assign it.
 */
class PushMsgResp : JavaBaseBean() {
    var data: PushData?=null
        private set
}
