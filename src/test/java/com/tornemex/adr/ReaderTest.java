package com.tornemex.adr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dalbedor.clubtimmisa.R;
import com.tornemex.adr.view.page.PageViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.document.Document2;
import res.IdRes;
import stubs.StandInServer;

/** The reader on a magazine PDF of the stand-in content server. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    private static final String ITEM = "4e5f6a7b-8c9d-4e0f-a1b2-c3d4e5f60a32";

    private StandInServer server;
    private final List<Integer> pagesChanged = new ArrayList<>();
    private final List<String> issues = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = StandInServer.start(app.getResources().getInteger(R.integer.config_server_port));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void opensPageOneAndTurnsToPageTwo() throws Exception {
        ADRPageActivity reader = openReader();
        PageViewPager pager = reader.findViewById(IdRes.pageViewPager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());

        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("pages reported: " + pagesChanged, pagesChanged.contains(2));
    }

    @Test
    public void aBookmarkedPageIsListedInTheContents() throws Exception {
        ADRPageActivity reader = openReader();
        // The top bar's bookmark button of the page shown (page 1).
        reader.findViewById(IdRes.second_center_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<?> bookmarked = reader.getDocument().getTextSelections();
        assertEquals(1, bookmarked.size());
        assertEquals(0, ((app.document.PageImage) bookmarked.get(0)).getRotation());

        // Contents, "Bookmarks" tab.
        reader.onActionClicked();
        shadowOf(Looper.getMainLooper()).idle();
        reader.findViewById(IdRes.selector_right_panel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = reader.findViewById(IdRes.tocList);
        assertNotNull(list);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Stores the magazine's PDF as a download would, opens it through AdrApp and starts the page activity. */
    private ADRPageActivity openReader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File pdf = new File(app.getFilesDir(), "AdaptivePax/Data/" + ITEM + "/content.pdf");
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), server.contentFile(ITEM, "content.pdf"));

        ADRSetupParameter setup = ADRSetupParameter.create();
        setup.setApplication(app);
        AdrApp reader = AdrApp.SingletonManager.getInstance();
        reader.setup(setup);
        Document2 document = new Document2.DocumentBuilder(Document2.DocumentBuilder.DocumentType.PAGE_DOCUMENT,
                pdf.getAbsolutePath(), ITEM).build();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        reader.openItem(document, host, true, new Client(), false, 0);
        assertTrue("no error: " + issues, issues.isEmpty());
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);

        ActivityController<ADRPageActivity> controller = Robolectric.buildActivity(ADRPageActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return controller.get();
    }

    private final class Client implements sdk.ErrorCallback {
        @Override public void onPdfIssue(String info) { issues.add("pdf " + info); }
        @Override public void onError(String info) { issues.add("error " + info); }
        @Override public void onContentLoaded(int count) { }
        @Override public void onUriWithIndex(Uri uri, int index) { }
        @Override public void onUri(Uri uri) { }
        @Override public void onIoIssue(String info) { issues.add("io " + info); }
        @Override public void onPasswordIssue() { issues.add("password"); }
        @Override public void onPageChanged(int index) { pagesChanged.add(index); }
        @Override public void onUnknownEncryption() { issues.add("encryption"); }
        @Override public void onReaderClosed() { }
        @Override public void onPageOpened(int index) { }
    }
}
