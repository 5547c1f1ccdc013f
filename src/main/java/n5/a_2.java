/*
 * Declares one method that returns a value for an owner object and a Kotlin property.
 */
package n5;

import kotlin.reflect.KProperty;

public interface a_2 {
    Object a(Object owner, KProperty property);
}
