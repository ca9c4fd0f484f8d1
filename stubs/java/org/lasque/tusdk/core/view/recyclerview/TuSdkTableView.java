// Stand-in for TuSDK's org.lasque.tusdk.core.view.recyclerview.TuSdkTableView (TuSDK is not served):
// a RecyclerView of cells, and the delegate told which item's cell was tapped.
package org.lasque.tusdk.core.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class TuSdkTableView extends RecyclerView {

    public interface TuSdkTableViewItemClickDelegate<T, V extends View> {
        void onTableViewItemClick(T itemData, V itemView, int position);
    }

    public TuSdkTableView(Context context) {
        super(context);
    }

    public TuSdkTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TuSdkTableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
