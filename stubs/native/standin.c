/*
 * Stand-in for the native libraries behind the Rust bindings: bipe_core (the app's own rules),
 * matrix_sdk_ffi (the Matrix client) and livekit_uniffi (LiveKit's), which can't be had here.
 *
 * This is only the thin native half. It exports every native function that the bindings register
 * with JNA (JNA refuses a whole class when one of its symbols is missing); each export jumps, with
 * its arguments untouched, through a slot of standin_slots. When the library is loaded, its
 * constructor asks the JVM half (stubs/java/standin/NativeStandIn.kt) to fill the slots with one
 * JNA callback per function, made from the binding's own declaration, so the JVM half does the
 * work. stubs/native/build.sh generates names.h (S(index, "declaring class", symbol) per function)
 * from the bindings' sources and builds this file into target/native under the three names.
 */
#include <dlfcn.h>
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>

static void standin_unbound(void) {
    fputs("native stand-in: a function was called that the JVM half did not bind\n", stderr);
    abort();
}

__attribute__((visibility("hidden"))) void *standin_slots[] = {
#define S(index, cls, name) (void *) standin_unbound,
#include "names.h"
#undef S
};

#define SLOTS (sizeof(standin_slots) / sizeof(standin_slots[0]))

/* "class symbol" per line, in slot order */
static const char standin_names[] =
#define S(index, cls, name) cls " " #name "\n"
#include "names.h"
#undef S
    "";

/* One jump entry per exported function. */
#if defined(__x86_64__)
#define S(index, cls, name) __asm__(".text\n.globl " #name "\n.type " #name ",@function\n" #name ":\n" \
    "\tjmp *standin_slots+8*" #index "(%rip)\n");
#elif defined(__aarch64__)
#define S(index, cls, name) __asm__(".text\n.globl " #name "\n.type " #name ",%function\n" #name ":\n" \
    "\tadrp x16, standin_slots+8*" #index "\n" \
    "\tldr x16, [x16, #:lo12:standin_slots+8*" #index "]\n" \
    "\tbr x16\n");
#else
#error "the stand-in's jump entries are written for x86-64 and arm64"
#endif
#include "names.h"
#undef S

/*
 * Runs when JNA loads the library, on the Java thread that loads it; FindClass then uses the class
 * loader of JNA's Native class. A failure is printed and leaves the slots unbound.
 */
__attribute__((constructor)) static void standin_bind(void) {
    jint (*created)(JavaVM **, jsize, jsize *) =
        (jint (*)(JavaVM **, jsize, jsize *)) dlsym(RTLD_DEFAULT, "JNI_GetCreatedJavaVMs");
    JavaVM *vm;
    JNIEnv *env;
    jsize count = 0;
    if (!created || created(&vm, 1, &count) != JNI_OK || count < 1
        || (*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) {
        fputs("native stand-in: not loaded by a Java thread, nothing bound\n", stderr);
        return;
    }
    jclass cls = (*env)->FindClass(env, "standin/NativeStandIn");
    jmethodID bind = cls ? (*env)->GetStaticMethodID(env, cls, "bind", "(Ljava/lang/String;)[J") : 0;
    jlongArray slots = bind
        ? (jlongArray) (*env)->CallStaticObjectMethod(env, cls, bind, (*env)->NewStringUTF(env, standin_names))
        : 0;
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
        return;
    }
    jlong *addresses = (*env)->GetLongArrayElements(env, slots, 0);
    for (size_t i = 0; i < SLOTS; i++)
        if (addresses[i]) standin_slots[i] = (void *) (intptr_t) addresses[i];
    (*env)->ReleaseLongArrayElements(env, slots, addresses, JNI_ABORT);
}
