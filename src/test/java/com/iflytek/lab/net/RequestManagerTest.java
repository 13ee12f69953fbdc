package com.iflytek.lab.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import com.alnedex.hmreader.app.bean.ConfigInfo;
import com.alnedex.hmreader.app.bean.TextChapterDownloadInfo;
import com.alnedex.hmreader.common.http.RequestBuilder;
import com.alnedex.hmreader.common.parser.ConfigParser;
import com.alnedex.hmreader.testing.Backend;
import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/** The request layer: RequestManager with the app's RequestBuilder and parsers, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body;
            if (path.equals("/ok")) {
                body = "{\"returnCode\":\"0000\",\"returnMsg\":\"\",\"data\":{\"config\":"
                        + "{\"serviceUrl\":\"http://service.test/\",\"chargeSwitch\":1,\"batchDownChapterScope\":[10,20]}}}";
            } else if (path.equals("/refused")) {
                body = "{\"returnCode\":\"1010\",\"returnMsg\":\"验证码错误\"}";
            } else if (path.equals("/zip")) {
                body = "{\"returnCode\":\"0000\",\"data\":\"" + gzipBase64(
                        "{\"chapterUrls\":[{\"chapterId\":3,\"chapterUrl\":\"http://files.test/3.txt\"}]}") + "\"}";
            } else {
                body = "<html>not json</html>";
            }
            byte[] bytes = body.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void envelopeReachesCallbackParsed() throws Exception {
        Recorder<ConfigInfo> cb = new Recorder<ConfigInfo>() { };
        RequestManager.getInstance().enqueue(RequestBuilder.create().get().setUrl(base + "ok")
                .setParser(ConfigParser.class).setDataNodeName("config").setCallback(cb));
        Backend.waitFor(() -> cb.finished);

        assertNull(cb.error);
        assertEquals("http://service.test/", cb.result.getServiceUrl());
        assertEquals(20, cb.result.batchDownChapterScope[1]);
    }

    @Test
    public void otherReturnCodeAndBrokenBodyReachErrorPath() throws Exception {
        Recorder<ConfigInfo> refused = new Recorder<ConfigInfo>() { };
        Recorder<ConfigInfo> broken = new Recorder<ConfigInfo>() { };
        RequestManager.getInstance().enqueue(RequestBuilder.create().get().setUrl(base + "refused")
                .setParser(ConfigParser.class).setDataNodeName("config").setCallback(refused));
        RequestManager.getInstance().enqueue(RequestBuilder.create().get().setUrl(base + "broken")
                .setParser(ConfigParser.class).setDataNodeName("config").setCallback(broken));
        Backend.waitFor(() -> refused.finished && broken.finished);

        assertEquals("1010", refused.error.getCode());
        assertEquals("验证码错误", refused.error.getMessage());
        assertNull(refused.result);
        assertNull(broken.result);
        assertEquals(true, broken.error != null);
    }

    @Test
    public void zippedDataIsDecoded() throws Exception {
        // typed directly, as the app's callbacks are: the declared type decides the list parsing
        Recorder<List<TextChapterDownloadInfo>> got = new Recorder<List<TextChapterDownloadInfo>>() { };
        ActionCallback<List<TextChapterDownloadInfo>> cb = new ActionCallback<List<TextChapterDownloadInfo>>() {
            @Override
            public void onResponse(List<TextChapterDownloadInfo> data) {
                got.onResponse(data);
            }

            @Override
            public void onFailure(IflyException e) {
                got.onFailure(e);
            }

            @Override
            public void onFinish() {
                got.onFinish();
            }
        };
        RequestManager.getInstance().enqueue(RequestBuilder.create().get().setZip(true).setUrl(base + "zip")
                .setDataNodeName("chapterUrls").setCallback(cb));
        Backend.waitFor(() -> got.finished);

        assertNull(got.error);
        assertEquals(1, got.result.size());
        assertEquals(3, got.result.get(0).getChapterId());
        assertEquals("http://files.test/3.txt", got.result.get(0).getChapterUrl());
    }

    private static String gzipBase64(String json) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(json.getBytes("UTF-8"));
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    abstract static class Recorder<T> extends ActionCallback<T> {
        T result;
        IflyException error;
        volatile boolean finished;

        @Override
        public void onResponse(T data) {
            result = data;
        }

        @Override
        public void onFailure(IflyException e) {
            error = e;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }
}
