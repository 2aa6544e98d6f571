/*
 * Calls the app's Api against the stub LocalServer with no scheduler set, so each Observable runs
 * to its end inside subscribe and results can be read right after. login stores either the account
 * or the mapped error in the two fields. The second test logs in twice, so the session's saved
 * token is replaced on the server. It then checks that the resulting 401 ends the session without
 * reaching _onError.
 */
package com.brimevo.goalon.http.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brimevo.goalon.LocalServer;
import com.brimevo.goalon.activity.home.model.DataResponse;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.http.subscriber.BaseSubscriber;
import com.brimevo.goalon.manager.SessionManager;
import com.brimevo.goalon.model.http.ErrorResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's own Api calls against the stub server: replies with a status, and the 401 logout.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    /**
     * Set by the subscriber callbacks in login and read by the tests.
     */
    private AccountPrefModel mAccount;
    private ErrorResponse mError;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
    }

    private AccountPrefModel login(String password) {
        // Both fields are cleared before each call, so a result from an earlier login cannot pass
        // for this one.
        mAccount = null;
        mError = null;
        // no scheduler: the call runs on subscription, as HttpUtil's io thread would run it
        Api.login("student@goalon.test", password).subscribe(new BaseSubscriber<AccountPrefModel>() {
            @Override
            protected void _onNext(AccountPrefModel account) {
                mAccount = account;
            }

            @Override
            protected void _onError(ErrorResponse error) {
                mError = error;
            }
        });
        // Null when the server refused, and mError then holds the server's message.
        return mAccount;
    }

    @Test
    public void loginGivesTheAccountOrTheServersMessage() {
        AccountPrefModel account = login("123456");
        assertEquals("s", account.getRole_type());
        assertEquals("Sam", account.getUser_name());
        assertNotNull(account.getAccess_token());
        assertNotNull(account.getRole_related_id());

        // A wrong password gives no account and the server's own message.
        assertNull(login("654321"));
        assertEquals("Wrong e-mail or password", mError.getMessage());
    }

    @Test
    public void staleTokenGets401AndLogsOut() {
        AccountPrefModel account = login("123456");
        account.save();
        SessionManager.getInstance().login(account);
        // Before the 401, the saved account reads back as logged in.
        assertTrue(new AccountPrefModel().restore().isLogin());
        // a log-in elsewhere replaces the token this session holds
        login("123456");

        mError = null;
        // Only _onError is overridden, because this test expects no usable reply.
        Api.getDataCenter().subscribe(new BaseSubscriber<DataResponse>() {
            @Override
            protected void _onError(ErrorResponse error) {
                mError = error;
            }
        });
        // The stored account is logged out, and _onError received nothing, because BaseSubscriber
        // handles the 401 itself.
        assertFalse(new AccountPrefModel().restore().isLogin());
        assertNull(mError);
    }
}
