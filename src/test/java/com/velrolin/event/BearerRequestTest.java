/*
 * Checks that VolleyRequestSender's token requests carry the session's token. Signed out, the
 * account status call is refused with 401. After a login request whose token is saved in the
 * session, the same call succeeds with the status the login returned. send sets both listeners of
 * an ApiRequest to record whatever arrives, sends it through ApiClient and waits on the main
 * looper for either.
 */
package com.velrolin.event;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.util.VolleyRequestSender;
import com.solvimex.mbp.testsupport.Wait;
import com.velrolin.event.request.LoginRequest;
import com.velrolin.event.response.AccountStatusResponse;
import com.velrolin.event.response.LoginResponse;
import com.velrolin.net.ApiClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BearerRequestTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    /** Sends the request as the models do and waits for its answer or its error. */
    private static Object send(int method, ApiRequest request) {
        // Holds either the parsed response or the VolleyError, so the caller casts by what it
        // expects.
        final AtomicReference<Object> answer = new AtomicReference<>();
        request.setListener(new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                answer.set(response);
            }
        });
        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                answer.set(error);
            }
        });
        new VolleyRequestSender(ApiClient.getInstance(MyApplication.getInstance())).sendRequest(method, request, false);
        // The listeners run on the main looper, so Wait's idling is what lets them fire.
        Wait.until(() -> answer.get() != null);
        return answer.get();
    }

    /** A token call is refused while signed out and answered once the session holds the granted token. */
    @Test
    public void tokenCallsCarryTheSessionsToken() {
        StubServer.reset();
        // A 401 arrives as a VolleyError carrying the server's response, whose status code is read
        // here.
        Object refused = send(VolleyRequestSender.GET_WITH_TOKEN, new ApiRequest<>("/user/MYSELF/accountStatus", AccountStatusResponse.class));
        assertEquals(401, ((VolleyError) refused).networkResponse.statusCode);

        // Login is a plain POST, sent without a token.
        LoginResponse login = (LoginResponse) send(VolleyRequestSender.POST, new LoginRequest("13800000001", "abc12345", LoginResponse.class));
        // Saved as the login screen would save it, so the next token call takes its token from the
        // session.
        MyApplication.getInstance().getUserSession().saveLoginInfo(true, login.getUser().getName(), login.getUser().getId(),
                "13800000001", login.getAccess_token(), login.getAccountStatus());
        AccountStatusResponse status = (AccountStatusResponse) send(VolleyRequestSender.GET_WITH_TOKEN,
                new ApiRequest<>("/user/MYSELF/accountStatus", AccountStatusResponse.class));
        assertTrue(status.isSuccess());
        // The accountStatus from the login answer and from the status call must agree.
        assertEquals(login.getAccountStatus(), status.getData().intValue());
    }
}
