/*
 * Stand-in of the native host program that AGConsent calls back into: it records each callback
 * as a line, and host.ConsentHost.records() gives the lines back.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static char records[8192];

static void record(JNIEnv *env, const char *name, jint code, jstring message) {
    char line[512];
    const char *text = message ? (*env)->GetStringUTFChars(env, message, NULL) : NULL;
    if (text) {
        snprintf(line, sizeof line, "%s %d %s\n", name, (int) code, text);
        (*env)->ReleaseStringUTFChars(env, message, text);
    } else {
        snprintf(line, sizeof line, "%s\n", name);
    }
    strncat(records, line, sizeof records - strlen(records) - 1);
}

JNIEXPORT void JNICALL Java_com_syvodor_admob_AGConsent_onConsentInfoUpdate(JNIEnv *env, jclass cls) {
    record(env, "onConsentInfoUpdate", 0, NULL);
}

JNIEXPORT void JNICALL Java_com_syvodor_admob_AGConsent_onConsentInfoUpdateError(JNIEnv *env, jclass cls, jint code, jstring message) {
    record(env, "onConsentInfoUpdateError", code, message);
}

JNIEXPORT void JNICALL Java_com_syvodor_admob_AGConsent_onFormDismissed(JNIEnv *env, jclass cls) {
    record(env, "onFormDismissed", 0, NULL);
}

JNIEXPORT void JNICALL Java_com_syvodor_admob_AGConsent_onFormError(JNIEnv *env, jclass cls, jint code, jstring message) {
    record(env, "onFormError", code, message);
}

JNIEXPORT jstring JNICALL Java_host_ConsentHost_records(JNIEnv *env, jclass cls) {
    jstring result = (*env)->NewStringUTF(env, records);
    records[0] = '\0';
    return result;
}
