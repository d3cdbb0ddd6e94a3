package app.chat3

import org.gallarel.rustcomponents.sdk.SearchService

/** The search's next page of results; a failed page leaves the results as they are. */
suspend fun SearchController.loadMore() {
    runCatching { (searchService.value as SearchService).paginate() }
}

/** Loads more results (BackgroundTask kind 28), as [loadMore]. */
suspend fun SearchController.load() = loadMore()
