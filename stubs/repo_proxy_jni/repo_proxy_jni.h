/* Stand-in for the native repo_proxy_jni library and the BO repository behind it: JNI helpers. */
#include <jni.h>
#include <stdarg.h>
#include <string.h>

static jobject box(JNIEnv *e, char kind, int value)
{
	jclass c = (*e)->FindClass(e, kind == 'I' ? "java/lang/Integer" : "java/lang/Boolean");
	const char *sig = kind == 'I' ? "(I)Ljava/lang/Integer;" : "(Z)Ljava/lang/Boolean;";
	return (*e)->CallStaticObjectMethod(e, c, (*e)->GetStaticMethodID(e, c, "valueOf", sig), value);
}

/* kinds: I int, Z boolean, L object, one an argument. An exception thrown stays pending. */
static jobject call(JNIEnv *e, const char *method, const char *kinds, ...)
{
	va_list v;
	va_start(v, kinds);
	jobjectArray args = (*e)->NewObjectArray(e, strlen(kinds), (*e)->FindClass(e, "java/lang/Object"), NULL);
	for (int i = 0; kinds[i]; i++)
		(*e)->SetObjectArrayElement(e, args, i, kinds[i] == 'L' ? va_arg(v, jobject) : box(e, kinds[i], va_arg(v, int)));
	va_end(v);
	jclass c = (*e)->FindClass(e, "StandInRepository");
	jmethodID m = (*e)->GetStaticMethodID(e, c, "call", "(Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/Object;");
	return (*e)->CallStaticObjectMethod(e, c, m, (*e)->NewStringUTF(e, method), args);
}

static jboolean unboxZ(JNIEnv *e, jobject r)
{
	return r ? (*e)->CallBooleanMethod(e, r, (*e)->GetMethodID(e, (*e)->GetObjectClass(e, r), "booleanValue", "()Z")) : 0;
}

static jlong unboxJ(JNIEnv *e, jobject r)
{
	return r ? (*e)->CallLongMethod(e, r, (*e)->GetMethodID(e, (*e)->GetObjectClass(e, r), "longValue", "()J")) : 0;
}
