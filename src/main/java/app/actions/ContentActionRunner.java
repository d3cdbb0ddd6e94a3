/*
 * Composable callback that draws one of three widgets, chosen by mode, from the same label,
 * ArchiveStatus and action. Mode 0 draws UploadErrorCard, mode 1 draws DeviceHeader, and any other
 * mode draws historyActionButton. Each call also gets the composer and a k2.b_2.G value.
 */
package app.actions;

import app.settings2.SettingsScreensKt2;
import app.verification.EncryptionScreens;

import archive.ArchiveStatus;

public final class ContentActionRunner implements xe.e_2 {
public final int mode;
public final String label;
public final ArchiveStatus status;
public final xe.a_2 action;

public ContentActionRunner(ArchiveStatus status, String label, xe.a_2 action, int flags, int mode) {
this.mode = mode;
this.status = status;
this.label = label;
this.action = action;
}

/**
 * This constructor always sets mode 1, so it always draws DeviceHeader.
 */
public ContentActionRunner(String label, ArchiveStatus status, xe.a_2 action, int flags) {
this.mode = 1;
this.label = label;
this.status = status;
this.action = action;
}

@Override
public final Object invoke(Object obj, Object obj2) {
// The second argument must be a non-null Integer, because getClass on null throws
// NullPointerException.
k2.r_2 composer_ = (k2.r_2) obj;
((Integer) obj2).getClass();
switch (this.mode) {
case 0:
{
xe.a_2 function0_ = this.action;
String str_ = label;
ArchiveStatus status_ = status;
UploadComposablesKt.UploadErrorCard(k2.b_2.G(7), str_, composer_, status_, function0_);
break;
}
case 1:
{
xe.a_2 function0_ = this.action;
String str_ = label;
ArchiveStatus status_ = status;
// Unlike the other two branches, this one passes 49 to k2.b_2.G instead of 7.
SettingsScreensKt2.DeviceHeader(k2.b_2.G(49), str_, composer_, status_, function0_);
break;
}
default:
{
xe.a_2 function0_ = this.action;
String str_ = label;
ArchiveStatus status_ = status;
EncryptionScreens.historyActionButton(k2.b_2.G(7), str_, composer_, status_, function0_);
break;
}
}
return je.a0_2.a;
}
}
