// Stand-in for the Nautilus SDK's date-time value (com.seldedex.ma2.core.datetime), which no registry serves:
// an ISO-8601 date and time with its zone offset, kept as the text the backend sends. Java, because the tree
// reads it both as the property dateTimeString and as getDateTimeString().
package com.seldedex.ma2.core.datetime;

import java.io.Serializable;
import java.util.Objects;

public final class NautilusZonedDateTime implements Serializable, Comparable<NautilusZonedDateTime> {
    private final String dateTimeString;

    /** @param dateTimeString e.g. 2024-04-01T10:00:00+09:00 (the offset may also be written +0900) */
    public NautilusZonedDateTime(String dateTimeString) {
        this.dateTimeString = dateTimeString;
    }

    public String getDateTimeString() {
        return dateTimeString;
    }

    /** Milliseconds since the epoch of the instant this text names. */
    public long toEpochMilli() {
        return DatetimeUtil.parse(dateTimeString).toInstant().toEpochMilli();
    }

    @Override
    public int compareTo(NautilusZonedDateTime other) {
        return Long.compare(toEpochMilli(), other.toEpochMilli());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NautilusZonedDateTime && Objects.equals(dateTimeString, ((NautilusZonedDateTime) o).dateTimeString);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(dateTimeString);
    }

    @Override
    public String toString() {
        return dateTimeString;
    }
}
