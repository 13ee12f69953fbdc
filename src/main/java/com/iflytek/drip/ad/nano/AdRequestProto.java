/*
 * Defines four protocol buffer nano message classes that hold request data and convert it to and
 * from the protobuf wire format. Request and ClientRequestV3 can each carry a nested CommonRequest
 * as field 1. CommonRequest and ClientRequestV3 also carry repeated Entry key/value pairs. Every
 * class follows the same cycle: clear() sets the defaults, writeTo() and computeSerializedSize()
 * walk the fields in the same order with the same skip rules so that the size matches the bytes
 * written, and mergeFrom() reads tags until the input ends and sends each one to its field.
 * Strings default to "" and arrays default to a shared empty array, so neither starts out null.
 */
package com.iflytek.drip.ad.nano;

/**
 * Acts only as a namespace for the nested message classes and declares no methods of its own.
 */
public interface AdRequestProto {

  /**
   * Holds 23 string fields plus the repeated Entry extras at field 20. appId is the only field
   * written even when empty, so every encoded CommonRequest contains field 1.
   */
  public static final class CommonRequest extends
      com.google.protobuf.nano.MessageNano {

    /**
     * The shared zero-length array is created once. It is volatile so that a thread which sees it
     * as non-null also sees a fully constructed array.
     */
    private static volatile CommonRequest[] _emptyArray;
    /**
     * Uses double-checked locking. The unlocked check skips the lock once the array exists. The
     * second check inside the lock stops two racing threads from each creating an array. Every
     * caller gets the same instance.
     */
    public static CommonRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CommonRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    // string appId = 1; always written
    public String appId;

    // optional string appKey = 2;
    public String appKey;

    // optional string pkgName = 3;
    public String pkgName;

    // optional string traceId = 4;
    public String traceId;

    // optional string uid = 5;
    public String uid;

    // optional string imsi = 6;
    public String imsi;

    // optional string imei = 7;
    public String imei;

    // optional string mac = 8;
    public String mac;

    // optional string cpu = 9;
    public String cpu;

    // optional string androidId = 10;
    public String androidId;

    // optional string osid = 11;
    public String osid;

    // optional string ua = 12;
    public String ua;

    // optional string ap = 13;
    public String ap;

    // optional string version = 14;
    public String version;

    // optional string df = 15;
    public String df;

    // optional string caller = 16;
    public String caller;

    // optional string userId = 17;
    public String userId;

    // optional string sid = 18;
    public String sid;

    // optional string time = 19;
    public String time;

    // repeated Entry extras = 20;
    public Entry[] extras;

    // optional string cellid = 21;
    public String cellid;

    // optional string state = 22;
    public String state;

    // optional string bundleInfo = 23;
    public String bundleInfo;

    // optional string ip = 24;
    public String ip;

    /**
     * Starts in the cleared state, so every field holds its non-null default before any read or
     * write.
     */
    public CommonRequest() {
      clear();
    }

    /**
     * Resets each field to its proto default instead of null. writeTo and computeSerializedSize
     * call equals on every string, so they rely on these non-null values. Returns this, so a
     * reused message can be chained, for example clear().mergeFrom(input).
     */
    public CommonRequest clear() {
      appId = "";
      appKey = "";
      pkgName = "";
      traceId = "";
      uid = "";
      imsi = "";
      imei = "";
      mac = "";
      cpu = "";
      androidId = "";
      osid = "";
      ua = "";
      ap = "";
      version = "";
      df = "";
      caller = "";
      userId = "";
      sid = "";
      time = "";
      extras = Entry.emptyArray();
      cellid = "";
      state = "";
      bundleInfo = "";
      ip = "";
      // Marks the cached serialized size as unknown, so the next size query recomputes it for the
      // reset fields.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Field 1 is written unconditionally. Even an empty appId costs two bytes: the tag byte 10
      // and a zero length byte.
      output.writeString(1, this.appId);
      // Every other string is left out when empty. After parsing, a field that was never sent and
      // one that was sent as "" both read back as "".
      if (!this.appKey.equals("")) {
        output.writeString(2, this.appKey);
      }
      if (!this.pkgName.equals("")) {
        output.writeString(3, this.pkgName);
      }
      if (!this.traceId.equals("")) {
        output.writeString(4, this.traceId);
      }
      if (!this.uid.equals("")) {
        output.writeString(5, this.uid);
      }
      if (!this.imsi.equals("")) {
        output.writeString(6, this.imsi);
      }
      if (!this.imei.equals("")) {
        output.writeString(7, this.imei);
      }
      if (!this.mac.equals("")) {
        output.writeString(8, this.mac);
      }
      if (!this.cpu.equals("")) {
        output.writeString(9, this.cpu);
      }
      if (!this.androidId.equals("")) {
        output.writeString(10, this.androidId);
      }
      if (!this.osid.equals("")) {
        output.writeString(11, this.osid);
      }
      if (!this.ua.equals("")) {
        output.writeString(12, this.ua);
      }
      if (!this.ap.equals("")) {
        output.writeString(13, this.ap);
      }
      if (!this.version.equals("")) {
        output.writeString(14, this.version);
      }
      if (!this.df.equals("")) {
        output.writeString(15, this.df);
      }
      if (!this.caller.equals("")) {
        output.writeString(16, this.caller);
      }
      if (!this.userId.equals("")) {
        output.writeString(17, this.userId);
      }
      if (!this.sid.equals("")) {
        output.writeString(18, this.sid);
      }
      if (!this.time.equals("")) {
        output.writeString(19, this.time);
      }
      // Each non-null Entry becomes its own field-20 record, in array order. Null slots are
      // skipped, so an array [a, null, b] encodes as two records and parses back as a two-element
      // array.
      if (this.extras != null && this.extras.length > 0) {
        for (int i = 0; i < this.extras.length; i++) {
          Entry element = this.extras[i];
          if (element != null) {
            output.writeMessage(20, element);
          }
        }
      }
      // Fields 21 to 24 come after extras, which keeps the output in ascending field-number order.
      if (!this.cellid.equals("")) {
        output.writeString(21, this.cellid);
      }
      if (!this.state.equals("")) {
        output.writeString(22, this.state);
      }
      if (!this.bundleInfo.equals("")) {
        output.writeString(23, this.bundleInfo);
      }
      if (!this.ip.equals("")) {
        output.writeString(24, this.ip);
      }
      // Runs the base class write step after all declared fields. computeSerializedSize starts
      // from the base class size to match it.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Must stay in step with writeTo. If a field here had a different skip condition, the
      // computed size would disagree with the bytes actually written.
      int size = super.computeSerializedSize();
      // Counted unconditionally, matching writeTo, which always writes appId.
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(1, this.appId);
      if (!this.appKey.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.appKey);
      }
      if (!this.pkgName.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.pkgName);
      }
      if (!this.traceId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.traceId);
      }
      if (!this.uid.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(5, this.uid);
      }
      if (!this.imsi.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(6, this.imsi);
      }
      if (!this.imei.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(7, this.imei);
      }
      if (!this.mac.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(8, this.mac);
      }
      if (!this.cpu.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(9, this.cpu);
      }
      if (!this.androidId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(10, this.androidId);
      }
      if (!this.osid.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(11, this.osid);
      }
      if (!this.ua.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(12, this.ua);
      }
      if (!this.ap.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(13, this.ap);
      }
      if (!this.version.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(14, this.version);
      }
      if (!this.df.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(15, this.df);
      }
      if (!this.caller.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(16, this.caller);
      }
      if (!this.userId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(17, this.userId);
      }
      if (!this.sid.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(18, this.sid);
      }
      if (!this.time.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(19, this.time);
      }
      // Adds one tag-plus-length-prefixed record per non-null Entry and skips nulls exactly as
      // writeTo does.
      if (this.extras != null && this.extras.length > 0) {
        for (int i = 0; i < this.extras.length; i++) {
          Entry element = this.extras[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(20, element);
          }
        }
      }
      if (!this.cellid.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(21, this.cellid);
      }
      if (!this.state.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(22, this.state);
      }
      if (!this.bundleInfo.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(23, this.bundleInfo);
      }
      if (!this.ip.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(24, this.ip);
      }
      return size;
    }

    @Override
    public CommonRequest mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Loops until readTag returns 0, which marks the end of input. Fields may arrive in any
      // order. When a string field number repeats, the later value overwrites the earlier one, so
      // the last occurrence wins.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Unrecognized tags are skipped by parseUnknownField, so extra fields do not stop
          // parsing. A false result ends this message. The default label sits before the cases,
          // but switch matching does not depend on label order.
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Each tag is the field number shifted left three bits, plus the wire type. For appId,
          // (1 << 3) | 2 gives 10, where 2 is the length-delimited type used by strings and
          // messages.
          case 10: {
            this.appId = input.readString();
            break;
          }
          case 18: {
            this.appKey = input.readString();
            break;
          }
          case 26: {
            this.pkgName = input.readString();
            break;
          }
          case 34: {
            this.traceId = input.readString();
            break;
          }
          case 42: {
            this.uid = input.readString();
            break;
          }
          case 50: {
            this.imsi = input.readString();
            break;
          }
          case 58: {
            this.imei = input.readString();
            break;
          }
          case 66: {
            this.mac = input.readString();
            break;
          }
          case 74: {
            this.cpu = input.readString();
            break;
          }
          case 82: {
            this.androidId = input.readString();
            break;
          }
          case 90: {
            this.osid = input.readString();
            break;
          }
          case 98: {
            this.ua = input.readString();
            break;
          }
          case 106: {
            this.ap = input.readString();
            break;
          }
          case 114: {
            this.version = input.readString();
            break;
          }
          case 122: {
            this.df = input.readString();
            break;
          }
          // Field 16 gives (16 << 3) | 2 = 130. From here on the tag no longer fits in one varint
          // byte, so each record spends two bytes on its tag.
          case 130: {
            this.caller = input.readString();
            break;
          }
          case 138: {
            this.userId = input.readString();
            break;
          }
          case 146: {
            this.sid = input.readString();
            break;
          }
          case 154: {
            this.time = input.readString();
            break;
          }
          // Field 20 with wire type 2 gives tag 162. getRepeatedFieldArrayLength counts how many
          // consecutive records carry this same tag and then rewinds, so the whole run is read
          // into one array grown once.
          case 162: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 162);
            // Existing entries are kept and new ones are appended, so merging twice adds to extras
            // instead of replacing it.
            int i = this.extras == null ? 0 : this.extras.length;
            Entry[] newArray = new Entry[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.extras, 0, newArray, 0, i);
            }
            // Worked example: with 2 existing extras and 3 incoming records, newArray has 5 slots.
            // Slots 0 and 1 are copied. The loop fills slots 2 and 3, reading the next tag-162
            // after each one. Slot 4 is filled below.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Entry();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Entry();
            // The last readMessage is not followed by readTag, so the outer loop's readTag picks
            // up whatever tag follows the run.
            input.readMessage(newArray[i]);
            this.extras = newArray;
            break;
          }
          case 170: {
            this.cellid = input.readString();
            break;
          }
          case 178: {
            this.state = input.readString();
            break;
          }
          case 186: {
            this.bundleInfo = input.readString();
            break;
          }
          case 194: {
            this.ip = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a new CommonRequest. Malformed input is reported as
     * InvalidProtocolBufferNanoException.
     */
    public static CommonRequest parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new CommonRequest(), data);
    }

    /**
     * Reads from an already open stream until it ends. Unlike the byte-array form, this one can
     * throw a plain IOException.
     */
    public static CommonRequest parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new CommonRequest().mergeFrom(input);
    }
  }

  /**
   * Holds an optional CommonRequest, several strings, an int32 count, and repeated Entry extras at
   * field 99. Unlike CommonRequest, every field here is omitted while it holds its default.
   */
  public static final class ClientRequestV3 extends
      com.google.protobuf.nano.MessageNano {

    private static volatile ClientRequestV3[] _emptyArray;
    /**
     * Provides the same lazily created shared empty array as CommonRequest.emptyArray, using the
     * same double-checked locking.
     */
    public static ClientRequestV3[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ClientRequestV3[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional CommonRequest base = 1;
    public CommonRequest base;

    // optional string osVersion = 2;
    public String osVersion;

    // optional string adslot = 3;
    public String adslot;

    // optional string adwidth = 4;
    public String adwidth;

    // optional string adheight = 5;
    public String adheight;

    // optional string newuserflag = 6;
    public String newuserflag;

    // optional string useragent = 7;
    public String useragent;

    // optional int32 getadcnt = 8;
    public int getadcnt;

    // optional string density = 9;
    public String density;

    // optional string operator = 10;
    public String operator;

    // repeated Entry extra = 99;
    public Entry[] extra;

    public ClientRequestV3() {
      clear();
    }

    public ClientRequestV3 clear() {
      // base defaults to null rather than an empty CommonRequest, so writeTo can leave field 1 out
      // entirely.
      base = null;
      osVersion = "";
      adslot = "";
      adwidth = "";
      adheight = "";
      newuserflag = "";
      useragent = "";
      // Zero is the unset value for getadcnt. An explicit count of 0 is therefore never written
      // and cannot be told apart from no count.
      getadcnt = 0;
      density = "";
      operator = "";
      extra = Entry.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // A non-null base is written as a nested message even if its other fields are empty. Its
      // appId is always written, so the nested record holds at least two bytes.
      if (this.base != null) {
        output.writeMessage(1, this.base);
      }
      if (!this.osVersion.equals("")) {
        output.writeString(2, this.osVersion);
      }
      if (!this.adslot.equals("")) {
        output.writeString(3, this.adslot);
      }
      if (!this.adwidth.equals("")) {
        output.writeString(4, this.adwidth);
      }
      if (!this.adheight.equals("")) {
        output.writeString(5, this.adheight);
      }
      if (!this.newuserflag.equals("")) {
        output.writeString(6, this.newuserflag);
      }
      if (!this.useragent.equals("")) {
        output.writeString(7, this.useragent);
      }
      // Written as a varint with wire type 0. A negative value is sign-extended to ten bytes, as
      // the protobuf int32 encoding requires.
      if (this.getadcnt != 0) {
        output.writeInt32(8, this.getadcnt);
      }
      if (!this.density.equals("")) {
        output.writeString(9, this.density);
      }
      if (!this.operator.equals("")) {
        output.writeString(10, this.operator);
      }
      // Field 99 needs a two-byte tag because 794 is over 127. Null entries are skipped, just as
      // in CommonRequest.
      if (this.extra != null && this.extra.length > 0) {
        for (int i = 0; i < this.extra.length; i++) {
          Entry element = this.extra[i];
          if (element != null) {
            output.writeMessage(99, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.base != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(1, this.base);
      }
      if (!this.osVersion.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.osVersion);
      }
      if (!this.adslot.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.adslot);
      }
      if (!this.adwidth.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.adwidth);
      }
      if (!this.adheight.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(5, this.adheight);
      }
      if (!this.newuserflag.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(6, this.newuserflag);
      }
      if (!this.useragent.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(7, this.useragent);
      }
      // Uses computeInt32Size, under the same non-zero test, to match the varint that writeInt32
      // produces.
      if (this.getadcnt != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(8, this.getadcnt);
      }
      if (!this.density.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(9, this.density);
      }
      if (!this.operator.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(10, this.operator);
      }
      if (this.extra != null && this.extra.length > 0) {
        for (int i = 0; i < this.extra.length; i++) {
          Entry element = this.extra[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(99, element);
          }
        }
      }
      return size;
    }

    @Override
    public ClientRequestV3 mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // A later field-1 record merges into the existing base instead of replacing it. Its
            // non-empty strings overwrite earlier values, and its extras are appended to those
            // already there.
            if (this.base == null) {
              this.base = new CommonRequest();
            }
            input.readMessage(this.base);
            break;
          }
          case 18: {
            this.osVersion = input.readString();
            break;
          }
          case 26: {
            this.adslot = input.readString();
            break;
          }
          case 34: {
            this.adwidth = input.readString();
            break;
          }
          case 42: {
            this.adheight = input.readString();
            break;
          }
          case 50: {
            this.newuserflag = input.readString();
            break;
          }
          case 58: {
            this.useragent = input.readString();
            break;
          }
          // Tag 64 is (8 << 3) | 0, meaning field 8 with the varint wire type. A field 8 sent with
          // any other wire type falls to the default branch and is skipped.
          case 64: {
            this.getadcnt = input.readInt32();
            break;
          }
          case 74: {
            this.density = input.readString();
            break;
          }
          case 82: {
            this.operator = input.readString();
            break;
          }
          // 794 is (99 << 3) | 2. The array growth and read-ahead here match CommonRequest's
          // extras case, including keeping existing entries.
          case 794: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 794);
            int i = this.extra == null ? 0 : this.extra.length;
            Entry[] newArray = new Entry[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.extra, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Entry();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Entry();
            // No readTag follows this last read, so the outer loop reads the tag after the run.
            input.readMessage(newArray[i]);
            this.extra = newArray;
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a new ClientRequestV3. Malformed input is reported as
     * InvalidProtocolBufferNanoException.
     */
    public static ClientRequestV3 parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new ClientRequestV3(), data);
    }

    public static ClientRequestV3 parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ClientRequestV3().mergeFrom(input);
    }
  }

  /**
   * Wraps a single optional nested CommonRequest. With base null, it writes no fields of its own.
   */
  public static final class Request extends
      com.google.protobuf.nano.MessageNano {

    private static volatile Request[] _emptyArray;
    public static Request[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Request[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional CommonRequest base = 1;
    public CommonRequest base;

    public Request() {
      clear();
    }

    public Request clear() {
      // null means no nested request, so writeTo and computeSerializedSize both skip field 1.
      base = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // The size computed below uses the same null test, so the two methods stay consistent.
      if (this.base != null) {
        output.writeMessage(1, this.base);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.base != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(1, this.base);
      }
      return size;
    }

    @Override
    public Request mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // Creates base only on its first field-1 record. Later records merge into that same
            // instance.
            if (this.base == null) {
              this.base = new CommonRequest();
            }
            input.readMessage(this.base);
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a new Request. Malformed input is reported as
     * InvalidProtocolBufferNanoException.
     */
    public static Request parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new Request(), data);
    }

    public static Request parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new Request().mergeFrom(input);
    }
  }

  /**
   * A key/value pair whose value is raw bytes. Both fields are written every time, so even a
   * cleared Entry encodes as four bytes: two tags and two zero lengths.
   */
  public static final class Entry extends
      com.google.protobuf.nano.MessageNano {

    private static volatile Entry[] _emptyArray;
    public static Entry[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Entry[0];
          }
        }
      }
      return _emptyArray;
    }

    // string key = 1; always written
    public String key;

    // bytes value = 2; always written
    public byte[] value;

    public Entry() {
      clear();
    }

    public Entry clear() {
      key = "";
      // Uses the shared EMPTY_BYTES array as the unset value, so value is not null when writeBytes
      // runs after clear().
      value = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Unlike most fields in the other messages, neither key nor value is skipped when empty.
      output.writeString(1, this.key);
      output.writeBytes(2, this.value);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Both sizes are added unconditionally, matching writeTo.
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(1, this.key);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeBytesSize(2, this.value);
      return size;
    }

    @Override
    public Entry mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is field 1 with the length-delimited type. A repeated key record overwrites the
          // earlier key.
          case 10: {
            this.key = input.readString();
            break;
          }
          // Tag 18 is (2 << 3) | 2. A later value record replaces the earlier bytes instead of
          // concatenating with them.
          case 18: {
            this.value = input.readBytes();
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a new Entry. Malformed input is reported as
     * InvalidProtocolBufferNanoException.
     */
    public static Entry parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new Entry(), data);
    }

    public static Entry parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new Entry().mergeFrom(input);
    }
  }
}
