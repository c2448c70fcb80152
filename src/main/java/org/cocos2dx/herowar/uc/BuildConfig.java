package org.cocos2dx.herowar.uc;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
