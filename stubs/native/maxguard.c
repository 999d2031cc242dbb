/* Stand-in for the app's absent native library libmaxguard (com.dradenor.maxguard.MaxGuard).
 * The real guard is not available here; this library only lets MaxGuard load and start. */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_dradenor_maxguard_MaxGuard_startMaxGuard(JNIEnv *env, jobject self) {
    (void) env;
    (void) self;
}
