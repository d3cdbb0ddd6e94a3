package app.timeline

import app.api.model.AccountApi
import app.api.model.BipeOpenIdToken
import app.api.reportTheftMarks
import app.dalbera.model.BadgeEnvelope
import app.dalbera.model.BadgeVerifier
import app.dalbera.model.BipeListStore
import chat.bipe.core.ListType
import chat.bipe.core.ListedOperator
import chat.bipe.core.TrustedKey
import java.util.Base64

/** The services that the app's own checks trust, as the verified operators list names them. */
object ServiceLocator {
    /** The operator that runs the region's account API; null while no verified operators list names one. */
    fun api(): ListedOperator? {
        val list = BipeListStore.getInstance().getList(ListType.OPERATORS)?.operators ?: return null
        return list.operators.firstOrNull { it.accountApi == list.region.coreApi }
    }
}

/** The keys that sign the operator's statements (its signing keys, in base64), as the core's checks take them. */
val ListedOperator.publicKey: List<TrustedKey>
    get() = signingKeys.mapNotNull { key -> runCatching { TrustedKey(key.kid, Base64.getDecoder().decode(key.key)) }.getOrNull() }

/** The theft marks that the account server holds on [subject]'s phone, each a signed envelope. */
suspend fun AccountApi.getBadges(token: BipeOpenIdToken, subject: String): List<BadgeEnvelope> =
    reportTheftMarks(this, listOf(subject), token).map { BadgeVerifier.json.decodeFromString(BadgeEnvelope.serializer(), it) }
