/*
 * Runs under Robolectric to check what AppIconManager.setPalette leaves behind. After two choices
 * in a row, only the last palette's launcher component is enabled and its class name follows the
 * palette. The choice is also kept both in memory and in the bipe_settings shared preferences
 * under the palette key.
 */
package app.appearance

import android.content.Context
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import app.dalbera.ui.BackgroundKind
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Choosing a palette keeps it and leaves exactly its launcher alias enabled. */
@RunWith(RobolectricTestRunner::class)
class AppIconManagerTest {
    @Test
    fun choosingAPaletteEnablesOnlyItsLauncherAlias() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Choosing a second palette shows that the first one's alias is disabled again, not only
        // that the last one is enabled.
        AppIconManager.setPalette(context, BackgroundKind.ROSE)
        AppIconManager.setPalette(context, BackgroundKind.OCEAN)

        val pm = context.packageManager
        for (kind in BackgroundKind.entries) {
            val expected = if (kind == BackgroundKind.OCEAN) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            assertEquals(kind.name, expected, pm.getComponentEnabledSetting(AppIconManager.launcherComponent(context, kind)))
        }
        assertEquals("chat.bipe.app.LauncherOcean", AppIconManager.launcherComponent(context, BackgroundKind.OCEAN).className)
        assertEquals(BackgroundKind.OCEAN, AppIconManager.getPalette())
        assertEquals("ocean", context.getSharedPreferences("bipe_settings", Context.MODE_PRIVATE).getString("palette", null))
    }
}
