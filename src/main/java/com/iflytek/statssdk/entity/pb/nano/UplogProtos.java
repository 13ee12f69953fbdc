/*
 * Defines two protobuf-nano messages, a request and a response, each carrying one optional nested
 * base message as field 1. Each class writes base only when it is non-null, reports its size
 * through computeSerializedSize, and parses by looping over tags until the input ends. clear
 * resets an instance, and mergeFrom fills in or merges into that same instance. The static
 * parseFrom helpers always start from a new instance, so nothing left over from earlier parsing
 * carries into the result.
 */
package com.iflytek.statssdk.entity.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface UplogProtos {
    public final class UplogRequest extends MessageNano {
        private static volatile UplogRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;

        /**
         * Lazily creates one shared zero-length array using double-checked locking on the
         * library's shared init lock. The volatile field makes the unlocked first read see a fully
         * published array.
         */
        public static UplogRequest[] emptyArray() {
            UplogRequest[] uplogRequestArr;
            if (_emptyArray != null) {
                return _emptyArray;
            }
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UplogRequest[0];
                }
                uplogRequestArr = _emptyArray;
            }
            return uplogRequestArr;
        }

        public UplogRequest() {
            clear();
        }

        public UplogRequest clear() {
            this.base = null;
            // A cachedSize of -1 marks the serialized size as unknown, so the next size query
            // recomputes it instead of reusing a stale value.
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
            // An unset base adds zero bytes, so a request with no base serializes to an empty byte
            // array.
            return super.computeSerializedSize() + (this.base != null ? CodedOutputByteBufferNano.computeMessageSize(1, this.base) : 0);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public UplogRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Tag 10 is field 1 with wire type 2 (length-delimited), since (1 << 3) | 2 =
                    // 10. Any other tag is skipped as an unknown field.
                    if (tag != 10) {
                        // A false result means an end-group tag was read, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                    } else {
                        // Reusing an existing base means repeated occurrences of field 1 merge
                        // into one nested message instead of replacing it.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                    }
                } else {
                    // A tag of 0 signals the end of input.
                    break;
                }
            }
            return this;
        }

        public static UplogRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Parses a whole byte array into a new instance and raises
            // InvalidProtocolBufferNanoException on malformed data.
            return MessageNano.mergeFrom(new UplogRequest(), data);
        }

        public static UplogRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads from an open stream until the end of input or an end-group tag.
            return new UplogRequest().mergeFrom(input);
        }
    }

    public final class UplogResponse extends MessageNano {
        private static volatile UplogResponse[] _emptyArray;
        public CommonProtos.CommonResponse base;

        /**
         * Provides the same lazily created shared empty array as the request type, under the same
         * lock.
         */
        public static UplogResponse[] emptyArray() {
            UplogResponse[] uplogResponseArr;
            if (_emptyArray != null) {
                return _emptyArray;
            }
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UplogResponse[0];
                }
                uplogResponseArr = _emptyArray;
            }
            return uplogResponseArr;
        }

        public UplogResponse() {
            clear();
        }

        public UplogResponse clear() {
            this.base = null;
            // Resetting cachedSize to -1 forces the size to be recomputed after base changes.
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
            // Adds nothing for a null base, so a response without base serializes to zero bytes.
            return super.computeSerializedSize() + (this.base != null ? CodedOutputByteBufferNano.computeMessageSize(1, this.base) : 0);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public UplogResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Only tag 10 (field 1, length-delimited) is read as base; every other field
                    // is skipped.
                    if (tag != 10) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                    } else {
                        if (this.base == null) {
                            // Repeated field 1 entries merge into one CommonResponse instead of
                            // the last one winning.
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

        public static UplogResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Builds a new response from a complete byte array and throws
            // InvalidProtocolBufferNanoException when the bytes are malformed.
            return MessageNano.mergeFrom(new UplogResponse(), data);
        }

        public static UplogResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UplogResponse().mergeFrom(input);
        }
    }
}
