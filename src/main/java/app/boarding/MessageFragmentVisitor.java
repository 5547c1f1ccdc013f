/*
 * Callback contract for code that handles a MessageFragment.
 */
package app.boarding;

public interface MessageFragmentVisitor {

    void visit(MessageFragment fragment);
}
