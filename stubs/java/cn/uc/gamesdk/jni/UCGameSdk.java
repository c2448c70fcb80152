package cn.uc.gamesdk.jni;

import android.app.Activity;

/** Stand-in for the UC game SDK's bridge to native code: it keeps the activity. */
public class UCGameSdk {
	public static Activity currentActivity;

	public static void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}
}
