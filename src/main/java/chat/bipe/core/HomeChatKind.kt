/*
 * Lists the three kinds a HomeChat can be: person, company or group.
 */
package chat.bipe.core

enum class HomeChatKind {
    /**
     * Person
     */
    PERSON,
    /**
     * Company
     */
    COMPANY,
    /**
     * Group
     */
    GROUP;

    companion object
}
