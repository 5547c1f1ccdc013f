/*
 * Describes one change made to a TextPaint when styling the text that a Match covers.
 */
package app.text.bit;

import android.text.TextPaint;

import finder.Match;

public interface Bit {
    void apply(TextPaint paint, Match match);
}
