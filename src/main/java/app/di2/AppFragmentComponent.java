/*
 * Each forwarder here ends in exactly one abstract injectX whose body comes from the component
 * implementation; the forwarders add no logic beyond that single call. The two entry point methods
 * serve DefaultViewModelFactories and ViewComponentManager. The flights FragmentInjector is
 * written with its package because the menu FragmentInjector already holds the simple name through
 * its import.
 */
package app.di2;

import app.advantages.AdvantagesFragment;
import app.advantages.AdvantagesFragmentInjector;
import app.barcode.BarcodeFragment;
import app.barcode.Injector;
import app.boarding.BoardingPassListener;
import app.boarding.CheckinBoardingPassFragment;
import app.boarding.CheckinFragment;
import app.boarding.CheckinFragmentVisitor;
import app.boarding.DepartureCountdownFragment;
import app.boarding.DepartureCountdownVisitor;
import app.boarding.FrontPageFragment;
import app.boarding.FrontPageListener;
import app.boarding.MessageFragment;
import app.boarding.MessageFragmentVisitor;
import app.boarding.PostTravelFragment;
import app.boarding.PostTravelListener;
import app.boarding.TravelButtonFragment;
import app.boarding.TravelFragmentListener;
import app.boardingpass.BoardingPassFragment;
import app.boardingpass.BoardingPassFragment_GeneratedInjector;
import app.createuser.CreateUserFragment;
import app.createuser.CreateUserFragment_GeneratedInjector;
import app.createuser.LoginFragment;
import app.createuser.LoginFragment_GeneratedInjector;
import app.flights.FlightsFragment2;
import app.flights.FlightsPageListener;
import app.flights.FlightSearchFragment;
import app.flights.FlightsFragment;
import app.flights.FlightsInjector;
import app.flights.FragmentInjector2;
import app.fragment.injection.ItemInjector;
import app.fragment.injection.MagazineFragment;
import app.fragment.injection.MagazinesFragment;
import app.fragment.injection.MagazinesInjector;
import app.menu.AboutFragment;
import app.menu.FragmentInjector;
import app.menu.MenuFragment;
import app.menu.ScreenInjector;
import app.profile.ActivityComponentInjector;
import app.profile.ConfirmFragmentInjector;
import app.profile.DeleteAccountFragment;
import app.profile.DeleteAccountFragmentInjector;
import app.profile.DoneFragmentInjector;
import app.profile.FragmentComponentInjector;
import app.profile.ProfileFragment;
import app.profile.ProfileUpdateCallback;
import app.profile.ReceiverComponentInjector;
import app.profile.ResetPasswordFragment;
import app.profile.ServiceComponentInjector;
import app.travels.AddReservationFragment;
import app.travels.AddReservationFragment_GeneratedInjector;
import app.travels.AddTravelCloseFragment_GeneratedInjector;
import app.travels.AddTravelFragment_GeneratedInjector;
import app.travels.BoardingPassHistoryFragment;
import app.travels.BoardingPassHistoryInjector;
import app.travels.TravelsAttachListener;
import app.travels.TravelsFragmentCallback;
import app.travels.TravelsFragment2;
import app.travels.TravelListFragment;
import app.travels.TravelsFragment;
import com.dalbedor.clubtimmisa.app.activity.DebugEnvironmentActivity;
import com.dalbedor.clubtimmisa.app.activity.DebugFragmentEntryPoint;
import com.dalbedor.clubtimmisa.app.fragment.book.BookFragment;
import com.dalbedor.clubtimmisa.app.fragment.book.BookFragmentInjector;
import contact.ContactHelpFragment;
import contact.ContactHelpFragmentInjector;
import contact.ContactOptionsFragment;
import contact.ContactOptionsFragmentInjector;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * One per fragment: injects every fragment of the app (injectX, as AppComponent names them) and
 * builds the components of the views inside it. The fragments' Hilt bases reach it through their
 * injector interfaces; where an interface names the method otherwise, that name forwards to injectX.
 */
public abstract class AppFragmentComponent implements FragmentComponent, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        AdvantagesFragmentInjector,
        Injector,
        CheckinFragmentVisitor,
        DepartureCountdownVisitor,
        FrontPageListener,
        BoardingPassListener,
        MessageFragmentVisitor,
        PostTravelListener,
        TravelFragmentListener,
        CreateUserFragment_GeneratedInjector,
        LoginFragment_GeneratedInjector,
        FlightsInjector,
        FragmentInjector2,
        MagazinesInjector,
        ItemInjector,
        ScreenInjector,
        FragmentInjector,
        ProfileUpdateCallback,
        ActivityComponentInjector,
        FragmentComponentInjector,
        ServiceComponentInjector,
        ReceiverComponentInjector,
        ConfirmFragmentInjector,
        DeleteAccountFragmentInjector,
        DoneFragmentInjector,
        AddReservationFragment_GeneratedInjector,
        AddTravelFragment_GeneratedInjector,
        AddTravelCloseFragment_GeneratedInjector,
        BoardingPassHistoryInjector,
        BookFragmentInjector,
        ContactHelpFragmentInjector,
        ContactOptionsFragmentInjector,
        DebugFragmentEntryPoint,
        BoardingPassFragment_GeneratedInjector,
        FlightsPageListener,
        app.flights.FragmentInjector,
        TravelsAttachListener,
        TravelsFragmentCallback {

    /**
     * DefaultViewModelFactories.getFragmentFactory, which BindingFragment calls, reads this so
     * that Hilt creates the fragment's Hilt view models and leaves others to the default factory.
     */
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    /**
     * Builds components for views inflated through a fragment's wrapped inflater, such as the one
     * BindingFragment.onGetLayoutInflater returns, so those views can receive fragment bindings.
     */
    @Override
    public abstract ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

    /**
     * Reached from inject(AboutFragment) below; as with every abstract injectX here, the component
     * implementation supplies the body.
     */
    public abstract void injectAboutFragment(AboutFragment fragment);

    /**
     * inject(AddReservationFragment) forwards here; the nested AddTravel and AddTravelClose
     * fragments have their own overloads and methods.
     */
    public abstract void injectAddReservationFragment(AddReservationFragment fragment);

    public abstract void injectAddTravelCloseFragment(AddReservationFragment.AddTravelCloseFragment fragment);

    public abstract void injectAddTravelFragment(AddReservationFragment.AddTravelFragment fragment);

    public abstract void injectAdvantagesFragment(AdvantagesFragment fragment);

    /**
     * No method of this class calls injectBarcodeFragment, injectBookFragment or
     * injectProfileFragment.
     */
    public abstract void injectBarcodeFragment(BarcodeFragment fragment);

    public abstract void injectBoardingPassHistoryFragment(BoardingPassHistoryFragment fragment);

    public abstract void injectBookFragment(BookFragment fragment);

    public abstract void injectCheckinBoardingPassFragment(CheckinBoardingPassFragment fragment);

    public abstract void injectCheckinFragment(CheckinFragment fragment);

    /**
     * No forwarder here calls this, injectDoneFragment or injectDeleteAccountFragment; the three
     * DeleteAccountFragment types each keep their own method.
     */
    public abstract void injectConfirmFragment(DeleteAccountFragment.ConfirmFragment fragment);

    public abstract void injectContactHelpFragment(ContactHelpFragment fragment);

    public abstract void injectContactOptionsFragment(ContactOptionsFragment fragment);

    /**
     * Also implements CreateUserFragment_GeneratedInjector under the same name;
     * BaseBindingFragment.inject calls it once markInjected returns true.
     */
    public abstract void injectCreateUserFragment(CreateUserFragment fragment);

    /**
     * Takes the DebugFragment nested in DebugEnvironmentActivity; no forwarder here calls it.
     */
    public abstract void injectDebugFragment(DebugEnvironmentActivity.DebugFragment fragment);

    public abstract void injectDeleteAccountFragment(DeleteAccountFragment fragment);

    public abstract void injectDepartureCountdownFragment(DepartureCountdownFragment fragment);

    public abstract void injectDoneFragment(DeleteAccountFragment.DoneFragment fragment);

    /**
     * EmailInputFragment, NewPasswordFragment and ResetSuccessFragment are nested in
     * ResetPasswordFragment, and each has its own method next to injectResetPasswordFragment.
     */
    public abstract void injectEmailInputFragment(ResetPasswordFragment.EmailInputFragment fragment);

    /**
     * onPageAction(FlightsFragment2) forwards here.
     */
    public abstract void injectFlightInfoFragment(FlightsFragment2 fragment);

    /**
     * Takes FlightsPageFragment from the flights package; inject(flights.FlightsPageFragment)
     * forwards here.
     */
    public abstract void injectFlightListFragment(flights.FlightsPageFragment fragment);

    public abstract void injectFlightSearchFragment(FlightSearchFragment fragment);

    public abstract void injectFlightsFragment(FlightsFragment fragment);

    public abstract void injectFrontPageFragment(FrontPageFragment fragment);

    /**
     * Also implements LoginFragment_GeneratedInjector directly; BindingFragment.inject reaches it
     * through generatedComponent() while the injected flag is still false.
     */
    public abstract void injectLoginFragment(LoginFragment fragment);

    public abstract void injectMagazineFragment(MagazineFragment fragment);

    public abstract void injectMagazinesFragment(MagazinesFragment fragment);

    public abstract void injectMenuFragment(MenuFragment fragment);

    public abstract void injectMessageFragment(MessageFragment fragment);

    public abstract void injectNewPasswordFragment(ResetPasswordFragment.NewPasswordFragment fragment);

    public abstract void injectPostTravelFragment(PostTravelFragment fragment);

    public abstract void injectProfileFragment(ProfileFragment fragment);

    public abstract void injectResetPasswordFragment(ResetPasswordFragment fragment);

    public abstract void injectResetSuccessFragment(ResetPasswordFragment.ResetSuccessFragment fragment);

    public abstract void injectTravelButtonFragment(TravelButtonFragment fragment);

    public abstract void injectTravelDetailsFragment(TravelsFragment2 fragment);

    public abstract void injectTravelListFragment(TravelListFragment fragment);

    public abstract void injectTravelsFragment(TravelsFragment fragment);

    /**
     * Final, like every forwarder here, so a subclass can change injection only by implementing
     * injectX, not by rerouting the interface name.
     */
    @Override
    public final void inject(AdvantagesFragment fragment) {
        injectAdvantagesFragment(fragment);
    }

    /**
     * visit is overloaded for CheckinFragment, DepartureCountdownFragment and MessageFragment;
     * Java picks the overload by the argument's compile-time type, so each fragment reaches only
     * its own injectX.
     */
    @Override
    public final void visit(CheckinFragment fragment) {
        injectCheckinFragment(fragment);
    }

    @Override
    public final void visit(DepartureCountdownFragment fragment) {
        injectDepartureCountdownFragment(fragment);
    }

    /**
     * The callback-named methods onFrontPageAttached, onBoardingPassReady, onPostTravel and
     * onTravelFragmentReady only call injectX in this class.
     */
    @Override
    public final void onFrontPageAttached(FrontPageFragment fragment) {
        injectFrontPageFragment(fragment);
    }

    @Override
    public final void onBoardingPassReady(CheckinBoardingPassFragment fragment) {
        injectCheckinBoardingPassFragment(fragment);
    }

    @Override
    public final void visit(MessageFragment fragment) {
        injectMessageFragment(fragment);
    }

    @Override
    public final void onPostTravel(PostTravelFragment fragment) {
        injectPostTravelFragment(fragment);
    }

    @Override
    public final void onTravelFragmentReady(TravelButtonFragment fragment) {
        injectTravelButtonFragment(fragment);
    }

    /**
     * inject is overloaded for many fragment types; as with visit, the compile-time argument type
     * decides which injectX runs.
     */
    @Override
    public final void inject(FlightsFragment fragment) {
        injectFlightsFragment(fragment);
    }

    @Override
    public final void inject(FlightSearchFragment fragment) {
        injectFlightSearchFragment(fragment);
    }

    /**
     * injectMagazines and injectItem differ from the injectX names, so these two forwarders map
     * MagazinesFragment to injectMagazinesFragment and MagazineFragment to injectMagazineFragment.
     */
    @Override
    public final void injectMagazines(MagazinesFragment fragment) {
        injectMagazinesFragment(fragment);
    }

    @Override
    public final void injectItem(MagazineFragment fragment) {
        injectMagazineFragment(fragment);
    }

    @Override
    public final void inject(AboutFragment fragment) {
        injectAboutFragment(fragment);
    }

    @Override
    public final void inject(MenuFragment fragment) {
        injectMenuFragment(fragment);
    }

    /**
     * AddReservationFragment and its nested AddTravelFragment and AddTravelCloseFragment each get
     * their own overload and their own injectX.
     */
    @Override
    public final void inject(AddReservationFragment fragment) {
        injectAddReservationFragment(fragment);
    }

    @Override
    public final void inject(AddReservationFragment.AddTravelFragment fragment) {
        injectAddTravelFragment(fragment);
    }

    @Override
    public final void inject(AddReservationFragment.AddTravelCloseFragment fragment) {
        injectAddTravelCloseFragment(fragment);
    }

    @Override
    public final void inject(BoardingPassHistoryFragment fragment) {
        injectBoardingPassHistoryFragment(fragment);
    }

    @Override
    public final void inject(ContactHelpFragment fragment) {
        injectContactHelpFragment(fragment);
    }

    @Override
    public final void inject(ContactOptionsFragment fragment) {
        injectContactOptionsFragment(fragment);
    }

    /**
     * Example of a name that differs: onPageAction on a FlightsFragment2 ends in
     * injectFlightInfoFragment.
     */
    @Override
    public final void onPageAction(FlightsFragment2 fragment) {
        injectFlightInfoFragment(fragment);
    }

    @Override
    public final void inject(flights.FlightsPageFragment fragment) {
        injectFlightListFragment(fragment);
    }

    /**
     * attach(TravelsFragment2) leads to injectTravelDetailsFragment, and
     * onTravelsReady(TravelsFragment) leads to injectTravelsFragment.
     */
    @Override
    public final void attach(TravelsFragment2 fragment) {
        injectTravelDetailsFragment(fragment);
    }

    @Override
    public final void onTravelsReady(TravelsFragment fragment) {
        injectTravelsFragment(fragment);
    }
}
