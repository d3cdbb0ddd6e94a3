package app.agenda

/**
 * Étape choisie par [caseId] : les étapes 0 à 5 renvoient Unit,
 * les autres renvoient le résultat de l'appel sur [WorkViewModel.business].
 */
internal class SyncStep(
    val caseId: Int,
    val source: WorkViewModel
) {

    suspend fun run(): Any? {
        return when (caseId) {
            // Ids 0 and 1 both reload the report.
            0 -> { source.loadReport(); Unit }
            1 -> { source.loadReport(); Unit }
            2 -> { source.loadWork(); Unit }
            3 -> { source.selectSector(null); Unit }
            4 -> { source.loadProfile(); Unit }
            5 -> { source.shareWork(); Unit }
            else -> {
                // Ids 6 to 13 send caseId + 1, so 7 to 14; negative ids and ids above 13 fetch the
                // handle.
                if (caseId in 6..13) {
                    source.business.withSessionApi<Any?>(BusinessEndpointLambda(caseId + 1))
                } else {
                    source.business.createShareIdea()
                }
            }
        }
    }
}
