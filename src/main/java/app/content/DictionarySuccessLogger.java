/*
 * Logs a fixed debug message once the dictionary has loaded, without reading the Dictionary
 * itself; the generic invoke casts its argument and returns Unit to satisfy Function1.
 */
package app.content;

import kotlin.Unit;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

final class DictionarySuccessLogger extends Lambda implements Function1 {
    public static final DictionarySuccessLogger INSTANCE = new DictionarySuccessLogger();

    DictionarySuccessLogger() {
        super(1);
    }

    public final void invoke(Dictionary it) {
        Timber.Forest.d("Successfully loaded dictionary");
    }

    @Override
    public Object invoke(Object p1) {
        invoke((Dictionary)p1);
        return Unit.INSTANCE;
    }
}
