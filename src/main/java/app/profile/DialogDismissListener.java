package app.profile;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ProfileFragment$onViewCreated$14 extends Lambda implements Function1 {
    public static final ProfileFragment$onViewCreated$14 INSTANCE = new ProfileFragment$onViewCreated$14();

    ProfileFragment$onViewCreated$14() {
        super(1);
    }

    /**
     * Dismissal needs no follow-up. Only the non-null check runs, and it throws if the dialog
     * interface passed in is null.
     */
    public final void onDialogDismissed(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "it");
    }

    @Override
    public Object invoke(Object obj) {
        onDialogDismissed((DialogInterface) obj);
        return Unit.INSTANCE;
    }
}
