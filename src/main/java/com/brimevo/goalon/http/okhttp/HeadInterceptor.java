/*
 * Copies each outgoing request with the client's identity, session and locale added as headers,
 * then passes the copy down the OkHttp chain. The values are read from SessionManager on every
 * call, so a login or logout shows up on the next request without rebuilding the client.
 */
package com.brimevo.goalon.http.okhttp;

import com.brimevo.goalon.manager.SessionManager;
import com.cyvirel.quick.base_library.utils.android.DeviceUtils;

import java.io.IOException;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeadInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        // addHeader appends, keeping any value the request already has for that name. OkHttp
        // throws on a null value, so every getter here must return non-null text.
        Request request = chain.request().newBuilder()
                .addHeader("Content-Type", "application/json")
                .addHeader("MobileDeviceId", SessionManager.getInstance().getHeaderMobileDeviceId())
                .addHeader("MobileDeviceOS", SessionManager.getInstance().getHeaderMobileDeviceOS())
                .addHeader("UserId", SessionManager.getInstance().getHeaderUserId())
                .addHeader("RoleRelatedId", SessionManager.getInstance().getHeaderRoleRelatedId())
                .addHeader("AccessToken", SessionManager.getInstance().getHeaderAccessToken())
                .addHeader("AppId", SessionManager.getInstance().getHeaderAppId())
                .addHeader("AppVersion", SessionManager.getInstance().getHeaderAppVersion())
                .addHeader("Channel", SessionManager.getInstance().getHeaderChannel())
                .addHeader("VisitIp", DeviceUtils.getIpAddress())
                .addHeader("LanguageCode", "" + SessionManager.getInstance().getHeaderLanguageCode())
                .addHeader("TimeZone", TimeZone.getDefault().getID())
                .build();
        return chain.proceed(request);
    }
}
