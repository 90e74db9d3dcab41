/*
 * Background task that runs the loader's load on a worker thread and hands the outcome back to the
 * loader. b() loads and keeps the result. a(D) and a() pass data to the loader and release the
 * latch in finally, so any thread waiting via getLatch wakes even when a callback throws.
 */
package unnamed;

import android.os.SystemClock;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.ModernAsyncTask;

import java.util.concurrent.CountDownLatch;

public final class CancellableLoaderTask<D> extends ModernAsyncTask<Void, Void, D> implements Runnable {

	/**
	 * The count is one, so the first countDown releases every waiter.
	 */
	private CountDownLatch latch = new CountDownLatch(1);
	public boolean started;
	final AsyncTaskLoader<D> loader;
	/**
	 * The result is stored so that a() can still pass whatever the load produced to the loader.
	 */
	D result;

   public CancellableLoaderTask(AsyncTaskLoader<D> loader) {
       this.loader = loader;
   }

	public static CountDownLatch getLatch(CancellableLoaderTask task) {
	  return task.latch;
	}

	@Override
	protected final D b() {
	  result = loader.onLoadInBackground();
	  return result;
	}

	@Override
	protected final void a(D data) {
	  try {
	      // A result from a task that is no longer the loader's current one is treated as cancelled.
	      if (loader.a != this) {
	          loader.a(this, data);
	      } else if (loader.isAbandoned()) {
	          loader.onCanceled(data);
	      } else {
	          // loader.a is cleared before deliverResult, so this task is no longer the loader's
	          // current one when the data arrives.
	          loader.commitContentChanged();
	          loader.d = SystemClock.uptimeMillis();
	          loader.a = null;
	          loader.deliverResult(data);
	      }
	  } finally {
	      latch.countDown();
	  }
	}

	@Override
	protected final void a() {
	  try {
	      loader.a(this, result);
	  } finally {
	      latch.countDown();
	  }
	}

	@Override
		public final void run() {
		    started = false;
			loader.a();
		}
	}
