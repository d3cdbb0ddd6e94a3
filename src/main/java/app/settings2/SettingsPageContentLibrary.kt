// Library body that R8 merged into SettingsPageContent, moved out unchanged (its id 4): compose
// foundation 1.9's Box measure policy's placement (BoxMeasurePolicy's layout block, which places
// each child by its own alignment or the box's through the internal placeInBox); foundation is
// built. Not compiled.
package app.settings2

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import app.compose.layout.BoxPlacement
import app.compose.layout.BoxPolicy
import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
internal fun SettingsPageContent.libraryInvoke(p1: Any?): Any? {
                val placeables = viewModel as Array<Placeable?>
                val measurables = scope as List<*>
                val measureScope = tab as MeasureScope
                val width = accountApi as Ref.IntRef
                val height = phoneUseCase as Ref.IntRef
                val policy = removeDevice as BoxPolicy
                val placementScope = p1 as Placeable.PlacementScope
                var i = 0
                // Placeables and measurables are paired by index. Both must be in the same order,
                // and measurables must be at least as long. A null placeable throws.
                for (placeable in placeables) {
                    // Width and height are read from the IntRef at placement time, so values
                    // written after this lambda was created still apply.
                    BoxPlacement.place(
                        placementScope,
                        placeable as Placeable,
                        measurables[i] as Measurable,
                        measureScope.layoutDirection,
                        width.element,
                        height.element,
                        policy.alignment,
                    )
                    i++
                }
                return Unit
}
