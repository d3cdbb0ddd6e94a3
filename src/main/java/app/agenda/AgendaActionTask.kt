package app.agenda

import app.api.model.Agenda

/** Runs one of two editor actions for an agenda. */
class AgendaActionTask(
    private val mode: Mode,
    private val editor: AgendaEditorState,
    private val agenda: Agenda,
) : () -> Unit {
    enum class Mode { TOGGLE, DELETE }

    /**
     * TOGGLE gives the editor a new availability loader for this agenda; DELETE removes the agenda
     * by id.
     */
    override fun invoke() {
        when (mode) {
            Mode.TOGGLE -> editor.update(
                AvailabilityLoader(editor, agenda.id, null, 0),
            )
            Mode.DELETE -> editor.deleteReal(agenda.id)
        }
    }
}
