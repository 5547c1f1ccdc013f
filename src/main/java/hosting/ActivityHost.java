package hosting;

import android.content.Intent;
import android.widget.EditText;

import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;
import com.dalbedor.clubtimmisa.service.push.PushMessage;

/**
 * What a fragment may ask of the activity hosting it. BaseFragment requires the activity it
 * attaches to to implement this; BaseActivity does.
 */
public interface ActivityHost {
    FragmentContainer getFragmentContainer();

    /** The screen changes under the user (a submit, a page change): drop the keyboard. */
    void refresh();

    void finishWithResult(int resultCode, Intent data);

    /** Focuses editText and shows the keyboard for it. */
    void bindEditText(EditText editText);

    /** The toolbar's back or close button was pressed. */
    void onToolbarNavigation();

    /** A push message that a fragment wants the host to act on. */
    void handlePush(PushMessage message);
}
