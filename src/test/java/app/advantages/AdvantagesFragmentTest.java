package app.advantages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CardItemBinding;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.AppScreens;
import com.dalbedor.clubtimmisa.app.CTApplication;
import com.dalbedor.clubtimmisa.app.StandInServers;
import com.dalbedor.clubtimmisa.app.activity.AccountScreens;
import com.dalbedor.clubtimmisa.app.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


/**
 * The advantages screen as the member opens it from the main screen: its cards are the advantages
 * the translation server holds (advantages.titleN / textN, a "DISABLED" title left out), long texts
 * collapse behind "show more", and a link in a card's text opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CTApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring, so a long text has many lines
public class AdvantagesFragmentTest {
    @Rule
    public final StandInServers servers = new StandInServers();
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        main = AccountScreens.openMain(context, "anna.jensen@example.com", "Kaffe1234");
    }

    @Test
    public void cardsAreTheServersAdvantagesAndALongOneExpandsCollapsesAndOpensItsLink() {
        RecyclerView list = AccountScreens.openScreen(main, MainActivity.MENU_ADVANTAGES).requireView().findViewById(R.id.recyclerView);
        AppScreens.await(() -> list.getChildCount() == 3);

        List<String> titles = new ArrayList<>();
        for (int i = 1; i < list.getChildCount(); i++) {
            titles.add(CardItemBinding.bind(list.getChildAt(i)).footerText.getText().toString());
        }
        // Below the intro, advantages 1 and 2; advantage 3 is "DISABLED".
        assertEquals(List.of("Extra baggage", "Priority check-in"), titles);

        CardItemBinding shortCard = CardItemBinding.bind(list.getChildAt(1));
        CardItemBinding longCard = CardItemBinding.bind(list.getChildAt(2));
        AppScreens.await(() -> longCard.secondaryButton.getVisibility() == View.VISIBLE);
        // Only the long text is cut to the collapsed lines, with "show more".
        assertEquals(View.GONE, shortCard.secondaryButton.getVisibility());
        assertEquals(3, longCard.titleText.getMaxLines());
        assertEquals(View.GONE, longCard.subtitleText.getVisibility());

        AccountScreens.tap(longCard.getRoot(), R.id.cardSecondaryButton);
        assertEquals(View.VISIBLE, longCard.subtitleText.getVisibility());
        assertEquals(View.GONE, longCard.titleText.getVisibility());
        assertEquals(View.VISIBLE, longCard.button.getVisibility());
        assertEquals(View.GONE, longCard.secondaryButton.getVisibility());

        // The link shows as its text; a tap opens its address.
        Spanned text = (Spanned) longCard.subtitleText.getText();
        assertFalse(text.toString(), text.toString().contains("<a"));
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("priority check-in", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(longCard.subtitleText);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://www.example.com/priority"), opened.getData());

        AccountScreens.tap(longCard.getRoot(), R.id.cardButton);
        assertEquals(View.GONE, longCard.subtitleText.getVisibility());
        assertEquals(View.VISIBLE, longCard.titleText.getVisibility());
        assertTrue(longCard.secondaryButton.getVisibility() == View.VISIBLE);
    }
}
