/*
 * Callback contract for code that handles a DepartureCountdownFragment.
 */
package app.boarding;

public interface DepartureCountdownVisitor {

    void visit(DepartureCountdownFragment fragment);
}
