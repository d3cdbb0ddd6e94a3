// The composable singletons of DeviceListItems.kt that no file uses (their pages are held nowhere),
// moved out unchanged; not compiled. Their lambda groups, app.preferences.PreferenceSingletons(9, 11, 12,
// 14..17, 19..23, 25..28), SettingsRowLambdas(0, 2..7, 10..29), SettingsLambdas(2..8), SettingsIconLambdas(0)
// and g4.z_2(25, 26), are declared nowhere, and no caller shows what they draw.
package app.settings2

/**
 * Each value's name tells which group and index it wraps. The letter F stands for
 * PreferenceSingletons, and the two digits repeat the index passed to it: F09 takes
 * PreferenceSingletons(9). Every call here passes false as its second argument. Keep the name and
 * the index in step when adding or moving an entry.
 */
val contentF09 = s2.c_2(PreferenceSingletons(9), false, 1498366023)

val contentF11 = s2.c_2(PreferenceSingletons(11), false, 1541798481)

val contentF12 = s2.c_2(PreferenceSingletons(12), false, -167696037)

val contentF14 = s2.c_2(PreferenceSingletons(14), false, -886210977)

val contentF15 = s2.c_2(PreferenceSingletons(15), false, 773761020)

val contentF16 = s2.c_2(PreferenceSingletons(16), false, 885136024)

val contentF17 = s2.c_2(PreferenceSingletons(17), false, -1515761292)

val contentF19 = s2.c_2(PreferenceSingletons(19), false, -782352005)

val contentF20 = s2.c_2(PreferenceSingletons(20), false, -1293310059)

val contentF21 = s2.c_2(PreferenceSingletons(21), false, 1350946552)

val contentF22 = s2.c_2(PreferenceSingletons(22), false, 743685199)

val contentF23 = s2.c_2(PreferenceSingletons(23), false, 959547768)

/**
 * Entries with the letter G take g4.z_2 with the same index as their suffix and a zero byte. They
 * sit between F23 and F25 rather than beside the other F entries.
 */
val contentG25 = s2.c_2(g4.z_2(25, 0.toByte()), false, -173806638)

val contentG26 = s2.c_2(g4.z_2(26, 0.toByte()), false, 1620378707)

val contentF25 = s2.c_2(PreferenceSingletons(25), false, 963818171)

val contentF26 = s2.c_2(PreferenceSingletons(26), false, -934376782)

val contentF27 = s2.c_2(PreferenceSingletons(27), false, -211086349)

val contentF28 = s2.c_2(PreferenceSingletons(28), false, 512204084)

/**
 * The letter R stands for SettingsRowLambdas with the suffix's index. R00 takes index 0, and R01
 * is absent, matching the gap in the list above.
 */
val contentR00 = s2.c_2(SettingsRowLambdas(0), false, 854864951)

val contentR02 = s2.c_2(SettingsRowLambdas(2), false, 1358415919)

val contentR03 = s2.c_2(SettingsRowLambdas(3), false, -1380997557)

val contentR04 = s2.c_2(SettingsRowLambdas(4), false, -1369323822)

val contentR05 = s2.c_2(SettingsRowLambdas(5), false, 1226532211)

val contentR06 = s2.c_2(SettingsRowLambdas(6), false, 1277180398)

val contentR07 = s2.c_2(SettingsRowLambdas(7), false, 1143355922)

/**
 * The letter S stands for SettingsLambdas. From here on S and R entries are interleaved, so R10
 * follows S03. Top-level vals in one file initialize in declaration order, so this textual order,
 * not the index order, decides which call runs first.
 */
val contentS02 = s2.c_2(SettingsLambdas(2), false, -541009415)

val contentS03 = s2.c_2(SettingsLambdas(3), false, 78958080)

val contentR10 = s2.c_2(SettingsRowLambdas(10), false, -116349866)

val contentR11 = s2.c_2(SettingsRowLambdas(11), false, -567382196)

val contentS04 = s2.c_2(SettingsLambdas(4), false, -242240688)

val contentR12 = s2.c_2(SettingsRowLambdas(12), false, 457382305)

val contentS05 = s2.c_2(SettingsLambdas(5), false, -694739480)

val contentR13 = s2.c_2(SettingsRowLambdas(13), false, -1935076437)

val contentR14 = s2.c_2(SettingsRowLambdas(14), false, -1901907611)

val contentR15 = s2.c_2(SettingsRowLambdas(15), false, 1171098285)

val contentR16 = s2.c_2(SettingsRowLambdas(16), false, 1697614613)

val contentR17 = s2.c_2(SettingsRowLambdas(17), false, -723134369)

val contentS06 = s2.c_2(SettingsLambdas(6), false, -129339284)

val contentR18 = s2.c_2(SettingsRowLambdas(18), false, 1861389010)

val contentR19 = s2.c_2(SettingsRowLambdas(19), false, -656601616)

val contentR20 = s2.c_2(SettingsRowLambdas(20), false, -240368194)

val contentR21 = s2.c_2(SettingsRowLambdas(21), false, -672860748)

val contentR22 = s2.c_2(SettingsRowLambdas(22), false, -960876605)

val contentR23 = s2.c_2(SettingsRowLambdas(23), false, -2138398489)

val contentR24 = s2.c_2(SettingsRowLambdas(24), false, 466018055)

val contentR25 = s2.c_2(SettingsRowLambdas(25), false, -402272193)

val contentR26 = s2.c_2(SettingsRowLambdas(26), false, 1781106178)

val contentS07 = s2.c_2(SettingsLambdas(7), false, -791975577)

val contentR27 = s2.c_2(SettingsRowLambdas(27), false, 590399142)

val contentS08 = s2.c_2(SettingsLambdas(8), false, -752893333)

val contentR28 = s2.c_2(SettingsRowLambdas(28), false, -644349159)

val contentR29 = s2.c_2(SettingsRowLambdas(29), false, -1189400186)

/**
 * The letter T stands for SettingsIconLambdas. T00 is its only entry and the last value
 * initialized in this file.
 */
val contentT00 = s2.c_2(SettingsIconLambdas(0), false, 1822347004)
