// Stand-in for LitePal's org.litepal.crud.async.FindMultiExecutor (LitePal is not served): runs a
// find on a worker thread and hands the rows to the callback on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.Callable;

import org.litepal.crud.callback.FindMultiCallback;

public class FindMultiExecutor {

    private final Callable<? extends List<?>> query;

    public FindMultiExecutor(Callable<? extends List<?>> query) {
        this.query = query;
    }

    public void listen(final FindMultiCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<?> result;
                try {
                    result = query.call();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinish(result);
                    }
                });
            }
        }).start();
    }
}
