package results

/** A code check's result: taken, refused, or failed with [reason]. */
sealed interface CheckResult

object CheckAccepted : CheckResult

object CheckRejected : CheckResult

class CheckFailed(val reason: Throwable) : CheckResult
