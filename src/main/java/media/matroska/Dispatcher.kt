package media.matroska

import android.content.Context
import app.account2.BipeAgeSignal
import com.google.android.gms.common.api.ApiException
import com.google.android.play.agesignals.AgeSignalsManager
import com.google.android.play.agesignals.AgeSignalsManagerFactory
import com.google.android.play.agesignals.AgeSignalsRequest
import kotlinx.coroutines.tasks.await

/**
 * The Play age-signals check (com.google.android.play:age-signals): the age range that Play holds
 * for the device's user, as the signal that the account server takes. A check that Play can't
 * answer (no Play Store, no network, the app not installed from Play) gives [BipeAgeSignal.NONE].
 */
class Dispatcher(private val manager: AgeSignalsManager) {
    constructor(context: Context) : this(AgeSignalsManagerFactory.create(context))

    suspend fun checkValvoLix(): BipeAgeSignal = try {
        val result = manager.checkAgeSignals(AgeSignalsRequest.builder().build()).await()
        BipeAgeSignal("play", result.ageLower(), result.ageUpper(), result.ageRangeSource()?.toString())
    } catch (e: ApiException) {
        BipeAgeSignal.NONE
    }
}
