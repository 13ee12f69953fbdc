/*
 * Defines the protobuf-nano messages of the active exchange. ActiveRequest carries a CommonRequest
 * base and a server-time string. ActiveResponse returns a CommonResponse base, a server-time
 * string and repeated ParamConf entries, and each ParamConf holds type and code strings plus
 * repeated CommonProtos.Entry controls. Every message follows the same cycle: the constructor
 * calls clear to set defaults, writeTo and computeSerializedSize walk the fields with the same
 * skip rules so that the size matches the bytes written, and mergeFrom reads tags until the input
 * ends. parseFrom builds a fresh message and merges the input into it.
 */
package com.iflytek.statssdk.entity.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface ActiveProtos {

	public static final class ActiveRequest extends  MessageNano  {

        // required CommonRequest base = 1;
        public CommonProtos.CommonRequest base;
        public String serverTime;

        /**
         * Shared zero-length array, created once and returned to every caller. It is volatile so
         * that other threads see it fully built after the double-checked creation below.
         */
        private static volatile ActiveRequest[] _emptyArray;
        public static ActiveRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Takes the library's shared lazy-init lock and checks again, so two threads that
                // both pass the first null check still create only one array.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ActiveRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ActiveRequest() {
            // clear sets the defaults that writeTo relies on: after construction serverTime is ""
            // rather than null, because writeTo calls equals on it.
            clear();
        }

        public ActiveRequest clear() {
            base = null;
            serverTime = "";
            // -1 marks the cached serialized size as not computed, so the next size request runs
            // computeSerializedSize again after a reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields at their default (a null message, an empty string) are not written, and
            // mergeFrom leaves absent fields at that same default, so an empty request adds no
            // bytes of its own.
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!serverTime.equals("")) {
                output.writeString(2, serverTime);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must apply the same conditions as writeTo. A field counted here but not written, or
            // the reverse, would give an enclosing message a wrong length prefix.
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, base);
            }
            if (!serverTime.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, serverTime);
            }
            return size;
        }

        @Override
        public ActiveRequest mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Reads one tag at a time until the input ends. Each tag is (field number << 3) | wire
            // type, so 10 is field 1 and 18 is field 2, both length-delimited.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input, which ends the merge.
                    case 0:
                        return this;
                    default: {
                        // Unrecognised tags are skipped. parseUnknownField returns false on an
                        // end-group tag, which also ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // An existing base is merged into rather than replaced, so its fields
                        // survive unless the input sets them again.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }

                    case 18: {
                        // If field 2 occurs more than once, each read overwrites the last, so the
                        // final value in the input wins.
                        serverTime = input.readString();
                        break;
                    }
                }
            }
        }

        public static ActiveRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Starts from a cleared message, so the result holds only what the bytes contain;
            // malformed input surfaces as InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new ActiveRequest(), data);
        }

        public static ActiveRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new ActiveRequest().mergeFrom(input);
        }
    }

    public static final class ActiveResponse extends MessageNano  {
        // required CommonResponse base=1;
        public CommonProtos.CommonResponse base;

        // required String serverTime=2;
        public String serverTime;
        public ParamConf[] config;


        private static volatile ActiveResponse[] _emptyArray;
        public static ActiveResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ActiveResponse[0];
                    }
                }
            }
            return _emptyArray;
        }


    public ActiveResponse() {
            clear();
        }
   public ActiveResponse clear()   {
            base = null;
            serverTime = "";
            // config starts as the shared empty ParamConf array rather than null, so the length
            // checks and the append in mergeFrom need no null case.
            config = ParamConf.emptyArray();
            cachedSize = -1;
            return this;
        }


    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (base != null) {
            output.writeMessage(1 , base);
        }
        if (!serverTime.equals("")) {
            output.writeString(2 , serverTime);
        }
        // Each non-null element is written as its own field-3 entry with tag 26. Null slots are
        // skipped both here and in computeSerializedSize.
        if (config != null && config.length > 0) {
            for (int i = 0; i < config.length; i++) {
                ParamConf element = config[i];
                if (element != null) {
                    output.writeMessage(3 , element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (base != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(1, base);
        }
        if (!serverTime.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, serverTime);
        }
        if (config != null && config.length > 0) {
            for (int i = 0; i < config.length; i++) {
                ParamConf element = config[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(3, element);
                }
            }
        }
        return size;
    }

    @Override
    public ActiveResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {

        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    if (base == null) {
                        base = new CommonProtos.CommonResponse();
                    }
                    input.readMessage(base);
                    break;
                }

                case 18: {
                    serverTime = input.readString();
                    break;
                }
                case 26: {
                    // Counts the field-3 entries that follow back to back, including the one whose
                    // tag was just read, so the array grows once per run rather than once per
                    // entry.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                            input, 26);
                    // Appends to entries kept from earlier runs or merges. For example, if config
                    // holds 2 and a run of 3 arrives, newArray has 5 slots: slots 2 and 3 are read
                    // in the loop and slot 4 after it.
                    int i = config == null ? 0 : config.length;
                    ParamConf[] newArray = new ParamConf[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(config, 0, newArray, 0, i);
                    }
                    // Every entry but the last is followed by readTag to consume the next tag 26
                    // of the run. The last skips it, so the outer loop's readTag sees the tag that
                    // follows the run.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ParamConf();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new ParamConf();
                    input.readMessage(newArray[i]);
                    // Replaces the field only after the whole run is read into the new array.
                    config = newArray;
                    break;
                }
            }
        }
    }

    public static ActiveResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ActiveResponse(), data);
    }

    public static ActiveResponse parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new ActiveResponse().mergeFrom(input);
    }
}

/**
 * One configuration entry of the response: type and code strings plus repeated CommonProtos.Entry
 * controls in field 3.
 */
public static final class ParamConf extends MessageNano {
    // required String type = 1;
    public String type;

    // required String code = 2;
    public String code;

    // repeated Entry ctrls = 3;
    public CommonProtos.Entry[] ctrls;

    private static volatile ParamConf[] _emptyArray;
    public static ParamConf[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ParamConf[0];
                }
            }
        }
        return _emptyArray;
    }

    public ParamConf() {
        clear();
    }
public ParamConf clear()   {
    type = "";
    code = "";
    ctrls = CommonProtos.Entry.emptyArray();
    cachedSize = -1;
    return this;
}


@Override
public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // type and code are written even when empty, unlike the optional strings of the other
    // messages. Both therefore always appear in the output and must be non-null.
    output.writeString(1 , type);
    output.writeString(2 , code);
    if (ctrls != null && ctrls.length > 0) {
        for (int i = 0; i < ctrls.length; i++) {
            CommonProtos.Entry element = ctrls[i];
            if (element != null) {
                output.writeMessage(3 , element);
            }
        }
    }
    super.writeTo(output);
}

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Counts type and code unconditionally to match writeTo.
        size += CodedOutputByteBufferNano
                .computeStringSize(1, type);
        size += CodedOutputByteBufferNano
                .computeStringSize(2, code);
        if (ctrls != null && ctrls.length > 0) {
            for (int i = 0; i < ctrls.length; i++) {
                CommonProtos.Entry element = ctrls[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(3, element);
                }
            }
        }
        return size;
    }
    @Override
    public ParamConf mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    type = input.readString();
                    break;
                }
                case 18: {
                    code = input.readString();
                    break;
                }
                case 26: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                            input, 26);
                    // Uses the same run-based append as ActiveResponse.config: existing controls
                    // are kept and the new run is read into the tail of a larger array.
                    int i = ctrls == null ? 0 : ctrls.length;
                    CommonProtos.Entry[] newArray = new CommonProtos.Entry[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(ctrls, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new CommonProtos.Entry();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new CommonProtos.Entry();
                    input.readMessage(newArray[i]);
                    ctrls = newArray;
                    break;
                }
            }
        }
    }

    /**
     * Builds a cleared ParamConf and merges the bytes into it; ctrls stays the shared empty array
     * if no tag 26 appears.
     */
    public static ParamConf parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ParamConf(), data);
    }

    public static ParamConf parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new ParamConf().mergeFrom(input);
    }
}
}
