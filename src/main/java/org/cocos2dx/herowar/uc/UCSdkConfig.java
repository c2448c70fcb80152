/*
 * Static UC SDK identifiers and debug flag, read by ucSdkInit in HeroWar.
 */
package org.cocos2dx.herowar.uc;

public class UCSdkConfig {
	public static int cpId = 0;
	public static int gameId = 0;
	public static int serverId = 0;
	public static boolean debugMode = true;

}
