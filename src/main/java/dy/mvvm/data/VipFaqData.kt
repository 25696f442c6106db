/*
 * One FAQ entry that pairs a question with its answer text.
 */
package dy.mvvm.data

data class VipFaqData(
    val answer: String,
    val question: String
)
