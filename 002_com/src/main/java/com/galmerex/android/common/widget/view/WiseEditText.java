/*
 * Wraps an EditText's input method connection so that key events sent by a soft keyboard are first
 * reported to an optional OnKeyListener, then delivered as usual.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class WiseEditText extends AppCompatEditText{

    private View.OnKeyListener softKeyListener;
    public WiseEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WiseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WiseEditText(Context context) {
        super(context);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The wrapper reads softKeyListener only when events arrive, so a listener set after the
        // connection opens still applies.
        return new KeyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    public void setSoftKeyListener(View.OnKeyListener softKeyListener){
        this.softKeyListener = softKeyListener;
    }

    private class KeyInputConnection extends InputConnectionWrapper{

        public KeyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if(softKeyListener != null){
                // The listener's return value is ignored; the event always goes on to the wrapped
                // connection.
                softKeyListener.onKey(WiseEditText.this, event.getKeyCode(), event);
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A one-character delete before the caret becomes a DEL key-down event, so the
            // listener sees it as a backspace before it is passed on; no matching up event is
            // sent.
            if(beforeLength == 1 && afterLength == 0){
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }
}
