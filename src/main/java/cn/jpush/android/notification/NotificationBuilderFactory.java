package cn.jpush.android.notification;

/** The app sets no notification builder of its own: every id gets the default one. */
public final class NotificationBuilderFactory {
	private static final NotificationBuilder DEFAULT = new NotificationBuilder();

	private NotificationBuilderFactory() {
	}

	public static NotificationBuilder getBuilder(int id) {
		return DEFAULT;
	}

	public static boolean isCustomBuilder(int id) {
		return false;
	}
}
