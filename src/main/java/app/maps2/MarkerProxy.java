/*
 * Adds nothing to MarkerDelegate beyond a public constructor around the given handle.
 */
package app.maps2;

public class MarkerProxy extends MarkerDelegate {

   public MarkerProxy(app.ipc.MarkerDelegate delegate){
      super(delegate);
   }

}
