package cn.jpush.android.service;

/** Why the push connection changed state: a = it is (or should be) up, b = it went down. */
public enum StopReason {
	a, b
}
