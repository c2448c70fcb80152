/* Stand-in for the game's native library herowar (cocos2d-x engine and game): it takes the UC sid. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_org_cocos2dx_herowar_uc_HeroWar_LoginCallback(JNIEnv *env, jobject self, jstring session)
{
	const char *sid = (*env)->GetStringUTFChars(env, session, NULL);
	fprintf(stderr, "LoginCallback %s\n", sid);
	fflush(stderr);
	(*env)->ReleaseStringUTFChars(env, session, sid);
}
