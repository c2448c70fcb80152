package cn.uc.gamesdk;

/** Stand-in for the UC game SDK's UCLogLevel. */
public enum UCLogLevel {
	DEBUG
}
