/*
 * Holds the scheme data carried by a badge (id, country code, assurance and an optional org id),
 * compares it by value and turns the country code into a display name.
 */
package app.dalbera.model

import java.util.Locale

/** Scheme emitido no badge. */
class BadgeScheme(
    val id: String,
    val country: String,
    val assurance: String,
    val orgId: String?,
) {
    /** Nome do país no idioma padrão; o próprio código se não houver nome. */
    fun countryName(): String {
        val locale = Locale.getDefault()
        val code = country
        // Locale with an empty language and only the region set yields just a country name;
        // getDisplayCountry gives an empty string for a code it has no name for, so the code
        // itself is returned.
        return Locale("", code).getDisplayCountry(locale).ifEmpty { code }
    }

    /**
     * All four fields take part, and a null orgId on both sides counts as equal.
     */
    override fun equals(other: Any?): Boolean = this === other || other is BadgeScheme &&
        this.id == other.id &&
            this.country == other.country &&
            this.assurance == other.assurance &&
            this.orgId == other.orgId

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + assurance.hashCode()
        // A null orgId adds 0, which keeps hashCode consistent with equals.
        result = 31 * result + (orgId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = buildString {
        append("BadgeScheme(id=")
        append(id)
        append(", country=")
        append(country)
        append(", assurance=")
        append(assurance)
        append(", orgId=")
        append(orgId)
        append(")")
    }
}
