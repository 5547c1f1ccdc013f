package res;

import com.dalbedor.clubtimmisa.R;

/** Dimensions of the reader buttons. */
public final class Dimens {
    public static final int buttonSpacing = R.dimen.adr_buttonSpacing;

    private Dimens() {
    }
}
