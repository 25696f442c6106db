/*
 * Holds one job entry; num and jobSalaryRange stay as String values, not numbers.
 */
package dy.mvvm.data

data class RecordJob(
    val cityName: String,
    val jobName: String,
    val jobSalaryRange: String,
    val jobType: String,
    val num: String,
    val useTime: String
)
