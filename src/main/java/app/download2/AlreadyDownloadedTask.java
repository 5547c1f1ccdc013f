/*
 * Runnable posted on the callback executor when a download is asked for content that is already
 * downloaded; it reports completion with no error, then logs the state it found.
 */
package app.download2;

import app.model.Item;
import app.pax.ApxError;
import app.pax.ResultCallback;
import log.Logger;

final class AlreadyDownloadedTask implements Runnable {
  final ResultCallback listener;
  final Item item;
  final String mediaCategory;
  final Item.DownloadState state;
  AlreadyDownloadedTask(ResultCallback listener, Item item, String mediaCategory, Item.DownloadState state) {
    super();
    this.listener = listener;
    this.item = item;
    this.mediaCategory = mediaCategory;
    this.state = state;
  }

  @Override
  public final void run() {
    // The status is Complete rather than Error, so the caller treats the request as done; the
    // warning is logged only after the callback returns.
    this.listener.onFinished(this.item, this.mediaCategory, ResultCallback.ResultStatus.Complete, (ApxError)null);
    Logger.Companion.warn("DownloadManager", "Content can't be downloaded. Is already " + this.state);
  }
}
