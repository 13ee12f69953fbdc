/*
 * Holds one shared ac instance; getInstance creates the manager on first use and reuses it, and
 * execute runs a request on that instance and hands back the ak result.
 */
package com.alnedex.hmreader.common.download;

import c.ac;
import c.ag;
import c.ak;

import java.io.IOException;

class HttpClientManager {

    private static HttpClientManager instance;

    private ac httpClient = new ac();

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
    ak execute(ag request) throws IOException {
        ak response = httpClient.a(request).a();
        return response;
    }


}
