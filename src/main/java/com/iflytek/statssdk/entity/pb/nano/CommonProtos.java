/*
 * Protobuf-nano messages shared by all stats requests: Entry (key/value pair), MimePart (an
 * attached body with its content type and length), CommonRequest (the app, device and user fields
 * every request carries, extra parameters and attached parts) and CommonResponse (return code,
 * description and extra values such as uid and caller). Written by hand in the javanano style of
 * the sibling message files: strings default to "" and are only written when non-empty, repeated
 * fields default to the shared empty array.
 */
package com.iflytek.statssdk.entity.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface CommonProtos {

    /** 键值对 */
    final class Entry extends MessageNano {
        private static volatile Entry[] _emptyArray;

        public String key;
        public String value;

        public static Entry[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Entry[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Entry() {
            clear();
        }

        public Entry clear() {
            key = "";
            value = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (key != null && !key.equals("")) {
                output.writeString(1, key);
            }
            if (value != null && !value.equals("")) {
                output.writeString(2, value);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (key != null && !key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, key);
            }
            if (value != null && !value.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, value);
            }
            return size;
        }

        @Override
        public Entry mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        key = input.readString();
                        break;
                    case 18:
                        value = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Entry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Entry(), data);
        }

        public static Entry parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Entry().mergeFrom(input);
        }
    }

    /** 请求附带的数据块（如JSON日志） */
    final class MimePart extends MessageNano {
        private static volatile MimePart[] _emptyArray;

        public String contentType;
        public String contentLength;
        public byte[] data;

        public static MimePart[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MimePart[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MimePart() {
            clear();
        }

        public MimePart clear() {
            contentType = "";
            contentLength = "";
            data = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (contentType != null && !contentType.equals("")) {
                output.writeString(1, contentType);
            }
            if (contentLength != null && !contentLength.equals("")) {
                output.writeString(2, contentLength);
            }
            if (data != null && data.length > 0) {
                output.writeBytes(3, data);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (contentType != null && !contentType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, contentType);
            }
            if (contentLength != null && !contentLength.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, contentLength);
            }
            if (data != null && data.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, data);
            }
            return size;
        }

        @Override
        public MimePart mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        contentType = input.readString();
                        break;
                    case 18:
                        contentLength = input.readString();
                        break;
                    case 26:
                        data = input.readBytes();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static MimePart parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MimePart(), data);
        }

        public static MimePart parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MimePart().mergeFrom(input);
        }
    }

    /** 所有请求的公共参数 */
    final class CommonRequest extends MessageNano {
        private static volatile CommonRequest[] _emptyArray;

        public String appId;
        public String df;
        public String uid;
        public String imei;
        public String imsi;
        public String mac;
        public String osid;
        public String ua;
        public String version;
        public String caller;
        public String cpu;
        public String androidId;
        public String cellId;
        public String ap;
        public String traceId;
        public Entry[] extras;
        public MimePart[] mimes;

        public static CommonRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommonRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonRequest() {
            clear();
        }

        public CommonRequest clear() {
            appId = "";
            df = "";
            uid = "";
            imei = "";
            imsi = "";
            mac = "";
            osid = "";
            ua = "";
            version = "";
            caller = "";
            cpu = "";
            androidId = "";
            cellId = "";
            ap = "";
            traceId = "";
            extras = Entry.emptyArray();
            mimes = MimePart.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (appId != null && !appId.equals("")) {
                output.writeString(1, appId);
            }
            if (df != null && !df.equals("")) {
                output.writeString(2, df);
            }
            if (uid != null && !uid.equals("")) {
                output.writeString(3, uid);
            }
            if (imei != null && !imei.equals("")) {
                output.writeString(4, imei);
            }
            if (imsi != null && !imsi.equals("")) {
                output.writeString(5, imsi);
            }
            if (mac != null && !mac.equals("")) {
                output.writeString(6, mac);
            }
            if (osid != null && !osid.equals("")) {
                output.writeString(7, osid);
            }
            if (ua != null && !ua.equals("")) {
                output.writeString(8, ua);
            }
            if (version != null && !version.equals("")) {
                output.writeString(9, version);
            }
            if (caller != null && !caller.equals("")) {
                output.writeString(10, caller);
            }
            if (cpu != null && !cpu.equals("")) {
                output.writeString(11, cpu);
            }
            if (androidId != null && !androidId.equals("")) {
                output.writeString(12, androidId);
            }
            if (cellId != null && !cellId.equals("")) {
                output.writeString(13, cellId);
            }
            if (ap != null && !ap.equals("")) {
                output.writeString(14, ap);
            }
            if (traceId != null && !traceId.equals("")) {
                output.writeString(15, traceId);
            }
            if (extras != null) {
                for (Entry element : extras) {
                    if (element != null) {
                        output.writeMessage(16, element);
                    }
                }
            }
            if (mimes != null) {
                for (MimePart element : mimes) {
                    if (element != null) {
                        output.writeMessage(17, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (appId != null && !appId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, appId);
            }
            if (df != null && !df.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, df);
            }
            if (uid != null && !uid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, uid);
            }
            if (imei != null && !imei.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, imei);
            }
            if (imsi != null && !imsi.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, imsi);
            }
            if (mac != null && !mac.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, mac);
            }
            if (osid != null && !osid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, osid);
            }
            if (ua != null && !ua.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, ua);
            }
            if (version != null && !version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, version);
            }
            if (caller != null && !caller.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, caller);
            }
            if (cpu != null && !cpu.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, cpu);
            }
            if (androidId != null && !androidId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, androidId);
            }
            if (cellId != null && !cellId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, cellId);
            }
            if (ap != null && !ap.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, ap);
            }
            if (traceId != null && !traceId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, traceId);
            }
            if (extras != null) {
                for (Entry element : extras) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(16, element);
                    }
                }
            }
            if (mimes != null) {
                for (MimePart element : mimes) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(17, element);
                    }
                }
            }
            return size;
        }

        @Override
        public CommonRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        appId = input.readString();
                        break;
                    case 18:
                        df = input.readString();
                        break;
                    case 26:
                        uid = input.readString();
                        break;
                    case 34:
                        imei = input.readString();
                        break;
                    case 42:
                        imsi = input.readString();
                        break;
                    case 50:
                        mac = input.readString();
                        break;
                    case 58:
                        osid = input.readString();
                        break;
                    case 66:
                        ua = input.readString();
                        break;
                    case 74:
                        version = input.readString();
                        break;
                    case 82:
                        caller = input.readString();
                        break;
                    case 90:
                        cpu = input.readString();
                        break;
                    case 98:
                        androidId = input.readString();
                        break;
                    case 106:
                        cellId = input.readString();
                        break;
                    case 114:
                        ap = input.readString();
                        break;
                    case 122:
                        traceId = input.readString();
                        break;
                    case 130: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 130);
                        int i = extras == null ? 0 : extras.length;
                        Entry[] newArray = new Entry[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(extras, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Entry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Entry();
                        input.readMessage(newArray[i]);
                        extras = newArray;
                        break;
                    }
                    case 138: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 138);
                        int i = mimes == null ? 0 : mimes.length;
                        MimePart[] newArray = new MimePart[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(mimes, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MimePart();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new MimePart();
                        input.readMessage(newArray[i]);
                        mimes = newArray;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static CommonRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommonRequest(), data);
        }

        public static CommonRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CommonRequest().mergeFrom(input);
        }
    }

    /** 所有响应的公共部分：返回码（000000为成功）、描述和附加值 */
    final class CommonResponse extends MessageNano {
        private static volatile CommonResponse[] _emptyArray;

        public String retCode;
        public String desc;
        public Entry[] extras;

        public static CommonResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommonResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonResponse() {
            clear();
        }

        public CommonResponse clear() {
            retCode = "";
            desc = "";
            extras = Entry.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (retCode != null && !retCode.equals("")) {
                output.writeString(1, retCode);
            }
            if (desc != null && !desc.equals("")) {
                output.writeString(2, desc);
            }
            if (extras != null) {
                for (Entry element : extras) {
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (retCode != null && !retCode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, retCode);
            }
            if (desc != null && !desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, desc);
            }
            if (extras != null) {
                for (Entry element : extras) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public CommonResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        retCode = input.readString();
                        break;
                    case 18:
                        desc = input.readString();
                        break;
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = extras == null ? 0 : extras.length;
                        Entry[] newArray = new Entry[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(extras, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Entry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Entry();
                        input.readMessage(newArray[i]);
                        extras = newArray;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static CommonResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommonResponse(), data);
        }

        public static CommonResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CommonResponse().mergeFrom(input);
        }
    }
}
