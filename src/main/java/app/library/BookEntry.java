/*
 * Models one library entry. Subclasses supply the group, identifier, title, size and last-modified
 * time. This base keeps the mutable access type, availability, restriction flag, read window and
 * download status. accessType and availability have no default, and their getters throw until a
 * value has been assigned, so callers must set both before reading them. Download status starts as
 * NOT_DOWNLOADED at progress 0 and can never become null.
 */
package app.library;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;

public abstract class BookEntry {

    public AccessType accessType;
    public Availability availability;
    /**
     * Defaults to false and is kept apart from restriction; neither value is derived from the
     * other here.
     */
    private boolean restricted;
    /**
     * May stay null: setRestriction accepts null and getRestriction returns whatever was last
     * stored.
     */
    private ReadRestriction restriction;

     private DownloadStatus downloadStatus;

     /**
      * Codes run 0 to 3 in declaration order, so getValue equals ordinal() for every constant
      * here.
      */
     public enum Availability {
         NOT_AVAILABLE_BUSINESS(0),
         NOT_AVAILABLE(1),
         AVAILABLE_FUTURE(2),
         AVAILABLE(3);
        /**
         * Built once from values() when the enum class initialises and returned by getEntries as a
         * read-only list of the constants in declaration order.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final int value;
        public static EnumEntries getEntries(){
            return $ENTRIES;
        }
        private Availability(int value){
            this.value = value;
        }

        public final int getValue(){
            return value;
        }
    }

    public enum AccessType {
        BASIC(0),
        ECONOMY(1),
        BUSINESS(2),
        UNKNOWN(3);
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final int value;
        public static EnumEntries getEntries(){
            return $ENTRIES;
        }
        private AccessType(int value){
            this.value = value;
        }

        public final int getValue(){
            return value;
        }
    }

    /**
     * Five levels coded 0 to 4, with the two FUTURE levels numbered between BASIC_ACCESS and
     * ECONOMY_ACCESS.
     */
    public enum AccessLevel {
        BASIC_ACCESS(0),
        FUTURE_ECONOMY_ACCESS(1),
        FUTURE_BUSINESS_ACCESS(2),
        ECONOMY_ACCESS(3),
        BUSINESS_ACCESS(4);
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final int value;
        public static EnumEntries getEntries(){
            return $ENTRIES;
        }
        private AccessLevel(int value){
            this.value = value;
        }
        public final int getValue(){
            return value;

        }
    }

    public enum DownloadState {
        NOT_DOWNLOADED,
        STARTED,
        PROGRESS,
        PAUSED,
        COMPLETE,
        FAILED;
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        public static EnumEntries getEntries(){
            return $ENTRIES;
        }
    }

    /**
     * Immutable pair of a state and a progress value; the constructor does not bound progress, so
     * any float is kept as given.
     */
    public static final class DownloadStatus {
        private final DownloadState state;
        private final float progress;
        public DownloadStatus(DownloadState downloadState, float progress){
            // Rejects a null state with an exception, so hashCode can call state.hashCode()
            // without a guard.
            Intrinsics.checkNotNullParameter(downloadState, "downloadState");
            state = downloadState;
            this.progress = progress;
        }
        public final DownloadState getState(){
            return state;
        }

        public final float getProgress(){
            return progress;
        }

        @Override
        public boolean equals(Object other){
            if (this == other) {
                return true;
            } else if (!(other instanceof DownloadStatus)) {
                return false;
            } else {
                DownloadStatus that = (DownloadStatus)other;
                if (state != that.state) {
                    return false;
                } else {
                    // Float.compare treats two NaN progresses as equal and 0.0f and -0.0f as
                    // different, which agrees with the floatToIntBits term in hashCode.
                    return Float.compare(progress, that.progress) == 0;
                }
            }
        }
        @Override
        public int hashCode(){
            DownloadState currentState = state;
            // Example: a state hash h with progress 0.5f gives h * 31 + 0x3F000000, the bit
            // pattern of 0.5f.
            return currentState.hashCode() * 31 + Float.floatToIntBits(progress);
        }
        @Override
        public String toString(){
            DownloadState currentState = state;
            float currentProgress = progress;
            return "State(downloadState=" + currentState + ", progress=" + currentProgress + ")";
        }
    }

    public static final class ReadRestriction {
        private final DateTime earliest;
        private final DateTime latest;
        public ReadRestriction(DateTime earliest, DateTime latest){
            Intrinsics.checkNotNullParameter(earliest, "earliest");
            Intrinsics.checkNotNullParameter(latest, "latest");
            this.earliest = earliest;
            this.latest = latest;
        }

        public final boolean isOutsideWindow(){
            // True when now falls before earliest or after latest; an instant exactly equal to now
            // counts as inside. Example: earliest tomorrow gives true, while earliest yesterday
            // with latest next week gives false.
            return earliest.isAfterNow() || latest.isBeforeNow();
        }

        @Override
        public boolean equals(Object other){
            if (this == other) {
                return true;
            } else if (!(other instanceof ReadRestriction)) {
                return false;
            } else if (!Intrinsics.areEqual(earliest, ((ReadRestriction)other).earliest)) {
                return false;
            } else {
                return Intrinsics.areEqual(latest, ((ReadRestriction)other).latest);
            }
        }
        @Override
        public int hashCode(){
            return earliest.hashCode() * 31 + latest.hashCode();
        }

        @Override
        public String toString(){
            return "ReadRestriction(earliest=" + earliest + ", latest=" + latest + ")";
        }
    }

    public final boolean isRestricted(){
        return restricted;
    }

    public final ReadRestriction getRestriction(){
        return restriction;
    }
    /**
     * Throws UninitializedPropertyAccessException naming accessType while the public field is
     * still null. setAccessType rejects null, so once a value is set through it this getter no
     * longer throws. getAvailability follows the same contract.
     */
    public final AccessType getAccessType(){
        AccessType tmpAct = accessType;
        if (tmpAct == null) {
            Intrinsics.throwUninitializedPropertyAccessException("accessType");
            tmpAct = null;
        }

        return tmpAct;
    }

    public abstract String getGroup();
    public abstract String getIdentifier();
    public abstract DateTime getLastModified();

    public abstract int getSize();
    public abstract String getTitle();

    public final Availability getAvailability(){
        Availability tmpVar = availability;
        if (tmpVar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("availability");
            tmpVar = null;
        }
        return tmpVar;

    }
    public final DownloadStatus getDownloadStatus(){
        return downloadStatus;
    }

    public final void setAccessType(AccessType value){
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        accessType = value;
    }

    public final void setAvailability(Availability value){
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        availability = value;
    }
    public final void setRestricted(boolean value){
        restricted = value;
    }

    public final void setRestriction(ReadRestriction value){
        restriction = value;
    }
    /**
     * Rejects null, so getDownloadStatus, unlike getRestriction, never returns null after
     * construction.
     */
    public final void setDownloadStatus(DownloadStatus value){
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        downloadStatus = value;
    }

    {
        downloadStatus = new DownloadStatus(DownloadState.NOT_DOWNLOADED, 0.0f);

    }
}
