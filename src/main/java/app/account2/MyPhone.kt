/*
 * Holds the user's phone-link settings, with each field defaulting to false or null, and sends
 * serialization to BipeMyPhoneSerializer through the companion's serializer().
 */
package app.account2

import app.api.model.InstantSerializer
import java.time.Instant
import kotlinx.serialization.Serializable

/** The user's phone settings. */
@Serializable data class MyPhone(
    val linked: Boolean = false,
    val discoverableByPhone: Boolean = false,
    @Serializable(InstantSerializer::class) val linkedAt: Instant? = null,
    @Serializable(InstantSerializer::class) val confirmBy: Instant? = null,
    val number: String? = null,
    val move: BipePhoneMove? = null,
) {
    /**
     * Unlike the vault and app-lock types, this prints every field, including the number.
     */
    override fun toString(): String =
        "BipeMyPhone(linked=$linked, discoverableByPhone=$discoverableByPhone, linkedAt=$linkedAt, confirmBy=$confirmBy, number=$number, move=$move)"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<MyPhone> = BipeMyPhoneSerializer
    }
}

/**
 * BipeMyPhone is the same type under a second name.
 */
typealias BipeMyPhone = MyPhone
