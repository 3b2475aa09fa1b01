/*
 * Stand-in for the native particle engines, which can't be had. It renders nothing: each JNI
 * entry point of the GL2JNIView classes only keeps the values it is given.
 *
 * build/native.sh compiles this file once per engine library, with
 *   ENGINE_CLASS  the JNI name of the class that loads it, e.g. com_welteto_particleart_GL2JNIView
 *   ENGINE_LIB    the library name it loads, e.g. linestub
 * so every library holds its own engine's state. What was kept can be read back as text
 * through com.welteto.EngineStandIn.<ENGINE_LIB>().
 */
#include <jni.h>
#include <stdio.h>

#define CAT2(a, b) a##b
#define CAT(a, b) CAT2(a, b)
#define ENTRY(name) JNIEXPORT void JNICALL CAT(CAT(Java_, ENGINE_CLASS), CAT(_, name))

static struct {
    int on, width, height, frames, off, reruns, allocs, textures;
    int number, color, autoMode, lwp, lwpMode;
    float tail, thick;
    int down, moves, up;
    float x, y;
    int touchIndex, touchCount;
} s;

ENTRY(AllocStarEngine)(JNIEnv *env, jclass cls) { s.allocs++; }
ENTRY(TurnOnStarEngine)(JNIEnv *env, jclass cls, jint w, jint h) { s.on = 1; s.width = w; s.height = h; }
ENTRY(TurnOffStarEngine)(JNIEnv *env, jclass cls) { s.on = 0; s.off++; }
ENTRY(UpdateStarEngine)(JNIEnv *env, jclass cls) { s.frames++; }
#ifdef RERUN_WITH_SIZE
ENTRY(ReRunStarEngine)(JNIEnv *env, jclass cls, jint w, jint h) { s.reruns++; }
#else
ENTRY(ReRunStarEngine)(JNIEnv *env, jclass cls) { s.reruns++; }
#endif
ENTRY(SetupTexture)(JNIEnv *env, jclass cls, jintArray data, jint w, jint h, jint slot) { s.textures++; }
ENTRY(JNINumber)(JNIEnv *env, jclass cls, jint n) { s.number = n; }
ENTRY(JNITail)(JNIEnv *env, jclass cls, jfloat t) { s.tail = t; }
ENTRY(JNIThick)(JNIEnv *env, jclass cls, jfloat t) { s.thick = t; }
ENTRY(JNIColor)(JNIEnv *env, jclass cls, jint c) { s.color = c; }
ENTRY(JNIAuto)(JNIEnv *env, jclass cls, jboolean a) { s.autoMode = a ? 1 : 0; }
ENTRY(JNILWP)(JNIEnv *env, jclass cls, jboolean on) { s.lwp = on ? 1 : 0; }
ENTRY(JNILWPMODE)(JNIEnv *env, jclass cls, jint mode) { s.lwpMode = mode; }
ENTRY(TouchDown)(JNIEnv *env, jclass cls) { s.down++; }
ENTRY(TouchMove)(JNIEnv *env, jclass cls) { s.moves++; }
ENTRY(TouchUp)(JNIEnv *env, jclass cls) { s.up++; }
ENTRY(TouchMoveNumber)(JNIEnv *env, jclass cls, jfloat x, jfloat y, jint index, jint count) {
    s.x = x; s.y = y; s.touchIndex = index; s.touchCount = count;
}

JNIEXPORT jstring JNICALL CAT(Java_com_welteto_EngineStandIn_, ENGINE_LIB)(JNIEnv *env, jclass cls) {
    char text[512];
    snprintf(text, sizeof text,
             "on=%d width=%d height=%d frames=%d off=%d reruns=%d allocs=%d textures=%d "
             "number=%d tail=%.3f thick=%.3f color=%d auto=%d lwp=%d lwpMode=%d "
             "down=%d moves=%d up=%d x=%.1f y=%.1f touchIndex=%d touchCount=%d",
             s.on, s.width, s.height, s.frames, s.off, s.reruns, s.allocs, s.textures,
             s.number, s.tail, s.thick, s.color, s.autoMode, s.lwp, s.lwpMode,
             s.down, s.moves, s.up, s.x, s.y, s.touchIndex, s.touchCount);
    return (*env)->NewStringUTF(env, text);
}
