package app.icons

import app.dalbera.ui.BackgroundKind
import chat.bipe.app.R

/** The launcher icon drawn for [palette]: the one its launcher alias shows. */
fun launcherIconRes(palette: BackgroundKind): Int =
    when (palette) {
        BackgroundKind.DEFAULT -> R.drawable.ic_launcher_default
        BackgroundKind.ROSE -> R.drawable.ic_launcher_rose
        BackgroundKind.CARAMEL -> R.drawable.ic_launcher_caramel
        BackgroundKind.OLIVE -> R.drawable.ic_launcher_olive
        BackgroundKind.OCEAN -> R.drawable.ic_launcher_ocean
        BackgroundKind.VIOLET -> R.drawable.ic_launcher_violet
    }
