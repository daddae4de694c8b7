package o

/** Keys of the stored values that decide when the app asks for feedback. */
object FeedbackKeys {
    /** How often the locks list was opened (counted up to 149). */
    @JvmStatic
    fun openCountKey(): String = "feedback_open_count"

    /** How many actions the user completed. */
    @JvmStatic
    fun actionCountKey(): String = "feedback_action_count"

    /** Set once the user gave feedback. */
    @JvmStatic
    fun feedbackGivenKey(): String = "feedback_given"

    /** Set once the app asked for feedback. */
    @JvmStatic
    fun feedbackRequestedKey(): String = "feedback_requested"
}
