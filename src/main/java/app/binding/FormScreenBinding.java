/*
 * Wraps the form_screen layout: it inflates the layout or takes an already inflated root, finds
 * the submit button and two text fields by id, and keeps them in final fields next to the root.
 * Both inflate overloads end in bind, so every instance passes the same lookups and fails at once
 * if the layout lacks a required view.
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
import com.selrarel.languagecenter.view.LanguageCenterEditText;

public final class FormScreenBinding implements ViewBinding {
  /**
   * The LinearLayout given to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LanguageCenterButton submitButton;

  @NonNull
  public final LanguageCenterEditText firstField;

  @NonNull
  public final LanguageCenterEditText secondField;

  private FormScreenBinding(@NonNull LinearLayout rootView,
      @NonNull LanguageCenterButton submitButton, @NonNull LanguageCenterEditText firstField,
      @NonNull LanguageCenterEditText secondField) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.firstField = firstField;
    this.secondField = secondField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and stays detached.
   */
  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false, so parent only supplies layout params and attaching happens
   * through addView when asked; attachToParent true with a null parent fails on that addView call.
   */
  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScreenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its resource name.
    int id;
    // id always holds the resource being looked up, so after a break it names the view that was
    // missing, e.g. firstField when the button was found but the first text field was not.
    missingId: {
      id = R.id.submitButton;
      LanguageCenterButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.firstField;
      LanguageCenterEditText firstField = ViewBindings.findChildViewById(rootView, id);
      if (firstField == null) {
        break missingId;
      }

      id = R.id.secondField;
      LanguageCenterEditText secondField = ViewBindings.findChildViewById(rootView, id);
      if (secondField == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FormScreenBinding((LinearLayout) rootView, submitButton, firstField, secondField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
