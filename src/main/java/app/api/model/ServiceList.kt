/*
 * Declares the serializable wrapper around a list of services, with companion hooks that return
 * ServiceListSerializer and a single lazily built list serializer.
 */
package app.api.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ServiceList(
    val services: List<Service>,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<ServiceList> = ServiceListSerializer

        /** Slot 0 holds the serializer of List<Service>. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<List<Service>>>> = Array(1) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Service.serializer()) } }
    }
}
