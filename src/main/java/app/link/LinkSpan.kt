/*
 * Makes a clickable text span whose look and click handling come from the match's schematic. A
 * click casts the schematic to UriHandler and passes it the stored uri.
 */
package app.link

import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import finder.Match
import app.text.bit.UriHandler

class LinkSpan(private val match: Match, private val uri: Uri) : ClickableSpan() {

    override fun onClick(widget: View) {
        (match.schematic as UriHandler).handle(uri)
    }

    override fun updateDrawState(ds: TextPaint) {
        match.schematic.applyBits(ds, match)
    }
}
