package app.boardingpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.barcode.BarcodeFragment;
import app.barcode.FragmentFields;
import app.codes.BarcodeGenerator;
import app.content.AirportDictionarySource;
import app.di.CheckinApiProvider;
import app.di.CheckinGsonProvider;
import app.di.CheckinHttpClientProvider;
import app.di.DateTimeAdapterProvider;
import app.di.DayMonthAdapterProvider;
import app.di.GsonProvider;
import app.di.LegacyDateTimeAdapterProvider;
import app.di.LocalDateAdapterProvider;
import app.di.LocalTimeAdapterProvider;
import app.di.PlainDateTimeAdapterProvider;
import app.di.PublicApiProvider;
import app.di.PublicHttpClientProvider;
import app.di.UserDatabaseProvider;
import app.di.UtcDateTimeAdapterProvider;
import app.dialog.DialogController;
import app.injection.BoardingPassViewInjector;
import app.repository.Repository;
import app.scheduler.AppSchedulerProvider;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.fragment.base.ContainerTestActivity;
import com.dalbedor.clubtimmisa.app.fragment.base.ScreenActivityComponent;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;
import com.dalbedor.clubtimmisa.app.widget.travels.BoardingPassView;
import com.dalbedor.clubtimmisa.model.checkin.CheckinBoardingPassGroup;
import com.dalbedor.clubtimmisa.model.checkin.entity.CheckinBoardingPass;
import com.dalbedor.clubtimmisa.viewmodel.implementation.CheckinViewModel;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selrarel.languagecenter.LanguageCenter;

import config.AppConfig;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

import io.reactivex.Single;

import java.time.Duration;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandInServer;

/**
 * The check-in flow as CheckinFragment opens it (an add on the main container with last_name,
 * passenger_identifier and pnr), against the stand-in check-in provider, with the app's own
 * clients, database and component-style injection.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = BoardingPassFragmentTest.HiltApplication.class)
public class BoardingPassFragmentTest {
    private StandInServer server;

    /** The application's part of the component: only the flags Hilt's fragments read. */
    public static class HiltApplication extends android.app.Application implements GeneratedComponentManager<Object> {
        private final Object component = new AppComponentPart();

        @Override
        public Object generatedComponent() {
            return component;
        }
    }

    static final class AppComponentPart implements GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint {
        @Override
        public java.util.Set<Boolean> getDisableFragmentGetContextFix() {
            return java.util.Collections.emptySet();
        }
    }

    /** The main activity's part: a fragment container, Hilt components, the activity's view models. */
    public static class HostActivity extends ContainerTestActivity implements GeneratedComponentManager<Object> {
        private final Object component = new ScreenActivityComponent<>(ScreenComponent::new);

        @Override
        public Object generatedComponent() {
            return component;
        }

        @NonNull
        @Override
        public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
            return new ViewModelProvider.Factory() {
                @NonNull
                @Override
                @SuppressWarnings("unchecked")
                public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                    AppConfig config = new AppConfig(getApplication());
                    return (T) new CheckinViewModel(config,
                            CheckinApiProvider.provideCheckinApi(config, CheckinHttpClientProvider.provideHttpClient(config),
                                    CheckinGsonProvider.provideGson(LegacyDateTimeAdapterProvider.provideAdapter(),
                                            PlainDateTimeAdapterProvider.provideAdapter(), DayMonthAdapterProvider.provideAdapter(),
                                            LocalTimeAdapterProvider.provideAdapter())),
                            new NoTravels(),
                            new AirportDictionarySource(PublicApiProvider.providePublicApi(config, PublicHttpClientProvider.provideHttpClient(config),
                                    GsonProvider.provideGson(DateTimeAdapterProvider.provideAdapter(),
                                            UtcDateTimeAdapterProvider.provideAdapter(), LocalDateAdapterProvider.provideAdapter()))),
                            UserDatabaseProvider.provideDatabase(getApplication()).getTravelDao(),
                            getResources(), new AppSchedulerProvider());
                }
            };
        }
    }

    /** Injects the screens the way AppComponent's fragment and view components do. */
    static final class ScreenComponent implements FragmentComponent, ViewComponent, GeneratedComponent,
            BoardingPassFragment_GeneratedInjector, app.barcode.Injector, BoardingPassViewInjector {
        @Override
        public void injectBoardingPassFragment(BoardingPassFragment fragment) {
            BoardingPassFragmentInjector.injectConfig(fragment, new AppConfig(RuntimeEnvironment.getApplication()));
        }

        @Override
        public void injectBarcodeFragment(BarcodeFragment fragment) {
            FragmentFields.setBarcodeGenerator(fragment, new BarcodeGenerator(new AppSchedulerProvider()));
            FragmentFields.setDialogController(fragment, new DialogController(fragment.requireActivity()));
        }

        @Override
        public void injectBoardingPassView(BoardingPassView view) {
            app.widget.BoardingPassViewInjector.injectBarcodeGenerator(view, new BarcodeGenerator(new AppSchedulerProvider()));
        }
    }

    /** The flow takes the passenger from its arguments, not from the member's travels. */
    static final class NoTravels implements Repository {
        @Override
        public Single<Resource> fetch() {
            throw new AssertionError("travels are not read by the check-in flow");
        }

        @Override
        public Single<Resource> get() {
            return fetch();
        }

        @Override
        public io.reactivex.Completable clear() {
            return io.reactivex.Completable.complete();
        }
    }

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.config_server_port));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private HostActivity open(String lastName, String passengerIdentifier, String pnr) {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        LanguageCenter.initialize(activity, server.url(""), "app", "token", false);
        FragmentContainer container = activity.getFragmentContainer();
        container.replace(ContainerTestActivity.FirstFragment.class);
        idle();
        container.add(BoardingPassFragment.class, add -> {
            add.putString("last_name", lastName);
            add.putString("passenger_identifier", passengerIdentifier);
            add.putString("pnr", pnr);
            return Unit.INSTANCE;
        });
        idle();
        return activity;
    }

    @Test
    public void checkedInPassengerGetsABoardingPassWhoseBarcodeDecodesToItsData() throws Exception {
        HostActivity activity = open("Jensen", "2301A7F40001", "KX7Q2M");
        BoardingPassFragment fragment = (BoardingPassFragment) activity.getFragmentContainer().getTopFragment();
        BoardingPassView passView = (BoardingPassView) fragment.requireView();
        CheckinBoardingPassGroup group = await(passView);

        // The first flight the passenger is checked in on: GL781 CPH→SFJ tomorrow.
        CheckinBoardingPass pass = group.getItems().get(0);
        assertEquals("KX7Q2M", pass.getPnr());
        assertEquals("GL 781", group.getJourneyInfo().getFlight());
        RecyclerView pages = passView.findViewById(R.id.pagerList);
        ImageView barcodeView = pages.getChildAt(0).findViewById(R.id.flight_icon);
        assertEquals(pass.getBarcode(), decode(awaitImage(barcodeView, 1)));

        // Tapping the barcode opens it at full size, drawn from the same data.
        barcodeView.performClick();
        idle();
        assertTrue(activity.getFragmentContainer().getTopFragment() instanceof BarcodeFragment);
        BarcodeFragment zoom = (BarcodeFragment) activity.getFragmentContainer().getTopFragment();
        ImageView large = (ImageView) zoom.getZoomView();
        Bitmap image = awaitImage(large, activity.getResources().getDisplayMetrics().widthPixels);
        assertEquals(pass.getBarcode(), decode(image));
    }

    @Test
    public void unknownPassengerIsToldSoAndGetsNoPass() throws Exception {
        HostActivity activity = open("Jensen", "2301A7F40001", "AAAAAA");
        BoardingPassFragment fragment = (BoardingPassFragment) activity.getFragmentContainer().getTopFragment();
        BoardingPassView passView = (BoardingPassView) fragment.requireView();
        for (int i = 0; i < 300 && ShadowDialog.getLatestDialog() == null; i++) {
            idle();
            Thread.sleep(20);
        }
        assertNotNull("an error dialog", ShadowDialog.getLatestDialog());
        assertEquals(null, passView.getBoardingPassGroup());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static CheckinBoardingPassGroup await(BoardingPassView view) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            if (view.getBoardingPassGroup() != null) {
                idle();
                return view.getBoardingPassGroup();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no boarding pass shown");
    }

    private static Bitmap awaitImage(ImageView view, int minWidth) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            if (view.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() >= minWidth) {
                return ((BitmapDrawable) view.getDrawable()).getBitmap();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no full-size barcode drawn");
    }

    private static String decode(Bitmap image) throws Exception {
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
    }
}
