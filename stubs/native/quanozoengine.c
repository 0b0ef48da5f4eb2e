/*
 * Stand-in for the native book engine behind cn.quanozo.NativeCpp (and the two lifecycle hooks of
 * the cocos2d-x stand-in, org.cocos2dx.lib.Cocos2dxActivity). It draws and plays nothing; it keeps
 * the state of one open book and calls the app back as the engine does.
 *
 * A book is a folder (the path given to initBook/setBookPath) holding book.json, whose "pageCount"
 * gives the number of pages (numbered from 1), and optionally component/education/<page>.html, the
 * teaching tip of a page. stubs/server/books holds a sample.
 *
 * Callbacks: the first enablePageCallback after initBook sends the viewer notice START_SUCCESS (or
 * START_PARSER_FAIL for a book without pages) and shows the current page. Showing a page sends
 * onPageStateNotice(PAGE_INIT), isEducationEnable in teaching mode, isViewerReady(true), then,
 * unless playback is paused, onPageStateNotice(PAGE_FINISH) and, on the last page,
 * bookEndCallback. Pages that change while callbacks are off (before enablePageCallback, or while
 * the activity is paused) are shown when they are enabled again.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#define PLAY_MODE_READ 0
#define PLAY_MODE_LISTEN 2
#define PLAY_MODE_EDUCATION 3
#define NOTICE_START_SUCCESS 0
#define NOTICE_START_PARSER_FAIL 1
#define NOTICE_PAUSE 5
#define NOTICE_RESUME 6
#define PAGE_INIT 0
#define PAGE_FINISH 1

static char book_dir[4096];
static int loaded;     /* a book is open (initBook, until bookQuit) */
static int started;    /* the start notice was sent */
static int callbacks;  /* enablePageCallback was called and the activity has not paused since */
static int pages;      /* 0 when book.json is missing or has no pageCount */
static int current;    /* 1..pages */
static int ready;      /* the current page has been shown */
static int paused;     /* pausePlay until resumePlay */
static int mode = PLAY_MODE_READ;
static int tip_shown;  /* the teaching tip web view is up */

/* ---- calls into Java; each does nothing once a Java exception is pending ---- */

static void call_cpp(JNIEnv *env, const char *name, const char *sig, ...) {
    if ((*env)->ExceptionCheck(env)) return;
    jclass cls = (*env)->FindClass(env, "cn/quanozo/NativeCpp");
    if (cls == NULL) return;
    jmethodID mid = (*env)->GetStaticMethodID(env, cls, name, sig);
    if (mid != NULL) {
        va_list args;
        va_start(args, sig);
        (*env)->CallStaticVoidMethodV(env, cls, mid, args);
        va_end(args);
    }
    (*env)->DeleteLocalRef(env, cls);
}

/* BookViewerCallback.onViewerNotice on the registered callback, if any. */
static void notice(JNIEnv *env, int what) {
    if ((*env)->ExceptionCheck(env)) return;
    jclass viewer = (*env)->FindClass(env, "cn/quanozo/QuanoZoViewer");
    if (viewer == NULL) return;
    jmethodID get = (*env)->GetStaticMethodID(env, viewer, "getBookViewerCallback", "()Lcn/quanozo/BookViewerCallback;");
    jobject cb = get ? (*env)->CallStaticObjectMethod(env, viewer, get) : NULL;
    if (cb != NULL && !(*env)->ExceptionCheck(env)) {
        jclass cls = (*env)->FindClass(env, "cn/quanozo/BookViewerCallback");
        if (cls != NULL) {
            jmethodID mid = (*env)->GetMethodID(env, cls, "onViewerNotice", "(I)V");
            if (mid != NULL) (*env)->CallVoidMethod(env, cb, mid, what);
            (*env)->DeleteLocalRef(env, cls);
        }
    }
    if (cb != NULL) (*env)->DeleteLocalRef(env, cb);
    (*env)->DeleteLocalRef(env, viewer);
}

/* Closes the viewer: finishes the current Cocos2dxActivity. */
static void finish_activity(JNIEnv *env) {
    if ((*env)->ExceptionCheck(env)) return;
    jclass helper = (*env)->FindClass(env, "org/cocos2dx/lib/Cocos2dxHelper");
    if (helper == NULL) return;
    jmethodID get = (*env)->GetStaticMethodID(env, helper, "getActivity", "()Landroid/app/Activity;");
    jobject activity = get ? (*env)->CallStaticObjectMethod(env, helper, get) : NULL;
    if (activity != NULL && !(*env)->ExceptionCheck(env)) {
        jclass cls = (*env)->GetObjectClass(env, activity);
        jmethodID finish = (*env)->GetMethodID(env, cls, "finish", "()V");
        if (finish != NULL) (*env)->CallVoidMethod(env, activity, finish);
        (*env)->DeleteLocalRef(env, cls);
    }
    if (activity != NULL) (*env)->DeleteLocalRef(env, activity);
    (*env)->DeleteLocalRef(env, helper);
}

/* ---- the book ---- */

static int has_tip(int page) {
    char path[4200];
    snprintf(path, sizeof path, "%s/component/education/%d.html", book_dir, page);
    return access(path, F_OK) == 0;
}

static int read_page_count(void) {
    char path[4200], buf[65536];
    snprintf(path, sizeof path, "%s/book.json", book_dir);
    FILE *f = fopen(path, "r");
    if (f == NULL) return 0;
    size_t n = fread(buf, 1, sizeof buf - 1, f);
    fclose(f);
    buf[n] = '\0';
    char *p = strstr(buf, "\"pageCount\"");
    if (p == NULL || (p = strchr(p, ':')) == NULL) return 0;
    long count = strtol(p + 1, NULL, 10);
    return count > 0 && count < 100000 ? (int) count : 0;
}

static void open_book(JNIEnv *env, jstring dir, int entry) {
    book_dir[0] = '\0';
    if (dir != NULL) {
        const char *s = (*env)->GetStringUTFChars(env, dir, NULL);
        if (s == NULL) return;
        snprintf(book_dir, sizeof book_dir, "%s", s);
        (*env)->ReleaseStringUTFChars(env, dir, s);
    }
    loaded = 1;
    pages = read_page_count();
    current = entry >= 1 && entry <= pages ? entry : 1;
    ready = 0;
    paused = 0;
    tip_shown = 0;
}

static void finish_page(JNIEnv *env) {
    call_cpp(env, "onPageStateNotice", "(II)V", PAGE_FINISH, current);
    if (current == pages) call_cpp(env, "bookEndCallback", "()V");
}

static void load_page(JNIEnv *env) {
    int page = current;
    ready = 1;
    call_cpp(env, "onPageStateNotice", "(II)V", PAGE_INIT, current);
    if (mode == PLAY_MODE_EDUCATION) call_cpp(env, "isEducationEnable", "(Z)V", (jboolean) has_tip(current));
    call_cpp(env, "isViewerReady", "(Z)V", JNI_TRUE);
    /* a callback may have turned the page already */
    if (!paused && current == page) finish_page(env);
}

static void show_page(JNIEnv *env, int page) {
    if (!loaded || page < 1 || page > pages) return;
    if (tip_shown) {
        tip_shown = 0;
        if (callbacks) call_cpp(env, "ouTipsShow", "(Z)V", JNI_FALSE);
    }
    current = page;
    ready = 0;
    if (callbacks) load_page(env);
}

/* ---- cn.quanozo.NativeCpp ---- */

JNIEXPORT jstring JNICALL Java_cn_quanozo_NativeCpp_getVersion(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "1.0-stand-in");
}

JNIEXPORT jstring JNICALL Java_cn_quanozo_NativeCpp_getBookJsonVersion(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "1");
}

/* Nothing is drawn, so the design size and its policy are not kept. */
JNIEXPORT void JNICALL Java_cn_quanozo_NativeCpp_setResolutionPolicy(JNIEnv *env, jclass cls, jstring policy) {
}

JNIEXPORT void JNICALL Java_cn_quanozo_NativeCpp_initResource(JNIEnv *env, jclass cls, jint small, jint large, jboolean phone) {
}

JNIEXPORT void JNICALL Java_cn_quanozo_NativeCpp_enableLogoLoading(JNIEnv *env, jclass cls, jboolean enable) {
}

/* Listening mode hides the hud; teaching mode tells whether the current page has a tip. */
JNIEXPORT void JNICALL Java_cn_quanozo_NativeCpp_setBookPlayMode(JNIEnv *env, jclass cls, jint m) {
    mode = m;
    if (!callbacks) return;
    call_cpp(env, "onMenuShow", "(Z)V", (jboolean) (mode != PLAY_MODE_LISTEN));
    if (mode == PLAY_MODE_EDUCATION && ready) call_cpp(env, "isEducationEnable", "(Z)V", (jboolean) has_tip(current));
}

JNIEXPORT jint JNICALL Java_cn_quanozo_NativeCpp_getBookPlayMode(JNIEnv *env, jclass cls) {
    return mode;
}

/* A new session: callbacks wait for enablePageCallback, and the book starts in reading mode. */
JNIEXPORT void JNICALL Java_cn_quanozo_NativeCpp_initBook(JNIEnv *env, jclass cls, jstring dir, jint entry) {
    open_book(env, dir, entry);
    started = 0;
    callbacks = 0;
    mode = PLAY_MODE_READ;
}

/* Another book in the running session: its entry page shows at once. */
JNIEXPORT void JNICALL Java_cn_quanozo_NativeCpp_setBookPath(JNIEnv *env, jclass cls, jstring dir, jint entry) {
    open_book(env, dir, entry);
    if (callbacks && pages > 0) load_page(env);
}

JNIEXPORT void JNICALL Java_cn_quanozo_NativeCpp_bookQuit(JNIEnv *env, jclass cls) {
    loaded = started = callbacks = pages = current = ready = paused = tip_shown = 0;
    book_dir[0] = '\0';
    finish_activity(env);
}

JNIEXPORT void JNICALL Java_cn_quanozo_NativeCpp_pausePlay(JNIEnv *env, jclass cls) {
    paused = 1;
}

JNIEXPORT void JNICALL Java_cn_quanozo_NativeCpp_resumePlay(JNIEnv *env, jclass cls) {
    if (!paused) return;
    paused = 0;
    if (callbacks && ready) finish_page(env);
}

JNIEXPORT void JNICALL Java_cn_quanozo_NativeCpp_gotoPage(JNIEnv *env, jclass cls, jint page) {
    show_page(env, page);
}

JNIEXPORT void JNICALL Java_cn_quanozo_NativeCpp_restartCurrentPage(JNIEnv *env, jclass cls) {
    show_page(env, current);
}

JNIEXPORT void JNICALL Java_cn_quanozo_NativeCpp_pageDown(JNIEnv *env, jclass cls) {
    show_page(env, current + 1);
}

JNIEXPORT void JNICALL Java_cn_quanozo_NativeCpp_pageUp(JNIEnv *env, jclass cls) {
    show_page(env, current - 1);
}

JNIEXPORT void JNICALL Java_cn_quanozo_NativeCpp_enablePageCallback(JNIEnv *env, jclass cls) {
    if (!loaded) return;
    callbacks = 1;
    if (!started) {
        started = 1;
        notice(env, pages > 0 ? NOTICE_START_SUCCESS : NOTICE_START_PARSER_FAIL);
    }
    if (pages > 0 && !ready) load_page(env);
}

JNIEXPORT jint JNICALL Java_cn_quanozo_NativeCpp_getCurrentPage(JNIEnv *env, jclass cls) {
    return current;
}

JNIEXPORT jint JNICALL Java_cn_quanozo_NativeCpp_getBookPages(JNIEnv *env, jclass cls) {
    return pages;
}

JNIEXPORT jboolean JNICALL Java_cn_quanozo_NativeCpp_isFilePathExist(JNIEnv *env, jclass cls, jstring path) {
    if (path == NULL) return JNI_FALSE;
    const char *s = (*env)->GetStringUTFChars(env, path, NULL);
    if (s == NULL) return JNI_FALSE;
    int exists = access(s, F_OK) == 0;
    (*env)->ReleaseStringUTFChars(env, path, s);
    return (jboolean) exists;
}

JNIEXPORT jboolean JNICALL Java_cn_quanozo_NativeCpp_isLastPage(JNIEnv *env, jclass cls) {
    return (jboolean) (pages > 0 && current == pages);
}

JNIEXPORT jboolean JNICALL Java_cn_quanozo_NativeCpp_isPageReady(JNIEnv *env, jclass cls) {
    return (jboolean) ready;
}

/* Opens the current page's teaching tip, if teaching mode is on and the page has one. */
JNIEXPORT void JNICALL Java_cn_quanozo_NativeCpp_popWebView(JNIEnv *env, jclass cls) {
    if (tip_shown || !ready || mode != PLAY_MODE_EDUCATION || !has_tip(current)) return;
    tip_shown = 1;
    call_cpp(env, "ouTipsShow", "(Z)V", JNI_TRUE);
}

JNIEXPORT void JNICALL Java_cn_quanozo_NativeCpp_setWebViewVisible(JNIEnv *env, jclass cls, jboolean visible) {
    if (visible) {
        Java_cn_quanozo_NativeCpp_popWebView(env, cls);
    } else if (tip_shown) {
        tip_shown = 0;
        call_cpp(env, "ouTipsShow", "(Z)V", JNI_FALSE);
    }
}

/* ---- org.cocos2dx.lib.Cocos2dxActivity ---- */

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxActivity_nativeOnResume(JNIEnv *env, jclass cls) {
    if (loaded) notice(env, NOTICE_RESUME);
}

/* Page callbacks stop until the activity calls enablePageCallback again. */
JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxActivity_nativeOnPause(JNIEnv *env, jclass cls) {
    callbacks = 0;
    if (loaded) notice(env, NOTICE_PAUSE);
}
