/*
 * Immutable bundle of a title, a description and a PropsListDTO list, compared field by field.
 */
package dy.mvvm.data

data class PropDetailData(
    val propsDesc: String,
    val propsListDTOList: List<PropsListDTO>,
    val propsTitle: String
)
