package app.dalbera.details

import app.dalbera.model.BadgeEnvelope
import app.dalbera.model.BadgePayload
import app.dalbera.model.GovbrUploadViewModel
import okio.ByteString.Companion.decodeBase64

/** The claims of the badge that an accepted verification hands back; null when they can't be read. */
fun parseVerificationDetails(badge: BadgeEnvelope): BadgePayload? = runCatching {
    val bytes = badge.payload.decodeBase64()?.toByteArray() ?: return null
    GovbrUploadViewModel.json.value.decodeFromString(BadgePayload.serializer(), bytes.decodeToString())
}.getOrNull()
