package app.api.model

import kotlinx.serialization.Serializable

/**
 * The phones are sent as given; an empty list is still written as an empty array.
 */
@Serializable
data class ContactLookupRequest(val phones: List<String>)
