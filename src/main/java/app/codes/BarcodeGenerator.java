package app.codes;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

import io.reactivex.Single;

import scheduler.SchedulerProvider;

/**
 * Draws the barcode of a boarding pass (its raw barcode data) as a square QR code image. The
 * image is encoded on the computation scheduler and delivered on the main thread, where the
 * callers put it into an ImageView.
 */
public class BarcodeGenerator {
    private final SchedulerProvider schedulerProvider;

    public BarcodeGenerator(SchedulerProvider schedulerProvider) {
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * A square bitmap of sizePx × sizePx pixels. Empty or missing data fails the Single.
     */
    public Single<Bitmap> generate(String barcode, int sizePx) {
        return Single.fromCallable(() -> encode(barcode, sizePx))
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread());
    }

    static Bitmap encode(String barcode, int sizePx) throws WriterException {
        if (barcode == null || barcode.isEmpty()) {
            throw new IllegalArgumentException("No barcode data");
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(barcode, BarcodeFormat.QR_CODE, sizePx, sizePx, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int row = y * width;
            for (int x = 0; x < width; x++) {
                pixels[row + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
