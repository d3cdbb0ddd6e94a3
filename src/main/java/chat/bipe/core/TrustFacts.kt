/*
 * Holds five mutable text fields, of which verifiedName and warningKind are nullable, and gets
 * value equality and copy from being a data class.
 */
package chat.bipe.core

data class TrustFacts (
    var `identity`: kotlin.String, 
    var `verifiedName`: kotlin.String?, 
    var `contact`: kotlin.String, 
    var `change`: kotlin.String, 
    var `warningKind`: kotlin.String?
) {
    
    @Suppress("UNNECESSARY_SAFE_CALL", "KotlinRedundantDiagnosticSuppress")
    override fun toString(): kotlin.String {
      // A null verifiedName or warningKind is printed as the word null by the string template.
      return "TrustFacts(" +
                "identity=${ `identity` }, " +
                "verifiedName=${ `verifiedName` }, " +
                "contact=${ `contact` }, " +
                "change=${ `change` }, " +
                "warningKind=${ `warningKind` }" +
        ")"
    }

    companion object
}
