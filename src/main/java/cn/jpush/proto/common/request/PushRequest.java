/*
 * Value holder that pairs a request id and an app key with a JSON payload. All three are fixed at
 * construction and only read afterwards.
 */
package cn.jpush.proto.common.request;

/** A request sent to the push server over the push connection; json is its content. */
public class PushRequest {
	private final long requestId;
	private final String appKey;
	private final String json;

	public PushRequest(long requestId, String appKey, String json) {
		this.requestId = requestId;
		this.appKey = appKey;
		this.json = json;
	}

	public long getRequestId() {
		return requestId;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getJson() {
		return json;
	}
}
