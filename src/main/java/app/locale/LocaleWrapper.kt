/*
 * Wraps a Locale so that equality, hashing and printing all go through its BCP 47 language tag.
 */
package app.locale

import java.util.Locale

data class LocaleWrapper(val locale: Locale) {
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is LocaleWrapper) {
            return false
        }
        if (this === other) {
            return true
        }
        // Two wrappers whose locales both give the tag en-US are equal, which keeps equals
        // consistent with hashCode.
        return this.locale.toLanguageTag() == other.locale.toLanguageTag()
    }

    override fun hashCode(): Int {
        return locale.toLanguageTag().hashCode()
    }

    override fun toString(): String {
        return locale.toLanguageTag()
    }
}
