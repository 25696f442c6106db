/*
 * JavaBaseBean subclass carrying one nullable PropsListDTO payload, null until something assigns
 * it.
 */
package dy.mvvm.data

import dy.bean.JavaBaseBean

class PackageDetailResp: JavaBaseBean() {
    var data: PropsListDTO? = null
}
