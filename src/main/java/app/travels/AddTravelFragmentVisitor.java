/*
 * Visitor callback that receives the reservation input form page.
 */
package app.travels;

public interface AddTravelFragmentVisitor {
    void visit(AddReservationFragment.AddTravelFragment f);
}
