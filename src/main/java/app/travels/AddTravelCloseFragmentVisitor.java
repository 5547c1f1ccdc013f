/*
 * Visitor callback that receives the closing page nested in AddReservationFragment.
 */
package app.travels;

public interface AddTravelCloseFragmentVisitor {
    void visit(AddReservationFragment.AddTravelCloseFragment f);
}
