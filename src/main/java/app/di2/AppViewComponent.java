/*
 * Hilt component created for a view attached to an activity; its injectBoardingPassView implements
 * BoardingPassViewInjector so a BoardingPassView receives its dependencies.
 */
package app.di2;

import app.injection.BoardingPassViewInjector;

import com.dalbedor.clubtimmisa.app.widget.travels.BoardingPassView;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

/** One per injected view hosted by an activity. */
public abstract class AppViewComponent implements ViewComponent, GeneratedComponent, BoardingPassViewInjector {
    @Override
    public abstract void injectBoardingPassView(BoardingPassView view);
}
