package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK's feature switches; nothing here reads them. */
public class FeatureSwitch {
	public FeatureSwitch(boolean first, boolean second) {
	}
}
