// Stand-in for TuSDK's org.lasque.tusdk.core.view.widget.button.TuSdkTextButton (TuSDK is not
// served): a text button with an icon, a plain Button.
package org.lasque.tusdk.core.view.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class TuSdkTextButton extends Button {

    public TuSdkTextButton(Context context) {
        super(context);
    }

    public TuSdkTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TuSdkTextButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
