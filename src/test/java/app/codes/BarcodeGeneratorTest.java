/*
 * Tests BarcodeGenerator with every scheduler set to trampoline, so generate runs on the calling
 * thread and blockingGet and test() see the result at once. One test asks for a 400-pixel image
 * and checks it is 400 × 400 and that ZXing's QR reader decodes it back to the pass text. The
 * other checks that empty and null input end in IllegalArgumentException.
 */
package app.codes;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import io.reactivex.Scheduler;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import scheduler.SchedulerProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarcodeGeneratorTest {
    // An IATA boarding pass barcode (BCBP), as the check-in provider returns it.
    private static final String PASS =
            "M1DOE/JOHN            EABC123 GOHCPHGL 0781 123Y012A0001 100";

    private final BarcodeGenerator generator = new BarcodeGenerator(new SchedulerProvider() {
        @Override public Scheduler io() { return Schedulers.trampoline(); }
        @Override public Scheduler mainThread() { return Schedulers.trampoline(); }
        @Override public Scheduler computation() { return Schedulers.trampoline(); }
    });

    @Test
    public void imageIsSquareAndDecodesBackToThePassData() throws Exception {
        Bitmap image = generator.generate(PASS, 400).blockingGet();

        assertEquals(400, image.getWidth());
        assertEquals(400, image.getHeight());
        assertEquals(PASS, decode(image));
    }

    @Test
    public void passWithoutBarcodeDataFails() {
        // The errors arrive through the returned Single rather than being thrown by generate
        // itself; otherwise test() would never be reached.
        TestObserver<Bitmap> empty = generator.generate("", 400).test();
        empty.assertError(IllegalArgumentException.class);
        TestObserver<Bitmap> missing = generator.generate(null, 400).test();
        missing.assertError(IllegalArgumentException.class);
    }

    /**
     * Copies the bitmap into an int array row by row, with stride equal to width, and feeds
     * ZXing's QR reader through a luminance source and hybrid binarizer. decode throws when no
     * code is found, which fails the calling test.
     */
    static String decode(Bitmap image) throws Exception {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        return new QRCodeReader().decode(bitmap).getText();
    }
}
