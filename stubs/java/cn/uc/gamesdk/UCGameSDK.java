package cn.uc.gamesdk;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.uc.gamesdk.info.GameParamInfo;

import java.util.UUID;

/**
 * Stand-in for the UC game SDK (sign-in, float button, exit dialog). No server is reached: login
 * opens a local session with a random id, and the player always confirms the exit dialog.
 */
public class UCGameSDK {
	private static final UCGameSDK sdk = new UCGameSDK();
	private boolean initialised;
	private String sid;
	private UCCallbackListener<String> logoutListener;
	private Button floatButton;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	private static void check(Object listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		logoutListener = listener;
	}

	public void setOrientation(UCOrientation orientation) {
	}

	public void setLoginUISwitch(UCLoginFaceType faceType) {
	}

	public void initSDK(Activity activity, UCLogLevel level, boolean debugMode,
			GameParamInfo info, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		initialised = true;
		listener.callback(0, "init");
	}

	public void login(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		if (!initialised) {
			listener.callback(-10, "not initialised");
			return;
		}
		sid = UUID.randomUUID().toString();
		listener.callback(0, sid);
	}

	/** No account form here: the hook is not asked, and the login is the plain one. */
	public void login(Activity activity, UCCallbackListener<String> listener,
			IGameUserLogin hook, String title) throws UCCallbackListenerNullException {
		login(activity, listener);
	}

	public String getSid() {
		return sid;
	}

	public void logout() throws UCCallbackListenerNullException {
		if (sid != null) {
			sid = null;
			logoutListener.callback(0, "logout");
		}
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		check(listener);
		floatButton = new Button(activity);
		floatButton.setText("UC");
		floatButton.setVisibility(View.GONE);
		activity.addContentView(floatButton, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void showFloatButton(Activity activity, int x, int y, boolean show)
			throws UCCallbackListenerNullException {
		if (floatButton != null) {
			floatButton.setX(x);
			floatButton.setY(y);
			floatButton.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	public void destoryFloatButton(Activity activity) {
		if (floatButton != null) {
			((ViewGroup) floatButton.getParent()).removeView(floatButton);
			floatButton = null;
		}
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		listener.callback(-702, "exit");
	}

	public void notifyZone(String zone, String roleId, String roleName) {
		Log.i("UCGameSDK", "notifyZone " + zone + " " + roleId + " " + roleName);
	}
}
