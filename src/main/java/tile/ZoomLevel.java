/*
 * Stores one zoom level of a page as a list of Tile rows, built either from JSON tile entries
 * (loadTiles) or by cutting a pixel size into near-equal tiles (createTiles). Both builders end
 * with assignCoordinates, which gives every tile its grid position and a pixel offset summed from
 * the tiles before it. getTileList flattens the grid row by row, and getGridSize adds the first
 * column's heights and the first row's widths.
 */
package tile;

import app.theme.Coordinate;

import android.graphics.Point;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZoomLevel implements Serializable {
   private final int zoom;
   private final int xTiles;
   private final int yTiles;
   private List tiles;

   public ZoomLevel(int zoom, int xTiles, int yTiles) {
      this.zoom = zoom;
      this.xTiles = xTiles;
      this.yTiles = yTiles;
      this.tiles = new ArrayList();
   }

   /**
    * Left offsets add up the widths along a row, and top offsets add up the first tile's height of
    * each earlier row: for rows of tiles 100 and 101 wide and 50 tall, the second row gets offsets
    * (0,50) and (100,50).
    */
   private void assignCoordinates() {
      int top = 0;

      for(int y = 0; y < tiles.size(); ++y) {
         List row = (List)tiles.get(y);
         int left = 0;

         for(int x = 0; x < row.size(); ++x) {
            ((Tile)row.get(x)).setGridPosition(new Coordinate(x, y));
            ((Tile)row.get(x)).setOffset(new Coordinate(left, top));
            left += ((Tile)row.get(x)).getWidth();
         }

         top += ((Tile)row.get(0)).getHeight();
      }

   }

   public void recycleTiles() {
      Iterator rowIterator = this.tiles.iterator();

      while(rowIterator.hasNext()) {
         List row = (List)rowIterator.next();
         Iterator tileIterator = row.iterator();

         while(tileIterator.hasNext()) {
            Tile tile = (Tile)tileIterator.next();
            tile.recycle();
         }
      }
   }

   public int getZoom() {
      return zoom;
   }

   public List getTileList() {
      List<Tile> list = new ArrayList();

      Iterator rowIterator = this.tiles.iterator();

      while(rowIterator.hasNext()) {
         List row = (List)rowIterator.next();
         list.addAll(row);
      }

      return list;
   }

   public Tile getTile(Point position) {
      // position.x picks the outer list, a row, and position.y the tile within it, so (0,0) is
      // always the top-left tile.
      return (Tile)((List)this.tiles.get(position.x)).get(position.y);
   }

   public List<List<Tile>> getGrid() {
      return tiles;
   }

   public Point getGridSize() {
      int width = 0;
      int height = 0;

      Iterator iterator;
      List row;
      // Needs at least one row, because the width loop below reads row 0.
      for(iterator = this.tiles.iterator(); iterator.hasNext(); height += ((Tile)row.get(0)).getHeight()) {
         row = (List)iterator.next();
      }

      for(iterator = ((List)this.tiles.get(0)).iterator(); iterator.hasNext(); width += ((Tile)iterator.next()).getWidth()) {
      }

      return new Point(width, height);
   }

   public void loadTiles(JSONObject tilesObject, String baseUrl) throws JSONException {
      // Reads the keys 0 to xTiles*yTiles-1 in order and closes a row after every xTiles entries:
      // with xTiles 3 and yTiles 2, keys 0-2 form row 0 and keys 3-5 row 1. A missing key throws
      // JSONException.
      tiles = new ArrayList(xTiles);
      Integer count = 0;
      int tlen = xTiles * yTiles;
      List row = new ArrayList(yTiles);
      int y = 0;

      while (count < tlen) {
         JSONObject tile = tilesObject.getJSONObject(String.valueOf(count));
         row.add(Tile.fromJson(tile, zoom, baseUrl));

         ++count;
         if (count == xTiles * (y + 1)) {
            tiles.add(row);
            row = new ArrayList(yTiles);
            ++y;
         }

      }

      assignCoordinates();
   }

   public void createTiles(int tWidth, int tHeight, int page, String fileName, String fileUrl) {
      // The remainders go one pixel at a time to the first columns and rows: width 10 over 3
      // columns gives 4, 3, 3, and height 7 over 2 rows gives 4, 3.
      int baseH = tHeight / yTiles;
      int remainderH = tHeight % yTiles;
      int baseW = tWidth / xTiles;
      int remainderW = tWidth % xTiles;

      tiles = new ArrayList(yTiles);

      for (int y = 0; y < yTiles; ++y) {
         List<Tile> row = new ArrayList(xTiles);
         // rw resets for each row, so every row gets the same column widths.
         int rw = remainderW;
         for (int x = 0; x < xTiles; ++x) {
            int w = baseW;
            if (rw > 0) {
               ++w;
               --rw;
            }

            int h = baseH;
            if (remainderH > 0) {
               ++h;
            }

            int i = x + y * xTiles;
            // The index counts row by row, so page 2, zoom 1, column 1 of row 1 with 3 columns
            // gives 2/1/4. followed by the fileName argument.
            String path = page + "/" + zoom + "/" + i + "." + fileName;
            row.add(new Tile(w, h, fileUrl, path, zoom));
         }

         if (remainderH > 0)
            --remainderH;

         tiles.add(row);
      }

      assignCoordinates();
   }
}
