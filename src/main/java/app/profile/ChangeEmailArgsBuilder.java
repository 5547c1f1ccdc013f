/*
 * Configures the add transition that opens ResetPasswordFragment in change mode: it scales by 1.1,
 * marks the transition committed and passes the current user's email as a prefilled argument.
 */
package app.profile;

import kotlin.Unit;

import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;
import com.dalbedor.clubtimmisa.model.user.User;

final class ChangeEmailArgsBuilder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final ProfileFragment fragment;

    ChangeEmailArgsBuilder(ProfileFragment profileFragment) {
        super(1);
        this.fragment = profileFragment;
    }

    public final void invoke(FragmentContainer.AddTransition add) {
        User user;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(add, "$this$add");
        add.useScale(1.1F);
        add.markCommitted();
        // The mode is stored as a Serializable enum constant under "arg_mode".
        add.putSerializable("arg_mode", ResetPasswordFragment.ResetMode.Change);
        user = this.fragment.user;
        // An unassigned user throws here, after the scale, the committed flag and the mode have
        // already been set on the transition.
        if (user == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("user");
            user = null;
        }
        add.putString("arg_prefilled_email", user.getEmail());
    }

    @Override
    public Object invoke(Object o) {
        invoke((FragmentContainer.AddTransition) o);
        return Unit.INSTANCE;
    }
}
