/*
 * Robolectric tests that drive the HeroWar activity through its lifecycle against the stubbed UC
 * SDK and cocos2d-x classes. They check the game view, the device-info JSON, the back key, and the
 * float button through login, pause and resume, logout and quit. Each test builds its own
 * activity. loggedIn adds the login step, and floatButton and content read the views the activity
 * and the SDK stub put under android.R.id.content.
 */
package org.cocos2dx.herowar.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.jni.UCGameSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class HeroWarTest {
	/**
	 * Holds the views from setContentView and addContentView in the order they were added: child 0
	 * is the game view, and child 1 is the float button once the SDK stub adds it.
	 */
	private static ViewGroup content(HeroWar activity) {
		return activity.findViewById(android.R.id.content);
	}

	/**
	 * setup runs create, start, postCreate and resume first, so the static showLoginWindow has an
	 * activity to act on. The stub login only opens a session once initSDK has run.
	 */
	private static ActivityController<HeroWar> loggedIn() {
		ActivityController<HeroWar> controller = Robolectric.buildActivity(HeroWar.class).setup();
		HeroWar.showLoginWindow();
		return controller;
	}

	/** The float button is the view added after the game view, if any. */
	private static View floatButton(HeroWar activity) {
		// ViewGroup.getChildAt gives null for an index past the last child, so a removed button
		// reads as null here.
		return content(activity).getChildAt(1);
	}

	private static void network(ConnectivityManager cm, int type, NetworkInfo.State state) {
		// Registers a NetworkInfo for this type with only the coarse state set: no detailed state,
		// subtype 0, and marked available.
		shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(null, type, 0, true, state));
	}

	@Test
	public void launchShowsTheGameView() {
		// setup runs the activity through create, start and resume, which is where the shared
		// instance and the SDK's current activity must be set.
		HeroWar activity = Robolectric.buildActivity(HeroWar.class).setup().get();
		assertSame(activity, HeroWar.getSharedInstance());
		assertSame(activity, UCGameSdk.currentActivity);
		assertTrue(content(activity).getChildAt(0) instanceof HeroWar.LuaGLSurfaceView);
	}

	@Test
	public void deviceInfoTellsDeviceAndNetwork() throws Exception {
		HeroWar activity = Robolectric.buildActivity(HeroWar.class).setup().get();
		// The device id is set after setup, so getDeviceInfo must read it when called rather than
		// at start-up.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		JSONObject info = new JSONObject(HeroWar.getDeviceInfo());
		assertEquals("356938035643809", info.getString("iemi"));
		assertEquals(Build.MODEL, info.getString("model"));
		assertEquals(Build.BRAND, info.getString("brand"));
		// With Robolectric's default connected mobile network, net is 0.
		assertEquals(0, info.getInt("net"));

		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		network(cm, ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
		network(cm, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
		// Mobile down and wifi up gives 1.
		assertEquals(1, new JSONObject(HeroWar.getDeviceInfo()).getInt("net"));
		network(cm, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
		// With both networks down the key is left out, not set to some other number.
		assertFalse(new JSONObject(HeroWar.getDeviceInfo()).has("net"));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // wifi-only device
		network(cm, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
		// A missing mobile entry must not stop the wifi check from giving 1.
		assertEquals(1, new JSONObject(HeroWar.getDeviceInfo()).getInt("net"));
	}

	@Test
	public void backKeyKillsTheProcess() {
		HeroWar activity = Robolectric.buildActivity(HeroWar.class).setup().get();
		// The key goes to the game view, not the activity, so the view's own onKeyDown must handle
		// back.
		content(activity).getChildAt(0).onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// ShadowProcess only records the kill, so the test JVM keeps running.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void loginHandsTheSessionOnAndShowsTheFloatButton() {
		HeroWar activity = loggedIn().get();
		// The stub login sets the sid to a random UUID, so a non-empty value means login
		// succeeded.
		assertFalse(UCGameSDK.defaultSDK().getSid().isEmpty());
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// The cast fails unless child 1 is the Button the stub's createFloatButton adds, labelled
		// UC.
		Button button = (Button) floatButton(activity);
		assertEquals("UC", button.getText());
		assertEquals(View.VISIBLE, button.getVisibility());
		// The stub places the button exactly at the x and y it is given, so these check the
		// position HeroWar passes: 100 and 50.
		assertEquals(100f, button.getX(), 0);
		assertEquals(50f, button.getY(), 0);
	}

	@Test
	public void pauseHidesAndResumeShowsTheFloatButton() {
		ActivityController<HeroWar> controller = loggedIn();
		controller.pause();
		// The stub's showFloatButton with show false sets GONE, so pause must pass false.
		assertEquals(View.GONE, floatButton(controller.get()).getVisibility());
		controller.resume();
		assertEquals(View.VISIBLE, floatButton(controller.get()).getVisibility());
	}

	@Test
	public void logoutNotificationRemovesTheFloatButton() throws Exception {
		HeroWar activity = loggedIn().get();
		// The stub logout clears the sid and calls the registered logout listener, which must
		// remove the button. Without a registered listener the stub would throw here.
		UCGameSDK.defaultSDK().logout();
		assertNull(floatButton(activity));
		assertNull(UCGameSDK.defaultSDK().getSid());
	}

	@Test
	public void quitLogsOutAndExits() {
		ActivityController<HeroWar> controller = loggedIn();
		// A one-element array lets the anonymous manager record the code. A value of -1 means exit
		// was never requested.
		final int[] status = { -1 };
		SecurityManager previous = System.getSecurityManager();
		// checkExit runs before System.exit ends the JVM, and throwing stops it. The empty
		// checkPermission lets everything else through, including restoring the previous manager.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}
		});
		// The exception thrown from checkExit cuts the lifecycle chain short at the exit call.
		// finally always restores the previous manager, so later code can exit normally.
		try {
			// The stub exitSDK always answers -702. The asserts below show that this path logs
			// out, removes the button and exits with 0.
			controller.pause().stop().destroy();
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(previous);
		}
		assertEquals(0, status[0]);
		assertNull(floatButton(controller.get()));
		assertNull(UCGameSDK.defaultSDK().getSid());
	}
}
