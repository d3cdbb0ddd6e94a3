/*
 * Wraps a single signupKey string, compared and hashed by that key and serialized through
 * SignupResumeRequestSerializer.INSTANCE. SignupResumeRequest is an alias for it.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
public class BipeSignupResumeRequest(
    public val signupKey: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BipeSignupResumeRequest) return false
        return signupKey == other.signupKey
    }

    override fun hashCode(): Int = signupKey.hashCode()

    /**
     * Prints only the class name, so the key is left out of string output.
     */
    override fun toString(): String = "BipeSignupResumeRequest"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeSignupResumeRequest> = SignupResumeRequestSerializer.INSTANCE
    }
}

typealias SignupResumeRequest = BipeSignupResumeRequest
