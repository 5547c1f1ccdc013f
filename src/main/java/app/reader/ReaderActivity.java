/*
 * Abstract reader screen that also acts as an Observer and an AEP listener, with a static helper
 * that builds the Intent used to launch it.
 */
package app.reader;

import app.document.Document2;

import android.content.Context;
import android.content.Intent;

import com.adaptivefolioreader.AEPManager;
import com.tornemex.adr.AbstractReaderActivity;

import java.util.Observer;

public abstract class ReaderActivity extends AbstractReaderActivity implements Observer, AEPManager.AEPListener {
    public static Intent createIntent(Context context, Document2 document2) {
        // The returned Intent names ReaderActivity as its target component by class.
        return new Intent(context, ReaderActivity.class);
    }
}
