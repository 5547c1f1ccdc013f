package app.extensions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands links and addresses to other apps (browser, mail, Messenger). Each returns false, starting
 * nothing, when no installed app can take the intent.
 *
 * <p>{@code newTask} adds FLAG_ACTIVITY_NEW_TASK (needed when starting from a non-Activity
 * context). The five-argument {@code $default} forms follow Kotlin's default-argument convention:
 * bit 2 of {@code mask} set means {@code newTask} takes its default, false.
 */
public abstract class IntentUtils {
   /** Opens the link with the app that handles it (a browser for web links). */
   public static boolean openUrl(Context context, Uri uri, boolean newTask) {
      return start(context, new Intent(Intent.ACTION_VIEW, uri), newTask);
   }

   /** Opens a new mail to the address in the user's mail app. */
   public static boolean openMail(Context context, String address, boolean newTask) {
      Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
      return start(context, intent, newTask);
   }

   /** Opens a Messenger chat link (Messenger when installed, else the browser). */
   public static boolean openMessenger(Context context, String url, boolean newTask) {
      return openUrl(context, Uri.parse(url), newTask);
   }

   public static boolean openUrl$default(Context context, Uri uri, boolean newTask, int mask, Object marker) {
      return openUrl(context, uri, (mask & 2) == 0 && newTask);
   }

   public static boolean openMail$default(Context context, String address, boolean newTask, int mask, Object marker) {
      return openMail(context, address, (mask & 2) == 0 && newTask);
   }

   public static boolean openMessenger$default(Context context, String url, boolean newTask, int mask, Object marker) {
      return openMessenger(context, url, (mask & 2) == 0 && newTask);
   }

   private static boolean start(Context context, Intent intent, boolean newTask) {
      if (newTask) {
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      try {
         context.startActivity(intent);
         return true;
      } catch (ActivityNotFoundException e) {
         return false;
      }
   }
}
