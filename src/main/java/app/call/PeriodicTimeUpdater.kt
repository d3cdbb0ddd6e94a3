package app.call

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PeriodicTimeUpdater(val sink: androidx.compose.runtime.MutableLongState, val kind: Int) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(p1: CoroutineScope) {
		// Kind 0 updates every second; any other kind waits a minute first and then updates every minute
		when (kind) {
			0 -> {
				while (true) {
					sink.longValue = System.currentTimeMillis()
					delay(1000L)
				}
			}
			else -> {
				delay(60000L)
				while (true) {
					sink.longValue = System.currentTimeMillis()
					delay(60000L)
				}
			}
		}
	}
}
