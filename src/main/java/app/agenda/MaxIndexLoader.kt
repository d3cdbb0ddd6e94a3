package app.agenda

/** Ajoute une entrée après le plus grand rang existant, puis recharge les créneaux. */
class MaxIndexLoader(
    val repository: BusinessEditorState,
    val roomId: String
) {

    suspend fun load() {
        // No selected slot or no agendas gives sort 0; a highest sort of 4 gives 5.
        val maxSort = repository.getSelectedSlot()?.agendas?.maxOfOrNull { it.sort } ?: -1
        repository.business.withSessionApi<Any?> { api, token -> PostAgendaLambda(maxSort + 1, roomId)(api, token) }
        repository.loadSlots()
    }
}
