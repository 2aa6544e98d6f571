/*
 * Base RxJava subscriber: subclasses override the protected underscore hooks, and the final
 * onNext, onCompleted and onError wrap those hooks. Before _onNext runs, onNext checks
 * status-bearing responses. onError turns any throwable into an ErrorResponse before handing it to
 * _onError. An exception thrown inside a hook is logged through FabricUtils rather than passed on,
 * so a broken subclass handler cannot re-enter the error path.
 */
package com.brimevo.goalon.http.subscriber;

import android.support.annotation.CallSuper;
import android.text.TextUtils;

import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.execption.ApiException;
import com.brimevo.goalon.manager.SessionManager;
import com.brimevo.goalon.model.http.EmptyResponse;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.brimevo.goalon.utils.FabricUtils;
import com.cyvirel.quick.base_library.utils.java.JsonUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {

    private Object mTagObj;

    /**
     * The method declares its own T, which hides the class's T, so the caller's target type picks
     * the unchecked cast. A tag of another type fails with ClassCastException at the caller, not
     * here.
     */
    public <T> T getTagObj() {
        return (T) mTagObj;
    }

    public void setTagObj(Object o) {
        this.mTagObj = o;
    }

    @Override
    public final void onNext(T t) {

        // A status other than 1 throws out of onNext before _onNext is reached. Only EmptyResponse
        // and AccountPrefModel are checked; any other type goes straight to the hook.
        if (t instanceof EmptyResponse) {
            EmptyResponse result = (EmptyResponse) t;
            if (result.getStatus() != 1) {
                throw new ApiException(result.getStatus(), result.getMessage());
            }
        }else if(t instanceof AccountPrefModel){
            AccountPrefModel result = (AccountPrefModel) t;
            if (result.getStatus() != 1) {
                throw new ApiException(result.getStatus(), result.getMessage());
            }
        }

        // Exceptions from _onNext are only logged, unlike the status exception above, which leaves
        // this method.
        try {
            _onNext(t);
        } catch (Exception e) {
            FabricUtils.logException(e);
        }
    }

    protected void _onNext(T t) {

    }

    @Override
    public final void onCompleted() {
        try {
            _onCompleted();
        } catch (Exception e) {
            FabricUtils.logException(e);
        }
    }

    protected void _onCompleted() {

    }

    @Override
    public final void onError(Throwable e) {
        // Every error is logged once here, including those mapped to a known constant below.
        FabricUtils.logException(e);
        ErrorResponse errorResponse;
        if (e instanceof HttpException) {
            HttpException error = (HttpException) e;
            try {
                // A missing response or body, a body that is not JSON, or one with no "Message"
                // key all end in the catch with ERROR_UNKNOWN. For example, a 400 with body
                // {"Message":"Bad input"} gives status 400 and message "Bad input".
                String errorStr = error.response().errorBody().string();
                if (TextUtils.isEmpty(errorStr)) {
                    errorResponse = ErrorResponse.ErrorConstant.ERROR_UNKNOWN.getErrorResponse();
                } else {
                    String msg = JsonUtils.getJSONObject(errorStr).getString("Message");
                    errorResponse = new ErrorResponse().setStatus(error.code()).setMessage(msg);
                }
            } catch (Exception e1) {
                errorResponse = ErrorResponse.ErrorConstant.ERROR_UNKNOWN.getErrorResponse();
            }
            // A 401 logs the session out and returns without calling _onError, whatever its body.
            if (error.code() == 401) {
                SessionManager.getInstance().logout();
                return;
            }
        } else if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            errorResponse = apiException.getErrorResponse();
        } else if (e instanceof UnknownHostException) {
            errorResponse = ErrorResponse.ErrorConstant.ERROR_NETWORK.getErrorResponse();
        } else if (e instanceof SocketException) {
            errorResponse = ErrorResponse.ErrorConstant.ERROR_NETWORK.getErrorResponse();
        } else if (e instanceof SocketTimeoutException) {
            errorResponse = ErrorResponse.ErrorConstant.ERROR_NETWORK.getErrorResponse();
        } else {
            errorResponse = ErrorResponse.ErrorConstant.ERROR_UNKNOWN.getErrorResponse();
        }

        try {
            _onError(errorResponse);
        } catch (Exception e1) {
            FabricUtils.logException(e1);
        }
    }

    protected void _onError(ErrorResponse error) {

    }

    @CallSuper
    public void doOnStart() {

    }

    @CallSuper
    public final void cancel() {
        // Only the first call unsubscribes; later calls do nothing.
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }
}
