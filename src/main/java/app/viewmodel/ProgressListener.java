/*
 * Progress indicator contract with default behavior in Defaults: show sets showing to true, while
 * hide clears it and calls onHidden only when isCancelable, which defaults to true.
 */
package app.viewmodel;

public interface ProgressListener {
   void setShowing(boolean showing);

   void onHidden();

   boolean isCancelable();

   void show();

   void hide();

   public abstract static class Defaults {
      public static void onHidden(ProgressListener $this) {
      }

      public static boolean isCancelable(ProgressListener $this) {
         return true;
      }

      public static void hide(ProgressListener $this) {
         if ($this.isCancelable()) {
            $this.setShowing(false);
            $this.onHidden();
         }

      }

      public static void show(ProgressListener $this) {
         $this.setShowing(true);
      }
   }
}
