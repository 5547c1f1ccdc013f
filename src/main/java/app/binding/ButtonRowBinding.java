/*
 * Inflates or binds the button_row layout, a LinearLayout holding one required
 * LanguageCenterButton. inflate builds the view tree and hands it to bind. bind looks up the
 * button and either returns a binding holding both views or throws with the name of the absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbedor.clubtimmisa.R;
import com.selrarel.languagecenter.view.LanguageCenterButton;

public final class ButtonRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LanguageCenterButton button;

  private ButtonRowBinding(@NonNull LinearLayout rootView, @NonNull LanguageCenterButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonRowBinding bind(@NonNull View rootView) {
    // Falls through with the id of the missing child view.
    int id;
    // The labeled block lets a failed lookup break out with id still set, which skips the return
    // and reaches the throw. A successful lookup returns from inside the block and never reaches
    // the throw.
    missingId: {
      id = R.id.button;
      LanguageCenterButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new ButtonRowBinding((LinearLayout) rootView, button);
    }
    // getResourceName gives the full resource name, so the message reads like "Missing required
    // view with ID: <package>:id/button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
