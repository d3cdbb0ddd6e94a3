package app.timeline

import app.identity.Identities
import app.store.StoreSession
import app.store.saveAll
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/** Runs [saveDraft] for every draft concurrently and waits for all results. */
fun DraftsSaveContinuation(
    drafts: List<String>,
    repository: Identities,
): suspend CoroutineScope.() -> List<Any?> = {
    val deferredList = drafts.map { item: String ->
        async { saveDraft(item, repository) }
    }
    deferredList.awaitAll()
}

/** Hands [drafts] to the store of [repository] within the given session. */
fun DraftsWriteContinuation(
    repository: Identities,
    drafts: List<*>,
): suspend (StoreSession) -> Any? = { session ->
    saveAll(repository.store, drafts, session)
}
