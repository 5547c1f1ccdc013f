/*
 * Adapts an app.model.Item into a BookEntry by reading its identifier, title, last-modified value
 * and size once in the constructor, so these getters keep those values even if the item changes
 * later. getSource returns the item itself. The group has no default and must be set before
 * getGroup is called.
 */
package app.library;

import app.model.Item;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;

public final class BookSummary extends BookEntry {

    public static final Companion Companion =  new Companion(null);
    public String group;
    private final Item source;
    private final String identifier;
    private final String title;
    private DateTime lastModified;
    private int size;
    public BookSummary(Item item){
        Intrinsics.checkNotNullParameter(item, "item");
        source =  item;
        identifier =  item.getIdentifier();
        title =  item.getTitle();
        // Joda converts the item's value into a DateTime in the default time zone.
        lastModified = new DateTime(item.getLastModified());
        size = item.size();
    }
    public static final class Companion  {

        private Companion(){
        }
        public Companion(DefaultConstructorMarker $constructor_marker){
            this();
        }

    }
    @Override
    public String getGroup(){
        // Throws UninitializedPropertyAccessException until setGroup or a direct field write
        // supplies a value.
        String tmpStr = group;
        if (tmpStr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("group");
            tmpStr = null;
        }

        return tmpStr;
    }

    @Override
    public String getIdentifier(){
        return identifier;
    }

    @Override
    public DateTime getLastModified(){
        return lastModified;
    }

    @Override
    public int getSize(){
        return size;
    }

    @Override
    public String getTitle(){
        return title;
    }

    public final Item getSource(){
        return source;
    }

    public void setGroup(String value){
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        group = value;
    }
}
