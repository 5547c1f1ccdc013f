/*
 * Carries a row holder; the thumbnail loader casts its callback to this type to reach the holder.
 */
package com.tornemex.adr.view.tableOfContent;

class ThumbnailCallbackAdapter implements ThumbnailLoader.ThumbnailCallback {
  final TocViewHolder holder;

  ThumbnailCallbackAdapter(TocViewHolder holder) {
    this.holder = holder;
  }
}
