/*
 * Posted for download states that can't start a download; it only logs the state and tells no
 * listener.
 */
package app.download2;

import app.model.Item;
import log.Logger;

final class InvalidStateTask implements Runnable {
  final Item.DownloadState state;
  InvalidStateTask(Item.DownloadState state) {
    super();
    this.state = state;
  }

  @Override
  public final void run() {
    Logger.Companion.warn("DownloadManager", "Content can't be downloaded. Its current state is " + this.state);
  }
}
