package app.agenda

import app.api.model.Agenda

/** Runs one of two editor actions for an agenda. */
class AgendaActionTask(
    private val mode: Mode,
    private val editor: BusinessEditorState,
    private val agenda: Agenda,
) : () -> Unit {
    enum class Mode { TOGGLE, DELETE }

    /**
     * TOGGLE gives the editor a new availability loader for this agenda; DELETE removes the agenda
     * by id.
     */
    override fun invoke() {
        when (mode) {
            Mode.TOGGLE -> editor.selectAgenda(agenda)
            Mode.DELETE -> editor.removePerson(agenda)
        }
    }
}
