/*
 * Reads a content Uri through the ContentResolver in one of six ways, chosen by mode: copy it into
 * a local file, decode it to a Bitmap (modes 1 and 2), read a limited byte prefix, read up to a 5
 * MiB cap, or read every byte along with a MIME type. create builds a fresh instance that shares
 * the Context, Uri and mode, stores its first argument in atir, and invoke chains create with
 * invokeSuspend. Each branch catches any Throwable and hands it to ResultKt.createFailure. It returns null
 * instead of that result whenever the result is a Result.Failure.
 */
package app.actions;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import support.ServiceHelper;

public final class UriContentLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
/**
 * Holds the first argument passed to create; each branch of invokeSuspend casts it to kotlinx.coroutines.CoroutineScope.
 */
public Object atir;
/**
 * Picks the invokeSuspend branch; any value outside 0 to 4 reaches the default branch.
 */
public final int mode;
public final Context context;
public final Uri uri;

public UriContentLoader(Context context_, Uri uri_, kotlin.coroutines.Continuation c, int mode) {
super(2, c);
this.mode = mode;
this.context = context_;
this.uri = uri_;
}

@Override
public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation c) {
Uri uri_ = this.uri;
Context context_ = this.context;
UriContentLoader atir_;
// Values 0 to 4 are copied as they are and every other value becomes 5, which invokeSuspend also
// sends to its default branch, so the chosen behaviour does not change.
switch (mode) {
case 0:
atir_ = new UriContentLoader(context_, uri_, c, 0);
break;
case 1:
atir_ = new UriContentLoader(context_, uri_, c, 1);
break;
case 2:
atir_ = new UriContentLoader(context_, uri_, c, 2);
break;
case 3:
atir_ = new UriContentLoader(context_, uri_, c, 3);
break;
case 4:
atir_ = new UriContentLoader(context_, uri_, c, 4);
break;
default:
atir_ = new UriContentLoader(context_, uri_, c, 5);
break;
}
atir_.atir = obj;
return atir_;
}

@Override
public final Object invoke(Object obj, Object obj2) {
// obj must be a kotlinx.coroutines.CoroutineScope and obj2 an kotlin.coroutines.Continuation, otherwise the casts throw ClassCastException before any
// reading starts.
return ((UriContentLoader)create((kotlinx.coroutines.CoroutineScope)obj, (kotlin.coroutines.Continuation)obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
}

@Override
public final Object invokeSuspend(Object boss2) {
Uri uri_ = this.uri;
Context context_ = this.context;
Object srslySusids = null;
switch(mode) {
case 0:
{
// Copies the content into a local file and returns it together with its MIME type
kotlinx.coroutines.CoroutineScope atir_ = (kotlinx.coroutines.CoroutineScope) atir;
Object erede_ = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
kotlin.ResultKt.throwOnFailure(boss2);
Uri gadrel = this.uri;
Object boss3;
try {
ContentResolver erdein_ = context_.getContentResolver();
// The projection has one column, so getString(0) reads the display name; a null cursor or a cursor
// with no rows leaves tuloon null.
Cursor stodel = erdein_.query(gadrel, new String[]{"_display_name"}, null, null, null);
String tuloon = null;
if (stodel != null) {
try {
if (stodel.moveToFirst()) {
tuloon = stodel.getString(0);
}
} catch (Throwable th) {
// If reading throws, the cursor goes to CloseableKt.closeFinally with the throwable and the error is rethrown to
// the outer catch; on the normal path it is closed just below.
kotlin.io.CloseableKt.closeFinally(stodel, th);
throw th;
}
stodel.close();
}
if (tuloon == null) {
// For example, a call at millisecond 1000 with no display name produces the name "file-1000".
tuloon = "file-" + System.currentTimeMillis();
}
MediaThumbnails lista = MediaThumbnails.INSTANCE;
File arrive = lista.createUploadDir(context_);
// The display name, '/' and '_' go to StringsKt.replace to form the file name inside the upload directory;
// FileOutputStream replaces any existing file with that name.
String nimi = kotlin.text.StringsKt.replace(tuloon, '/', '_', false);
File arkiviin = new File(arrive, nimi);
InputStream stoora = erdein_.openInputStream(gadrel);
// When the resolver gives no stream, the result is null and no file is written.
if (stoora != null) {
try {
FileOutputStream namespace = new FileOutputStream(arkiviin);
try {
kotlin.io.ByteStreamsKt.copyTo(stoora, namespace, 8192);
} catch (Throwable affect) {
kotlin.io.CloseableKt.closeFinally(namespace, affect);
throw affect;
}
namespace.close();
} catch (Throwable srsly) {
kotlin.io.CloseableKt.closeFinally(stoora, srsly);
throw srsly;
}
stoora.close();
// getType may return null, and the pair then holds the file with a null type.
String atkintson = erdein_.getType(gadrel);
boss3 = new kotlin.Pair(arkiviin, atkintson);
} else {
boss3 = null;
}
} catch (Throwable krrk) {
boss3 = kotlin.ResultKt.createFailure(krrk);
}
if (!(boss3 instanceof kotlin.Result.Failure)) {
srslySusids = boss3;
}
return srslySusids;
}
case 1:
{
kotlinx.coroutines.CoroutineScope atir_ = (kotlinx.coroutines.CoroutineScope) atir;
Object erede_ = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
kotlin.ResultKt.throwOnFailure(boss2);
Uri gadrel = this.uri;
Object boss3;
try {
ContentResolver erdein_ = context_.getContentResolver();
InputStream stoora = erdein_.openInputStream(gadrel);
if (stoora != null) {
Bitmap namespace;
try {
namespace = BitmapFactory.decodeStream(stoora);
} catch (Throwable th) {
kotlin.io.CloseableKt.closeFinally(stoora, th);
throw th;
}
stoora.close();
// decodeStream returns null for data it cannot decode, so an unreadable image also gives null.
boss3 = namespace;
} else {
boss3 = null;
}
} catch (Throwable krrk) {
boss3 = kotlin.ResultKt.createFailure(krrk);
}
if (!(boss3 instanceof kotlin.Result.Failure)) {
srslySusids = boss3;
}
return srslySusids;
}
case 2:
{
kotlinx.coroutines.CoroutineScope atir_ = (kotlinx.coroutines.CoroutineScope) atir;
Object erede_ = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
kotlin.ResultKt.throwOnFailure(boss2);
// Same steps as mode 1.
Uri gadrel = uri;
Object boss3;
try {
ContentResolver erdein_ = context_.getContentResolver();
InputStream stoora = erdein_.openInputStream(gadrel);
if (stoora != null) {
Bitmap namespace;
try {
namespace = BitmapFactory.decodeStream(stoora);
} catch (Throwable th) {
kotlin.io.CloseableKt.closeFinally(stoora, th);
throw th;
}
stoora.close();
boss3 = namespace;
} else {
boss3 = null;
}
} catch (Throwable krrk) {
boss3 = kotlin.ResultKt.createFailure(krrk);
}
if (!(boss3 instanceof kotlin.Result.Failure)) {
srslySusids = boss3;
}
return srslySusids;
}
case 3:
{
kotlinx.coroutines.CoroutineScope atir_ = (kotlinx.coroutines.CoroutineScope) atir;
Object erede_ = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
kotlin.ResultKt.throwOnFailure(boss2);
Uri gadrel = uri;
Object boss3;
try {
ContentResolver erdein_ = context_.getContentResolver();
InputStream stoora = erdein_.openInputStream(gadrel);
if (stoora != null) {
Object namespace;
// Hands the limit 49153 and the stream to ServiceHelper.readBytesUpTo and returns its result
// unchanged.
try {
namespace = ServiceHelper.readBytesUpTo(49153, stoora);
} catch (Throwable th) {
kotlin.io.CloseableKt.closeFinally(stoora, th);
throw th;
}
stoora.close();
boss3 = namespace;
} else {
boss3 = null;
}
} catch (Throwable krrk) {
boss3 = kotlin.ResultKt.createFailure(krrk);
}
if (!(boss3 instanceof kotlin.Result.Failure)) {
srslySusids = boss3;
}
return srslySusids;
}
case 4: {
// Reads the content into memory; anything larger than 5 MiB yields an empty array
kotlinx.coroutines.CoroutineScope atir_ = (kotlinx.coroutines.CoroutineScope) atir;
Object erede_ = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
kotlin.ResultKt.throwOnFailure(boss2);
Uri gadrel = uri;
Object boss3;
try {
ContentResolver erdein_ = context_.getContentResolver();
InputStream stoora = erdein_.openInputStream(gadrel);
if (stoora != null) {
byte[] distarba;
try {
ByteArrayOutputStream namespace = new ByteArrayOutputStream();
// The loop tests the size before each read. With full 16384-byte reads, 320 reads reach exactly
// 5242880 bytes; a longer stream allows one more read, the size rises to 5259264, the loop stops,
// and the length check below returns an empty array.
byte[] okmir = new byte[16384];
int num;
while (namespace.size() <= 5242880 && (num = stoora.read(okmir)) >= 0) {
namespace.write(okmir, 0, num);
}
distarba = namespace.toByteArray();
} catch (Throwable th) {
kotlin.io.CloseableKt.closeFinally(stoora, th);
throw th;
}
stoora.close();
boss3 = distarba;
} else {
boss3 = null;
}
} catch (Throwable krrk) {
boss3 = kotlin.ResultKt.createFailure(krrk);
}
if (!(boss3 instanceof kotlin.Result.Failure)) {
srslySusids = boss3;
}
// A failed read or a missing stream leaves srslySusids null, so this branch never returns null.
byte[] fragi = (byte[]) srslySusids;
if (fragi == null) {
fragi = new byte[0];
}
return fragi.length > 5242880 ? new byte[0] : fragi;
}default: {
kotlinx.coroutines.CoroutineScope atir_ = (kotlinx.coroutines.CoroutineScope) atir;
Object erede_ = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
kotlin.ResultKt.throwOnFailure(boss2);
Uri gadrel = uri;
Object boss3;
try {
String mime_ = context_.getContentResolver().getType(gadrel);
// The type falls back to "image/jpeg" only when the resolver reports none.
if (mime_ == null) {
mime_ = "image/jpeg";
}
ContentResolver erdein_ = context_.getContentResolver();
InputStream stoora = erdein_.openInputStream(gadrel);
if (stoora != null) {
byte[] distarba;
try {
distarba = kotlin.io.ByteStreamsKt.readBytes(stoora);
} catch (Throwable th) {
kotlin.io.CloseableKt.closeFinally(stoora, th);
throw th;
}
stoora.close();
// The pair holds the type first and the bytes second, the opposite order from mode 0.
boss3 = new kotlin.Pair(mime_, distarba);
} else {
boss3 = null;
}
} catch (Throwable krrk) {
boss3 = kotlin.ResultKt.createFailure(krrk);
}
if (!(boss3 instanceof kotlin.Result.Failure)) {
srslySusids = boss3;
}
return srslySusids;
}
}
}
}
