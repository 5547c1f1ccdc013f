/*
 * Keeps every ViewPager page fully opaque at every scroll position, so no fade is applied.
 */
package app.pdf.preview;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FadePageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
    }
}
