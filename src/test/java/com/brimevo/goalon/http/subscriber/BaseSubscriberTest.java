/*
 * Tests BaseSubscriber without a server by subscribing a Recorder to Observables, which deliver
 * during subscribe. A reply with status 0 goes to _onError with its status and message instead of
 * _onNext. A retrofit HttpException with code 401 clears the session's header token and the stored
 * login, and never calls _onError. That holds for a JSON body, an empty body and a plain-text one.
 */
package com.brimevo.goalon.http.subscriber;

import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.manager.SessionManager;
import com.brimevo.goalon.model.http.EmptyResponse;
import com.brimevo.goalon.model.http.ErrorResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * BaseSubscriber's mapping of replies and transport errors, fed from Observables (no server).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseSubscriberTest {

    /** Records what reaches the subscriber's hooks. */
    private static class Recorder extends BaseSubscriber<EmptyResponse> {
        /**
         * Every reply and error that reaches a hook is recorded, in order, so the tests can check
         * both count and content.
         */
        final List<EmptyResponse> next = new ArrayList<>();
        final List<ErrorResponse> errors = new ArrayList<>();

        @Override
        protected void _onNext(EmptyResponse response) {
            next.add(response);
        }

        @Override
        protected void _onError(ErrorResponse error) {
            errors.add(error);
        }
    }

    @Test
    public void statusOtherThanOneReachesOnErrorWithServerMessage() {
        EmptyResponse reply = new EmptyResponse();
        // Status 0 marks a failed reply, whose message should reach _onError.
        reply.setStatus(0);
        reply.setMessage("Wrong password");

        Recorder recorder = new Recorder();
        Observable.just(reply).subscribe(recorder);

        assertTrue(recorder.next.isEmpty());
        assertEquals(1, recorder.errors.size());
        // The ErrorResponse keeps the reply's own status and message.
        assertEquals(0, recorder.errors.get(0).getStatus());
        assertEquals("Wrong password", recorder.errors.get(0).getMessage());
    }

    /** Whatever the body: a server message, none, or one that is not JSON. */
    @Test
    public void http401LogsOutWithoutOnError() {
        // Each round logs in again first, so every 401 has a session to end.
        for (String body : new String[]{"{\"Message\":\"Token expired\"}", "", "Unauthorized"}) {
            AccountPrefModel account = new AccountPrefModel();
            account.setUser_id("7");
            account.setRole_related_id("s7");
            account.setAccess_token("token-7");
            account.save();
            SessionManager.getInstance().login(account);

            // Response.error(401, body) builds a failed retrofit Response, and wrapping it in
            // HttpException is the form in which an HTTP error reaches onError.
            HttpException unauthorized = new HttpException(Response.error(401,
                    ResponseBody.create(MediaType.parse("application/json"), body)));
            Recorder recorder = new Recorder();
            Observable.<EmptyResponse>error(unauthorized).subscribe(recorder);

            // After the 401 the header token is the empty string.
            assertEquals("", SessionManager.getInstance().getHeaderAccessToken());
            assertFalse(new AccountPrefModel().restore().isLogin());
            // The 401 is handled without _onError, so callers never see it as an ordinary failure.
            assertTrue(recorder.errors.isEmpty());
        }
    }
}
