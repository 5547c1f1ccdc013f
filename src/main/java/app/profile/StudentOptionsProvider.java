/*
 * Supplies the selectable student entries for a picker, taken on each call from the section that
 * ProfileFragment.getSection returns for this fragment.
 */
package app.profile;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;

import java.util.List;

final class StudentOptionsProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final ProfileFragment fragment;

    StudentOptionsProvider(ProfileFragment profileFragment) {
        super(0);
        this.fragment = profileFragment;
    }

    @Override
    public final List invoke() {
        Dictionary.Section section;
        section = ProfileFragment.getSection(this.fragment);
        // StudentEntryProvider uses the same getSection call, so the displayed entry and the
        // choices come from one source.
        return section.getItems();
    }
}
