/*
 * Callback contract for code that handles a CheckinFragment.
 */
package app.boarding;

public interface CheckinFragmentVisitor {

    void visit(CheckinFragment fragment);
}
