/*
 * Defines the nano protobuf messages for an ad response. ClientResponseInfoV3 is the top-level
 * message: it holds a CommonResponse status block, a list of AdObject records and a list of Entry
 * items. Every class follows one cycle: the constructor calls clear() to set defaults, mergeFrom
 * loops over wire tags and fills fields, writeTo emits the fields that are set, and
 * computeSerializedSize counts the same bytes. Each emptyArray() cache is created lazily under the
 * library-wide InternalNano lock. writeTo and computeSerializedSize must check the same fields
 * under the same conditions, because a nested message's computed size becomes its length prefix.
 */
package com.iflytek.drip.ad.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.iflytek.drip.ad.nano.AdRequestProto.Entry;

import java.io.IOException;

/**
 * As nested types of an interface, these classes are implicitly public and static, so callers
 * refer to them as AdResponseProto.AdObject and so on.
 */
public interface AdResponseProto {
    /**
     * Top-level response: field 1 holds one CommonResponse, field 2 repeats AdObject, and field 99
     * repeats Entry.
     */
    public static final class ClientResponseInfoV3 extends
            MessageNano {

        /**
         * This cache is volatile so that the double-checked initialization in emptyArray()
         * publishes the array to other threads only after it is fully set.
         */
        private static volatile ClientResponseInfoV3[] _emptyArray;

        /**
         * Returns one shared zero-length array, creating it on the first call, so an empty
         * repeated field of this type needs no allocation of its own.
         */
        public static ClientResponseInfoV3[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Locks on the lock shared by all nano messages, then checks again, so only the
                // first thread to get here creates the array.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClientResponseInfoV3[0];
                    }
                }
            }
            return _emptyArray;
        }

        // base
        public CommonResponse base;
        // ad
        public AdObject[] ad;
        // extra
        public Entry[] extra;

        /**
         * clear() gives every field its protobuf default rather than relying on Java's field
         * defaults.
         */
        public ClientResponseInfoV3() {
            clear();
        }

        /**
         * base is set to null so that writeTo omits field 1, and both lists become shared empty
         * arrays; the method returns this so calls can be chained.
         */
        public ClientResponseInfoV3 clear() {
            base = null;
            ad = AdObject.emptyArray();
            extra = Entry.emptyArray();
            // A cached size of -1 tells MessageNano that its size is stale, so the next
            // getSerializedSize call recomputes it after the fields change.
            cachedSize = -1;
            return this;
        }

        /**
         * Fields are written in field-number order. Null slots in ad or extra are skipped, so the
         * number of entries written can be smaller than the array length.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (ad != null && ad.length > 0) {
                for (int i = 0; i < ad.length; i++) {
                    AdObject element = ad[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (extra != null && extra.length > 0) {
                for (int i = 0; i < extra.length; i++) {
                    Entry element = extra[i];
                    if (element != null) {
                        output.writeMessage(99, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Must mirror writeTo field for field. For each nested message, computeMessageSize adds
         * the tag bytes, the length-prefix varint and the message's own size. For field 99 the tag
         * alone takes two bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (ad != null && ad.length > 0) {
                for (int i = 0; i < ad.length; i++) {
                    AdObject element = ad[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (extra != null && extra.length > 0) {
                for (int i = 0; i < extra.length; i++) {
                    Entry element = extra[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(99, element);
                    }
                }
            }
            return size;
        }

        /**
         * Reads tags until tag 0. Merging into an existing instance appends to ad and extra and
         * merges into the existing base, while parseFrom always starts from an empty instance.
         */
        @Override
        public ClientResponseInfoV3 mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the buffer, or at the end of the current
                    // length-limited nested message, which ends the loop.
                    case 0:
                        return this;
                    default: {
                        // Unknown fields are skipped and not kept, so writeTo will not write them
                        // back. parseUnknownField returns false on an end-group tag, which also
                        // stops parsing.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). An existing base is reused,
                    // so repeated occurrences of field 1 merge into a single message.
                    case 10: {
                        if (base == null) {
                            base = new CommonResponse();
                        }
                        input.readMessage(base);
                        break;
                    }
                    // Tag 18 is field 2, length-delimited. getRepeatedFieldArrayLength counts the
                    // back-to-back field-2 entries, starting with the current one, and rewinds, so
                    // the array grows only once per run. For example, with 3 existing ads and 2
                    // consecutive entries on the wire, newArray has length 5 and slots 3 and 4 are
                    // filled.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = ad == null ? 0 : ad.length;
                        AdObject[] newArray =
                                new AdObject[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(ad, 0, newArray, 0, i);
                        }
                        // The readTag between elements consumes the next tag, which the lookahead
                        // count shows is 18. The last element skips it, so the outer loop's
                        // readTag reads whatever follows the run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AdObject();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new AdObject();
                        input.readMessage(newArray[i]);
                        // ad is replaced only after every element has been read; if a read throws,
                        // the field keeps its old array.
                        ad = newArray;
                        break;

                    }
                    // 794 is field 99 shifted left by three plus wire type 2 (792 + 2). Entries
                    // are appended in runs, the same way as ads.
                    case 794: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 794);
                        int i = extra == null ? 0 : extra.length;
                        Entry[] newArray =
                                new Entry[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(extra, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Entry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new Entry();
                        input.readMessage(newArray[i]);
                        extra = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new instance; malformed data surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static ClientResponseInfoV3 parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ClientResponseInfoV3(), data);
        }

        /**
         * Parses from an already positioned input until tag 0 or the input's current limit.
         */
        public static ClientResponseInfoV3 parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new ClientResponseInfoV3().mergeFrom(input);
        }
    }

    /**
     * Status block: field 1 is retCode, 2 is desc, 3 is promptDesc, and 4 repeats Entry.
     */
    public static final class CommonResponse extends
            MessageNano {

        private static volatile CommonResponse[] _emptyArray;

        public static CommonResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommonResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        // retcode
        public String retCode;
        // desc
        public String desc;
        // promptDesc
        public String promptDesc;
        // extras
        public Entry[] extras;

        public CommonResponse() {
            clear();
        }

        /**
         * Strings default to "" and not null. writeTo calls equals on desc and promptDesc and
         * writes retCode directly, so these fields must not be null when the message is serialized
         * or sized.
         */
        public CommonResponse clear() {
            retCode = "";
            desc = "";
            promptDesc = "";
            extras = Entry.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // retCode is written even when empty: an empty value still costs two bytes, one for
            // tag 10 and one for the zero length. Empty desc and promptDesc are omitted.
            output.writeString(1, retCode);
            if (!desc.equals("")) {
                output.writeString(2, desc);
            }
            if (!promptDesc.equals("")) {
                output.writeString(3, promptDesc);
            }
            if (extras != null && extras.length > 0) {
                for (int i = 0; i < extras.length; i++) {
                    Entry element = extras[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Counted unconditionally, matching writeTo, which always emits retCode; making either
            // side conditional alone would make the length prefix wrong.
            size += CodedOutputByteBufferNano.computeStringSize(1, retCode);
            if (!desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, desc);
            }
            if (!promptDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, promptDesc);
            }
            if (extras != null && extras.length > 0) {
                for (int i = 0; i < extras.length; i++) {
                    Entry element = extras[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public CommonResponse mergeFrom(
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
                    // Each string field overwrites the previous value, so when a field repeats on
                    // the wire, the last occurrence wins.
                    case 10: {
                        retCode = input.readString();
                        break;
                    }
                    case 18: {
                        desc = input.readString();
                        break;
                    }
                    case 26: {
                        promptDesc = input.readString();
                        break;
                    }
                    // Tag 34 is field 4, length-delimited. Runs of Entry messages are appended to
                    // extras after a single array resize, as in the top-level message.
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = extras == null ? 0 : extras.length;
                        Entry[] newArray =
                                new Entry[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(extras, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Entry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new Entry();
                        input.readMessage(newArray[i]);
                        extras = newArray;
                        break;
                    }
                }
            }
        }

        public static CommonResponse parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommonResponse(), data);
        }

        public static CommonResponse parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new CommonResponse().mergeFrom(input);
        }
    }

    /**
     * One ad record with 29 numbered fields. Field 23 nests further AdObject items, so the
     * structure can be recursive.
     */
    public static final class AdObject extends
            MessageNano {

        private static volatile AdObject[] _emptyArray;

        public static AdObject[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AdObject[0];
                    }
                }
            }
            return _emptyArray;
        }

        // id
        public String id;
        // adslot
        public String adslot;
        // adtype
        public int adtype;
        // adposition
        public int adposition;
        // title
        public String title;
        // desc
        public String desc;
        // mattype
        public int mattype;
        // maturl
        public String maturl;
        // mathtml
        public String mathtml;
        // action
        public int action;
        // actionparam
        public String actionparam;
        // noticeurl
        public String noticeurl;
        // clicknoticeurl
        public String clicknoticeurl;
        // ignorenoticeurl
        public String ignorenoticeurl;
        // showtime
        public int showtime;
        // isfullscreen
        public boolean isfullscreen;
        // downstarturls
        public String downstarturls;
        // downsuccurls
        public String downsuccurls;
        // installsuccurls
        public String installsuccurls;
        // platformid
        public int platformid;
        // planid
        public String planid;
        // expiration
        public long expirationTime;
        // ads
        public AdObject[] ads;
        // icon
        public String icon;
        // matcontent
        public String[] matcontent;
        // packagename
        public String pkgname;
        // installstarturls
        public String installstarturls;
        // adsource
        public String adsource;
        // deeplink
        public String deeplink;

        public AdObject() {
            clear();
        }

        /**
         * Scalars reset to 0, false or "", and the lists reset to shared empty arrays. writeTo
         * skips every value equal to these defaults, so a cleared AdObject writes none of its own
         * fields.
         */
        public AdObject clear() {
            id = "";
            adslot = "";
            adtype = 0;
            adposition = 0;
            title = "";
            desc = "";
            mattype = 0;
            maturl = "";
            mathtml = "";
            action = 0;
            actionparam = "";
            noticeurl = "";
            clicknoticeurl = "";
            ignorenoticeurl = "";
            showtime = 0;
            isfullscreen = false;
            downstarturls = "";
            downsuccurls = "";
            installsuccurls = "";
            platformid = 0;
            planid = "";
            expirationTime = 0L;
            ads = AdObject.emptyArray();
            icon = "";
            matcontent = WireFormatNano.EMPTY_STRING_ARRAY;
            pkgname = "";
            installstarturls = "";
            adsource = "";
            deeplink = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes each field only if it differs from its default, in field-number order. ads and
         * matcontent write one tagged entry per non-null element.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!id.equals("")) {
                output.writeString(1, id);
            }
            if (!adslot.equals("")) {
                output.writeString(2, adslot);
            }
            // int32 fields are written as varints: a value under 128 takes one byte, while a
            // negative value is sign-extended and takes ten.
            if (adtype != 0) {
                output.writeInt32(3, adtype);
            }
            if (adposition != 0) {
                output.writeInt32(4, adposition);
            }
            if (!title.equals("")) {
                output.writeString(5, title);
            }
            if (!desc.equals("")) {
                output.writeString(6, desc);
            }
            if (mattype != 0) {
                output.writeInt32(7, mattype);
            }
            if (!maturl.equals("")) {
                output.writeString(8, maturl);
            }
            if (!mathtml.equals("")) {
                output.writeString(9, mathtml);
            }
            if (action != 0) {
                output.writeInt32(10, action);
            }
            if (!actionparam.equals("")) {
                output.writeString(11, actionparam);
            }
            if (!noticeurl.equals("")) {
                output.writeString(12, noticeurl);
            }
            if (!clicknoticeurl.equals("")) {
                output.writeString(13, clicknoticeurl);
            }
            if (!ignorenoticeurl.equals("")) {
                output.writeString(14, ignorenoticeurl);
            }
            if (showtime != 0) {
                output.writeInt32(15, showtime);
            }
            // A boolean counts as set only when true; false is never written.
            if (isfullscreen != false) {
                output.writeBool(16, isfullscreen);
            }
            if (!downstarturls.equals("")) {
                output.writeString(17, downstarturls);
            }
            if (!downsuccurls.equals("")) {
                output.writeString(18, downsuccurls);
            }
            if (!installsuccurls.equals("")) {
                output.writeString(19, installsuccurls);
            }
            if (platformid != 0) {
                output.writeInt32(20, platformid);
            }
            if (!planid.equals("")) {
                output.writeString(21, planid);
            }
            // Like the int fields, a zero expirationTime is omitted. Any nonzero value, including
            // a negative one, is written as an int64 varint, and negatives take ten bytes.
            if (expirationTime != 0) {
                output.writeInt64(22, expirationTime);
            }
            // Each non-null nested ad is written under field 23 with its own length prefix, taken
            // from that ad's computed size.
            if (ads != null && ads.length > 0) {
                for (int i = 0; i < ads.length; i++) {
                    AdObject element = ads[i];
                    if (element != null) {
                        output.writeMessage(23, element);
                    }
                }
            }
            if (!icon.equals("")) {
                output.writeString(24, icon);
            }
            if (matcontent != null && matcontent.length > 0) {
                for (int i = 0; i < matcontent.length; i++) {
                    String element = matcontent[i];
                    if (element != null) {
                        output.writeString(25, element);
                    }
                }
            }
            if (!pkgname.equals("")) {
                output.writeString(26, pkgname);
            }
            if (!installstarturls.equals("")) {
                output.writeString(27, installstarturls);
            }
            if (!adsource.equals("")) {
                output.writeString(28, adsource);
            }
            if (!deeplink.equals("")) {
                output.writeString(29, deeplink);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo: both methods must list the same fields under the same conditions, or
         * the length prefix written for a nested AdObject will not match its bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, id);
            }
            if (!adslot.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, adslot);
            }
            if (adtype != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, adtype);
            }
            if (adposition != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, adposition);
            }
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, title);
            }
            if (!desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, desc);
            }
            if (mattype != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, mattype);
            }
            if (!maturl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, maturl);
            }
            if (!mathtml.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, mathtml);
            }
            if (action != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, action);
            }
            if (!actionparam.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, actionparam);
            }
            if (!noticeurl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, noticeurl);
            }
            if (!clicknoticeurl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, clicknoticeurl);
            }
            if (!ignorenoticeurl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, ignorenoticeurl);
            }
            if (showtime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(15, showtime);
            }
            if (isfullscreen != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(16, isfullscreen);
            }
            if (!downstarturls.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(17, downstarturls);
            }
            if (!downsuccurls.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(18, downsuccurls);
            }
            if (!installsuccurls.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(19, installsuccurls);
            }
            if (platformid != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(20, platformid);
            }
            if (!planid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(21, planid);
            }
            if (expirationTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(22, expirationTime);
            }
            if (ads != null && ads.length > 0) {
                for (int i = 0; i < ads.length; i++) {
                    AdObject element = ads[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(23, element);
                    }
                }
            }
            if (!icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(24, icon);
            }
            // computeStringSizeNoTag gives each element's length prefix plus its UTF-8 bytes, and
            // the tags are added afterwards. For example, ["ab", "c"] gives 3 + 2 = 5 data bytes
            // plus 4 tag bytes, 9 in total.
            if (matcontent != null && matcontent.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < matcontent.length; i++) {
                    String element = matcontent[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Each tag costs 2 bytes because tag 202 (25 << 3 | 2) is above 127 and needs two
                // varint bytes. A field number small enough for a tag under 128 would need 1 here
                // instead.
                size += 2 * dataCount;
            }
            if (!pkgname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(26, pkgname);
            }
            if (!installstarturls.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(27, installstarturls);
            }
            if (!adsource.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(28, adsource);
            }
            if (!deeplink.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(29, deeplink);
            }
            return size;
        }

        /**
         * Parses AdObject fields by tag: scalar and string fields overwrite, while ads and
         * matcontent append runs of entries.
         */
        @Override
        public AdObject mergeFrom(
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
                        id = input.readString();
                        break;
                    }
                    case 18: {
                        adslot = input.readString();
                        break;
                    }
                    // Tag 24 is field 3 with wire type 0 (varint), that is 3 << 3 | 0; the other
                    // int fields follow the same pattern.
                    case 24: {
                        adtype = input.readInt32();
                        break;
                    }
                    case 32: {
                        adposition = input.readInt32();
                        break;
                    }
                    case 42: {
                        title = input.readString();
                        break;
                    }
                    case 50: {
                        desc = input.readString();
                        break;
                    }
                    case 56: {
                        mattype = input.readInt32();
                        break;
                    }
                    case 66: {
                        maturl = input.readString();
                        break;
                    }
                    case 74: {
                        mathtml = input.readString();
                        break;
                    }
                    case 80: {
                        action = input.readInt32();
                        break;
                    }
                    case 90: {
                        actionparam = input.readString();
                        break;
                    }
                    case 98: {
                        noticeurl = input.readString();
                        break;
                    }
                    case 106: {
                        clicknoticeurl = input.readString();
                        break;
                    }
                    case 114: {
                        ignorenoticeurl = input.readString();
                        break;
                    }
                    case 120: {
                        showtime = input.readInt32();
                        break;
                    }
                    // Tag 128 is field 16 as a varint. From field 16 onward every tag is 128 or
                    // more and takes two bytes on the wire.
                    case 128: {
                        isfullscreen = input.readBool();
                        break;
                    }
                    case 138: {
                        downstarturls = input.readString();
                        break;
                    }
                    case 146: {
                        downsuccurls = input.readString();
                        break;
                    }
                    case 154: {
                        installsuccurls = input.readString();
                        break;
                    }
                    case 160: {
                        platformid = input.readInt32();
                        break;
                    }
                    case 170: {
                        planid = input.readString();
                        break;
                    }
                    // Tag 176 is field 22 as a varint, read as a 64-bit value.
                    case 176: {
                        expirationTime = input.readInt64();
                        break;
                    }
                    // Tag 186 is field 23. Each nested AdObject is read with readMessage, which
                    // confines parsing to that entry's length; the input's recursion limit bounds
                    // how deep the nesting may go.
                    case 186: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 186);
                        int i = ads == null ? 0 : ads.length;
                        AdObject[] newArray =
                                new AdObject[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(ads, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AdObject();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new AdObject();
                        // As in the other runs, the final element is read without a following
                        // readTag, so the outer loop sees the next tag.
                        input.readMessage(newArray[i]);
                        ads = newArray;
                        break;
                    }
                    case 194: {
                        icon = input.readString();
                        break;
                    }
                    // Tag 202 is field 25. The strings are read directly with readString, not
                    // readMessage, but use the same count-ahead and append pattern as the message
                    // lists.
                    case 202: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 202);
                        int i = matcontent == null ? 0 : matcontent.length;
                        String[] newArray =
                                new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(matcontent, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        // matcontent is replaced only after the whole run has been read; if a read
                        // fails part way, the old array stays.
                        matcontent = newArray;
                        break;
                    }
                    case 210: {
                        pkgname = input.readString();
                        break;
                    }
                    case 218: {
                        installstarturls = input.readString();
                        break;
                    }
                    case 226: {
                        adsource = input.readString();
                        break;
                    }
                    case 234: {
                        deeplink = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh AdObject; malformed data surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static AdObject parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AdObject(), data);
        }

        /**
         * Parses from an already positioned input until tag 0 or the input's current limit; used
         * when the caller manages the stream itself.
         */
        public static AdObject parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new AdObject().mergeFrom(input);
        }
    }

}
