/*
 * Defines two protobuf-lite messages for event reports whose scalar fields live in arrays indexed
 * by field number rather than in one Java field each. Builder setters call copyOnWrite and then
 * write a slot of the instance's arrays by number. getSerializedSize, writeTo and the stream-merge
 * branch of dynamicMethod all go through the three shared static helpers, which take a per-class
 * INT64 table to decide whether slot n is a string or an int64. GCReportItem also has a string map
 * on field 47 that is handled outside the helpers. Size and write agree field for field because
 * both walk the same arrays with the same tests.
 */
package knockknock;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

/**
 * Messages of the report service: one reported event (GCReportItem) and the common header sent
 * with every report (GCReportComm). Both keep their scalar fields in arrays indexed by field
 * number. As in the other messages of this package, a string is written only when not "" and an
 * int64 only when not 0, so an unset field and one set to its zero value read back the same.
 */
public final class Gcreportsrv {
    private Gcreportsrv() {
    }

    /**
     * Size of the set fields: strings[n] is field n as a string, or, where int64 != null and
     * int64[n], longs[n] is field n as an int64. Index 0 is unused.
     */
    static int computeFieldsSize(String[] strings, long[] longs, boolean[] int64) {
        // Starts at 0 and adds only the fields writeFields will write. For example, strings[1] =
        // "ab" adds 4 bytes (1 tag byte, 1 length byte and 2 chars). longs[31] = 5 with int64[31]
        // true adds 3 bytes, because tag 248 takes 2 varint bytes and the value takes 1.
        int size = 0;
        // Starts at 1 because field number 0 is not valid. strings.length sets how many fields
        // exist, so when int64 is not null, longs and int64 must be at least that long.
        for (int n = 1; n < strings.length; n++) {
            // int64 is tested for null first, so with a null table every slot is a string and
            // longs is never read. GCReportComm relies on this by passing null for both tables.
            if (int64 != null && int64[n]) {
                if (longs[n] != 0L) {
                    size += CodedOutputStream.computeInt64Size(n, longs[n]);
                }
            } else if (!strings[n].isEmpty()) {
                size += CodedOutputStream.computeStringSize(n, strings[n]);
            }
        }
        return size;
    }

    /**
     * Writes the fields counted by computeFieldsSize, in field number order.
     */
    static void writeFields(CodedOutputStream output, String[] strings, long[] longs, boolean[] int64)
            throws IOException {
        // Uses the same loop and the same tests as computeFieldsSize. Changing one without the
        // other makes the memoized size disagree with the bytes written.
        for (int n = 1; n < strings.length; n++) {
            if (int64 != null && int64[n]) {
                if (longs[n] != 0L) {
                    output.writeInt64(n, longs[n]);
                }
            } else if (!strings[n].isEmpty()) {
                output.writeString(n, strings[n]);
            }
        }
    }

    /**
     * Reads one field whose tag is a known string (wire type 2) or int64 (wire type 0) field.
     * Returns false for any other tag, which the caller then skips.
     */
    static boolean readField(CodedInputStream input, int tag, String[] strings, long[] longs, boolean[] int64)
            throws IOException {
        // A tag is field number << 3 | wire type, and the unsigned shift drops the 3 wire-type
        // bits. For example, tag 242 gives n = 30 and tag 248 gives n = 31.
        int n = tag >>> 3;
        // Numbers outside 1 to strings.length - 1 are not in this message, so they are left to the
        // caller's skipField.
        if (n < 1 || n >= strings.length) {
            return false;
        }
        boolean isInt64 = int64 != null && int64[n];
        // An int64 field must arrive with wire type 0, so its tag equals n << 3 exactly, which is
        // 248 for n = 31. The same number with another wire type reaches return false and is
        // skipped.
        if (isInt64 && tag == (n << 3)) {
            longs[n] = input.readInt64();
            return true;
        }
        // A string field needs wire type 2. For n = 30 that tag is 30 << 3 | 2 = 242.
        if (!isInt64 && tag == ((n << 3) | 2)) {
            strings[n] = input.readStringRequireUtf8();
            return true;
        }
        return false;
    }

    /**
     * Every slot starts as "" instead of null, so the isEmpty calls in the helpers and in VISIT
     * work on fields that were never set. Slot 0 is filled too, but no loop reads it.
     */
    static String[] emptyStrings(int count) {
        String[] strings = new String[count];
        Arrays.fill(strings, "");
        return strings;
    }

    /**
     * One reported event. Field numbers: 1 ext10, 2 nettype, 3 prevId, 4 strategyId, 5 recall,
     * 6 recommendSource, 7 recommendId, 8 relatedItemId, 9 traceId, 10 labelId, 11 businessId,
     * 12 pageId, 13 moduleId, 14 indexId, 15 contentType, 16 contentStyle, 17 contentName,
     * 18 contentId, 19 gamePlatform, 20 gameType, 21 gameName, 22 appId, 23 authorType,
     * 24 authorName, 25 authorId, 26 resourceType, 27 resourceName, 28 resourceId, 29 eventType,
     * 30 operId, 31 stayTime, 32 completionRate, 33-41 ext1-ext9, 42 exp, 43 level,
     * 44 recommendDocId, 45 sparkLevel, 46 sparkScore, 47 recommendExtends (map), 48 businessType.
     * The int64 fields are 11-14, 31, 32 and 46; the others but 47 are strings.
     */
    public static final class GCReportItem extends GeneratedMessageLite<GCReportItem, GCReportItem.Builder>
            implements MessageLiteOrBuilder {
        /**
         * This is the array length, so slots run 0 to 48 and cover field numbers up to 48. Slot 0
         * holds nothing.
         */
        private static final int FIELD_COUNT = 49;
        /**
         * Field 47 is never kept in strings_. It lives in recommendExtends_ and has its own size,
         * write and parse steps.
         */
        private static final int RECOMMEND_EXTENDS = 47;
        /**
         * A true value at index n marks field n as int64 for the helpers and for VISIT. Every
         * other index is treated as a string.
         */
        private static final boolean[] INT64 = new boolean[FIELD_COUNT];

        static {
            // This list must match the builder methods that call setLong with these numbers. A
            // number missing here would be sized and written from strings_ instead of longs_.
            for (int n : new int[]{11, 12, 13, 14, 31, 32, 46}) {
                INT64[n] = true;
            }
        }

        /**
         * An entry missing its key or value reads that part as "".
         */
        private static final class RecommendExtendsDefaultEntryHolder {
            /**
             * The nested holder class builds the entry on first use. The entry encodes each map
             * pair as a small message with string key 1 and string value 2.
             */
            static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(
                    WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
        }

        /**
         * Holds all scalar fields of one instance. The array is final, so merges and builders
         * change slots in place rather than swapping arrays.
         */
        private final String[] strings_ = emptyStrings(FIELD_COUNT);
        private final long[] longs_ = new long[FIELD_COUNT];
        /**
         * Starts as the library's shared empty map, which must not be written to, so code that
         * adds entries first swaps in a mutableCopy.
         */
        private MapFieldLite<String, String> recommendExtends_ = MapFieldLite.emptyMapField();

        private static final GCReportItem DEFAULT_INSTANCE;
        private static volatile Parser<GCReportItem> PARSER;

        static {
            DEFAULT_INSTANCE = new GCReportItem();
            // Freezing the shared default runs the MAKE_IMMUTABLE branch below, which also freezes
            // its map.
            DEFAULT_INSTANCE.makeImmutable();
        }

        private GCReportItem() {
        }

        /**
         * Builders begin from the frozen default instance, and each setter copies it before
         * writing.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Null is refused, so the isEmpty checks on the strings cannot fail.
         */
        private void setString(int number, String value) {
            value.getClass();
            strings_[number] = value;
        }

        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize holds -1 until the first call. After that the stored total is
            // returned, so later changes to the arrays are not counted again.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = computeFieldsSize(strings_, longs_, INT64);
            // Each map entry adds one length-delimited field 47 carrying its key and value. An
            // empty map adds 0 bytes.
            for (Map.Entry<String, String> entry : recommendExtends_.entrySet()) {
                size += RecommendExtendsDefaultEntryHolder.defaultEntry.computeMessageSize(
                        RECOMMEND_EXTENDS, entry.getKey(), entry.getValue());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * The scalar fields go out in number order, then the map entries in the map's order.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            writeFields(output, strings_, longs_, INT64);
            for (Map.Entry<String, String> entry : recommendExtends_.entrySet()) {
                RecommendExtendsDefaultEntryHolder.defaultEntry.serializeTo(
                        output, RECOMMEND_EXTENDS, entry.getKey(), entry.getValue());
            }
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE break out of the switch instead of
            // returning, so both reach the final return of DEFAULT_INSTANCE.
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GCReportItem();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Only the map needs freezing, since Java arrays have no immutable mode.
                    recommendExtends_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    GCReportItem other = (GCReportItem) arg1;
                    // In a merge, each field set in other replaces this one; "" and 0 count as not set.
                    for (int n = 1; n < FIELD_COUNT; n++) {
                        if (INT64[n]) {
                            longs_[n] = visitor.visitLong(longs_[n] != 0L, longs_[n], other.longs_[n] != 0L, other.longs_[n]);
                        } else {
                            strings_[n] = visitor.visitString(!strings_[n].isEmpty(), strings_[n],
                                    !other.strings_[n].isEmpty(), other.strings_[n]);
                        }
                    }
                    // visitMap combines the two maps. The scalar loop above handles slot 47 as an
                    // empty string, so the map entries are merged here and nowhere else.
                    recommendExtends_ = visitor.visitMap(recommendExtends_, other.recommendExtends_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        // The try sits inside the loop, so every read is covered. Checked
                        // exceptions leave as RuntimeException with this partly merged message
                        // attached, because dynamicMethod declares none.
                        try {
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == ((RECOMMEND_EXTENDS << 3) | 2)) {
                                // A map shared with the default instance or with a frozen message
                                // is immutable, so it is copied before parseInto adds the entry.
                                if (!recommendExtends_.isMutable()) {
                                    recommendExtends_ = recommendExtends_.mutableCopy();
                                }
                                RecommendExtendsDefaultEntryHolder.defaultEntry.parseInto(
                                        recommendExtends_, input, extensionRegistry);
                            } else if (!readField(input, tag, strings_, longs_, INT64) && !input.skipField(tag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // The parser is created once, under the class lock, and the volatile field
                    // lets later calls skip the lock.
                    if (PARSER == null) {
                        synchronized (GCReportItem.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GCReportItem, Builder>
                implements MessageLiteOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * copyOnWrite runs first so the builder has its own instance before the slot changes.
             */
            private Builder setString(int number, String value) {
                copyOnWrite();
                instance.setString(number, value);
                return this;
            }

            /**
             * A primitive needs no null check. A 0 written here reads back as unset because
             * writeFields leaves it out.
             */
            private Builder setLong(int number, long value) {
                copyOnWrite();
                instance.longs_[number] = value;
                return this;
            }

            /**
             * Reads field 30 from the builder's current instance, so it sees values set earlier on
             * this builder.
             */
            public String getOperId() {
                return instance.strings_[30];
            }

            /**
             * Adds the given entries to the map, and a key already present takes the new value.
             */
            public Builder putAllRecommendExtends(Map<String, String> values) {
                copyOnWrite();
                // The instance's map may still be the shared empty map, so it is replaced by a
                // mutable copy before putAll.
                if (!instance.recommendExtends_.isMutable()) {
                    instance.recommendExtends_ = instance.recommendExtends_.mutableCopy();
                }
                instance.recommendExtends_.putAll(values);
                return this;
            }

            /**
             * Each setter below passes its field number to setString or setLong, and that number
             * picks both the array slot and the wire tag.
             */
            public Builder setExt10(String value) {
                return setString(1, value);
            }

            public Builder setNettype(String value) {
                return setString(2, value);
            }

            public Builder setPrevId(String value) {
                return setString(3, value);
            }

            public Builder setStrategyId(String value) {
                return setString(4, value);
            }

            public Builder setRecall(String value) {
                return setString(5, value);
            }

            public Builder setRecommendSource(String value) {
                return setString(6, value);
            }

            public Builder setRecommendId(String value) {
                return setString(7, value);
            }

            public Builder setRelatedItemId(String value) {
                return setString(8, value);
            }

            public Builder setTraceId(String value) {
                return setString(9, value);
            }

            public Builder setLabelId(String value) {
                return setString(10, value);
            }

            /**
             * Fields 11 to 14 go through setLong and must stay marked in INT64, or writeFields
             * would read strings_ for them instead of longs_.
             */
            public Builder setBusinessId(long value) {
                return setLong(11, value);
            }

            public Builder setPageId(long value) {
                return setLong(12, value);
            }

            public Builder setModuleId(long value) {
                return setLong(13, value);
            }

            public Builder setIndexId(long value) {
                return setLong(14, value);
            }

            public Builder setContentType(String value) {
                return setString(15, value);
            }

            public Builder setContentStyle(String value) {
                return setString(16, value);
            }

            public Builder setContentName(String value) {
                return setString(17, value);
            }

            public Builder setContentId(String value) {
                return setString(18, value);
            }

            public Builder setGamePlatform(String value) {
                return setString(19, value);
            }

            public Builder setGameType(String value) {
                return setString(20, value);
            }

            public Builder setGameName(String value) {
                return setString(21, value);
            }

            public Builder setAppId(String value) {
                return setString(22, value);
            }

            public Builder setAuthorType(String value) {
                return setString(23, value);
            }

            public Builder setAuthorName(String value) {
                return setString(24, value);
            }

            public Builder setAuthorId(String value) {
                return setString(25, value);
            }

            public Builder setResourceType(String value) {
                return setString(26, value);
            }

            public Builder setResourceName(String value) {
                return setString(27, value);
            }

            public Builder setResourceId(String value) {
                return setString(28, value);
            }

            public Builder setEventType(String value) {
                return setString(29, value);
            }

            public Builder setOperId(String value) {
                return setString(30, value);
            }

            public Builder setStayTime(long value) {
                return setLong(31, value);
            }

            public Builder setCompletionRate(long value) {
                return setLong(32, value);
            }

            public Builder setExt1(String value) {
                return setString(33, value);
            }

            public Builder setExt2(String value) {
                return setString(34, value);
            }

            public Builder setExt3(String value) {
                return setString(35, value);
            }

            public Builder setExt4(String value) {
                return setString(36, value);
            }

            public Builder setExt5(String value) {
                return setString(37, value);
            }

            public Builder setExt6(String value) {
                return setString(38, value);
            }

            public Builder setExt7(String value) {
                return setString(39, value);
            }

            public Builder setExt8(String value) {
                return setString(40, value);
            }

            public Builder setExt9(String value) {
                return setString(41, value);
            }

            public Builder setExp(String value) {
                return setString(42, value);
            }

            public Builder setLevel(String value) {
                return setString(43, value);
            }

            public Builder setRecommendDocId(String value) {
                return setString(44, value);
            }

            public Builder setSparkLevel(String value) {
                return setString(45, value);
            }

            public Builder setSparkScore(long value) {
                return setLong(46, value);
            }

            /**
             * Field 48 comes after 47, which belongs to the map that putAllRecommendExtends fills.
             */
            public Builder setBusinessType(String value) {
                return setString(48, value);
            }
        }
    }

    /**
     * The common header of the reports, all strings: 1 uuid, 2 appVersion, 3 deviceCode,
     * 4 platform, 5 brand, 6 deviceSerial, 7 osVersion, 8 sdkVersion, 9 expireTime, 10 loginType,
     * 11 token, 12 channel, 13 bizId, 14 deviceId, 15 accountId, 16 accountKey, 17 network.
     */
    public static final class GCReportComm extends GeneratedMessageLite<GCReportComm, GCReportComm.Builder>
            implements MessageLiteOrBuilder {
        /**
         * Length 18 gives slots 0 to 17 for fields 1 to 17. Every loop reads strings_.length, so
         * adding a field only means raising this number and adding a setter.
         */
        private final String[] strings_ = emptyStrings(18);

        private static final GCReportComm DEFAULT_INSTANCE;
        private static volatile Parser<GCReportComm> PARSER;

        static {
            DEFAULT_INSTANCE = new GCReportComm();
            DEFAULT_INSTANCE.makeImmutable();
        }

        private GCReportComm() {
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Null is refused, so the isEmpty checks on the strings cannot fail.
         */
        private void setString(int number, String value) {
            value.getClass();
            strings_[number] = value;
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // The null tables make every field a string, so no longs array is needed.
            memoizedSerializedSize = size = computeFieldsSize(strings_, null, null);
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Passes the same null tables as getSerializedSize, so both count and write the same
            // fields.
            writeFields(output, strings_, null, null);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            // As in GCReportItem, the merge and default-instance branches break to the final
            // return of DEFAULT_INSTANCE.
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GCReportComm();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // There is no map here, so nothing needs freezing.
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    GCReportComm other = (GCReportComm) arg1;
                    // The bound is the array length, so the loop covers fields 1 to 17, and an
                    // empty string counts as unset.
                    for (int n = 1; n < strings_.length; n++) {
                        strings_[n] = visitor.visitString(!strings_[n].isEmpty(), strings_[n],
                                !other.strings_[n].isEmpty(), other.strings_[n]);
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // Short-circuit order matters. Tag 0 ends the loop at once; otherwise
                            // readField tries the field, skipField runs only if that fails, and a
                            // false result from skipField ends the loop.
                            if (tag == 0 || !readField(input, tag, strings_, null, null) && !input.skipField(tag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (GCReportComm.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GCReportComm, Builder>
                implements MessageLiteOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * copyOnWrite runs first so the builder writes only to its own instance.
             */
            private Builder setString(int number, String value) {
                copyOnWrite();
                instance.setString(number, value);
                return this;
            }

            /**
             * The setters below map to field numbers 1 to 17 in the order listed in the class
             * comment.
             */
            public Builder setUuid(String value) {
                return setString(1, value);
            }

            public Builder setAppVersion(String value) {
                return setString(2, value);
            }

            public Builder setDeviceCode(String value) {
                return setString(3, value);
            }

            public Builder setPlatform(String value) {
                return setString(4, value);
            }

            public Builder setBrand(String value) {
                return setString(5, value);
            }

            public Builder setDeviceSerial(String value) {
                return setString(6, value);
            }

            public Builder setOsVersion(String value) {
                return setString(7, value);
            }

            public Builder setSdkVersion(String value) {
                return setString(8, value);
            }

            public Builder setExpireTime(String value) {
                return setString(9, value);
            }

            public Builder setLoginType(String value) {
                return setString(10, value);
            }

            public Builder setToken(String value) {
                return setString(11, value);
            }

            public Builder setChannel(String value) {
                return setString(12, value);
            }

            public Builder setBizId(String value) {
                return setString(13, value);
            }

            public Builder setDeviceId(String value) {
                return setString(14, value);
            }

            public Builder setAccountId(String value) {
                return setString(15, value);
            }

            public Builder setAccountKey(String value) {
                return setString(16, value);
            }

            /**
             * Field 17 uses the last slot of strings_, so a field 18 would need a longer array.
             */
            public Builder setNetwork(String value) {
                return setString(17, value);
            }
        }
    }
}
