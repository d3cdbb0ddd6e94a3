package app.devices.server

import kotlinx.serialization.Serializable
import java.util.Locale

/**
 * Best-effort human location for a device: city/region/country, all optional.
 */
@Serializable(with = BipeWebLinkPlaceSerializer::class)
data class BipeWebLinkPlace(
    val city: String? = null,
    val region: String? = null,
    val country: String? = null,
) {
    companion object {
        /**
         * One-line human address: city, region, then the country NAME (not the
         * raw ISO code), rendered via [Locale.getDisplayCountry] in the default
         * locale. A "BR" country is left out when city or region is present.
         * Returns null when there is nothing to show.
         */
        fun formatAddress(place: BipeWebLinkPlace): String? {
            val locale = Locale.getDefault()
            val country = place.country
            // Empty strings count as missing. City "" with region "X" gives just "X".
            val parts = listOfNotNull(
                place.city?.ifEmpty { null },
                place.region?.ifEmpty { null },
            ).toMutableList()
            if (!country.isNullOrEmpty()) {
                // The match is case-insensitive, so "br" and "BR" behave alike. With no city or
                // region, the country name is still shown.
                val isKnownBrazilianUser = country.equals("BR", ignoreCase = true) &&
                    parts.isNotEmpty()
                // Skip the country token for BR when city or region is known.
                if (!isKnownBrazilianUser) {
                    val name = Locale("", country).getDisplayCountry(locale)
                    parts.add(name.ifEmpty { country }) // unknown territory: show the code
                }
            }
            // This happens when every part is null or empty, or the only non-empty parts were
            // removed.
            if (parts.isEmpty()) return null
            return parts.joinToString(", ")
        }
    }
}
