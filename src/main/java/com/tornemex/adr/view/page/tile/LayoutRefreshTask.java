/*
 * Runnable that makes the given view's pageImage redo its layout and then redraw.
 */
package com.tornemex.adr.view.page.tile;

class LayoutRefreshTask implements Runnable {

  final TiledPageView view;

  LayoutRefreshTask (TiledPageView view) {
    this.view = view;
  }

  @Override
  public void run () {
    view.pageImage.requestLayout ();
    view.pageImage.invalidate ();
  }
}
