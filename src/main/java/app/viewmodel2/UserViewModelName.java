/*
 * Returns a constant class name that UserViewModelLookup null-checks and returns.
 */
package app.viewmodel2;

public abstract class UserViewModelName {
    public static String getClassName() {
        return "com.dalbedor.clubtimmisa.viewmodel.implementation.UserViewModel";
    }
}
