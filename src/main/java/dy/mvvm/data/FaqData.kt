package dy.mvvm.data

/**
 * One question of the customer-service FAQ (searchAnswer) and its answer; either may be missing.
 * ServiceQuestionDialog also builds one itself for the "transfer to a person" reply.
 */
data class FaqData(
    var answer: String? = null,
    var question: String? = null
)
