/*
 * Holds one prop a user owns, with its description, usage time, validity time and id all kept as
 * raw strings.
 */
package dy.mvvm.data

data class UserPropListRecord(
    val icon: String,
    val describe: String,
    val name: String,
    val useTime: String,
    val validTime: String,
    val propId: String
)
