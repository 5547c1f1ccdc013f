package app.injection;

import com.dalbedor.clubtimmisa.app.widget.travels.BoardingPassView;

/**
 * Implemented by the view component: gives a BoardingPassView its dependencies.
 */
public interface BoardingPassViewInjector {
    void injectBoardingPassView(BoardingPassView view);
}
