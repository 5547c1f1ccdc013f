/*
 * Runs a sign-up form that collects name, email, password and country, plus a postal code and city
 * for two specific country ids, then asks the auth repository to create the user. When the view is
 * created, it starts a fresh FormInfo, observes the activity-scoped dictionary view model, and
 * binds each input's RxBinding stream to a FormInfo setter. After every edit, validateForm runs in
 * check-only mode to update the submit button. Picking a country goes through applyEntry, which
 * resets the address fields and switches between the free-text city field and the city dropdown.
 * Postal-code and city lookups use the DictionaryHelper built once the dictionary arrives, and
 * submitting reruns validation with dialogs and the request enabled.
 */
package app.createuser;

import analytics.Screen;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import auth.AuthRepository;

import app.binding.PassengerFormBinding;

import app.text.bit.BitExtensionsKt;
import app.text.bit.SchematicExtensionsKt;
import app.text.bit.UriHandler;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;
import com.dalbedor.clubtimmisa.model.dictionary.DictionaryHelper;
import com.dalbedor.clubtimmisa.viewmodel.implementation.DictionaryViewModel;
import com.selrarel.languagecenter.view.LanguageCenterTextView;

import app.dialog.AlertDialogBuilder;
import app.dialog.DialogsKt;

import app.extensions.ClickUtils;
import app.extensions.ConstraintApplier;
import app.extensions.ConstraintScope;
import app.extensions.IntentUtils;
import app.extensions.StringResources;
import app.extensions.Validators;
import app.extensions.ViewExtensions;

import finder.FinderExtensionsKt;

import com.selrarel.languagecenter.LanguageCenter;

import app.repository.Repository;

import schematic.SchematicWorker;

import app.viewmodel.ErrorHandler;
import app.viewmodel.ProgressListener;
import app.viewmodel.ResultDispatcher;

import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Implements ProgressListener so that both the dictionary load and the createUser request can
 * drive the progress overlay through setShowing.
 */
public final class CreateUserFragment extends BaseBindingFragment<PassengerFormBinding> implements ProgressListener {
   /**
    * Must be assigned from outside before a valid submit; getLoginProvider throws while it is
    * still null.
    */
   public AuthRepository loginProvider;
   /**
    * Created in onViewCreated, so each new view starts with empty values; any access before then
    * throws through requireInfo.
    */
   private FormInfo info;
   /**
    * Null until the dictionary observer stores data; isCancelable and the country picker both
    * depend on it.
    */
   private Dictionary dictionary;
   /**
    * Built from dictionary in the same observer callback; it supplies the postal-code lookup and
    * the per-entry city lists.
    */
   private DictionaryHelper dictionaryHelper;
   private final Screen displayMode;
   /**
    * Resolved on the first getViewModel call, using the activity's store, so the view model is
    * shared with the host activity and survives this fragment's view.
    */
   private final Lazy viewModel$delegate;
   private final boolean retainable;

   public CreateUserFragment() {
      this.displayMode = Screen.CreateMember;
      // Each supplier calls requireActivity, so the first getValue must happen while the fragment
      // is attached; onViewCreated is the first place that reads it.
      this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(
         this,
         Reflection.getOrCreateKotlinClass(DictionaryViewModel.class),
         new Function0<ViewModelStore>() {
            @Override
            public final ViewModelStore invoke() {
               return CreateUserFragment.this.requireActivity().getViewModelStore();
            }
         },
         new Function0<CreationExtras>() {
            @Override
            public final CreationExtras invoke() {
               return CreateUserFragment.this.requireActivity().getDefaultViewModelCreationExtras();
            }
         },
         new Function0<ViewModelProvider.Factory>() {
            @Override
            public final ViewModelProvider.Factory invoke() {
               return CreateUserFragment.this.requireActivity().getDefaultViewModelProviderFactory();
            }
         }
      );
      this.retainable = true;
   }

   @Override
   public void setShowing(boolean showing) {
      ((PassengerFormBinding)this.requireViewBinding()).progressOverlay.setOverlayShown(showing, this.isResumed());
      ScrollView scrollView = ((PassengerFormBinding)this.requireViewBinding()).scrollView;
      ViewExtensions.setVisibilityAnimated(scrollView, showing ? 4 : 0, this.isResumed());
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.info = new FormInfo();
      // Observed with the view lifecycle owner, so delivery stops when the view is destroyed and
      // resumes for a recreated view.
      LiveData dictionaryData = this.getViewModel().loadDictionary();
      LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
      ResultDispatcher dispatcher = new ResultDispatcher(new Function1<Repository.Resource, Unit>() {
         @Override
         public Unit invoke(Repository.Resource it) {
            // A resource with null data throws here, so dictionaryHelper is only ever built from a
            // real dictionary.
            CreateUserFragment.this.dictionary = (Dictionary)it.getData();
            Dictionary dictionary = CreateUserFragment.this.dictionary;
            if (dictionary == null) {
               Intrinsics.throwUninitializedPropertyAccessException("dictionary");
            }

            CreateUserFragment.this.dictionaryHelper = new DictionaryHelper(dictionary);
            return Unit.INSTANCE;
         }
      });
      // Registers this fragment for the load's progress callbacks. An error handler is added only
      // when getErrorHandler returns one, while the recovery handler is always passed on.
      dispatcher.addProgressListener(this);
      ErrorHandler errorHandler = this.getErrorHandler();
      if (errorHandler != null) {
         dispatcher.addErrorHandler(errorHandler);
      }

      dispatcher.setRecoveryHandler(this.getRecoveryHandler());
      dictionaryData.observe(viewLifecycleOwner, dispatcher);

      // Turns text changes into strings and refreshes the submit button on each change
      io.reactivex.ObservableTransformer textTransformer = upstream -> upstream.map(o1 -> CharSequenceToString.INSTANCE.invoke((CharSequence)o1)).doAfterNext(o1 -> this.refreshSubmitState());
      // doAfterNext in the first transformer fires only after the trimmed value has reached the
      // subscriber's setter, so refreshSubmitState validates the new value. For example, typing "
      // Ann " stores "Ann" first and then rechecks the form.
      io.reactivex.ObservableTransformer trimTransformer = upstream -> upstream.map(o1 -> TrimStringFn.INSTANCE.invoke((String)o1));

      io.reactivex.disposables.CompositeDisposable disposables = this.getDisposables();
      // skipInitialValue drops the current text that textChanges emits on subscribe, so FormInfo
      // keeps its empty defaults until the user edits a field. Each subscription is held in the
      // fragment's composite disposable.
      io.reactivex.Observable firstNameChanges = com.jakewharton.rxbinding3.widget.RxTextView.textChanges(((PassengerFormBinding)this.requireViewBinding()).fifthEditText).skipInitialValue().compose(textTransformer).compose(trimTransformer);
      io.reactivex.disposables.Disposable subscription = firstNameChanges.subscribe(text -> this.requireInfo().setFirstName((String)text));
      io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, subscription);

      disposables = this.getDisposables();
      io.reactivex.Observable lastNameChanges = com.jakewharton.rxbinding3.widget.RxTextView.textChanges(((PassengerFormBinding)this.requireViewBinding()).sixthEditText).skipInitialValue().compose(textTransformer).compose(trimTransformer);
      subscription = lastNameChanges.subscribe(text -> this.requireInfo().setLastName((String)text));
      io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, subscription);

      disposables = this.getDisposables();
      // Email is trimmed like the names, so surrounding spaces never reach the presence or format
      // checks.
      io.reactivex.Observable emailChanges = com.jakewharton.rxbinding3.widget.RxTextView.textChanges(((PassengerFormBinding)this.requireViewBinding()).fourthEditText).skipInitialValue().compose(textTransformer).compose(trimTransformer);
      subscription = emailChanges.subscribe(text -> this.requireInfo().setEmail((String)text));
      io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, subscription);

      disposables = this.getDisposables();
      // The password is trimmed too, so leading or trailing spaces typed here are dropped before
      // validation and before createUser.
      io.reactivex.Observable passwordChanges = com.jakewharton.rxbinding3.widget.RxTextView.textChanges(((PassengerFormBinding)this.requireViewBinding()).seventhEditText).skipInitialValue().compose(textTransformer).compose(trimTransformer);
      subscription = passwordChanges.subscribe(text -> this.requireInfo().setPassword((String)text));
      io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, subscription);

      disposables = this.getDisposables();
      // Taps on the country field pass through ClickUtils' throttling with its default interval.
      io.reactivex.Observable countryClicks = ClickUtils.throttleClicks$default(((PassengerFormBinding)this.requireViewBinding()).third, 0L, 1, null);
      subscription = countryClicks.subscribe(click -> {
         // Opening the picker needs the dictionary; a tap before the observer has stored it throws
         // the uninitialized-property exception.
         Dictionary dictionary = this.dictionary;
         if (dictionary == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dictionary");
         }

         // Countries are sorted with the dictionary's own comparator each time the dialog opens,
         // so the list is never cached here.
         List entries = CollectionsKt.sortedWith((Iterable)dictionary.getCountries().getItems(), Dictionary.Companion.getCountryComparator());
         // getContext is null once the fragment is detached, and in that case the tap is ignored.
         Context context = this.getContext();
         if (context != null) {
            DialogsKt.showAlertDialog(context, new Function1<AlertDialogBuilder, Unit>() {
               @Override
               public Unit invoke(AlertDialogBuilder $this$alert) {
                  $this$alert.setTitle(StringResources.getString(2131755537, 2131755534));
                  $this$alert.setListItems(new Function1<AlertDialogBuilder.ListBuilder, Unit>() {
                     @Override
                     public Unit invoke(AlertDialogBuilder.ListBuilder $this$selector) {
                        $this$selector.setItems(entries);
                        $this$selector.setLabel(new Function1<Dictionary.Entry, String>() {
                           @Override
                           public String invoke(Dictionary.Entry it) {
                              // Labels are read in the current language when the list is shown.
                              return it.get(CreateUserFragment.this.getLanguage());
                           }
                        });
                        $this$selector.setOnSelect(new Function2<DialogInterface, Dictionary.Entry, Unit>() {
                           @Override
                           public Unit invoke(DialogInterface dialog, Dictionary.Entry selected) {
                              // The pick closes the dialog and hands the entry to applyEntry,
                              // which does nothing if the same country is picked again.
                              dialog.dismiss();
                              CreateUserFragment.this.applyEntry(selected);
                              return Unit.INSTANCE;
                           }
                        });
                        return Unit.INSTANCE;
                     }
                  });
                  return Unit.INSTANCE;
               }
            });
         }
      });
      io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, subscription);

      disposables = this.getDisposables();
      io.reactivex.Observable postalCodeChanges = com.jakewharton.rxbinding3.widget.RxTextView.textChanges(((PassengerFormBinding)this.requireViewBinding()).eighthEditText).skipInitialValue().compose(textTransformer).compose(trimTransformer);
      subscription = postalCodeChanges.subscribe(text -> {
         String postalCode = (String)text;
         this.requireInfo().setPostalCode(postalCode);
         // The lookup is keyed first by country id and then by postal code. An unknown country or
         // an unknown code gives a null entry.
         Map<String, Map<String, Dictionary.Entry>> postalCodeLookup = this.requireDictionaryHelper().getPostalCodeLookup();
         Map<String, Dictionary.Entry> postalCodes = postalCodeLookup.get(this.requireInfo().getCountry());
         Dictionary.Entry entry = postalCodes != null ? postalCodes.get(postalCode) : null;
         // Only the two ids below get extra handling; for any other country, the code is simply
         // stored. For the second id, the city dropdown is enabled only while the code is known,
         // and its text is cleared on every change, so the user must pick a city again after
         // editing the code.
         String country = this.requireInfo().getCountry();
         // For the first id, the free-text city field is filled from the matched entry. It is
         // emptied when the code is unknown or the entry has no city. That text change then flows
         // into FormInfo.city through the city stream.
         if (Intrinsics.areEqual(country, "fd5cf0ae-112b-e911-a968-000d3ab6d651")) {
            TextView cityInput = ((PassengerFormBinding)this.requireViewBinding()).firstEditText;
            String city = "";
            if (entry != null) {
               String entryCity = entry.getCity();
               if (entryCity != null) {
                  city = entryCity;
               }
            }

            cityInput.setText(city);
         } else if (Intrinsics.areEqual(country, "2b5df0ae-112b-e911-a968-000d3ab6d651")) {
            ((PassengerFormBinding)this.requireViewBinding()).secondEditText.setEnabled(entry != null);
            ((PassengerFormBinding)this.requireViewBinding()).secondEditText.setText("");
         }
      });
      io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, subscription);

      disposables = this.getDisposables();
      // Both city inputs feed one stream, because only one of them is visible for any country;
      // whichever one changes writes FormInfo.city.
      io.reactivex.Observable cityChanges = io.reactivex.Observable.merge(
         com.jakewharton.rxbinding3.widget.RxTextView.textChanges(((PassengerFormBinding)this.requireViewBinding()).firstEditText).skipInitialValue(),
         com.jakewharton.rxbinding3.widget.RxTextView.textChanges(((PassengerFormBinding)this.requireViewBinding()).secondEditText).skipInitialValue()
      ).compose(textTransformer).compose(trimTransformer);
      subscription = cityChanges.subscribe(text -> this.requireInfo().setCity((String)text));
      io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, subscription);

      disposables = this.getDisposables();
      io.reactivex.Observable cityDropdownClicks = ClickUtils.throttleClicks$default(((PassengerFormBinding)this.requireViewBinding()).secondEditText, 0L, 1, null);
      // Opens the city list for the current country and postal code. If the country has no lookup,
      // the code is unknown, or no city list exists for the entry's id, the tap does nothing.
      subscription = cityDropdownClicks.subscribe(click -> {
         Map<String, Map<String, Dictionary.Entry>> postalCodeLookup = this.requireDictionaryHelper().getPostalCodeLookup();
         Map<String, Dictionary.Entry> postalCodes = postalCodeLookup.get(this.requireInfo().getCountry());
         if (postalCodes != null) {
            Dictionary.Entry entry = postalCodes.get(this.requireInfo().getPostalCode());
            if (entry != null) {
               // getGlPostalCities is keyed by the id of the postal-code entry, not by the code
               // text.
               List<Dictionary.Entry> entries = (List)this.requireDictionaryHelper().getGlPostalCities().get(entry.getId());
               if (entries != null) {
                  Context context = this.getContext();
                  if (context != null) {
                     DialogsKt.showAlertDialog(context, new Function1<AlertDialogBuilder, Unit>() {
                        @Override
                        public Unit invoke(AlertDialogBuilder $this$alert) {
                           $this$alert.setTitle(StringResources.getString(2131755529, 2131755524));
                           $this$alert.setListItems(new Function1<AlertDialogBuilder.ListBuilder, Unit>() {
                              @Override
                              public Unit invoke(AlertDialogBuilder.ListBuilder $this$selector) {
                                 $this$selector.setItems(entries);
                                 $this$selector.setLabel(new Function1<Dictionary.Entry, String>() {
                                    @Override
                                    public String invoke(Dictionary.Entry it) {
                                       return it.get(CreateUserFragment.this.getLanguage());
                                    }
                                 });
                                 $this$selector.setOnSelect(new Function2<DialogInterface, Dictionary.Entry, Unit>() {
                                    @Override
                                    public Unit invoke(DialogInterface dialog, Dictionary.Entry selected) {
                                       dialog.dismiss();
                                       // The chosen label is written to FormInfo and shown in the
                                       // field. Setting the text also passes through the city
                                       // stream, which stores the same value trimmed and refreshes
                                       // the button.
                                       String city = selected.get(CreateUserFragment.this.getLanguage());
                                       CreateUserFragment.this.requireInfo().setCity(city);
                                       ((PassengerFormBinding)CreateUserFragment.this.requireViewBinding()).secondEditText.setText(city);
                                       return Unit.INSTANCE;
                                    }
                                 });
                                 return Unit.INSTANCE;
                              }
                           });
                           return Unit.INSTANCE;
                        }
                     });
                  }
               }
            }
         }
      });
      io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, subscription);

      disposables = this.getDisposables();
      // The button stays tappable even when it is not activated, because submit reruns validation
      // and reports the first problem in a dialog.
      io.reactivex.Observable submitClicks = ClickUtils.throttleClicks$default(((PassengerFormBinding)this.requireViewBinding()).button, 0L, 1, null);
      subscription = submitClicks.subscribe(click -> this.submit());
      io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, subscription);

      disposables = this.getDisposables();
      // Plain clicks without throttling; the toggle's activated flag is the accepted state that
      // validateForm reads.
      io.reactivex.Observable termsClicks = com.jakewharton.rxbinding3.view.RxView.clicks(((PassengerFormBinding)this.requireViewBinding()).imageButton);
      subscription = termsClicks.subscribe(click -> {
         ((PassengerFormBinding)this.requireViewBinding()).imageButton.setActivated(!((PassengerFormBinding)this.requireViewBinding()).imageButton.isActivated());
         this.refreshSubmitState();
      });
      io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, subscription);

      SchematicWorker.Companion schematicCompanion = SchematicWorker.Companion;
      LanguageCenterTextView termsText = ((PassengerFormBinding)this.requireViewBinding()).noteText;
      // Makes links in the note text clickable and underlined; tapping one opens its URI through
      // openUriInBrowser.
      schematicCompanion.workOn(termsText, new Function1<SchematicWorker, Unit>() {
         @Override
         public Unit invoke(SchematicWorker $this$workOn) {
            SchematicExtensionsKt.addSchematicClickable($this$workOn, new Function1<UriHandler, Unit>() {
               @Override
               public Unit invoke(UriHandler $this$addSchematicClickable) {
                  FinderExtensionsKt.addHtmlLink($this$addSchematicClickable);
                  BitExtensionsKt.addUnderline($this$addSchematicClickable);
                  $this$addSchematicClickable.setOnUriClick(new Function1<Uri, Unit>() {
                     @Override
                     public Unit invoke(Uri uri) {
                        CreateUserFragment.this.openUriInBrowser(uri);
                        return Unit.INSTANCE;
                     }
                  });
                  return Unit.INSTANCE;
               }
            });
            return Unit.INSTANCE;
         }
      });
      // Called with null to set the starting layout: the free-text city field is visible and
      // enabled, the dropdown is gone, and no country is stored.
      this.applyEntry(null);
   }

   /**
    * Returns the assigned repository or throws UninitializedPropertyAccessException; the return
    * null after that call is never reached.
    */
   public final AuthRepository getLoginProvider() {
      AuthRepository loginProvider = this.loginProvider;
      if (loginProvider != null) {
         return loginProvider;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("loginProvider");
         return null;
      }
   }

   @Override
   protected PassengerFormBinding inflateBinding(LayoutInflater inflater) {
      return PassengerFormBinding.inflate(inflater);
   }

   @Override
   protected Screen getDisplayMode() {
      return this.displayMode;
   }

   @Override
   public boolean isCancelable() {
      return this.dictionary != null;
   }

   @Override
   public boolean isRetainable() {
      return this.retainable;
   }

   private final DictionaryViewModel getViewModel() {
      return (DictionaryViewModel)this.viewModel$delegate.getValue();
   }

   /**
    * Read on every call, so list labels and the language id sent with createUser follow the
    * current language.
    */
   private final String getLanguage() {
      return LanguageCenter.getInstance().getLanguage();
   }

   /**
    * Throws UninitializedPropertyAccessException if called before onViewCreated has created the
    * form state.
    */
   private final FormInfo requireInfo() {
      FormInfo info = this.info;
      if (info == null) {
         Intrinsics.throwUninitializedPropertyAccessException("info");
      }

      return info;
   }

   /**
    * Throws until the dictionary has loaded, so postal-code handling, the city dropdown and
    * address validation all require the dictionary first.
    */
   private final DictionaryHelper requireDictionaryHelper() {
      DictionaryHelper helper = this.dictionaryHelper;
      if (helper == null) {
         Intrinsics.throwUninitializedPropertyAccessException("dictionaryHelper");
      }

      return helper;
   }

   /**
    * Picking the current country again returns at once and keeps the postal code and city.
    * Otherwise, the layout is updated for the entry, or for no country when the entry is null.
    */
   private final void applyEntry(Dictionary.Entry entry) {
      if (entry != null && Intrinsics.areEqual(entry.getId(), this.requireInfo().getCountry())) {
         return;
      }

      // The label is set and the postal-code and city texts are cleared before the new country is
      // stored. Those cleared texts pass through their streams, so FormInfo is reset too, and the
      // postal-code handler still sees the previous country.
      if (entry != null) {
         ((PassengerFormBinding)this.requireViewBinding()).third.setText(entry.get(this.getLanguage()));
         ((PassengerFormBinding)this.requireViewBinding()).eighthEditText.setText("");
         ((PassengerFormBinding)this.requireViewBinding()).firstEditText.setText("");
         this.requireInfo().setCountry(entry.getId());
         this.refreshSubmitState();
      }

      // Example: picking the second id hides the free-text field and shows the dropdown. Picking
      // the first id keeps the free-text field but disables it, so its city comes only from the
      // postal-code lookup. Any other country shows the free-text field and leaves it enabled.
      ConstraintLayout contentView = ((PassengerFormBinding)this.requireViewBinding()).constraintLayout;
      ConstraintApplier.updateConstraints(contentView, new Function2<ConstraintSet, ConstraintScope, Unit>() {
         @Override
         public Unit invoke(ConstraintSet $this$updateConstraints, ConstraintScope it) {
            // This country picks its city from the dropdown instead of the free text field
            boolean usesCityDropdown = Intrinsics.areEqual(entry != null ? entry.getId() : null, "2b5df0ae-112b-e911-a968-000d3ab6d651");
            // 8 is View.GONE and 0 is View.VISIBLE, so exactly one of the two city inputs is
            // shown, and the hidden one takes no space.
            $this$updateConstraints.setVisibility(((PassengerFormBinding)CreateUserFragment.this.requireViewBinding()).firstEditText.getId(), usesCityDropdown ? 8 : 0);
            $this$updateConstraints.setVisibility(((PassengerFormBinding)CreateUserFragment.this.requireViewBinding()).secondEditText.getId(), !usesCityDropdown ? 8 : 0);
            return Unit.INSTANCE;
         }
      });
      ((PassengerFormBinding)this.requireViewBinding()).firstEditText.setEnabled(!Intrinsics.areEqual(entry != null ? entry.getId() : null, "fd5cf0ae-112b-e911-a968-000d3ab6d651"));
   }

   /**
    * Uses the same validation as the button state, but with dialogs and the request enabled.
    */
   private final void submit() {
      this.validateForm(true);
   }

   /**
    * Runs the checks in a fixed order and keeps only the first failure. Example: names, email and
    * password are valid, the country is neither special id, and the terms are accepted, so the
    * address checks are skipped and the result is true.
    */
   private final boolean validateForm(boolean processSubmit) {
      FormInfo info = this.requireInfo();
      // Postal code and city are only asked for these two countries
      boolean requiresAddress = Intrinsics.areEqual(info.getCountry(), "fd5cf0ae-112b-e911-a968-000d3ab6d651")
         || Intrinsics.areEqual(info.getCountry(), "2b5df0ae-112b-e911-a968-000d3ab6d651");
      ValidationError error;
      // Name, email and password each get a presence check before a format check, so an empty
      // field is reported as missing rather than as invalid.
      if (!Validators.isNameGiven(info.getFirstName())) {
         error = new ValidationError(StringResources.getString(2131755085, 2131755084), ((PassengerFormBinding)this.requireViewBinding()).fifthEditText);
      } else if (!Validators.isValidName(info.getFirstName())) {
         error = new ValidationError(StringResources.getString(2131755077, 2131755076), ((PassengerFormBinding)this.requireViewBinding()).fifthEditText);
      } else if (!Validators.isNameGiven(info.getLastName())) {
         error = new ValidationError(StringResources.getString(2131755087, 2131755086), ((PassengerFormBinding)this.requireViewBinding()).sixthEditText);
      } else if (!Validators.isValidName(info.getLastName())) {
         error = new ValidationError(StringResources.getString(2131755079, 2131755078), ((PassengerFormBinding)this.requireViewBinding()).sixthEditText);
      } else if (info.getEmail().length() == 0) {
         error = new ValidationError(StringResources.getString(2131755075, 2131755074), ((PassengerFormBinding)this.requireViewBinding()).fourthEditText);
      } else if (!Validators.isValidEmail(info.getEmail())) {
         error = new ValidationError(StringResources.getString(2131755083, 2131755082), ((PassengerFormBinding)this.requireViewBinding()).fourthEditText);
      } else if (info.getPassword().length() == 0) {
         error = new ValidationError(StringResources.getString(2131755081, 2131755080), ((PassengerFormBinding)this.requireViewBinding()).seventhEditText);
      } else if (!Validators.isValidPassword(info.getPassword())) {
         error = new ValidationError(StringResources.getString(2131755089, 2131755088), ((PassengerFormBinding)this.requireViewBinding()).seventhEditText);
      } else if (info.getCountry().length() == 0) {
         // Country has no default value, so it stays empty until a pick in the country dialog.
         error = new ValidationError(StringResources.getString(2131755623, 2131755622), ((PassengerFormBinding)this.requireViewBinding()).seventhEditText);
      } else {
         error = null;
         // The address checks go in order: postal code present, then known for the chosen country,
         // then city present. For example, an unknown code for the second id fails before the city
         // is checked.
         if (requiresAddress) {
            if (info.getPostalCode().length() == 0) {
               error = new ValidationError(StringResources.getString(2131755625, 2131755624), ((PassengerFormBinding)this.requireViewBinding()).seventhEditText);
            } else {
               Map<String, Map<String, Dictionary.Entry>> postalCodeLookup = this.requireDictionaryHelper().getPostalCodeLookup();
               Map<String, Dictionary.Entry> postalCodes = postalCodeLookup.get(info.getCountry());
               Dictionary.Entry entry = postalCodes != null ? postalCodes.get(info.getPostalCode()) : null;
               if (entry == null) {
                  error = new ValidationError(StringResources.getString(2131755619, 2131755618), ((PassengerFormBinding)this.requireViewBinding()).seventhEditText);
               } else if (info.getCity().length() == 0) {
                  error = new ValidationError(StringResources.getString(2131755621, 2131755620), ((PassengerFormBinding)this.requireViewBinding()).seventhEditText);
               }
            }
         }

         // Terms acceptance is checked last, and only when everything else has passed, so its
         // message appears only for an otherwise complete form.
         if (error == null && !((PassengerFormBinding)this.requireViewBinding()).imageButton.isActivated()) {
            ImageButton termsToggle = ((PassengerFormBinding)this.requireViewBinding()).imageButton;
            error = new ValidationError(StringResources.getString(2131755091, 2131755090), termsToggle);
         }
      }

      // In check-only mode nothing is shown, because this path runs after every edit and every
      // toggle.
      if (error != null) {
         if (processSubmit) {
            this.showValidationError(error.getError(), error.getTargetView());
         }

         return false;
      }

      if (processSubmit) {
         // The overlay is shown before the request starts. Empty postal code and city are sent as
         // null instead of empty strings, and the language code is converted to the dictionary's
         // numeric id.
         this.showLoading();
         int languageId = Dictionary.Companion.languageCodeToId(this.getLanguage());
         io.reactivex.disposables.CompositeDisposable disposables = this.getDisposables();
         AuthRepository loginProvider = this.getLoginProvider();
         String postalCode = info.getPostalCode();
         String city = info.getCity();
         io.reactivex.disposables.Disposable subscription = loginProvider.createUser(
            info.getEmail(),
            info.getPassword(),
            info.getFirstName(),
            info.getLastName(),
            info.getCountry(),
            postalCode.length() == 0 ? null : postalCode,
            city.length() == 0 ? null : city,
            languageId
         ).subscribe(this::hide);
         // The request is held in the fragment's disposables along with the input subscriptions.
         // createUser completes after either outcome (a failure comes as an event and its alert),
         // so the form's own overlay goes then.
         io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, subscription);
      }

      return true;
   }

   /**
    * Does nothing when detached. The alert's positive button moves focus to the related field only
    * when it is an EditText, so the terms toggle gets no focus.
    */
   private final void showValidationError(String message, View targetView) {
      Context context = this.getContext();
      if (context != null) {
         DialogsKt.showAlertDialog(context, new Function1<AlertDialogBuilder, Unit>() {
            @Override
            public Unit invoke(AlertDialogBuilder $this$alert) {
               $this$alert.setMessage(message);
               $this$alert.setPositiveButton(StringResources.getString(2131755073, 2131755072), new Function1<DialogInterface, Unit>() {
                  @Override
                  public Unit invoke(DialogInterface it) {
                     EditText text = targetView instanceof EditText ? (EditText)targetView : null;
                     if (text != null) {
                        CreateUserFragment.this.focusInput(text);
                     }

                     return Unit.INSTANCE;
                  }
               });
               return Unit.INSTANCE;
            }
         });
      }
   }

   /**
    * Mirrors validity in the button's activated state; it runs after each text change, each terms
    * toggle and each new country.
    */
   private final void refreshSubmitState() {
      ((PassengerFormBinding)this.requireViewBinding()).button.setActivated(this.validateForm(false));
   }

   /**
    * Ignored when detached; otherwise the URI goes to IntentUtils.openUrl with its default for the
    * optional flag.
    */
   private final void openUriInBrowser(Uri uri) {
      Context context = this.getContext();
      if (context != null) {
         IntentUtils.openUrl$default(context, uri, false, 2, null);
      }
   }

   /**
    * All three progress callbacks delegate unchanged to the ProgressListener defaults.
    */
   @Override
   public void show() {
      ProgressListener.Defaults.show(this);
   }

   @Override
   public void hide() {
      ProgressListener.Defaults.hide(this);
   }

   @Override
   public void onHidden() {
      ProgressListener.Defaults.onHidden(this);
   }

   /**
    * Mutable holder for the trimmed form values. Every field starts as an empty string, so
    * validateForm can treat a length of zero as not filled in.
    */
   static final class FormInfo {
      private String email;
      private String password;
      private String firstName;
      private String lastName;
      private String country;
      private String postalCode;
      private String city;

      public FormInfo() {
         this.email = "";
         this.password = "";
         this.firstName = "";
         this.lastName = "";
         this.country = "";
         this.postalCode = "";
         this.city = "";
      }

      public final String getCity() {
         return this.city;
      }

      public final String getCountry() {
         return this.country;
      }

      public final String getEmail() {
         return this.email;
      }

      public final String getFirstName() {
         return this.firstName;
      }

      public final String getLastName() {
         return this.lastName;
      }

      public final String getPassword() {
         return this.password;
      }

      public final String getPostalCode() {
         return this.postalCode;
      }

      public final void setCity(String city) {
         this.city = city;
      }

      public final void setCountry(String country) {
         this.country = country;
      }

      public final void setEmail(String email) {
         this.email = email;
      }

      public final void setFirstName(String firstName) {
         this.firstName = firstName;
      }

      public final void setLastName(String lastName) {
         this.lastName = lastName;
      }

      public final void setPassword(String password) {
         this.password = password;
      }

      public final void setPostalCode(String postalCode) {
         this.postalCode = postalCode;
      }
   }
}
