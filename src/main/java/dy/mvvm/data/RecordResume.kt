/*
 * Holds one resume entry with every field, including useTime and workTime, as String.
 */
package dy.mvvm.data

data class RecordResume(
    val expectationJob: String,
    val expectationJobCity: String,
    val name: String,
    val useTime: String,
    val workTime: String
)
