/*
 * Describes a user by nickname, head string and a new-user flag as an immutable protobuf message
 * built through its Builder. The nested adapter encodes nick, head and is_new_user under tags 1 to
 * 3 and decodes them back via a Builder. Unrecognised tags are carried as unknown bytes through
 * equals, hashCode and re-encoding.
 */
package com.tencent.lu.internal.protocol;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * 用户信息
 */
public final class UserInfo extends Message<UserInfo, UserInfo.Builder> {
    public static final ProtoAdapter<UserInfo> ADAPTER = new ProtoAdapter_UserInfo();

    private static final long serialVersionUID = 0L;

    /**
     * These defaults, including false for is_new_user, are not applied by the constructor or the
     * decoder. An absent flag stays null, which callers must tell apart from an explicit false.
     */
    public static final String DEFAULT_NICK = "";
    public static final String DEFAULT_HEAD = "";
    public static final Boolean DEFAULT_IS_NEW_USER = false;

    /**
     * 用户昵称
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nick;

    /**
     * 用户头像
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String head;

    /**
     *是否为新用户
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_new_user;

    public UserInfo(String nick, String head, Boolean is_new_user) {
        this(nick, head, is_new_user, ByteString.EMPTY);
    }

    /**
     * All construction ends here, and the unknown bytes go to the superclass, which returns them
     * through unknownFields().
     */
    public UserInfo(String nick, String head, Boolean is_new_user, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.nick = nick;
        this.head = head;
        this.is_new_user = is_new_user;
    }

    /**
     * Copies the three fields and the unknown bytes into a new Builder, so a modified copy can be
     * built without touching this instance.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.nick = nick;
        builder.head = head;
        builder.is_new_user = is_new_user;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UserInfo)) return false;
        UserInfo other = (UserInfo) o;
        // Unknown bytes are compared first. Internal.equals treats two nulls as equal, so a null
        // is_new_user differs from false.
        return unknownFields().equals(other.unknownFields())
                && Internal.equals(nick, other.nick)
                && Internal.equals(head, other.head)
                && Internal.equals(is_new_user, other.is_new_user);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, where 0 means not yet computed. Fields are
        // folded in as result * 37 plus their hash, with null adding 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (nick != null ? nick.hashCode() : 0);
            result = result * 37 + (head != null ? head.hashCode() : 0);
            result = result * 37 + (is_new_user != null ? is_new_user.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (nick != null) builder.append(", nick=").append(nick);
        if (head != null) builder.append(", head=").append(head);
        if (is_new_user != null) builder.append(", is_new_user=").append(is_new_user);
        // Removes the ", " before the first present field. With is_new_user true alone, ",
        // is_new_user=true" becomes "UserInfo{is_new_user=true}", and with nothing set the result
        // is "UserInfo{}".
        return builder.replace(0, 2, "UserInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<UserInfo, Builder> {
        public String nick;

        public String head;

        public Boolean is_new_user;

        public Builder() {
        }

        /**
         * 用户昵称
         */
        public Builder nick(String nick) {
            this.nick = nick;
            return this;
        }

        /**
         * 用户头像
         */
        public Builder head(String head) {
            this.head = head;
            return this;
        }

        /**
         *是否为新用户
         */
        public Builder is_new_user(Boolean is_new_user) {
            this.is_new_user = is_new_user;
            return this;
        }

        @Override
        public UserInfo build() {
            // Each call makes a new message from the current values, and the builder stays usable
            // afterwards.
            return new UserInfo(nick, head, is_new_user, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_UserInfo extends ProtoAdapter<UserInfo> {
        public ProtoAdapter_UserInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, UserInfo.class);
        }

        @Override
        public int encodedSize(UserInfo value) {
            // This has to total exactly what encode writes. A non-null is_new_user costs one tag
            // byte and one value byte, and null fields cost nothing.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.nick)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.head)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.is_new_user)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UserInfo value) throws IOException {
            // Known fields are written in tag order, then the stored unknown bytes verbatim.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.nick);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.head);
            ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_new_user);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UserInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reads until nextTag reports -1, and repeated tags overwrite earlier values. Any
            // other tag is skipped by the reader and later returned as unknown bytes.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.nick(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.head(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.is_new_user(ProtoAdapter.BOOL.decode(reader)); break;
                    default: {
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public UserInfo redact(UserInfo value) {
            // Redaction leaves nick, head and is_new_user intact and only drops the unknown bytes.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
