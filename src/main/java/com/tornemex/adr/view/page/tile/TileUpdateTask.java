/*
 * Runnable that refreshes the bookmark icon of the view it was given.
 */
package com.tornemex.adr.view.page.tile;

class TileUpdateTask implements Runnable {

  final TiledPageView view;

  TileUpdateTask (TiledPageView view) {
    this.view = view;
  }

  @Override
  public void run () {
    view.updateBookmarkIcon ();
  }
}
