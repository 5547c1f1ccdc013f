/*
 * Builds the empty bookmarks message as one TextView that fills its container and is centered,
 * taking its color and medium typeface from the reader's design when one is set.
 */
package thumbnail;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tornemex.adr.AdrApp;
import com.tornemex.adr.ReaderStyle;

import app.theme.ButtonDrawables;
import res.StringRes;

/** The bookmarks tab of the table of contents while no page is bookmarked. */
public class EmptyOutlineFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        // Filling the parent in both directions lets Gravity.CENTER place the message in the
        // middle of the whole tab.
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        text.setGravity(Gravity.CENTER);
        text.setText(StringRes.toc_no_bookmarks);
        // With no design, the text keeps the TextView's default color and typeface.
        ReaderStyle design = AdrApp.SingletonManager.getInstance().getDesign();
        if (design != null) {
            text.setTextColor(ButtonDrawables.getTextColor(design));
            text.setTypeface(ButtonDrawables.getTypefaceMedium(design));
        }
        return text;
    }
}
