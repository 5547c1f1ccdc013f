/*
 * Re-exports the two button layout ids from R: adr_text_image_button and its center variant.
 */
package res;

import com.dalbedor.clubtimmisa.R;

/** Layouts of the reader buttons. */
public final class Layouts {
    public static final int textImageButton = R.layout.adr_text_image_button;
    public static final int textImageCenterButton = R.layout.adr_text_image_center_button;

    private Layouts() {
    }
}
