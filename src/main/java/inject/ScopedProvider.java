package inject;

import V4.a_2;

/**
 * Marker interface that adds no methods to a_2.
 */
public interface ScopedProvider extends a_2 {
}
