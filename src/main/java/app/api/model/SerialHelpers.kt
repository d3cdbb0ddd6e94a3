@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * For the deserializers' constructors: [value] when element [index] was read (its bit is set in
 * [seen]), else a MissingFieldException naming the element.
 */
internal fun requireSeen(seen: Int, index: Int, descriptor: SerialDescriptor, value: Any?): Any? {
    if (seen and (1 shl index) == 0) throw MissingFieldException(descriptor.getElementName(index), descriptor.serialName)
    return value
}

/** A child serializer made on first use, as the models' `serializers` arrays hold them. */
@Suppress("UNCHECKED_CAST")
internal fun lazySerializer(block: () -> KSerializer<*>): Lazy<KSerializer<Any?>> =
    lazy(LazyThreadSafetyMode.PUBLICATION) { block() as KSerializer<Any?> }
