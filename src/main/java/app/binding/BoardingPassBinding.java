/*
 * Wraps the boarding_pass layout, whose root view is itself a BoardingPassView, so getRoot() and
 * the boardingPass field both return that one inflated object. Both inflate overloads funnel into
 * bind, which only rejects a null root and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.widget.travels.BoardingPassView;

public final class BoardingPassBinding implements ViewBinding {
  @NonNull
  private final BoardingPassView rootView;

  @NonNull
  public final BoardingPassView boardingPass;

  private BoardingPassBinding(@NonNull BoardingPassView rootView,
      @NonNull BoardingPassView boardingPass) {
    this.rootView = rootView;
    this.boardingPass = boardingPass;
  }

  @Override
  @NonNull
  public BoardingPassView getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardingPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardingPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it is used here only to supply layout parameters for the root.
    // Attaching waits for the explicit addView below, so passing attachToParent true with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.boarding_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardingPassBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    BoardingPassView boardingPass = (BoardingPassView) rootView;

    return new BoardingPassBinding((BoardingPassView) rootView, boardingPass);
  }
}
