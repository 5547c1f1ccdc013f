/*
 * Binds the web_page layout: a ConstraintLayout root with a progress overlay, a toolbar and a
 * WebView. The inflate overloads route through bind, which looks the three children up in that
 * order. It either returns a binding with every field set or throws a NullPointerException naming
 * the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.widget.ProgressOverlay;
import com.dalbedor.clubtimmisa.app.widget.toolbar.CTToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressOverlay progress;

  @NonNull
  public final CTToolbar toolbar;

  @NonNull
  public final WebView webView;

  private WebPageBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressOverlay progress,
      @NonNull CTToolbar toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.progress = progress;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false still gives the root layout params from the parent, and the explicit addView
    // keeps root as the view passed to bind; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.web_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the error below names the first missing view.
    int id;
    // Only the return at the end of this block yields a binding; a break exits with id holding the
    // failed lookup, so a layout missing both toolbar and webView reports toolbar.
    missingId: {
      id = R.id.progress;
      ProgressOverlay progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CTToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebPageBinding((ConstraintLayout) rootView, progress, toolbar, webView);
    }
    // getResourceName produces a package:id/name string, so a missing webView gives a message
    // ending in id/webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
