/*
 * Declares a second pair of protobuf-nano messages, a request and a response, each holding one
 * optional base message in field 1. Serialization writes field 1 only when base is set. Parsing
 * reads tags in a loop: it fills base from tag 10, skips unknown fields, and stops at tag 0 or an
 * end-group tag. Both classes follow the same lifecycle: the constructor calls clear, mergeFrom
 * accumulates into the current instance, and parseFrom wraps mergeFrom around a new instance.
 */
package com.iflytek.statssdk.entity.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface UpmdProtos {
    public final class UpmdRequest extends MessageNano {
        private static volatile UpmdRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;

        /**
         * Returns a shared zero-length array, created once under the library's lazy-init lock. The
         * volatile field lets later callers skip the lock safely.
         */
        public static UpmdRequest[] emptyArray() {
            UpmdRequest[] upmdRequestArr;
            if (_emptyArray != null) {
                return _emptyArray;
            }
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpmdRequest[0];
                }
                upmdRequestArr = _emptyArray;
            }
            return upmdRequestArr;
        }

        public UpmdRequest() {
            clear();
        }

        public UpmdRequest clear() {
            this.base = null;
            // A cachedSize of -1 means the size is not yet known and must be computed again.
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // Adds the tagged, length-prefixed size of base only when base is present, so an empty
            // request has size 0.
            return super.computeSerializedSize() + (this.base != null ? CodedOutputByteBufferNano.computeMessageSize(1, this.base) : 0);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public UpmdRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Tag 10 equals field number 1 shifted left by three, OR-ed with wire type 2
                    // for a length-delimited message.
                    if (tag != 10) {
                        // Unknown fields are skipped; a false return marks an end-group tag and
                        // ends parsing.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                    } else {
                        // Lazily creating base, and merging into it when it already exists, means
                        // several field 1 entries combine into one nested message.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                    }
                } else {
                    break;
                }
            }
            return this;
        }

        public static UpmdRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Throws InvalidProtocolBufferNanoException when the array does not hold a well-formed
            // message.
            return MessageNano.mergeFrom(new UpmdRequest(), data);
        }

        public static UpmdRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Consumes the stream until a zero tag or an end-group tag.
            return new UpmdRequest().mergeFrom(input);
        }
    }

    public final class UpmdResponse extends MessageNano {
        private static volatile UpmdResponse[] _emptyArray;
        public CommonProtos.CommonResponse base;

        /**
         * Uses the same double-checked lazy creation as the request type.
         */
        public static UpmdResponse[] emptyArray() {
            UpmdResponse[] upmdResponseArr;
            if (_emptyArray != null) {
                return _emptyArray;
            }
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpmdResponse[0];
                }
                upmdResponseArr = _emptyArray;
            }
            return upmdResponseArr;
        }

        public UpmdResponse() {
            clear();
        }

        public UpmdResponse clear() {
            this.base = null;
            // Clearing base and the cached size lets one instance be reused for another parse.
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            return super.computeSerializedSize() + (this.base != null ? CodedOutputByteBufferNano.computeMessageSize(1, this.base) : 0);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public UpmdResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Any tag other than 10 is treated as an unknown field and skipped.
                    if (tag != 10) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                    } else {
                        // A second field 1 entry is merged into the existing CommonResponse rather
                        // than replacing it.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(this.base);
                    }
                } else {
                    break;
                }
            }
            return this;
        }

        public static UpmdResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Parses from a new instance, so no earlier state leaks into the result.
            return MessageNano.mergeFrom(new UpmdResponse(), data);
        }

        public static UpmdResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpmdResponse().mergeFrom(input);
        }
    }
}
