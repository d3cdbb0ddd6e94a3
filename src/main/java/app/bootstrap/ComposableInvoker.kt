/*
 * A restart lambda that re-invokes one of three ProvideContentStyle composables with the captured
 * arguments. Kind 0 and kind 1 each pick their own composable, and any other kind picks the third.
 */
package app.bootstrap

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import g4.ContentStyle
import h2.ClaimInfo
import j2.StyleSpec

internal class ComposableInvoker(
     private val duration: Long,
     private val modifier: Any?,
     private val content: Function2<Composer, Int, Unit>,
     private val flags : Int,
     private val kind : Int
) : Function2<Composer?, Int, Unit> {

    override fun invoke(composer: Composer?, changed: Int) {
        // OR-ing 1 into the captured flags before updateChangedFlags marks the call as forced. The
        // incoming changed value is ignored.
        if(kind==0) RoomStateHolder.ProvideContentStyle(
            duration, modifier as ContentStyle, content, composer, updateChangedFlags(flags or 1)
        )
        else
        if(kind == 1) InviteSession.ProvideContentStyle(
            duration, modifier as ContentStyle, content, composer, updateChangedFlags(flags or 1)
        )else ClaimInfo.ProvideContentStyle(duration, modifier as StyleSpec, content, composer, updateChangedFlags(flags or 1))
    }
}
