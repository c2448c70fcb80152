package cn.uc.gamesdk;

/** Stand-in for the UC game SDK's hook that checks a game's own account. */
public interface IGameUserLogin {
	GameUserLoginResult process(String userName, String passWord);
}
