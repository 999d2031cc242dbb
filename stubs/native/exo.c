/* Stand-in for the app's absent native library libexo, as far as the download job uses it: the
 * native methods of com.dorbevia.interfaces (init2, start, stop, delete, discard, status and the
 * static CheckIO / CheckIOSaf). A handle holds one transfer, done by the Java helper
 * com.dorbevia.ExoTransfer (stubs/java) that this library calls through JNI; status() packs the
 * helper's figures into the 44-byte buffer and the section buffer that interfaces.getCurrentStatus
 * reads. Handles are never freed, so a late call on a discarded handle answers its last status.
 * In SAF mode each piece goes through SafFileHandler.writeData, whose completion comes back
 * through SafFileHandler's native nativeOnWriteComplete.
 * MultipartRequest's requests and NativePipeDataSource's streams are handed to the Java helper
 * com.dorbevia.ExoHttp (stubs/java); a stream handle holds a global ref to the helper's
 * InputStream. MultipartRequest's stream requests have no caller and are not here. */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <errno.h>
#include <fcntl.h>
#include <unistd.h>
#include <sys/stat.h>

#define FIXED_SIZE 44
#define MAX_SECTIONS 50

typedef struct {
    pthread_mutex_t lock;
    jobject engine;              /* global ref to the ExoTransfer; NULL once discarded */
    unsigned char fixed[FIXED_SIZE];
    int64_t sections[MAX_SECTIONS * 2 * 2];
    int section_longs;
} exo_handle;

static jmethodID m_start, m_stop, m_delete, m_discard, m_snapshot;

static int exists(const char *path) {
    struct stat st;
    return stat(path, &st) == 0;
}

static long long file_size(const char *path) {
    struct stat st;
    return stat(path, &st) == 0 ? (long long) st.st_size : -1;
}

static void call_void(JNIEnv *env, jlong ptr, jmethodID method) {
    exo_handle *h = (exo_handle *) (intptr_t) ptr;
    if (h == NULL || ptr == -1) return;
    pthread_mutex_lock(&h->lock);
    jobject engine = h->engine ? (*env)->NewLocalRef(env, h->engine) : NULL;
    pthread_mutex_unlock(&h->lock);
    if (engine == NULL) return;
    (*env)->CallVoidMethod(env, engine, method);
    (*env)->DeleteLocalRef(env, engine);
}

/* Returns a handle, or -1 when the finished file is already there. */
JNIEXPORT jlong JNICALL Java_com_dorbevia_interfaces_init2(JNIEnv *env, jobject self, jstring url, jstring dest,
        jstring meta, jint threads, jlong maxSpeed, jint storageMode) {
    (void) self;
    jclass cls = (*env)->FindClass(env, "com/dorbevia/ExoTransfer");
    if (cls == NULL) return 0;
    if (m_start == NULL) {
        m_start = (*env)->GetMethodID(env, cls, "start", "()V");
        m_stop = (*env)->GetMethodID(env, cls, "stop", "()V");
        m_delete = (*env)->GetMethodID(env, cls, "delete", "()V");
        m_discard = (*env)->GetMethodID(env, cls, "discard", "()V");
        m_snapshot = (*env)->GetMethodID(env, cls, "snapshot", "()[J");
    }
    const char *d = (*env)->GetStringUTFChars(env, dest, NULL);
    const char *m = (*env)->GetStringUTFChars(env, meta, NULL);
    int done_already = 0;
    if (storageMode == 0) {
        /* A ".part" whose finished file exists, or a file with content but no meta file to resume
         * from, is a file that already exists. */
        size_t n = strlen(d);
        if (n > 5 && strcmp(d + n - 5, ".part") == 0) {
            char *finished = strndup(d, n - 5);
            done_already = exists(finished);
            free(finished);
        }
        if (!done_already && file_size(d) > 0 && !exists(m)) done_already = 1;
    }
    (*env)->ReleaseStringUTFChars(env, dest, d);
    (*env)->ReleaseStringUTFChars(env, meta, m);
    if (done_already) return -1;

    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IJI)V");
    jobject engine = (*env)->NewObject(env, cls, ctor, url, dest, meta, threads, maxSpeed, storageMode);
    if (engine == NULL) return 0;
    exo_handle *h = calloc(1, sizeof(exo_handle));
    pthread_mutex_init(&h->lock, NULL);
    h->engine = (*env)->NewGlobalRef(env, engine);
    (*env)->DeleteLocalRef(env, engine);
    return (jlong) (intptr_t) h;
}

JNIEXPORT void JNICALL Java_com_dorbevia_interfaces_start(JNIEnv *env, jobject self, jlong ptr) {
    (void) self;
    call_void(env, ptr, m_start);
}

JNIEXPORT void JNICALL Java_com_dorbevia_interfaces_stop(JNIEnv *env, jobject self, jlong ptr) {
    (void) self;
    call_void(env, ptr, m_stop);
}

JNIEXPORT void JNICALL Java_com_dorbevia_interfaces_delete(JNIEnv *env, jobject self, jlong ptr) {
    (void) self;
    call_void(env, ptr, m_delete);
}

/* Stops the transfer and lets the helper go; the handle keeps its last status. */
JNIEXPORT void JNICALL Java_com_dorbevia_interfaces_discard(JNIEnv *env, jobject self, jlong ptr) {
    (void) self;
    exo_handle *h = (exo_handle *) (intptr_t) ptr;
    if (h == NULL || ptr == -1) return;
    pthread_mutex_lock(&h->lock);
    jobject engine = h->engine;
    h->engine = NULL;
    pthread_mutex_unlock(&h->lock);
    if (engine == NULL) return;
    (*env)->CallVoidMethod(env, engine, m_discard);
    (*env)->DeleteGlobalRef(env, engine);
}

/* Layout (native byte order): total, downloaded (int64), speed (double), remaining s, running s,
 * flag, downloaded-section count, current-section count (int32) = 44 bytes; then the sections as
 * int64 start/end pairs, the finished ones first. */
JNIEXPORT void JNICALL Java_com_dorbevia_interfaces_status(JNIEnv *env, jobject self, jlong ptr, jobject fixedBuffer,
        jobject sectionsBuffer) {
    (void) self;
    exo_handle *h = (exo_handle *) (intptr_t) ptr;
    if (h == NULL || ptr == -1) return;
    unsigned char *fixed = (*env)->GetDirectBufferAddress(env, fixedBuffer);
    unsigned char *sections = (*env)->GetDirectBufferAddress(env, sectionsBuffer);
    jlong sections_cap = (*env)->GetDirectBufferCapacity(env, sectionsBuffer);
    if (fixed == NULL || sections == NULL) return;

    pthread_mutex_lock(&h->lock);
    jobject engine = h->engine ? (*env)->NewLocalRef(env, h->engine) : NULL;
    pthread_mutex_unlock(&h->lock);
    if (engine != NULL) {
        jlongArray snap = (*env)->CallObjectMethod(env, engine, m_snapshot);
        (*env)->DeleteLocalRef(env, engine);
        if (snap != NULL && !(*env)->ExceptionCheck(env)) {
            jsize n = (*env)->GetArrayLength(env, snap);
            jlong *v = (*env)->GetLongArrayElements(env, snap, NULL);
            int64_t total = v[0], downloaded = v[1];
            double speed;
            memcpy(&speed, &v[2], sizeof speed);
            int32_t remaining = (int32_t) v[3], running = (int32_t) v[4], flag = (int32_t) v[5];
            int32_t n_done = (int32_t) v[6], n_cur = (int32_t) v[7];
            pthread_mutex_lock(&h->lock);
            memcpy(h->fixed + 0, &total, 8);
            memcpy(h->fixed + 8, &downloaded, 8);
            memcpy(h->fixed + 16, &speed, 8);
            memcpy(h->fixed + 24, &remaining, 4);
            memcpy(h->fixed + 28, &running, 4);
            memcpy(h->fixed + 32, &flag, 4);
            memcpy(h->fixed + 36, &n_done, 4);
            memcpy(h->fixed + 40, &n_cur, 4);
            h->section_longs = n - 8;
            if (h->section_longs > MAX_SECTIONS * 2 * 2) h->section_longs = MAX_SECTIONS * 2 * 2;
            for (int i = 0; i < h->section_longs; i++) h->sections[i] = v[8 + i];
            pthread_mutex_unlock(&h->lock);
            (*env)->ReleaseLongArrayElements(env, snap, v, JNI_ABORT);
            (*env)->DeleteLocalRef(env, snap);
        }
    }
    pthread_mutex_lock(&h->lock);
    memcpy(fixed, h->fixed, FIXED_SIZE);
    jlong bytes = (jlong) h->section_longs * 8;
    if (bytes > sections_cap) bytes = sections_cap;
    memcpy(sections, h->sections, (size_t) bytes);
    pthread_mutex_unlock(&h->lock);
}

static jobject make_pair(JNIEnv *env, int ok, const char *message) {
    jclass boolean_cls = (*env)->FindClass(env, "java/lang/Boolean");
    jmethodID value_of = (*env)->GetStaticMethodID(env, boolean_cls, "valueOf", "(Z)Ljava/lang/Boolean;");
    jobject flag = (*env)->CallStaticObjectMethod(env, boolean_cls, value_of, ok ? JNI_TRUE : JNI_FALSE);
    jclass pair_cls = (*env)->FindClass(env, "android/util/Pair");
    jmethodID ctor = (*env)->GetMethodID(env, pair_cls, "<init>", "(Ljava/lang/Object;Ljava/lang/Object;)V");
    return (*env)->NewObject(env, pair_cls, ctor, flag, (*env)->NewStringUTF(env, message));
}

/* Whether a file can be made, written, read back and removed in the folder. */
JNIEXPORT jobject JNICALL Java_com_dorbevia_interfaces_CheckIO(JNIEnv *env, jclass cls, jstring folder) {
    (void) cls;
    const char *dir = (*env)->GetStringUTFChars(env, folder, NULL);
    char path[4096];
    snprintf(path, sizeof path, "%s/.exo-io-check", dir);
    (*env)->ReleaseStringUTFChars(env, folder, dir);
    const char probe[] = "exo";
    char back[sizeof probe] = {0};
    int fd = open(path, O_CREAT | O_TRUNC | O_RDWR, 0600);
    if (fd < 0) return make_pair(env, 0, strerror(errno));
    int ok = write(fd, probe, sizeof probe) == (ssize_t) sizeof probe && lseek(fd, 0, SEEK_SET) == 0 &&
             read(fd, back, sizeof back) == (ssize_t) sizeof back && memcmp(probe, back, sizeof probe) == 0;
    int err = errno;
    close(fd);
    unlink(path);
    return make_pair(env, ok, ok ? "" : strerror(err ? err : EIO));
}

/* The same check in a SAF tree, through the helper's DocumentFile calls. */
JNIEXPORT jobject JNICALL Java_com_dorbevia_interfaces_CheckIOSaf(JNIEnv *env, jclass cls, jstring treeUri) {
    (void) cls;
    jclass helper = (*env)->FindClass(env, "com/dorbevia/ExoTransfer");
    jmethodID check = (*env)->GetStaticMethodID(env, helper, "checkIOSaf", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring reason = (*env)->CallStaticObjectMethod(env, helper, check, treeUri);
    if ((*env)->ExceptionCheck(env)) return NULL;
    if (reason == NULL) return make_pair(env, 1, "");
    const char *r = (*env)->GetStringUTFChars(env, reason, NULL);
    jobject pair = make_pair(env, 0, r);
    (*env)->ReleaseStringUTFChars(env, reason, r);
    return pair;
}

/* One SafFileHandler.writeData call: the handler reports its result through
 * nativeOnWriteComplete with the address of this record as the operation pointer. */
typedef struct {
    int done;
    jlong bytes;
    jint error;
} write_op;

JNIEXPORT void JNICALL Java_com_priridex_app_Classess_libs_SafFileHandler_nativeOnWriteComplete(JNIEnv *env,
        jobject self, jlong operation, jlong bytesWritten, jint errorCode) {
    (void) env;
    (void) self;
    write_op *op = (write_op *) (intptr_t) operation;
    if (op == NULL) return;
    op->bytes = bytesWritten;
    op->error = errorCode;
    op->done = 1;
}

/* Writes the buffer's remaining bytes at the position through the handler; answers the bytes
 * written, or -1 when the handler reported an error or none. */
JNIEXPORT jlong JNICALL Java_com_dorbevia_ExoTransfer_safWrite(JNIEnv *env, jclass cls, jobject file, jobject buffer,
        jlong position) {
    (void) cls;
    write_op op = {0, 0, -1};
    jclass handler = (*env)->GetObjectClass(env, file);
    jmethodID write = (*env)->GetMethodID(env, handler, "writeData", "(Ljava/nio/ByteBuffer;JJ)V");
    if (write == NULL) return -1;
    (*env)->CallVoidMethod(env, file, write, buffer, position, (jlong) (intptr_t) &op);
    (*env)->DeleteLocalRef(env, handler);
    if ((*env)->ExceptionCheck(env)) return -1;
    return op.done && op.error == 0 ? op.bytes : -1;
}

/* MultipartRequest: each native passes its arguments to the static ExoHttp method of the same job. */
static jclass http_class(JNIEnv *env) {
    return (*env)->FindClass(env, "com/dorbevia/ExoHttp");
}

#define HTTP_METHOD(name, sig) \
    jclass http = http_class(env); \
    jmethodID m = http ? (*env)->GetStaticMethodID(env, http, name, sig) : NULL;

JNIEXPORT jlong JNICALL Java_com_dorbevia_MultipartRequest_createRequest(JNIEnv *env, jclass cls, jstring url,
        jstring method, jobjectArray headers, jbyteArray body) {
    (void) cls;
    HTTP_METHOD("create", "(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;[B)J")
    return m ? (*env)->CallStaticLongMethod(env, http, m, url, method, headers, body) : 0;
}

JNIEXPORT jint JNICALL Java_com_dorbevia_MultipartRequest_executeRequest(JNIEnv *env, jclass cls, jlong id, jlong callback) {
    (void) cls;
    HTTP_METHOD("execute", "(JJ)I")
    return m ? (*env)->CallStaticIntMethod(env, http, m, id, callback) : 3;
}

JNIEXPORT jboolean JNICALL Java_com_dorbevia_MultipartRequest_cancelRequest(JNIEnv *env, jclass cls, jlong id) {
    (void) cls;
    HTTP_METHOD("cancel", "(J)Z")
    return m ? (*env)->CallStaticBooleanMethod(env, http, m, id) : JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_com_dorbevia_MultipartRequest_getRequestStatus(JNIEnv *env, jclass cls, jlong id) {
    (void) cls;
    HTTP_METHOD("status", "(J)I")
    return m ? (*env)->CallStaticIntMethod(env, http, m, id) : 3;
}

JNIEXPORT jint JNICALL Java_com_dorbevia_MultipartRequest_getResponseCode(JNIEnv *env, jclass cls, jlong id) {
    (void) cls;
    HTTP_METHOD("code", "(J)I")
    return m ? (*env)->CallStaticIntMethod(env, http, m, id) : -1;
}

JNIEXPORT jobject JNICALL Java_com_dorbevia_MultipartRequest_getResponseBody(JNIEnv *env, jclass cls, jlong id) {
    (void) cls;
    HTTP_METHOD("body", "(J)Ljava/nio/ByteBuffer;")
    return m ? (*env)->CallStaticObjectMethod(env, http, m, id) : NULL;
}

JNIEXPORT jobjectArray JNICALL Java_com_dorbevia_MultipartRequest_getResponseHeaders(JNIEnv *env, jclass cls, jlong id) {
    (void) cls;
    HTTP_METHOD("headers", "(J)[Ljava/lang/String;")
    return m ? (*env)->CallStaticObjectMethod(env, http, m, id) : NULL;
}

JNIEXPORT void JNICALL Java_com_dorbevia_MultipartRequest_cleanupRequest(JNIEnv *env, jclass cls, jlong id) {
    (void) cls;
    HTTP_METHOD("cleanup", "(J)V")
    if (m) (*env)->CallStaticVoidMethod(env, http, m, id);
}

JNIEXPORT jlong JNICALL Java_com_dorbevia_MultipartRequest_registerCallback(JNIEnv *env, jclass cls, jobject callback) {
    (void) cls;
    HTTP_METHOD("register", "(Lcom/dorbevia/MultipartRequest$RequestCallback;)J")
    return m ? (*env)->CallStaticLongMethod(env, http, m, callback) : 0;
}

JNIEXPORT void JNICALL Java_com_dorbevia_MultipartRequest_unregisterCallback(JNIEnv *env, jclass cls, jlong id) {
    (void) cls;
    HTTP_METHOD("unregister", "(J)V")
    if (m) (*env)->CallStaticVoidMethod(env, http, m, id);
}

/* NativePipeDataSource: a handle holds the helper's stream of the file range; 0 is no stream. */
JNIEXPORT jlong JNICALL Java_com_dorbevia_NativePipeDataSource_startNativeStream(JNIEnv *env, jclass cls, jstring path,
        jlong pos, jlong len) {
    (void) cls;
    HTTP_METHOD("openStream", "(Ljava/lang/String;JJ)Ljava/io/InputStream;")
    jobject stream = m ? (*env)->CallStaticObjectMethod(env, http, m, path, pos, len) : NULL;
    if (stream == NULL || (*env)->ExceptionCheck(env)) return 0;
    jobject ref = (*env)->NewGlobalRef(env, stream);
    (*env)->DeleteLocalRef(env, stream);
    return (jlong) (intptr_t) ref;
}

/* Answers the bytes read, or -1 at the end of the range or on an error. */
JNIEXPORT jint JNICALL Java_com_dorbevia_NativePipeDataSource_readNativeStream(JNIEnv *env, jclass cls, jlong handle,
        jbyteArray buffer, jint offset, jint length) {
    (void) cls;
    jobject stream = (jobject) (intptr_t) handle;
    if (stream == NULL) return -1;
    jclass in = (*env)->FindClass(env, "java/io/InputStream");
    jmethodID read = (*env)->GetMethodID(env, in, "read", "([BII)I");
    jint n = (*env)->CallIntMethod(env, stream, read, buffer, offset, length);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return -1;
    }
    return n;
}

JNIEXPORT void JNICALL Java_com_dorbevia_NativePipeDataSource_stopNativeStream(JNIEnv *env, jclass cls, jlong handle) {
    (void) cls;
    jobject stream = (jobject) (intptr_t) handle;
    if (stream == NULL) return;
    jclass in = (*env)->FindClass(env, "java/io/InputStream");
    (*env)->CallVoidMethod(env, stream, (*env)->GetMethodID(env, in, "close", "()V"));
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    (*env)->DeleteGlobalRef(env, stream);
}
