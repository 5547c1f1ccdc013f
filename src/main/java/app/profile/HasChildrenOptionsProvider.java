package app.profile;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;

import java.util.List;

final class HasChildrenOptionsProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final ProfileFragment fragment;

    HasChildrenOptionsProvider(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
        super(0);
    }

    /**
     * Shares the fragment's section field with the student row, so both rows offer the same
     * choices.
     */
    @Override
    public final List invoke() {
        Dictionary.Section section;
        section = this.fragment.section;
        return section.getItems();
    }
}
