package widget;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A divider line between the rows of a list, drawn with the theme's list divider, in the list's
 * orientation (LinearLayoutManager.VERTICAL or HORIZONTAL).
 */
public class DividerDecoration extends DividerItemDecoration {
    public DividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
