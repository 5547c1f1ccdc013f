/*
 * Single-method hook that RepeatingTimer calls on each tick.
 */
package unnamed;

public interface TickListener {
	void onTick();
}
