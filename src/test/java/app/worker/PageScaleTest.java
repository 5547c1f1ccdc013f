package app.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.radaee.pdf.Document;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

/** The page geometry the reader's zoom and tiles rest on: fit to view, zoomed view rects to page points and back. */
@RunWith(RobolectricTestRunner.class)
public class PageScaleTest {
    private final PageScale scale = PageScale.PageMetrics.getInstance();
    private Document document;

    @Before
    public void openTwoPageDocument() throws Exception {
        // An A5 portrait page (420 x 595 pt) and an A5 landscape page (595 x 420 pt).
        try (PDDocument pdf = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            pdf.addPage(new PDPage(new PDRectangle(420, 595)));
            pdf.addPage(new PDPage(new PDRectangle(595, 420)));
            pdf.save(out);
            document = new Document();
            assertEquals(0, document.OpenMem(out.toByteArray(), null));
        }
        scale.configure(1080, 1920, 3, document);
    }

    @After
    public void close() {
        scale.reset();
        document.Close();
    }

    @Test
    public void pagesAreFittedIntoTheView() {
        // Portrait: width limits (1080 / 420); landscape: width limits too (1080 / 595).
        assertEquals(1080f / 420f, scale.getBaseScale(0), 1e-4);
        // The page views read a page's height per unit of width.
        assertEquals(595f / 420f, scale.getPageWidth(0), 1e-4);
        assertEquals(1080f, scale.getBaseWidth(0), 0.5f);
        assertEquals(1080f, scale.getBaseWidth(1), 0.5f);
        assertEquals(2 * 1080f / 595f, scale.getRenderScale(2f, 1), 1e-4);
    }

    @Test
    public void zoomedViewRectsMapToPagePointsClippedToThePage() {
        float pixelsPerPoint = scale.getRenderScale(2f, 0);
        // The lower right quarter of the page drawn at zoom 2, reaching past the page's edge.
        Rect view = new Rect(Math.round(210 * pixelsPerPoint), Math.round(300 * pixelsPerPoint), 5000, 5000);
        assertEquals(new Rect(210, 300, 420, 595), scale.toPageRect(view, 2f, 0));
        // Entirely outside the page: empty.
        assertTrue(scale.toPageRect(new Rect(5000, 5000, 6000, 6000), 1f, 0).isEmpty());
    }

    @Test
    public void pageRectsScaleBackToTheSameViewRect() {
        Rect view = new Rect(100, 200, 900, 1500);
        Rect points = scale.getScaledRect(view, 1.5f, 1);
        Rect back = scale.scaleRect(new Rect(points), 1.5f, 1);
        // Rounding to whole points costs at most one point's worth of pixels.
        float tolerance = scale.getRenderScale(1.5f, 1);
        assertEquals(view.left, back.left, tolerance);
        assertEquals(view.bottom, back.bottom, tolerance);
        assertEquals(new Rect(20, 40, 60, 80), scale.applyScale(new Rect(10, 20, 30, 40), 2f));
    }
}
