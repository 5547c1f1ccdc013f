package app.link;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

import finder.Match;

/**
 * The span a schematic puts on a match that is not a link: it only draws the match with the
 * schematic's bits (underline, colour, typeface, ...).
 */
public class LinkTag extends CharacterStyle {
    private final Match match;

    public LinkTag(Match match) {
        this.match = match;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        match.getSchematic().applyBits(paint, match);
    }
}
