/*
 * Holds one push notification's type, title and body, plus a mutable id that starts at 0 and
 * changes only through setId. Equality, hashing and the string form use type, title and body only,
 * so two messages with the same text but different ids compare equal.
 */
package com.dalbedor.clubtimmisa.service.push;

import kotlin.jvm.internal.Intrinsics;

public final class PushMessage {
    private final PushMessage.MessageType type;

    private final String title;

    private final String body;

    /**
     * Not set by the constructor, so it is 0 until setId is called; NotificationHandler uses it as
     * request code and notification id.
     */
    private int id;

    public final PushMessage.MessageType getType() {
        return this.type;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getBody() {
        return this.body;
    }

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    /**
     * Null type, title or body fail at once, which lets hashCode call their methods without
     * checks.
     */
    public PushMessage(MessageType type, String title, String body) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(body, "body");
        this.type = type;
        this.title = title;
        this.body = body;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PushMessage)) {
            return false;
        } else {
            PushMessage otherMessage = (PushMessage) other;
            if (this.type != otherMessage.type) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, otherMessage.title)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.body, otherMessage.body);
            }
        }
    }

    @Override
    public int hashCode() {
        int prime = 31;
        // Combines the three fields as (type * 31 + title) * 31 + body, ignoring id.
        int result = this.type.hashCode() * prime + this.title.hashCode();
        return result * prime + this.body.hashCode();
    }

    @Override
    public String toString() {
        MessageType type = this.type;
        String title = this.title;
        String body = this.body;
        return "Message(type=" + type + ", title=" + title + ", body=" + body + ")";
    }

    public enum MessageType {
        UNDEFINED,

        FLIGHT_UPDATE,

        CHECKIN_UPDATE;

        /**
         * Built once from values(), so getEntries lists UNDEFINED, FLIGHT_UPDATE, CHECKIN_UPDATE
         * in declaration order.
         */
        private static final kotlin.enums.EnumEntries<PushMessage.MessageType> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

        public static kotlin.enums.EnumEntries<PushMessage.MessageType> getEntries() {
            return $ENTRIES;
        }

        MessageType() {
        }
    }
}
