/*
 * Single-method visitor callback that receives an AddReservationFragment.
 */
package app.travels;

public interface AddReservationFragmentVisitor {
    void visit(AddReservationFragment f);
}
