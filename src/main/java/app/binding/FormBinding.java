/*
 * Binds a form screen made of a LinearLayout root with an action button, a message text view and
 * an input field. Either inflate overload inflates R.layout.form and passes the root to bind. bind
 * finds the three children by ID in order and fails with a NullPointerException naming the first
 * one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbedor.clubtimmisa.R;
import com.selrarel.languagecenter.view.LanguageCenterButton;
import com.selrarel.languagecenter.view.LanguageCenterEditText;

public final class FormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LanguageCenterButton actionButton;

    @NonNull
    public final TextView messageView;

    @NonNull
    public final LanguageCenterEditText inputField;

    /**
     * Private, so only bind can create an instance, and only after all three lookups succeed.
     */
    private FormBinding(@NonNull LinearLayout rootView, @NonNull LanguageCenterButton actionButton,
                        @NonNull TextView messageView, @NonNull LanguageCenterEditText inputField) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.messageView = messageView;
        this.inputField = inputField;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                      boolean attachToParent) {
        // parent only supplies layout params at this step, and attaching happens through addView
        // below. That call needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormBinding bind(@NonNull View rootView) {
        int id;
        // If actionButton is found but messageView is not, control leaves this block with id equal
        // to R.id.messageView, and that name appears in the exception.
        missingId:
        {
            id = R.id.actionButton;
            LanguageCenterButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                id = R.id.messageView;
                TextView messageView = ViewBindings.findChildViewById(rootView, id);
                if (messageView != null) {
                    id = R.id.inputField;
                    LanguageCenterEditText inputField = ViewBindings.findChildViewById(rootView, id);
                    if (inputField != null) {
                        // The root must itself be a LinearLayout; otherwise this cast throws
                        // ClassCastException.
                        return new FormBinding((LinearLayout) rootView, actionButton, messageView, inputField);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
