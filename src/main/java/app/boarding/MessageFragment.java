/*
 * Shows a single message. After the view is created it copies the "message" argument into the text
 * view, and leaves the layout's default text when there are no arguments or no message. The
 * binding is inflated without a parent. Every toolbar and menu callback delegates to the
 * listener's default implementations, so the fragment adds no toolbar behavior of its own.
 */
package app.boarding;

import app.binding.TextAndIconBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.app.widget.toolbar.Toolbar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MessageFragment extends BaseMessageFragment<TextAndIconBinding> implements MainActivity.NavigationListener {
    public static final Companion Companion = new Companion(null);

    /**
     * Holds no members; the marker constructor only forwards to the private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public MessageFragment() {
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        MainActivity.NavigationListener.DefaultImpls.setupToolbar(this, toolbar);
    }

    @Override
    public boolean onMenuItemLongPress(int itemId, View view) {
        return MainActivity.NavigationListener.DefaultImpls.onMenuItemLongPress(this, itemId, view);
    }

    @Override
    protected TextAndIconBinding createBinding(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        TextAndIconBinding binding = TextAndIconBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return binding;
    }

    @Override
    public void onMenuItemClick(int itemId, View view) {
        MainActivity.NavigationListener.DefaultImpls.onMenuItemClick(this, itemId, view);
    }

    @Override
    public void onNavigationClick(View view) {
        MainActivity.NavigationListener.DefaultImpls.onNavigationClick(this, view);
    }

    @Override
    public void onToolbarAction(View view) {
        MainActivity.NavigationListener.DefaultImpls.onToolbarAction(this, view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Runs the base class's setup first, before the binding's text is changed here.
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            String message = args.getString("message");
            if (message != null) {
                getBinding().textView.setText(message);
            }
        }
    }

    @Override
    public void bindToolbar(Toolbar toolbar) {
        MainActivity.NavigationListener.DefaultImpls.bindToolbar(this, toolbar);
    }
}
