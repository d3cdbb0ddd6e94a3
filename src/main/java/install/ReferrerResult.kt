package install

/** What one read of the install referrer gave. */
sealed interface ReferrerResult

/** The store answered; [referrer] is null when it holds no referrer string. */
data class ReferrerFound(val referrer: String?) : ReferrerResult

/** No answer now (timeout, service down, read failed): a later read asks again. */
data object ReferrerUnavailable : ReferrerResult

/** The device has no install referrer service: never asked again. */
data object ReferrerUnsupported : ReferrerResult
