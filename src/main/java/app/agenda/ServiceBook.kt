/*
 * A data class whose custom toString prints it under the name Book.
 */
package app.agenda

data class ServiceBook(
    val serviceId: String? = null,
    val moving: BookingView? = null
) : ConfigureRulesContinuation {
    override fun toString(): String = "Book(serviceId=$serviceId, moving=$moving)"
}
