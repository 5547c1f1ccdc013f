package res;

import com.dalbedor.clubtimmisa.R;

/** Ids inside the reader buttons (adr_text_image_button, adr_text_image_center_button). */
public final class Ids {
    public static final int container = R.id.container;
    public static final int iconView = R.id.iconView;
    public static final int textView = R.id.textView;

    private Ids() {
    }
}
