/*
 * Serializable item record whose price alone is mutable and can be turned into a display string.
 */
package dy.mvvm.data

import dy.util.NumberUtil
import java.io.Serializable

data class PropsListDTO(
    val discountPrice: String,
    val id: Int,
    val imLimitDesc: String,
    val limitDesc: String,
    val name: String,
    var price: String,
) : Serializable {
    /**
     * Throws NumberFormatException when price is not a numeric string; otherwise hands the parsed
     * Double to NumberUtil.doubleTrans.
     */
    fun parsePriceInt(): String = NumberUtil.doubleTrans(price.toDouble())
}
