/*
 * Lists the app's screens, each paired with a fixed Danish title string, and keeps an entries list
 * of all constants built once from values() in declaration order.
 */
package analytics;

public enum Screen {
  Login("Log ind"),
  CreateMember("Bliv medlem"),
  ForgotPassword("Glemt password"),
  Main("Rodmenu"),
  Menu("Sidemenu"),
  Profile("Min profil"),
  Book("Book"),
  ChangeBooking("Redigér booking"),
  Travels("Mine rejser"),
  AddReservation("Tilføj en rejse"),
  TravelDetails("Rejsedetaljer"),
  Checkin("Check ind"),
  Flights("Flytider"),
  Contact("Kontakt"),
  WriteCustomerService("Skriv til kundeservice"),
  Advantages("Fordele"),
  Magazines("Aviser og magasiner"),
  About("Om Nordlys Rejser"),
  TestMenu("Test menu");

  /**
   * Returned by getTitle, e.g. Travels gives "Mine rejser" and Login gives "Log ind".
   */
  private final String title;

  private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

  Screen(String title) {
    this.title = title;
  }

  public static kotlin.enums.EnumEntries getEntries() {
    return entries;
  }

  public final String getTitle() {
    return this.title;
  }
}
