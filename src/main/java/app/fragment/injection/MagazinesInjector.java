/*
 * Declares the call ManagedFragment uses to inject a MagazinesFragment's members.
 */
package app.fragment.injection;

public interface MagazinesInjector {
	void injectMagazines(MagazinesFragment injectable);
}
