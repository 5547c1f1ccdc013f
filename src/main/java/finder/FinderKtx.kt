@file:JvmName("FinderKtx")

package finder

import app.text.bit.StyleBuilder

/** Finds the text between <tag> and </tag>; see [FinderExtensionsKt.addHtmlTag]. */
fun StyleBuilder.addHtmlTag(tag: CharSequence): StyleBuilder = FinderExtensionsKt.addHtmlTag(this, tag, 1)
