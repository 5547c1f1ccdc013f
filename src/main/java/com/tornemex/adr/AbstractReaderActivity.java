/*
 * Base screen for the reader. Before the context is attached, it applies the locale from the
 * shared setup. On creation it checks that the shared singleton holds both a current item and a
 * setup, then asks the subclass for a Source that fits the item's class. If any of these is
 * missing, it finishes at once. Once set up it registers itself as a manager listener, and
 * onDestroy unregisters it.
 */
package com.tornemex.adr;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import app.document.Document2;
import app.document.Source;
import app.theme.LocaleWrapper;
import log.Logger;

/**
 * Activity used to launch reader of content.
 * In order to extend this reader instance we override createDocumentManager
 * to provide the document manager.
 */
public abstract class AbstractReaderActivity extends FragmentActivity implements AdrApp.ManagerObserver {

    protected int requestCode;
    /**
     * Built once by createDocumentManager; onCreate keeps a value that is already non-null instead
     * of asking again.
     */
    protected Source documentManager;
    /**
     * Reset to false on each creation that passes every check.
     */
    private boolean closing;

    /**
     * Runs before onCreate, so the setup may not exist yet; in that case the base context is
     * attached unchanged.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        //Set the locale if not null
        final AdrApp.SingletonManager app = AdrApp.SingletonManager.getInstance();
        final ADRSetupParameter setup = app.getSetup();
        if (null == setup) {
            super.attachBaseContext(newBase);
            return;
        }
        if (null != setup.getLocale()) {
            newBase = LocaleWrapper.wrap(newBase, setup.getLocale());
        }
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        final Document2 content = AdrApp.SingletonManager.getInstance().getCurrentItem();
        final ADRSetupParameter setup = AdrApp.SingletonManager.getInstance().getSetup();

        //Close immediately if there is not content
        if (null == content || null == setup) {
            Logger.log("ADRAbstractActivity", "Trying to open reader with no content. Reader would be closed");
            // super.onCreate must run even on this early exit, since Android throws when an
            // activity's onCreate returns without calling it.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }

        if (null == documentManager) {
            documentManager = createDocumentManager(AdrApp.SingletonManager.getInstance().getCurrentItem()
                    .getClass());
            if (null == documentManager) {
                Log.w("ADRAbstractActivity", "Starting with an Empty Document Manager, the reader will finish now");
                super.onCreate(savedInstanceState);
                finish();
                return;
            }
        }

        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set, which is why this
        // comes straight after super.onCreate.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        requestCode = 154;
        closing = false;
        final AdrApp.SingletonManager instance = AdrApp.SingletonManager.getInstance();
        // Registered only after every check has passed, while onDestroy removes the listener on
        // every path, including the early finishes.
        instance.addListener(this);
    }

    @Override
    protected void onDestroy() {
        final AdrApp.SingletonManager instance = AdrApp.SingletonManager.getInstance();
        instance.removeListener(this);
        super.onDestroy();
    }

    /**
     * Returning null makes onCreate finish the activity at once.
     */
    abstract protected Source createDocumentManager(Class<? extends Document2> documentClass);
}
