package res;

import com.dalbedor.clubtimmisa.R;

/** Integers of the reader (res/values/reader_integers.xml). */
public final class IntegerRes {
    public static final int PAGES_PER_ROW = R.integer.PAGES_PER_ROW;

    private IntegerRes() {
    }
}
