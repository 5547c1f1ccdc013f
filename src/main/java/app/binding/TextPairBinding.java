/*
 * Wraps an already-inflated view that holds two custom text views and exposes them as final
 * fields. There is no inflate method. bind looks up both children by ID and throws a
 * NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbedor.clubtimmisa.R;
import com.selrarel.languagecenter.view.LanguageCenterTextView;

public final class TextPairBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final LanguageCenterTextView firstTextView;

    @NonNull
    public final LanguageCenterTextView secondTextView;

    private TextPairBinding(@NonNull View rootView, @NonNull LanguageCenterTextView firstTextView
            , @NonNull LanguageCenterTextView secondTextView) {
        this.rootView = rootView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TextPairBinding bind(@NonNull View rootView) {
        int id;
        // If firstTextView is absent, id stays R.id.firstTextView and the second lookup never
        // runs. If only the second view is absent, the message names R.id.secondTextView.
        missingId:
        {
            id = R.id.firstTextView;
            LanguageCenterTextView firstTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTextView != null) {
                id = R.id.secondTextView;
                LanguageCenterTextView secondTextView = ViewBindings.findChildViewById(rootView, id);
                if (secondTextView != null) {
                    // The root is stored as a plain View, so any root type is accepted.
                    return new TextPairBinding(rootView, firstTextView, secondTextView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
