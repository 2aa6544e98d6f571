/*
 * Sends a request to a substitute URL when its exact URL is a key in the replacement map, and
 * otherwise passes it on unchanged.
 */
package com.brimevo.goalon.http.okhttp;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MockInterceptor implements Interceptor {

    /**
     * Keys must equal the full URL string, query included, so ...?a=1 and the bare path are
     * separate entries.
     */
    Map<String,String> mReplaceMap = new HashMap<>();


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalReq = chain.request();
        URL url = chain.request().url().url();
        String mockUrl = mReplaceMap.get(url.toString());
        Response response;
        if (mockUrl != null) {
            Request.Builder builder = originalReq.newBuilder();
            // Only the URL changes, because newBuilder carries over the method, headers and body.
            builder.url(mockUrl);
            response = chain.proceed(builder.build());
        } else {
            response = chain.proceed(originalReq);
        }
        return response;
    }
}
