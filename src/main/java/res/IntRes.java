package res;

import com.dalbedor.clubtimmisa.R;

/** Integers of the reader (res/values/reader_integers.xml). */
public final class IntRes {
    public static final int screenLayout = R.integer.screenLayout;

    private IntRes() {
    }
}
