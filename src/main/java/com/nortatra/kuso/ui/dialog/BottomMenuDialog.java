/*
 * Shows a caller-supplied layout as a dialog pinned to the bottom of the screen at 9/10 of the
 * display width, and turns taps on chosen views into item callbacks. The constructor stores the
 * layout and view ids. onCreate inflates the layout and makes this dialog the click listener of
 * each listed view. onClick closes the dialog and then passes the tapped view to the listener
 * given through setOnItemClickListener.
 */
package com.nortatra.kuso.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nortatra.kuso.R;

public class BottomMenuDialog extends Dialog implements  android.view.View.OnClickListener{

    private int layoutId;
    private int[] clickViewIds;
    private Context context;
    private OnItemClickListener itemClickListener;
    public BottomMenuDialog(Context context, int resLayoutId,int[] clickViewIds) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.layoutId = resLayoutId;
        this.clickViewIds = clickViewIds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        //设置显示位置和动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_menu_animation);
        setContentView(layoutId);

        //设置Dialog宽度为屏幕宽度的9/10
        Activity activity = (Activity) context;
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Multiplying before dividing keeps the integer result close to the exact value; a
        // 1080-pixel display gives 1080*9/10 = 972.
        p.width = d.getWidth()*9/10;
        getWindow().setAttributes(p);

        //设置触摸Dialog外围是否关闭,默认true
        setCanceledOnTouchOutside(true);

        // Every id must exist in the layout, since a null from findViewById would throw here.
        for (int id : clickViewIds){
            findViewById(id).setOnClickListener(this);
        }
    }
    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, and setOnItemClickListener must have been called
        // beforehand, because the listener is used without a null check.
        dismiss();
        itemClickListener.onItemClick(this,v);
    }

    public   interface OnItemClickListener
    {
        void onItemClick(BottomMenuDialog dialog, View view);
    }
}
