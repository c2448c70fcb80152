package cn.uc.gamesdk;

/** Stand-in for the UC game SDK's UCOrientation. */
public enum UCOrientation {
	LANDSCAPE
}
