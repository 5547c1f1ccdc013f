/*
 * Shows an about page: a web page loaded from a localized URL, with a text panel pinned beneath it
 * listing version, build and environment details taken from the injected AppConfig. The superclass
 * chain sets up the web view and runs Hilt injection in onAttach, so config is in place before
 * onViewCreated reads it. The text view must be added to the root before the constraint update,
 * which refers to its id.
 */
package app.menu;

import app.binding.WebPageBinding;
import app.extensions.AppInfo;
import app.extensions.ConstraintApplier;
import app.extensions.ConstraintScope;
import app.extensions.StringResources;
import app.extensions.ViewExtensions;
import analytics.Screen;
import config.AppConfig;

import kotlin.Unit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.TextViewCompat;

import kotlin.jvm.internal.Intrinsics;

public final class AboutFragment extends HiltBaseFragment {
    /**
     * Assigned by AboutFragmentBindings.injectConfig and null until injection runs.
     */
    public AppConfig config;
    private final Screen screen = Screen.About;

    /**
     * Static accessor that the constraint lambda uses to reach the web view through the binding.
     */
    public static final WebPageBinding binding(AboutFragment aboutFragment) {
        return (WebPageBinding) aboutFragment.getBinding();
    }

    /**
     * Throws UninitializedPropertyAccessException when config was never injected, so the trailing
     * return null is never reached.
     */
    public final AppConfig getConfig() {
        AppConfig appConfig = this.config;
        if (appConfig != null) {
            return appConfig;
        }
        Intrinsics.throwUninitializedPropertyAccessException("config");
        return null;
    }


    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The info panel is built in code, and assignNewId gives it an id so the ConstraintSet
        // calls below can refer to it.
        final AppCompatTextView appCompatTextView = new AppCompatTextView(view.getContext());
        ViewExtensions.assignNewId(appCompatTextView);
        TextViewCompat.setTextAppearance(appCompatTextView, 2131820741);
        appCompatTextView.setBackgroundResource(2131099678);
        appCompatTextView.setElevation(getResources().getDimension(2131165364));
        appCompatTextView.setGravity(1);
        // The first dimension pads top and bottom and the second pads start and end.
        int dimensionPixelSize = getResources().getDimensionPixelSize(2131165408);
        int dimensionPixelSize2 = getResources().getDimensionPixelSize(2131165403);
        appCompatTextView.setPaddingRelative(dimensionPixelSize2, dimensionPixelSize, dimensionPixelSize2, dimensionPixelSize);
        // A newline follows each of the three lines, so the text ends with a trailing line break.
        StringBuilder sb = new StringBuilder();
        Context context = view.getContext();
        sb.append(AppInfo.versionText(context, getConfig()));
        sb.append('\n');
        sb.append(AppInfo.buildText(getConfig()));
        sb.append('\n');
        sb.append(AppInfo.environmentText(getConfig()));
        sb.append('\n');
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
        // After the text is set, the view is added with width 0, so its width comes from
        // constraints, and with wrap-content height.
        appCompatTextView.setText(sb2);
        ((WebPageBinding) getBinding()).getRoot().addView(appCompatTextView, new ConstraintLayout.LayoutParams(0, -2));
        ConstraintLayout root = ((WebPageBinding) getBinding()).getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // Pins the info text to the bottom of the layout and the web view above it.
        ConstraintApplier.updateConstraints(root, (ConstraintSet constraintSet, ConstraintScope it) -> {
            Intrinsics.checkNotNullParameter(constraintSet, "$this$updateConstraints");
            Intrinsics.checkNotNullParameter(it, "it");
            int id2 = appCompatTextView.getId();
            constraintSet.centerHorizontallyRtl(id2, 0);
            constraintSet.connect(id2, 4, 0, 4);
            int id3 = AboutFragment.binding(this).webView.getId();
            // Clearing first drops whatever bottom anchor the inflated layout gave the web view,
            // which leaves only the link to the panel's top.
            constraintSet.clear(id3, 4);
            constraintSet.connect(id3, 4, appCompatTextView.getId(), 3);
            return Unit.INSTANCE;
        });
        // Runs after super.onViewCreated has handled any arg_url argument, and loads the URL that
        // WebPageUrls.resolve builds from a localized string resource.
        loadUrl(WebPageUrls.resolve(view.getContext(), StringResources.localized(2131755732, 2131755731)));
    }

    @Override
    protected Screen getScreenTracker() {
        return this.screen;
    }
}
