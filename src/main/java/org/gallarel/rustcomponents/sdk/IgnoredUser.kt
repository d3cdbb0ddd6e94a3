package org.gallarel.rustcomponents.sdk

/**
 * A user ID that has been ignored.
 *
 * Carries no fields, so all instances are equal.
 */
class IgnoredUser {

    override fun equals(other: Any?): Boolean {
        return other is IgnoredUser
    }

    override fun hashCode(): Int {
        // Every instance is equal, so a per-class hash keeps hashCode consistent with equals.
        return IgnoredUser::class.java.hashCode()
    }

    companion object
}
