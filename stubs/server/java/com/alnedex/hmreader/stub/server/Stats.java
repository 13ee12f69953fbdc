/*
 * Part of the stand-in for the app's backend (stubs/server): the statistics hosts. The stats SDK
 * posts protobuf messages, gzipped and then ciphered with the SDK's own stream cipher keyed by the
 * body's length; this side undoes that with the SDK's classes, keeps what arrived in plain form,
 * and answers each command with a success reply coded the same way.
 */
package com.alnedex.hmreader.stub.server;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.statssdk.entity.pb.nano.ActiveProtos;
import com.iflytek.statssdk.entity.pb.nano.AnonLogin;
import com.iflytek.statssdk.entity.pb.nano.CommonProtos;
import com.iflytek.statssdk.entity.pb.nano.UplogProtos;
import com.iflytek.statssdk.entity.pb.nano.UpmdProtos;
import com.iflytek.statssdk.util.crypto.CipherUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import com.alnedex.hmreader.stub.server.StubServer.Req;
import com.alnedex.hmreader.stub.server.StubServer.Resp;

final class Stats {

    private static final String OK = "000000";

    private Stats() {
    }

    /** The plain protobuf of a stats request body. */
    static byte[] decode(byte[] body) {
        try {
            GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(
                    CipherUtils.crypt(body, String.valueOf(body.length).getBytes())));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    static Resp handle(Req req) throws IOException {
        byte[] plain = decode(req.body);
        if (plain == null) {
            return new Resp(400, "text/plain", new byte[0]);
        }
        req.body = plain;
        StubServer.record("stats", req);
        String cmd = req.path.length() >= 4 ? req.path.substring(req.path.length() - 4) : "";
        MessageNano reply;
        if ("1017".equals(cmd)) {
            AnonLogin.AnonLoginResponse r = new AnonLogin.AnonLoginResponse();
            r.base = ok();
            r.userInfo = new AnonLogin.UserInfo();
            r.userInfo.uid = "S" + System.currentTimeMillis();
            reply = r;
        } else if ("1018".equals(cmd)) {
            ActiveProtos.ActiveResponse r = new ActiveProtos.ActiveResponse();
            r.base = ok();
            r.serverTime = String.valueOf(System.currentTimeMillis());
            reply = r;
        } else if ("9003".equals(cmd)) {
            UpmdProtos.UpmdResponse r = new UpmdProtos.UpmdResponse();
            r.base = ok();
            reply = r;
        } else {
            UplogProtos.UplogResponse r = new UplogProtos.UplogResponse();
            r.base = ok();
            reply = r;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        gzip.write(MessageNano.toByteArray(reply));
        gzip.close();
        byte[] gz = bytes.toByteArray();
        return new Resp(200, "binary/octet-stream", CipherUtils.crypt(gz, String.valueOf(gz.length).getBytes()));
    }

    private static CommonProtos.CommonResponse ok() {
        CommonProtos.CommonResponse base = new CommonProtos.CommonResponse();
        base.retCode = OK;
        base.desc = "";
        return base;
    }
}
