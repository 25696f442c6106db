/*
 * Extends JavaBaseBean with a nullable list of ExplainRights entries.
 */
package dy.mvvm.data

import dy.bean.JavaBaseBean

class ExplainRightsResp : JavaBaseBean() {
    var data: List<ExplainRights>? = null
}
