/*
 * Binds the search_bar layout, a ConstraintLayout with ten required views, and exposes them under
 * field names that partly differ from the ids and constructor parameters. inflate builds the
 * layout and delegates to bind, which searches in a fixed order and throws with the first missing
 * id. The constructor then maps each parameter onto its field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalbedor.clubtimmisa.R;
import com.selrarel.languagecenter.view.LanguageCenterTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding implements ViewBinding {
  private final ConstraintLayout root;

  /**
   * Found under the id searchBottomDivider.
   */
  public final View bottomDivider;

  public final View inputBackground;

  /**
   * Holds the view found under the id clearButton, passed in as the clearButton parameter.
   */
  public final AppCompatImageButton searchHeaderButtonFilterDepartures;

  /**
   * Holds the view found under the id searchButton, passed in as the searchButton parameter.
   */
  public final AppCompatImageButton searchHeaderButtonFilterArrivals;

  public final View separator;

  public final Space spaceEnd;

  public final Space spaceMiddle;

  public final Space spaceStart;

  /**
   * Holds the edit text found under the id searchInput.
   */
  public final AppCompatEditText searchHeaderSearchfield;

  public final LanguageCenterTextView title;

  /**
   * Parameter names follow the ids while field names do not: clearButton, searchButton and
   * searchInput land in searchHeaderButtonFilterDepartures, searchHeaderButtonFilterArrivals and
   * searchHeaderSearchfield. Reordering these assignments would silently swap the two image
   * buttons, since both have the same type.
   */
  private SearchBarBinding(ConstraintLayout root, View bottomDivider, View inputBackground,
      AppCompatImageButton clearButton, AppCompatImageButton searchButton, View separator,
      Space spaceEnd, Space spaceMiddle, Space spaceStart, AppCompatEditText searchInput,
      LanguageCenterTextView title) {
    this.root = root;
    this.bottomDivider = bottomDivider;
    this.inputBackground = inputBackground;
    this.searchHeaderButtonFilterDepartures = clearButton;
    this.searchHeaderButtonFilterArrivals = searchButton;
    this.separator = separator;
    this.spaceEnd = spaceEnd;
    this.spaceMiddle = spaceMiddle;
    this.spaceStart = spaceStart;
    this.searchHeaderSearchfield = searchInput;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static SearchBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the search bar itself is returned. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchBarBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each check stores its id first. The three Space lookups make the spacing views mandatory
    // too, so removing a Space from the layout makes bind throw with that id.
    missingId: {
      id = R.id.searchBottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.inputBackground;
      View inputBackground = ViewBindings.findChildViewById(rootView, id);
      if (inputBackground == null) {
        break missingId;
      }

      id = R.id.clearButton;
      AppCompatImageButton clearButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.searchButton;
      AppCompatImageButton searchButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.spaceEnd;
      Space spaceEnd = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceEnd == null) {
        break missingId;
      }

      id = R.id.spaceMiddle;
      Space spaceMiddle = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceMiddle == null) {
        break missingId;
      }

      id = R.id.spaceStart;
      Space spaceStart = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceStart == null) {
        break missingId;
      }

      id = R.id.searchInput;
      AppCompatEditText searchInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.title;
      LanguageCenterTextView title = (LanguageCenterTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Argument order must match the constructor. clearButton comes before searchButton, and both
      // are AppCompatImageButton, so the compiler would not catch a swap.
      return new SearchBarBinding((ConstraintLayout) rootView, bottomDivider, inputBackground,
          clearButton, searchButton, separator, spaceEnd, spaceMiddle, spaceStart, searchInput,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
