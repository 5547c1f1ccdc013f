/*
 * Re-exports four animation ids from R under the same names; the private constructor stops the
 * class from being instantiated.
 */
package res;

import com.dalbedor.clubtimmisa.R;

/** Animations of the reader (res/anim). */
public final class AnimRes {
    public static final int next_article_hide = R.anim.next_article_hide;
    public static final int next_article_show = R.anim.next_article_show;
    public static final int toc_enter = R.anim.toc_enter;
    public static final int toc_exit = R.anim.toc_exit;

    private AnimRes() {
    }
}
