/*
 * Returns a constant class name that DeleteAccountUseCaseLookup null-checks and returns.
 */
package app.viewmodel2;

public abstract class DeleteAccountUseCaseName {
    public static String getClassName() {
        return "com.dalbedor.clubtimmisa.viewmodel.implementation.DeleteAccountUseCase";
    }
}
