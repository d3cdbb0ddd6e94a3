package app.call

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PeriodicTimeUpdater(val sink: k2.g1_2, val kind: Int) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(p1: CoroutineScope) {
		// Kind 0 updates every second; any other kind waits a minute first and then updates every minute
		when (kind) {
			0 -> {
				while (true) {
					sink.f(System.currentTimeMillis())
					delay(1000L)
				}
			}
			else -> {
				delay(60000L)
				while (true) {
					sink.f(System.currentTimeMillis())
					delay(60000L)
				}
			}
		}
	}
}
