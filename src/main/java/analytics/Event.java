/*
 * Describes one analytics event as a type taken from a closed list plus an optional, mutable item
 * name. Each type carries a snake_case title string. Equality and hashing look only at the type,
 * so two events that differ only in item name count as equal.
 */
package analytics;

import kotlin.jvm.internal.Intrinsics;

public final class Event {
  private final Event.EventType type;

  /**
   * Starts null and may be set later; a null name appears as "null" in toString.
   */
  private String itemName;

  public Event(Event.EventType type) {
    Intrinsics.checkNotNullParameter(type, "type");
    this.type = type;
  }

  /**
   * Accepts null; changing the name leaves equals and hashCode unaffected, so an event used as a
   * hash key stays findable.
   */
  public final void setItemName(String itemName) {
    this.itemName = itemName;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof Event)) {
      return false;
    } else {
      // The item name is ignored: Event(ContactCall) named "a" equals Event(ContactCall) named
      // "b".
      return this.type == ((Event)other).type;
    }
  }

  @Override
  public int hashCode() {
    // Matches equals, since both use only the type.
    return this.type.hashCode();
  }

  @Override
  public String toString() {
    return "Event - type: " + this.type + ", item name: " + this.itemName;
  }

  public enum EventType {
    ProfileChangeLanguage("profile_change_language"),
    AdvantageExpand("advantage_expand"),
    ContactCall("contact_call"),
    ContactCallFailed("contact_call_failed"),
    ContactChat("contact_chat"),
    ContactMail("contact_mail"),
    ContactMailFailed("contact_mail_failed"),
    ContactMailApp("contact_mail_app"),
    ContactMailAppFailed("contact_mail_app_failed"),
    ContactHelp("contact_help"),
    ContactHelpFailed("contact_help_failed"),
    ResetPasswordStep1("user_reset_password_step1"),
    ResetPasswordStep1Failed("user_reset_password_step1_failed"),
    ResetPasswordStep2("user_reset_password_step2"),
    ResetPasswordStep2Failed("user_reset_password_step2_failed"),
    UserLoggedOut("user_logged_out"),
    UserLoggedIn("user_logged_in"),
    UserLoggedInFailed("user_logged_in_failed"),
    AddReservation("add_reservation"),
    AddReservationFailed("add_reservation_failed"),
    UserTouchedChangeEmailContactLink("user_touched_change_email_contact_link"),
    MagazinesStartedDownlading("user_started_downloading_magazine"),
    MagazinesOpened("user_opened_magazine"),
    MagazinesDeleted("user_deleted_magazine");

    /**
     * Snake_case identifier for the event, e.g. AddReservationFailed holds
     * "add_reservation_failed".
     */
    private final String title;

    /**
     * Built once from values(), in declaration order.
     */
    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    EventType(String title) {
      this.title = title;
    }

    public static kotlin.enums.EnumEntries getEntries() {
      return entries;
    }

    public final String getTitle() {
      return this.title;
    }
  }
}
