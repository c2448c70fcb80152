/*
 * Hosts the Cocos2d-x game activity, connects it to the UC game SDK and TalkingData analytics, and
 * passes the UC session id to native code after login. onCreate stores the single instance in
 * sharedInstance. The static getDeviceInfo and showLoginWindow read that field, so both need
 * onCreate to have run first. Login runs on the UI thread; a successful callback calls enterGame,
 * which hands the sid to the native LoginCallback, then creates and shows the float button. Pause
 * and resume hide and show the button, and onDestroy destroys it, logs out and asks the SDK to
 * exit.
 */
package org.cocos2dx.herowar.uc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.uc.gamesdk.GameUserLoginResult;
import cn.uc.gamesdk.IGameUserLogin;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.jni.UCGameSdk;

import com.tendcloud.tenddata.TalkingDataGA;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class HeroWar extends Cocos2dxActivity {
	/**
	 * Set in onCreate and never cleared here; the static methods dereference it, so calling them
	 * before the first onCreate throws a NullPointerException.
	 */
	public static HeroWar sharedInstance = null;

	public static Object getSharedInstance() {
		return sharedInstance;
	}

	static {
		// Runs once when the class initializes, before any instance exists, so the native
		// LoginCallback can be resolved by the time enterGame calls it.
		System.loadLibrary("herowar");
	}

	public Cocos2dxGLSurfaceView onCreateGLSurfaceView() {
		return new LuaGLSurfaceView(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		if (BuildConfig.DEBUG) {
			System.out.println("HeroWar ------onCreate()----------");
		}
		// Assigned before getDeviceInfo, because that method reaches the telephony and
		// connectivity services through sharedInstance rather than this.
		sharedInstance = this;
		TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", "内测");

		// Called here only for its log output; the returned JSON string is discarded.
		getDeviceInfo();
		UCGameSdk.setCurrentActivity(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		if (BuildConfig.DEBUG) {
			System.out.println("HeroWar ------onDestroy()------");
		}

		// Teardown runs in this order: remove the float button, log out, then request SDK exit,
		// whose callback may end the process with System.exit.
		ucSdkDestoryFloatButton();
		ucSdkLogout();
		ucSdkExit();
		super.onDestroy();

	}

	public static void showLoginWindow() {
		// The login call is posted to the UI thread, so a caller on another thread can use this.
		sharedInstance.displayGameLoginUI();
	}

	/**
	 * Builds a JSON string with keys iemi, model, brand and, if a network is connected, net. Each
	 * put has its own try, so a failure on one key still lets the later keys be added.
	 */
	public static String getDeviceInfo() {
		JSONObject json = new JSONObject();
		TelephonyManager mTm = (TelephonyManager) HeroWar.sharedInstance
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = mTm.getDeviceId();
		String model = Build.MODEL;
		String brand = Build.BRAND;

		try {
			json.put("iemi", imei);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			json.put("model", model);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			json.put("brand", brand);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		ConnectivityManager conMan = (ConnectivityManager) HeroWar.sharedInstance
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// mobile data network (none on a device without a mobile radio)
		NetworkInfo mobileInfo = conMan.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE);
		// A null mobileInfo leaves mobile null, which never equals CONNECTED, so the wifi check
		// decides the net key.
		NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
		// wifi
		NetworkInfo.State wifi = conMan.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI).getState();
		// Mobile data takes precedence: with both connected net is 0, with only wifi it is 1, and
		// with neither the net key is left out.
		if (mobile == NetworkInfo.State.CONNECTED) {
			try {
				json.put("net", 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (wifi == NetworkInfo.State.CONNECTED) {

			try {
				json.put("net", 1);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		Log.i("text", json.toString());
		return json.toString();
	}

	private static void ucSdkNotifyZone() {
		if (BuildConfig.DEBUG) {
			System.out.println("HeroWar--------ucSdkNotifyZone()----------");
		}

		UCGameSDK.defaultSDK().notifyZone("\u69ab\u6b0f\u60b7\u94cf\u5ea1\u66a9", "111", "\u934c\u832c\u5b69\u704f\ufffd");
	}

	@Override
	protected void onResume() {
		if (BuildConfig.DEBUG) {
			System.out.println("HeroWar ------onResume()---------");
		}
		super.onResume();
		// Pairs with the hide call in onPause, so the float button is visible only while the
		// activity is in the foreground.
		ucSdkShowFloatButton(true);
		TalkingDataGA.onResume(this);
	}

	@Override
	protected void onPause() {
		if (BuildConfig.DEBUG) {
			System.out.println("HeroWar ------onPause()------");
		}
		super.onPause();
		TalkingDataGA.onPause(this);
		ucSdkShowFloatButton(false);
	}

	@Override
	protected void onStop() {
		if (BuildConfig.DEBUG) {
			System.out.println("HeroWar ------onStop------");
		}
		super.onStop();
	}

	// -----------------------------------------------------------------------------------------------------------------------------------------

	@SuppressWarnings("all")
	private void ucSdkInit() {
		if (BuildConfig.DEBUG) {
			System.out.println("HeroWar ------ucSDKInit()-------");
		}
		try {
			// Logout notifications are handled by code: -10 runs this init again, 0 destroys the
			// float button, and -2 calls ucSdkLogout.
			UCGameSDK.defaultSDK().setLogoutNotifyListener(
					new UCCallbackListener<String>() {

						@Override
						public void callback(int statuscode, String msg) {
							if (statuscode == -10) {
								ucSdkInit();
							}

							if (statuscode == 0) {
								ucSdkDestoryFloatButton();
							}

							if (statuscode == -2) {
								ucSdkLogout();
							}
						}
					});

			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(UCSdkConfig.cpId);
			gpi.setGameId(UCSdkConfig.gameId);
			gpi.setServerId(UCSdkConfig.serverId);
			gpi.setFeatureSwitch(new FeatureSwitch(true, false));
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
			// Only init code 0 goes on to the login flow; any other code is ignored here.
			UCGameSDK.defaultSDK().initSDK(me, UCLogLevel.DEBUG,
					UCSdkConfig.debugMode, gpi, new UCCallbackListener<String>() {

						@Override
						public void callback(int code, String msg) {
							switch (code) {
							case 0:
								displayGameLoginUI();
								break;
							}
						}
					});
		} catch (UCCallbackListenerNullException e) {
			System.out.println("UCCallbackListenerNullException" + e);
			e.printStackTrace();
		}

	}

	/**
	 * Holds the activity for the anonymous listeners and runnables, where this means the inner
	 * object. It is initialized at construction, so it is set before any method uses it.
	 */
	final HeroWar me = this;

	private String verifyGameUser(String username, String password) {
		if (BuildConfig.DEBUG) {
			System.out.println("HeroWar ------verifyGameUser-----");
		}

		String sid = "";
		if (username.equals(password)) {
			sid = "YOUR_TEST_SID";
		} else {
			sid = "";
		}
		return sid;

	}

	@SuppressWarnings("all")
	private void ucSdkLogin() {
		if (BuildConfig.DEBUG) {
			System.out.println("HeroWar ------ucSdkLogin()-------");
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// With this false, the else branch runs: the SDK's own login is used and the
				// custom account hook is never installed.
				boolean gameAccountEnable = false;
				try {
					String gameAccountTitle = "UC Title";
					UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {

						@Override
						public void callback(int code, String msg) {
							// On success the game is entered first, so native code gets the sid
							// before the float button is created and shown. Code -10 reinitializes
							// the SDK.
							if (code == 0) {
								enterGame();
								ucSdkCreateFloatButton();
								ucSdkShowFloatButton(true);
							}

							if (code == -10) {
								ucSdkInit();
							}

						}
					};

					if (gameAccountEnable) {
						IGameUserLogin gameUserLoginHook = new IGameUserLogin() {

							@Override
							public GameUserLoginResult process(String userName,
									String passWord) {
								GameUserLoginResult galr = new GameUserLoginResult();
								String sid = verifyGameUser(userName, passWord);
								// A non-empty sid gives result 0 with that sid; otherwise the
								// result is -201 with an empty sid.
								if (null != sid && sid != "" && sid.length() > 0) {
									galr.setLoginResult(0);
									galr.setSid(sid);
								} else {
									galr.setLoginResult(-201);
									galr.setSid("");
								}

								return galr;
							}

						};
						UCGameSDK.defaultSDK().login(me,
								loginCallbackListener, gameUserLoginHook,
								gameAccountTitle);
					} else {
						UCGameSDK.defaultSDK().login(me, loginCallbackListener);
					}

				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@SuppressWarnings("all")
	private void ucSdkExit() {
		UCGameSDK.defaultSDK().exitSDK(me, new UCCallbackListener<String>() {

			@Override
			public void callback(int code, String msg) {
				// Only code -702 destroys the float button and ends the process; any other code,
				// including -703, leaves it running.
				if (-703 != code && -702 == code) {
					ucSdkDestoryFloatButton();
					System.exit(0);
				}
			}
		});
	}

	@SuppressWarnings("all")
	private void ucSdkLogout() {
		if (BuildConfig.DEBUG) {
			System.out.println("HeroWar-------ucSdkLogout---------");
		}
		try {
			// A listener exception from logout is swallowed, so onDestroy still goes on to
			// ucSdkExit.
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
		}

	}

	/**
	 * The destroy, create and show float-button helpers all post their SDK call with
	 * runOnUiThread, so SDK callbacks and lifecycle methods can both invoke them.
	 */
	private void ucSdkDestoryFloatButton() {
		if (BuildConfig.DEBUG) {
			System.out.println("HeroWar------ucSdkDestoryFloatButton()-------");
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UCGameSDK.defaultSDK().destoryFloatButton(me);
			}
		});
	}

	private void ucSdkCreateFloatButton() {
		if (BuildConfig.DEBUG) {
			System.out.println("HeroWar--------ucSdkCreateFloatButton()------------");
		}

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().createFloatButton(me,
							new UCCallbackListener<String>() {

								@Override
								public void callback(int statuscode, String data) {
								}
							});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@SuppressWarnings("all")
	private void ucSdkShowFloatButton(final boolean bshow) {
		if (BuildConfig.DEBUG) {
			System.out.println("HeroWar--------ucSdkShowFloatButton()----------");
		}

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().showFloatButton(me, 100, 50, bshow);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void displayGameLoginUI() {
		// This is the only caller of ucSdkLogin; it is reached from showLoginWindow and from the
		// init success callback.
		ucSdkLogin();
	}

	// Keeps the screen on and hands the UC session id to native code.
	private void enterGame() {
		if (BuildConfig.DEBUG) {
			System.out.println("HeroWar--------enterGame()----------");
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Read only after the login callback reports success, so the SDK has a session id to
		// return.
		String sid = UCGameSDK.defaultSDK().getSid();
		LoginCallback(sid);
	}

	/**
	 * Implemented in the native library loaded by the static block.
	 */
	public native void LoginCallback(String session);

	class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {
		public LuaGLSurfaceView(Context context) {
			super(context);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) // 重写onKeyDown,当用户按下按键时将会触发此方法
		{

			// The back key kills the process at once, skipping onDestroy and its SDK logout and
			// exit. Other keys fall through to the default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (BuildConfig.DEBUG) {
					System.out.println("HeroWar-------onKeyDown()--------");
				}
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			return super.onKeyDown(keyCode, event);
		}
	}

}
