package app.settings2

// The lines that app.poll.ListAdder appends to a list of Markers (its kinds 1 to 9), beside the
// groups and people routes that ItemCollector appends. Only appended: no file reads one.
object BlankLine : Marker
object HeaderLine : Marker
object SpacerLine : Marker
object FooterLine : Marker
