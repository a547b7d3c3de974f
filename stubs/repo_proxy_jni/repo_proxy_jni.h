/* Stand-in for the native repo_proxy_jni library and the BO repository behind it: the helpers of the
 * JNI functions that Bridge.java writes, which hand each call to StandInRepository.call. */
#include <jni.h>

static jobject box(JNIEnv *e, const char *type, const char *sig, jvalue v)
{
	jclass c = (*e)->FindClass(e, type);
	return (*e)->CallStaticObjectMethodA(e, c, (*e)->GetStaticMethodID(e, c, "valueOf", sig), &v);
}

static jobject boxI(JNIEnv *e, jint i)
{
	return box(e, "java/lang/Integer", "(I)Ljava/lang/Integer;", (jvalue) {.i = i});
}

static jobject boxZ(JNIEnv *e, jboolean z)
{
	return box(e, "java/lang/Boolean", "(Z)Ljava/lang/Boolean;", (jvalue) {.z = z});
}

/* A Java exception thrown by the stand-in stays pending, and the result is NULL. */
static jobject call(JNIEnv *e, const char *method, int n, jobject *args)
{
	jobjectArray a = (*e)->NewObjectArray(e, n, (*e)->FindClass(e, "java/lang/Object"), NULL);
	for (int i = 0; i < n; i++)
		(*e)->SetObjectArrayElement(e, a, i, args[i]);
	jclass c = (*e)->FindClass(e, "StandInRepository");
	jmethodID m = (*e)->GetStaticMethodID(e, c, "call", "(Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/Object;");
	return (*e)->CallStaticObjectMethod(e, c, m, (*e)->NewStringUTF(e, method), a);
}

static jboolean unboxZ(JNIEnv *e, jobject r)
{
	return r ? (*e)->CallBooleanMethod(e, r, (*e)->GetMethodID(e, (*e)->GetObjectClass(e, r), "booleanValue", "()Z")) : 0;
}

/* int and long results, through Number.longValue */
static jlong unboxJ(JNIEnv *e, jobject r)
{
	return r ? (*e)->CallLongMethod(e, r, (*e)->GetMethodID(e, (*e)->GetObjectClass(e, r), "longValue", "()J")) : 0;
}
