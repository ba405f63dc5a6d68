package cn.jpush.android.service;

/** Network state as the SDK's receiver last saw it. */
public final class NetworkState {
	/** True while a network is connected. */
	public static volatile boolean connected;

	private NetworkState() {
	}
}
