package n5;

import app.contract.g;

public interface a_2 {
    /**
     * The result is untyped, so callers cast it to the type they expect.
     */
    Object a(Object owner, g property);
}
