/*
 * Reads a content Uri through the ContentResolver in one of six ways, chosen by mode: copy it into
 * a local file, decode it to a Bitmap (modes 1 and 2), read a limited byte prefix, read up to a 5
 * MiB cap, or read every byte along with a MIME type. create builds a fresh instance that shares
 * the Context, Uri and mode, stores its first argument in scope, and invoke chains create with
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
public Object scope;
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
UriContentLoader loader;
// Values 0 to 4 are copied as they are and every other value becomes 5, which invokeSuspend also
// sends to its default branch, so the chosen behaviour does not change.
switch (mode) {
case 0:
loader = new UriContentLoader(context_, uri_, c, 0);
break;
case 1:
loader = new UriContentLoader(context_, uri_, c, 1);
break;
case 2:
loader = new UriContentLoader(context_, uri_, c, 2);
break;
case 3:
loader = new UriContentLoader(context_, uri_, c, 3);
break;
case 4:
loader = new UriContentLoader(context_, uri_, c, 4);
break;
default:
loader = new UriContentLoader(context_, uri_, c, 5);
break;
}
loader.scope = obj;
return loader;
}

@Override
public final Object invoke(Object obj, Object obj2) {
// obj must be a kotlinx.coroutines.CoroutineScope and obj2 an kotlin.coroutines.Continuation, otherwise the casts throw ClassCastException before any
// reading starts.
return ((UriContentLoader)create((kotlinx.coroutines.CoroutineScope)obj, (kotlin.coroutines.Continuation)obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
}

@Override
public final Object invokeSuspend(Object result) {
Uri uri_ = this.uri;
Context context_ = this.context;
Object value = null;
switch(mode) {
case 0:
{
// Copies the content into a local file and returns it together with its MIME type
kotlinx.coroutines.CoroutineScope scope_ = (kotlinx.coroutines.CoroutineScope) scope;
Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
kotlin.ResultKt.throwOnFailure(result);
Object outcome;
try {
ContentResolver resolver = context_.getContentResolver();
// The projection has one column, so getString(0) reads the display name; a null cursor or a cursor
// with no rows leaves displayName null.
Cursor cursor = resolver.query(uri_, new String[]{"_display_name"}, null, null, null);
String displayName = null;
if (cursor != null) {
try {
if (cursor.moveToFirst()) {
displayName = cursor.getString(0);
}
} catch (Throwable th) {
// If reading throws, the cursor goes to CloseableKt.closeFinally with the throwable and the error is rethrown to
// the outer catch; on the normal path it is closed just below.
kotlin.io.CloseableKt.closeFinally(cursor, th);
throw th;
}
cursor.close();
}
if (displayName == null) {
// For example, a call at millisecond 1000 with no display name produces the name "file-1000".
displayName = "file-" + System.currentTimeMillis();
}
MediaThumbnails thumbnails = MediaThumbnails.INSTANCE;
File uploadDir = thumbnails.createUploadDir(context_);
// The display name, '/' and '_' go to StringsKt.replace to form the file name inside the upload directory;
// FileOutputStream replaces any existing file with that name.
String fileName = kotlin.text.StringsKt.replace(displayName, '/', '_', false);
File file = new File(uploadDir, fileName);
InputStream input = resolver.openInputStream(uri_);
// When the resolver gives no stream, the result is null and no file is written.
if (input != null) {
try {
FileOutputStream output = new FileOutputStream(file);
try {
kotlin.io.ByteStreamsKt.copyTo(input, output, 8192);
} catch (Throwable th) {
kotlin.io.CloseableKt.closeFinally(output, th);
throw th;
}
output.close();
} catch (Throwable th) {
kotlin.io.CloseableKt.closeFinally(input, th);
throw th;
}
input.close();
// getType may return null, and the pair then holds the file with a null type.
String mime_ = resolver.getType(uri_);
outcome = new kotlin.Pair(file, mime_);
} else {
outcome = null;
}
} catch (Throwable error) {
outcome = kotlin.ResultKt.createFailure(error);
}
if (!(outcome instanceof kotlin.Result.Failure)) {
value = outcome;
}
return value;
}
case 1:
{
kotlinx.coroutines.CoroutineScope scope_ = (kotlinx.coroutines.CoroutineScope) scope;
Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
kotlin.ResultKt.throwOnFailure(result);
Object outcome;
try {
ContentResolver resolver = context_.getContentResolver();
InputStream input = resolver.openInputStream(uri_);
if (input != null) {
Bitmap bitmap;
try {
bitmap = BitmapFactory.decodeStream(input);
} catch (Throwable th) {
kotlin.io.CloseableKt.closeFinally(input, th);
throw th;
}
input.close();
// decodeStream returns null for data it cannot decode, so an unreadable image also gives null.
outcome = bitmap;
} else {
outcome = null;
}
} catch (Throwable error) {
outcome = kotlin.ResultKt.createFailure(error);
}
if (!(outcome instanceof kotlin.Result.Failure)) {
value = outcome;
}
return value;
}
case 2:
{
kotlinx.coroutines.CoroutineScope scope_ = (kotlinx.coroutines.CoroutineScope) scope;
Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
kotlin.ResultKt.throwOnFailure(result);
// Same steps as mode 1.
Object outcome;
try {
ContentResolver resolver = context_.getContentResolver();
InputStream input = resolver.openInputStream(uri_);
if (input != null) {
Bitmap bitmap;
try {
bitmap = BitmapFactory.decodeStream(input);
} catch (Throwable th) {
kotlin.io.CloseableKt.closeFinally(input, th);
throw th;
}
input.close();
outcome = bitmap;
} else {
outcome = null;
}
} catch (Throwable error) {
outcome = kotlin.ResultKt.createFailure(error);
}
if (!(outcome instanceof kotlin.Result.Failure)) {
value = outcome;
}
return value;
}
case 3:
{
kotlinx.coroutines.CoroutineScope scope_ = (kotlinx.coroutines.CoroutineScope) scope;
Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
kotlin.ResultKt.throwOnFailure(result);
Object outcome;
try {
ContentResolver resolver = context_.getContentResolver();
InputStream input = resolver.openInputStream(uri_);
if (input != null) {
Object bytes;
// Hands the limit 49153 and the stream to ServiceHelper.readBytesUpTo and returns its result
// unchanged.
try {
bytes = ServiceHelper.readBytesUpTo(49153, input);
} catch (Throwable th) {
kotlin.io.CloseableKt.closeFinally(input, th);
throw th;
}
input.close();
outcome = bytes;
} else {
outcome = null;
}
} catch (Throwable error) {
outcome = kotlin.ResultKt.createFailure(error);
}
if (!(outcome instanceof kotlin.Result.Failure)) {
value = outcome;
}
return value;
}
case 4: {
// Reads the content into memory; anything larger than 5 MiB yields an empty array
kotlinx.coroutines.CoroutineScope scope_ = (kotlinx.coroutines.CoroutineScope) scope;
Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
kotlin.ResultKt.throwOnFailure(result);
Object outcome;
try {
ContentResolver resolver = context_.getContentResolver();
InputStream input = resolver.openInputStream(uri_);
if (input != null) {
byte[] bytes;
try {
ByteArrayOutputStream buffer = new ByteArrayOutputStream();
// The loop tests the size before each read. With full 16384-byte reads, 320 reads reach exactly
// 5242880 bytes; a longer stream allows one more read, the size rises to 5259264, the loop stops,
// and the length check below returns an empty array.
byte[] chunk = new byte[16384];
int num;
while (buffer.size() <= 5242880 && (num = input.read(chunk)) >= 0) {
buffer.write(chunk, 0, num);
}
bytes = buffer.toByteArray();
} catch (Throwable th) {
kotlin.io.CloseableKt.closeFinally(input, th);
throw th;
}
input.close();
outcome = bytes;
} else {
outcome = null;
}
} catch (Throwable error) {
outcome = kotlin.ResultKt.createFailure(error);
}
if (!(outcome instanceof kotlin.Result.Failure)) {
value = outcome;
}
// A failed read or a missing stream leaves value null, so this branch never returns null.
byte[] data = (byte[]) value;
if (data == null) {
data = new byte[0];
}
return data.length > 5242880 ? new byte[0] : data;
}default: {
kotlinx.coroutines.CoroutineScope scope_ = (kotlinx.coroutines.CoroutineScope) scope;
Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
kotlin.ResultKt.throwOnFailure(result);
Object outcome;
try {
String mime_ = context_.getContentResolver().getType(uri_);
// The type falls back to "image/jpeg" only when the resolver reports none.
if (mime_ == null) {
mime_ = "image/jpeg";
}
ContentResolver resolver = context_.getContentResolver();
InputStream input = resolver.openInputStream(uri_);
if (input != null) {
byte[] bytes;
try {
bytes = kotlin.io.ByteStreamsKt.readBytes(input);
} catch (Throwable th) {
kotlin.io.CloseableKt.closeFinally(input, th);
throw th;
}
input.close();
// The pair holds the type first and the bytes second, the opposite order from mode 0.
outcome = new kotlin.Pair(mime_, bytes);
} else {
outcome = null;
}
} catch (Throwable error) {
outcome = kotlin.ResultKt.createFailure(error);
}
if (!(outcome instanceof kotlin.Result.Failure)) {
value = outcome;
}
return value;
}
}
}
}
