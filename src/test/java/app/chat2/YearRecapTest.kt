package app.chat2

import app.matrix.ClientSetup
import chat.bipe.app.R
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.gallarel.rustcomponents.sdk.messageEventContentFromMarkdown
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class YearRecapTest {
    private fun recap(byHour: List<Int>) =
        YearRecap(2025, 10, 3, 2, null, null, null, List(12) { 0 }, byHour, List(7) { 0 }, false)

    @Test
    fun peakPeriodIsTheBusiestSixHourBlockAndTiesGoToTheEarliest() {
        val hours = MutableList(24) { 0 }
        hours[20] = 5
        assertEquals(R.string.bipe_year_recap_peak_evening, recap(hours).peakPeriodResId())
        hours[7] = 5
        hours[14] = 5
        assertEquals(R.string.bipe_year_recap_peak_morning, recap(hours).peakPeriodResId())
    }

    @Test
    fun theRecapCountsWhatISentThisSeasonAndNamesTheChat() {
        val client = runBlocking { ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("yara", "secret", null, null) } }
        val session = runBlocking { ClientSetup.startSyncService(RuntimeEnvironment.getApplication(), client) }
        runBlocking {
            val roomId = client.createRoom(CreateRoomParameters(name = "Family", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT))
            client.getRoom(roomId)!!.timeline().apply { send(messageEventContentFromMarkdown("oi")); send(messageEventContentFromMarkdown("tudo bem?")) }
        }
        val loader = TimelineLoader(session, null, CoroutineScope(SupervisorJob()))
        loader.start()
        val deadline = System.currentTimeMillis() + 20_000
        while (loader.readOnlyState.value.phase == RecapStage.READING && System.currentTimeMillis() < deadline) Thread.sleep(10)
        val state = loader.readOnlyState.value
        // In January the recap looks at the year before, when nothing was sent.
        if (LocalDate.now().monthValue == 1) {
            assertEquals(RecapStage.EMPTY, state.phase)
        } else {
            assertEquals(RecapStage.DONE, state.phase)
            assertEquals(2, state.recap!!.messagesSent)
            assertEquals("Family", state.recap!!.topChatName)
        }
    }
}
