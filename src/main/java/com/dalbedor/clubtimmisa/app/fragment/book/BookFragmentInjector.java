/*
 * The injection entry point that BaseBookFragment.injectOnce casts the generated component to.
 */
package com.dalbedor.clubtimmisa.app.fragment.book;

public interface BookFragmentInjector {
    void injectBookFragment(BookFragment fragment);
}
