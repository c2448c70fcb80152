package cn.uc.gamesdk;

/** Stand-in for the UC game SDK's result of a game account check; nothing here reads it. */
public class GameUserLoginResult {
	public void setLoginResult(int loginResult) {
	}

	public void setSid(String sid) {
	}
}
