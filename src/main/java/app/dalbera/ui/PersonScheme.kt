/*
 * Describes a person scheme by id, optional alias, assurance, mark and Portuguese and English
 * names.
 */
package app.dalbera.ui

data class PersonScheme(
    val id: String,
    val alias: String?,
    val assurance: String,
    val mark: String,
    val namePtBR: String,
    val nameEn: String,
)
