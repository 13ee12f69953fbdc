/*
 * Defines the protobuf-nano messages of anonymous login. AnonLoginRequest sends a CommonRequest
 * base and the installdf string. AnonLoginResponse returns a CommonResponse base and a nested
 * UserInfo, which carries five strings: caller, uid, sid, isnew and expire. Each message is
 * cleared to defaults on construction, written by writeTo with computeSerializedSize applying the
 * same skip rules, and filled by mergeFrom, which dispatches on tags until the input ends. Nested
 * base and userInfo objects are created only when their tags appear in the input.
 */
package com.iflytek.statssdk.entity.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 匿名登录协议数据
 */
public interface AnonLogin {
	/**
	 * 匿名登录请求数据
	 */
	public static final class AnonLoginRequest extends  MessageNano {

        // required CommonRequest base = 1;
        public CommonProtos.CommonRequest base;
        /**
         * Field 2 of the request. clear resets it to "" so that writeTo and computeSerializedSize
         * can call equals on it without a null check.
         */
        public String installdf;

        /**
         * Zero-length array shared by all callers, created on first use under the library's lock
         * with a second null check.
         */
        private static volatile AnonLoginRequest[] _emptyArray;
        public static AnonLoginRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AnonLoginRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AnonLoginRequest() {
            clear();
        }

        public AnonLoginRequest clear() {
            base = null;
            installdf = "";
            // -1 marks the cached size as stale, so it is recomputed before the next
            // serialization.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // Skipping the empty string keeps the default out of the output; a request with
            // neither field set adds no bytes of its own.
            if (!installdf.equals("")) {
                output.writeString(2, installdf);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors writeTo field by field, so the computed size equals the bytes written; an
            // enclosing message uses it as its length prefix.
            if (base != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, base);
            }
            if (!installdf.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, installdf);
            }
            return size;
        }

        @Override
        public AnonLoginRequest mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown tags are skipped without failing the parse. A false result means
                        // an end-group tag, which stops reading this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Merging reuses an existing base, so values from an earlier merge stay
                        // unless the input overwrites them.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        installdf =input.readString();
                        break;
                    }
                }
            }
        }

        public static AnonLoginRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Starts from a cleared request, so installdf stays "" if tag 18 never appears.
            return MessageNano.mergeFrom(new AnonLoginRequest(), data);
        }

        public static AnonLoginRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new AnonLoginRequest().mergeFrom(input);
        }
    }

    /**
     * 匿名登录请求返回数据
     * 
     */
	public static final class AnonLoginResponse extends  MessageNano {
        // required CommonResponse base=1;
        public CommonProtos.CommonResponse base;

        // required UserInfo userInfo = 2;
        public UserInfo userInfo;

        private static volatile AnonLoginResponse[] _emptyArray;
        public static AnonLoginResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AnonLoginResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AnonLoginResponse() {
            clear();
        }
        public AnonLoginResponse clear()   {
            base = null;
            // Both nested messages default to null and are written only when present, so after a
            // parse with no field 2, userInfo is still null.
            userInfo = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // Tag 18 carries the UserInfo as a length-delimited nested message, prefixed with the
            // size that UserInfo.computeSerializedSize reports.
            if (userInfo != null) {
                output.writeMessage(2, userInfo);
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
            if (userInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, userInfo);
            }
            return size;
        }

        @Override
        public AnonLoginResponse mergeFrom(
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
                        // Created on the first tag 18. A second occurrence merges into the same
                        // object, so its string values overwrite the earlier ones.
                        if (userInfo == null) {
                            userInfo = new UserInfo();
                        }
                        input.readMessage(userInfo);
                        break;
                    }
                }
            }
        }

        public static AnonLoginResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Builds a fresh response and merges the bytes into it; base and userInfo stay null if
            // their tags never appear.
            return MessageNano.mergeFrom(new AnonLoginResponse(), data);
        }

        public static AnonLoginResponse parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new AnonLoginResponse().mergeFrom(input);
        }
    }

    /**
     * Five string fields, written and read by field number, which differs from the order they are
     * declared in: isnew is field 4 and expire is field 5.
     */
    public static final class UserInfo extends  MessageNano{
        // required string caller = 1;
        public String caller;

        // required string uid = 2;
        public String uid;

        // required string sid = 3;
        public String sid;

        // required string expire = 5;
        public String expire;

        // required string isnew = 4;
        public String isnew;


        private static volatile UserInfo[] _emptyArray;
        public static UserInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }


		public UserInfo() {
			clear();
		}

		/**
		 * All five strings are reset to "" so that writeTo and computeSerializedSize can call
		 * equals on them; none may be null when the message is serialized.
		 */
		public UserInfo clear() {
            caller = "";
            uid = "";
            sid = "";
			isnew = "";
            expire = "";
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			// Fields are written in ascending field number (caller 1, uid 2, sid 3, isnew 4,
			// expire 5), each only when it is not empty.
			if (!caller.equals("")) {
				output.writeString(1, caller);
			}
            if(!uid.equals("")) {
                output.writeString(2, uid);
            }
            if(!sid.equals("")){
                output.writeString(3, sid);
            }

            if (!isnew.equals("")) {
				output.writeString(4, isnew);
			}
            if (!expire.equals("")) {
                output.writeString(5, expire);
            }
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			// Uses the same emptiness tests as writeTo, in the same field order, so the computed
			// length matches the written bytes.
			if (!caller.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1,
						caller);
			}
            if (!uid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2,
                        uid);
            }
            if (!sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3,
                        sid);
            }

			if (!isnew.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(4,
						isnew);
			}
            if (!expire.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5,
                        expire);
            }
			return size;
		}

		@Override
		public UserInfo mergeFrom(CodedInputByteBufferNano input)
				throws IOException {
			// For these length-delimited strings each tag is field number × 8 + 2, so 10, 18, 26,
			// 34 and 42 map to fields 1 to 5. A repeated tag overwrites the earlier value.
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				// 0 means the input is exhausted, and the message as filled so far is returned.
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				// required string caller = 1;
				case 10: {
					caller = input.readString();
					break;
				}
                // required string uid = 2;
                case 18: {
                    uid= input.readString();
                    break;
                }
                // required string sid = 3;
                case 26: {
                    sid = input.readString();
                    break;
                }

                // required string isnew = 4;
                case 34: {
                    isnew = input.readString();
                    break;
                }
                // required string expire = 5;
                case 42: {
                    expire= input.readString();
                    break;
                }
				}
			}
		}

		/**
		 * Parses a standalone UserInfo from bytes; any field absent from the input stays "".
		 */
		public static UserInfo parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new UserInfo(), data);
		}

		public static UserInfo parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new UserInfo().mergeFrom(input);
		}

	}
}
