// Stand-in for LitePal's org.litepal.crud.callback.FindMultiCallback (LitePal is not served):
// receives the rows of an asynchronous find on the main thread.
package org.litepal.crud.callback;

import java.util.List;

public interface FindMultiCallback {

    <T> void onFinish(List<T> t);
}
