/*
 * Groups lists of RecordJob and RecordResume entries alongside an Int surplusLimit.
 */
package dy.mvvm.data

data class Record(
    val recordJobList: List<RecordJob>,
    val recordResumeList: List<RecordResume>,
    val surplusLimit: Int
)
