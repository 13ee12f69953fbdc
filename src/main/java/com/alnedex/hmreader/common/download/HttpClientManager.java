/*
 * Holds one shared OkHttpClient instance; getInstance creates the manager on first use and reuses it, and
 * execute runs a request on that instance and hands back the Response result.
 */
package com.alnedex.hmreader.common.download;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

class HttpClientManager {

    private static HttpClientManager instance;

    private OkHttpClient httpClient = new OkHttpClient();

    private HttpClientManager(){}

    public static HttpClientManager getInstance(){
        if(instance == null) {
            instance = new HttpClientManager();
        }
        return instance;
    }

    /**
     * Any IOException from the call reaches the caller unchanged.
     */
    Response execute(Request request) throws IOException {
        Response response = httpClient.newCall(request).execute();
        return response;
    }


}
