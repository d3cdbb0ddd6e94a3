/*
 * Groups an agenda template's id, title key, services and availability hours.
 */
package app.dalbera.ui

data class BipeAgendaTemplate(
    val id: String,
    val titleKey: String,
    val services: List<AgendaTemplateService>,
    val availability: List<AgendaTemplateHours>,
)

typealias AgendaTemplate = BipeAgendaTemplate
