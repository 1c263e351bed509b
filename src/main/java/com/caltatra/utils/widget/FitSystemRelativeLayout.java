/*
 * Reports soft keyboard open and close to a listener, and zeroes the top system inset so content
 * is not shifted below the status bar. From KITKAT on, the decision comes from the insets passed
 * to fitSystemWindows. Below KITKAT, it comes from comparing the previous measured height with the
 * new one in onMeasure. Nothing is reported until a listener is set.
 */
package com.caltatra.utils.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

public class FitSystemRelativeLayout extends RelativeLayout {

    private static final String TAG = FitSystemRelativeLayout.class.getSimpleName();
    private SoftKeyBoardStateListener softKeyBoardStateListener;

    public FitSystemRelativeLayout(Context context) {
        super(context);
    }

    public FitSystemRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitSystemRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        // This runs before super.onMeasure, so getMeasuredHeight still holds the previous pass's
        // height to compare against.
        dispatchListenerLow(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    private void dispatchListenerLow(int heightMeasureSpec) {
        if (softKeyBoardStateListener == null) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            int oldHeight = getMeasuredHeight();
            if (oldHeight > 0) {
                int newHeight = MeasureSpec.getSize(heightMeasureSpec);
                int off = oldHeight - newHeight;
                // Changes of 100 px or less either way are ignored. For example, 1200 to 800 gives
                // off 400 and reports open, while 800 to 1200 gives -400 and reports closed.
                if (off > 100) {
                    //键盘打开
                    Log.i(TAG, "键盘打开");
                    softKeyBoardStateListener.onSoftKeyBoardStateChange(true);
                } else if (off < -100) {
                    //键盘关闭
                    Log.i(TAG, "键盘关闭");
                    softKeyBoardStateListener.onSoftKeyBoardStateChange(false);
                }

            }

        }

    }


    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // The listener sees the insets before top is zeroed, because its open test needs the real
        // top value.
        dispatchListener(insets);
        //顶部不留出状态栏的空间
        insets.top = 0;
        return super.fitSystemWindows(insets);
    }


    private void dispatchListener(Rect insets) {
        if (softKeyBoardStateListener == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // Non-zero top and bottom together count as open. Any other case reports closed, on
            // every call rather than only on a change.
            if (insets.top != 0 && insets.bottom != 0) {
                //键盘打开
                Log.i(TAG, "键盘打开");
                softKeyBoardStateListener.onSoftKeyBoardStateChange(true);

            } else {
                //键盘关闭
                Log.i(TAG, "键盘关闭");
                softKeyBoardStateListener.onSoftKeyBoardStateChange(false);
            }


        }

    }

    public void setSoftKeyBoardListener(SoftKeyBoardStateListener softKeyBoardStateListener) {
        this.softKeyBoardStateListener = softKeyBoardStateListener;
    }


    public interface SoftKeyBoardStateListener {
        void onSoftKeyBoardStateChange(boolean isOpen);
    }
}
