/*
 * Orders Tile objects by ascending priority: compare subtracts the second tile's priority from the
 * first's, so lower values sort first.
 */
package com.tornemex.adr.view.page.tile;

import java.util.Comparator;

import tile.Tile;

class TileComparator implements Comparator {
    TileComparator(TiledScalingScrollView tiledScalingScrollView)
    {
    }

    public int compare(Object obj, Object obj1)
    {
        Tile first = (Tile) obj;
        Tile second = (Tile) obj1;
        return first.getPriority() - second.getPriority();
    }
}
