/*
 * Checks that ProfileUpdater writes its vault to disk without the stored password appearing in
 * plain text, and that a fresh instance reads it back. It also checks that the file is deleted
 * once no accounts remain, and that reading resets to an empty VaultData when the file cannot be
 * decoded. Each change goes through update, which maps the current data to the new data.
 */
package app.core

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.account2.VaultAccount
import app.account2.VaultData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileUpdaterTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun theVaultIsSealedOnDiskAndAnEmptyVaultLeavesNoFile() = runBlocking {
        val vault = ProfileUpdater(context)
        vault.update { it.copy(accounts = it.accounts + ("@a:x" to VaultAccount(password = "secret"))) }

        assertTrue(vault.file.exists())
        // The raw file text must not contain the password, while the read below still recovers it.
        assertFalse(vault.file.readText().contains("secret"))
        // A new ProfileUpdater on the same context reads the same file, so the data survives a new
        // instance.
        assertEquals("secret", ProfileUpdater(context).read().accounts["@a:x"]!!.password)

        vault.update { it.copy(accounts = it.accounts - "@a:x") }
        // Removing the last account deletes the file rather than leaving an empty one behind.
        assertFalse(vault.file.exists())
        assertEquals(VaultData(), vault.read())
    }

    @Test
    fun aVaultThatCanNoLongerBeOpenedIsReset() = runBlocking {
        val vault = ProfileUpdater(context)
        vault.update { it.copy(accounts = mapOf("@a:x" to VaultAccount(password = "p"))) }
        // The sealed content is replaced with text that is not even base64, so it cannot be
        // opened.
        vault.file.writeText("not base64 at all")

        // A read that fails returns the default VaultData and also removes the bad file.
        assertEquals(VaultData(), vault.read())
        assertFalse(vault.file.exists())
    }
}
