package app.api.model

/** Why a business refuses an order; [text] is the reason sent to the server. */
enum class BipeRefuseReason(val text: String) {
    UNAVAILABLE("unavailable"), CLOSED("closed"), CANNOT_DELIVER("cannot_deliver"), CANNOT_FULFIL("cannot_fulfil"),
}

typealias RefuseReason = BipeRefuseReason
