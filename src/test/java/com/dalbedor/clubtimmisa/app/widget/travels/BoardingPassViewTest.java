package com.dalbedor.clubtimmisa.app.widget.travels;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.codes.BarcodeGenerator;
import app.injection.BoardingPassViewInjector;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.model.checkin.CheckinBoardingPassGroup;
import com.dalbedor.clubtimmisa.model.checkin.entity.CheckinBoardingPass;
import com.google.zxing.BinaryBitmap;
import com.selrarel.languagecenter.LanguageCenter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import scheduler.SchedulerProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoardingPassViewTest {
    private static final String BARCODE =
            "M1DOE/JOHN            EABC123 GOHCPHGL 0781 123Y012A0001 100";

    /** An activity whose view component injects BoardingPassView the way the app's component does. */
    public static class HostActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
        @Override
        public Object generatedComponent() {
            return new ActivityComponent();
        }
    }

    static final class ActivityComponent implements GeneratedComponent, ViewComponentManager.ViewComponentBuilderEntryPoint {
        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            return new ViewComponentBuilder() {
                @Override
                public ViewComponentBuilder view(View view) {
                    return this;
                }

                @Override
                public ViewComponent build() {
                    return new PassViewComponent();
                }
            };
        }
    }

    static final class PassViewComponent implements ViewComponent, GeneratedComponent, BoardingPassViewInjector {
        @Override
        public void injectBoardingPassView(BoardingPassView view) {
            app.widget.BoardingPassViewInjector.injectBarcodeGenerator(view, new BarcodeGenerator(new SchedulerProvider() {
                @Override public Scheduler io() { return Schedulers.trampoline(); }
                @Override public Scheduler mainThread() { return Schedulers.trampoline(); }
                @Override public Scheduler computation() { return Schedulers.trampoline(); }
            }));
        }
    }

    @Test
    public void passShowsABarcodeImageOfItsBarcodeData() throws Exception {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // The page title is looked up through the language center (nothing is loaded from it here).
        LanguageCenter.initialize(activity, "http://localhost/", "app", "token", false);
        BoardingPassView view = new BoardingPassView(activity);
        activity.setContentView(view);

        view.setBoardingPassGroup(new CheckinBoardingPassGroup(journey(), Collections.singletonList(pass())));
        ShadowLooper.idleMainLooper();

        RecyclerView pages = view.findViewById(R.id.pagerList);
        ImageView barcodeView = pages.getChildAt(0).findViewById(R.id.flight_icon);
        Bitmap image = ((BitmapDrawable) barcodeView.getDrawable()).getBitmap();
        int size = activity.getResources().getInteger(2131427336);
        assertEquals(size, image.getWidth());
        assertEquals(BARCODE, decode(image));
    }

    private static CheckinBoardingPass.JourneyInfo journey() {
        DateTime departure = new DateTime(2026, 5, 4, 7, 30);
        return new CheckinBoardingPass.JourneyInfo("GL781", departure, departure.plusHours(4), "Nuuk", "Copenhagen");
    }

    private static CheckinBoardingPass pass() {
        return new CheckinBoardingPass(1L, "MR", "DOE", "JOHN", "ABC123", "1001", BARCODE, "GL", null, "781",
                "GOH", "CPH", new LocalDate(2026, 5, 4), new LocalTime(7, 30), "Y", "Y", "1", null,
                new LocalTime(7, 0), "A1", null, "12A", journey());
    }

    private static String decode(Bitmap image) throws Exception {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
    }
}
