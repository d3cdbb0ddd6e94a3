package extras

/** The chat menu's last row (ChatScreenLambda mode 2): its label; its click is the menu's onExtraClick. */
class MenuExtra(val label: String)
