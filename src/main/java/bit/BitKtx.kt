@file:JvmName("BitKtx")

package bit

import app.text.bit.BitExtensionsKt
import app.text.bit.StyleBuilder

/** Draws the matches struck through; see [BitExtensionsKt.addStrikeThrough]. */
fun StyleBuilder.addStrikeThrough(): StyleBuilder = BitExtensionsKt.addStrikeThrough(this)
