/*
 * Assigns the fragment's messageReceiver field directly from outside. This must happen before the
 * fragment's onResume, which reads the field through getMessageReceiver.
 */
package app.boarding;

import app.push.MessageReceiver;

public abstract class FrontPageFragmentInjector {
    public static void injectMessageReceiver(FrontPageFragment fragment, MessageReceiver messageReceiver) {
        fragment.messageReceiver = messageReceiver;
    }
}
