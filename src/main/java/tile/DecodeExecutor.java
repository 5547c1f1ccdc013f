/*
 * Runs tile and page decoding on a fixed pool of minimum-priority threads whose waiting tasks sit
 * in a priority queue. Tile tasks are told when a worker picks them up and when they end with an
 * exception, and removeTask both dequeues a tile and cancels it.
 */
package tile;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DecodeExecutor extends ThreadPoolExecutor {
   DecodeExecutor() {
      // Half the available cores, but at least one: 8 cores give 4 threads, 1 core gives 1.
      this(Math.max(1, Runtime.getRuntime().availableProcessors() / 2));
   }

   public void removeTask(Tile tile) {
      remove(tile);
      tile.cancel();
   }

   DecodeExecutor(int size) {
      // Core and maximum sizes are equal, so the pool keeps size threads; the priority queue
      // orders waiting tasks by their natural ordering, so queued tasks must be comparable with
      // each other.
      super(size, size, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(),
              new ThreadFactory() {
         @Override
         public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setPriority(1);
            return thread;
         }
      });
   }

   @Override
   protected void afterExecute(Runnable r, Throwable t) {
      synchronized (this) {
         super.afterExecute(r, t);
         if (t != null) {
            if (r instanceof Tile) {
               ((Tile)r).onFailed();
            }
         }

      }
   }

   @Override
   protected void beforeExecute(Thread thread, Runnable r) {
      synchronized (this) {
         if (r instanceof Tile) {
            ((Tile)r).onStart();
         }

         super.beforeExecute(thread, r);
      }
   }

   public enum TileState {
      IDLE,
      QUEUED,
      DECODING
   }

   public interface Prioritized {
      int getPriority();
   }
}
