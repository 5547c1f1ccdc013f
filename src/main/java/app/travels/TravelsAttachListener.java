/*
 * Callback contract handing a TravelsFragment2 instance to its single method.
 */
package app.travels;

public interface TravelsAttachListener {
	void attach(TravelsFragment2 travelsFragment);
}
