package app.people

import android.content.Context
import android.provider.ContactsContract
import chat.bipe.core.normalizePhone
import java.security.MessageDigest

/** Reads the device contacts for the people sync: their numbers as the server's lookup keys, and a contact's numbers. */
internal object ContactsReader {
    /** A device contact: its shown [name] and its contact id as [key]. */
    class DeviceContact(val name: String, val key: String)

    /** Each number of each named contact, as the SHA-256 hex of its normalized form, to that contact; the first contact wins. */
    fun readContacts(context: Context): Map<String, DeviceContact> {
        val found = LinkedHashMap<String, DeviceContact>()
        val cursor = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER),
            null, null, null,
        ) ?: return found
        cursor.use {
            while (it.moveToNext()) {
                val key = it.getString(0) ?: continue
                val name = it.getString(1)?.takeIf { n -> n.isNotBlank() } ?: continue
                val number = it.getString(2)?.let { raw -> normalizePhone(raw) } ?: continue
                val hash = MessageDigest.getInstance("SHA-256").digest(number.encodeToByteArray()).joinToString("") { b -> "%02x".format(b) }
                found.getOrPut(hash) { DeviceContact(name, key) }
            }
        }
        return found
    }

    /** The numbers of the contact with id [key], trimmed, each once. */
    fun readDetails(context: Context, key: String): List<String> {
        val cursor = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
            "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?",
            arrayOf(key),
            null,
        ) ?: return emptyList()
        return cursor.use { generateSequence { if (it.moveToNext()) it.getString(0)?.trim().orEmpty() else null }.filter { n -> n.isNotEmpty() }.distinct().toList() }
    }
}
