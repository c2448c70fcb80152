package org.cocos2dx.herowar.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.view.ViewGroup;

import cn.uc.gamesdk.jni.UCGameSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class HeroWarTest {
	private static ViewGroup content(HeroWar activity) {
		return activity.findViewById(android.R.id.content);
	}

	private static void network(ConnectivityManager cm, int type, NetworkInfo.State state) {
		shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(null, type, 0, true, state));
	}

	@Test
	public void launchShowsTheGameView() {
		HeroWar activity = Robolectric.buildActivity(HeroWar.class).setup().get();
		assertSame(activity, HeroWar.getSharedInstance());
		assertSame(activity, UCGameSdk.currentActivity);
		assertTrue(content(activity).getChildAt(0) instanceof HeroWar.LuaGLSurfaceView);
	}

	@Test
	public void deviceInfoTellsDeviceAndNetwork() throws Exception {
		HeroWar activity = Robolectric.buildActivity(HeroWar.class).setup().get();
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		JSONObject info = new JSONObject(HeroWar.getDeviceInfo());
		assertEquals("356938035643809", info.getString("iemi"));
		assertEquals(Build.MODEL, info.getString("model"));
		assertEquals(Build.BRAND, info.getString("brand"));
		assertEquals(0, info.getInt("net"));

		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		network(cm, ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
		network(cm, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
		assertEquals(1, new JSONObject(HeroWar.getDeviceInfo()).getInt("net"));
		network(cm, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
		assertFalse(new JSONObject(HeroWar.getDeviceInfo()).has("net"));
	}

	@Test
	public void backKeyKillsTheProcess() {
		HeroWar activity = Robolectric.buildActivity(HeroWar.class).setup().get();
		content(activity).getChildAt(0).onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
