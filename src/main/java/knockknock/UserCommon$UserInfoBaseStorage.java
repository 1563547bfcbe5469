/*
 * Holds the stored form of a user record: id, creation and update times, an embedded
 * UserInfoAttribute, a status enum number, nickname, avatar URL and gender enum number, as
 * protobuf fields 1 to 8. Scalars and strings are omitted at their defaults, while the attribute
 * is written whenever its reference is non-null, so presence of the sub-message is tracked by null
 * rather than by content. Parsing merges repeated occurrences of the attribute field into one
 * sub-message and overwrites every other field with its last value. dynamicMethod routes
 * construction, merging, parsing and parser lookup, with DEFAULT_INSTANCE and PARSER shared per
 * class.
 */
package knockknock;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Protobuf type {@code UserCommon.UserInfoBaseStorage}
 */
public final class UserCommon$UserInfoBaseStorage extends
        com.google.protobuf.GeneratedMessageLite<
                UserCommon$UserInfoBaseStorage, UserCommon$UserInfoBaseStorage.UserInfoBaseStorageBuilder> implements
        MessageLiteOrBuilder {
    /**
     * Strings start empty so isEmpty() checks never meet null; attribute_ is left null, meaning
     * unset.
     */
    private UserCommon$UserInfoBaseStorage() {
        nickname_ = "";
        avatarUrl_ = "";
    }
    private long uid_;

    private long createTime_;

    private long updateTime_;

    /**
     * null means unset, which getAttribute hides by returning the default instance; code that must
     * tell an unset attribute from an all-unknown one has to test attribute_ itself, as the size
     * and write paths do.
     */
    private UserCommon$UserInfoAttribute attribute_;
    /**
     * @return The attribute, or the default instance when unset.
     */
    public UserCommon$UserInfoAttribute getAttribute() {
        return attribute_ == null ? UserCommon$UserInfoAttribute.getDefaultInstance() : attribute_;
    }

    /**
     * Raw UserStatus number; a value such as 7, for which UserStatus.forNumber returns null, is
     * still stored and written back.
     */
    private int status_;

    private java.lang.String nickname_;
    /**
     * @return The nickname.
     */
    public java.lang.String getNickname() {
        return nickname_;
    }

    private java.lang.String avatarUrl_;
    /**
     * @return The avatarUrl.
     */
    public java.lang.String getAvatarUrl() {
        return avatarUrl_;
    }

    private int gender_;

    @Override
    public int getSerializedSize() {
        // The cached size (-1 when not yet computed) must match writeTo, since an enclosing
        // message writes it as a length prefix.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (uid_ != 0L) {
            size += CodedOutputStream.computeUInt64Size(1, uid_);
        }
        if (createTime_ != 0L) {
            // Encoded as int64: 1,000,000 needs a 3-byte varint, so the field costs 4 bytes, while
            // any negative time takes a 10-byte varint.
            size += CodedOutputStream.computeInt64Size(2, createTime_);
        }
        if (updateTime_ != 0L) {
            size += CodedOutputStream.computeInt64Size(3, updateTime_);
        }
        if (attribute_ != null) {
            // A present but all-default attribute still costs 2 bytes: the tag for field 4 and a
            // length of 0.
            size += CodedOutputStream.computeMessageSize(4, getAttribute());
        }
        if (status_ != UserCommon$UserStatus.UserStatusUnknown.getNumber()) {
            size += CodedOutputStream.computeEnumSize(5, status_);
        }
        if (!nickname_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, getNickname());
        }
        if (!avatarUrl_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(7, getAvatarUrl());
        }
        if (gender_ != UserCommon$UserGender.UserGenderUnknown.getNumber()) {
            size += CodedOutputStream.computeEnumSize(8, gender_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (uid_ != 0L) {
            output.writeUInt64(1, uid_);
        }
        if (createTime_ != 0L) {
            output.writeInt64(2, createTime_);
        }
        if (updateTime_ != 0L) {
            output.writeInt64(3, updateTime_);
        }
        if (attribute_ != null) {
            // writeMessage writes the attribute's own getSerializedSize as the length prefix ahead
            // of its bytes.
            output.writeMessage(4, getAttribute());
        }
        if (status_ != UserCommon$UserStatus.UserStatusUnknown.getNumber()) {
            output.writeEnum(5, status_);
        }
        if (!nickname_.isEmpty()) {
            output.writeString(6, getNickname());
        }
        if (!avatarUrl_.isEmpty()) {
            output.writeString(7, getAvatarUrl());
        }
        if (gender_ != UserCommon$UserGender.UserGenderUnknown.getNumber()) {
            output.writeEnum(8, gender_);
        }
    }

    /**
     * Protobuf type {@code UserCommon.UserInfoBaseStorage}
     */
    public static final class UserInfoBaseStorageBuilder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    UserCommon$UserInfoBaseStorage, UserCommon$UserInfoBaseStorage.UserInfoBaseStorageBuilder> implements
            MessageLiteOrBuilder {
        private UserInfoBaseStorageBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UserCommon$UserInfoBaseStorage();
            }
            case IS_INITIALIZED: {
                // a non-null result means the message is initialized
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new UserCommon$UserInfoBaseStorage.UserInfoBaseStorageBuilder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                UserCommon$UserInfoBaseStorage other = (UserCommon$UserInfoBaseStorage) arg1;
                uid_ = visitor.visitLong(uid_ != 0L, uid_,
                        other.uid_ != 0L, other.uid_);
                createTime_ = visitor.visitLong(createTime_ != 0L, createTime_,
                        other.createTime_ != 0L, other.createTime_);
                updateTime_ = visitor.visitLong(updateTime_ != 0L, updateTime_,
                        other.updateTime_ != 0L, other.updateTime_);
                // Under the merge visitor a null side takes the other's attribute, and two
                // non-null attributes are merged field by field into a new message.
                attribute_ = visitor.visitMessage(attribute_, other.attribute_);
                status_ = visitor.visitInt(status_ != 0, status_,
                        other.status_ != 0, other.status_);
                nickname_ = visitor.visitString(!nickname_.isEmpty(), nickname_,
                        !other.nickname_.isEmpty(), other.nickname_);
                avatarUrl_ = visitor.visitString(!avatarUrl_.isEmpty(), avatarUrl_,
                        !other.avatarUrl_.isEmpty(), other.avatarUrl_);
                gender_ = visitor.visitInt(gender_ != 0, gender_,
                        other.gender_ != 0, other.gender_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    // no presence bits to merge
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tags are field number << 3 | wire type: 8, 16, 24, 40 and 64 are
                            // varint fields 1, 2, 3, 5 and 8, and 34, 50 and 58 are
                            // length-delimited fields 4, 6 and 7.
                            if (tag == 8) {
                                uid_ = input.readUInt64();
                                continue;
                            }
                            if (tag == 16) {
                                createTime_ = input.readInt64();
                                continue;
                            }
                            if (tag == 24) {
                                updateTime_ = input.readInt64();
                                continue;
                            }
                            if (tag == 34) {
                                // merge into an already present attribute instead of replacing it
                                UserCommon$UserInfoAttribute.UserInfoAttributeBuilder subBuilder = null;
                                // Keeps an earlier attribute, if any, as a builder so the newly
                                // read one can be laid over it.
                                if (attribute_ != null) {
                                    subBuilder = attribute_.toBuilder();
                                }
                                // attribute_ briefly holds only the newly read message and is
                                // replaced below when an earlier one existed. Example: a first
                                // field-4 record with userType 1 followed by one with only channel
                                // 1 ends with userType 1 and channel 1, since only non-zero fields
                                // of the second are copied.
                                UserCommon$UserInfoAttribute attribute = attribute_ =
                                        input.readMessage(UserCommon$UserInfoAttribute.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(attribute);
                                    // buildPartial returns the merged attribute without an
                                    // initialization check; IS_INITIALIZED on UserInfoAttribute
                                    // always reports initialized anyway.
                                    attribute_ = subBuilder.buildPartial();
                                }
                                continue;
                            }
                            if (tag == 40) {
                                status_ = input.readEnum();
                                continue;
                            }
                            if (tag == 50) {
                                // Invalid UTF-8 here raises InvalidProtocolBufferException,
                                // wrapped by the catch below.
                                nickname_ = input.readStringRequireUtf8();
                                continue;
                            }
                            if (tag == 58) {
                                avatarUrl_ = input.readStringRequireUtf8();
                                continue;
                            }
                            if (tag == 64) {
                                gender_ = input.readEnum();
                                continue;
                            }
                            // Unknown fields are skipped and not kept; false means an end-group
                            // tag and ends the loop.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // The partly parsed message is attached to the exception and wrapped,
                        // since dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE: {
                break;
            }
            case GET_PARSER: {
                // One parser per class, created on first request under the class lock and read
                // afterwards through the volatile field.
                Parser<UserCommon$UserInfoBaseStorage> parser = PARSER;
                if (parser == null) {
                    synchronized (UserCommon$UserInfoBaseStorage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw new UnsupportedOperationException();
        }
        // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE break out to this return.
        return DEFAULT_INSTANCE;
    }


    private static final UserCommon$UserInfoBaseStorage DEFAULT_INSTANCE;
    static {
        // Published before makeImmutable so that builders, which start from DEFAULT_INSTANCE, find
        // it set.
        UserCommon$UserInfoBaseStorage defaultInstance = new UserCommon$UserInfoBaseStorage();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    private static volatile Parser<UserCommon$UserInfoBaseStorage> PARSER;


}
