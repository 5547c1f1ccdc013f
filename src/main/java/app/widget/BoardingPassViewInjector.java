package app.widget;

import app.codes.BarcodeGenerator;

import com.dalbedor.clubtimmisa.app.widget.travels.BoardingPassView;

/**
 * Field setters the view component uses to inject a BoardingPassView.
 */
public final class BoardingPassViewInjector {
    private BoardingPassViewInjector() {
    }

    public static void injectBarcodeGenerator(BoardingPassView view, BarcodeGenerator generator) {
        view.barcodeGenerator = generator;
    }
}
