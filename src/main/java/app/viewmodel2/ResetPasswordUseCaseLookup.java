package app.viewmodel2;

import m4.c_2;
import m4.d_2;

/**
 * Passes the Name constant to c_2.c and casts the result to String.
 */
public abstract class ResetPasswordUseCaseLookup implements d_2 {
    public static String getClassName() {
        return (String) c_2.c(ResetPasswordUseCaseName.getClassName());
    }
}
