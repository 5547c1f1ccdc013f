/*
 * Holds one document page: its index, an optional thumbnail name, active and selected flags, and
 * its ZoomLevel objects. The levels come either from parseZoomLevels, which cuts pixel sizes into
 * tiles, or from loadFromJson, which reads per-tile data and sorts the levels by zoom. Size,
 * aspect ratio and the thumbnail name come from the level at the document's start offset.
 * getRotation returns the page index, which also drives ordering and page numbering.
 */
package tile;

import com.tornemex.adr.AdrApp;
import app.document.PageImage;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Page2 implements Comparable, Serializable, PageImage {
 private final int index;
 private final ThumbName thumbName;
 private final List zoomLevels;

 private boolean active = false;
 private boolean selected = false;

 public boolean isActive() {
    return active;
 }

 public boolean isSelected() {
    return selected;
 }

 public Page2(ThumbName thumbName, int index) {
   this.thumbName = thumbName;
   this.index = index;
   // Starts empty and is filled only by parseZoomLevels or loadFromJson, so getZoomLevel and the
   // size methods need one of those to have run first.
   this.zoomLevels = new ArrayList<>(0);
 }

    public Page2(int index, ThumbName thumbName, boolean b) {
        this(thumbName, index);
        this.active = b;
    }

    public void parseZoomLevels(JSONArray tiles, String baseUrl, String origin) throws JSONException {
      for (int i = 0; i < tiles.length(); i++) {
         JSONObject item = tiles.getJSONObject(i);
         int zoom = item.getInt("zoom");
         int xTiles = item.getInt("x_tiles");
         int yTiles = item.getInt("y_tiles");
         int w = item.getInt("width");
         int h = item.getInt("height");

         ZoomLevel level = new ZoomLevel(zoom, xTiles, yTiles);
         // The third argument makes every tile path start with the 1-based page number, so index 0
         // stores its tiles under folder 1.
         level.createTiles(w, h, this.index + 1, baseUrl, origin);
         zoomLevels.add(level);
      }
   }

 public void activate() {
   active = true;
 }

 public void deactivate() {
   active = false;
 }

 public void setSelected(boolean select) {
   this.selected = select;
 }

 public void toggleActive() {
   if (active)
     deactivate();
   else
     activate();
 }

   @Override
   public int compareTo(Object another) {
      return compareIndex((Page2) another);
   }

   @Override
   public Bitmap getBitmap() {
      // Returns null when no document is open; otherwise the document's cached bitmap for this
      // page.
      if(AdrApp.getPdfDocument() != null) {
         return AdrApp.getPdfDocument().getCachedBitmap(this);
      }
      return null;
   }

   @Override
   public int getRotation() {
      return index;
   }

   public void releaseTiles(boolean zero) {
   for(Object zoom: zoomLevels) {
      // Level 0 keeps its tiles unless zero is true; every other level is always recycled.
      if (((ZoomLevel)zoom).getZoom() != 0 || zero) {
         ((ZoomLevel)zoom).recycleTiles();
      }
   }
}

   /** Prepares the page's tiles for (re)loading: every level's tiles are released, level 0's only with zero. */
   public void loadTiles(boolean zero) {
      releaseTiles(zero);
   }

   public int compareIndex(Page2 another) {
    // Compares page indexes, so sorting puts pages in page order.
    return Integer.compare(getRotation(), another.getRotation());
    }

   public ZoomLevel getZoomLevel() {
      // Uses the document's start offset, or 0 with no open document, as a position in the list
      // rather than as a zoom value.
      int offset = AdrApp.getPdfDocument() != null ? AdrApp.getPdfDocument().getStartOffset() : 0;
      return (ZoomLevel)zoomLevels.get(offset);
    }

    public int getWidth() {
    // Width of the top-left tile of that level, not of the whole grid.
    return getZoomLevel().getTile(new Point(0, 0)).getWidth();
    }

   public int getPageNumber() {
      return getRotation() + 1;
   }

   public float getAspectRatio() {
      Tile tile = getZoomLevel().getTile(new Point(0, 0));
      // Float division keeps the fraction: a 300 by 400 tile gives 0.75.
      return (float)tile.getWidth() / (float)tile.getHeight();
    }

   public String getThumbPath() {
       // With a ThumbName the name is the separator, thumb. and its suffix; otherwise it reuses
       // the extension of the first tile's file name, so a first tile named 0.jpg gives the
       // separator followed by thumb.jpg.
       String fileName = thumbName != null? thumbName.getThumbSuffix() :
               File.separator +"thumb" + ((Tile) ((List) getZoomLevel().getGrid().get(0)).get(0)).getFileName().substring(
               ((Tile) ((List) getZoomLevel().getGrid().get(0)).get(0)).getFileName().lastIndexOf("."));
       // Prefixed with the 1-based page number, so index 2 with suffix png gives 3/thumb.png where
       // the separator is a slash.
       return getPageNumber() + fileName;
    }

    public List<ZoomLevel> getZoomLevels() {
    return zoomLevels;
    }

    public int getZoomCount() {
    return zoomLevels != null ? zoomLevels.size() : 0;
    }

   public void loadFromJson(JSONObject page, Map tiles, String baseUrl) throws Exception {
      if (!page.has("zoom_levels")) {
         throw new Exception("The given data object is invalid. The zoom_levels is missing");
      }

      JSONObject zoomlevels = page.getJSONObject("zoom_levels");

      Iterator keysIterator = zoomlevels.keys();
      while (keysIterator.hasNext()) {
         String key = (String)keysIterator.next();
         // The tiles map needs an entry for every zoom key with x_tiles and y_tiles; a missing key
         // ends in an exception.
         int xtiles = ((JSONObject)tiles.get(key)).getInt("x_tiles");
         int ytiles = ((JSONObject)tiles.get(key)).getInt("y_tiles");

         ZoomLevel level = new ZoomLevel(Integer.parseInt(key), xtiles, ytiles);
         JSONObject zoom = zoomlevels.getJSONObject(key);
         level.loadTiles(zoom, baseUrl);
         zoomLevels.add(level);
      }

      // JSONObject key order is not guaranteed, so the levels are sorted by ascending zoom once
      // all of them are added.
      Collections.sort(zoomLevels, new Comparator() {
         public int compare(Object obj1, Object obj2) {
            return ((ZoomLevel)obj1).getZoom() - ((ZoomLevel)obj2).getZoom();
         }
      });
   }


    public static class ThumbName implements Serializable {
    String suffix;
     /**
      * Only the suffix is kept; height and zoom are not stored.
      */
     public ThumbName(String suffix, int height, int zoom) {
      this.suffix = suffix;
   }

   public String getThumbSuffix() {
      return File.separator + "thumb." + suffix;
   }
 }
}
