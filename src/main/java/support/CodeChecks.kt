package support

import applock.PinResult
import kotlin.coroutines.Continuation
import results.CheckAccepted
import results.CheckFailed
import results.CheckRejected
import results.CheckResult

/** Checks a typed code (the app lock's PIN). */
fun interface CodeChecker {
    fun check(code: String): PinResult
}

/** Runs [checker] on [code]: [kind] 0 gives whether it was taken, refused, or the check failed. */
class CodeCheckCalls(private val checker: CodeChecker, private val code: String, completion: Continuation<*>?, private val kind: Int) : suspend (kotlinx.coroutines.CoroutineScope) -> CheckResult {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): CheckResult = try {
        when (checker.check(code)) {
            PinResult.Valid -> CheckAccepted
            else -> CheckRejected
        }
    } catch (e: Exception) {
        CheckFailed(e)
    }
}

/** A tracked state that a sync keeps. */
interface TrackerState
