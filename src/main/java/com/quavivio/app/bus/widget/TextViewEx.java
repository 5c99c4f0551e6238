/*
 * A TextView that copies its own text to the clipboard whenever it is tapped, then either notifies
 * an OnCopyListener or, if none is set, shows a short toast with the copied text.
 */
package com.quavivio.app.bus.widget;

import android.content.Context;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class TextViewEx extends TextView
{
    private OnCopyListener mListener;
    
    public void setOnCopyListener(OnCopyListener l)
    {
        mListener = l;
    }
    
    public TextViewEx(final Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }
    
    public TextViewEx(final Context context)
    {
        super(context);
        init(context);
    }
    
    /**
     * setClickable lets the view receive taps at all; the clipboard service is fetched once here
     * and captured by the click listener.
     */
    private void init(final Context context)
    {
        setClickable(true);
        final ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View arg0)
            {
                // Setting the same text again with BufferType.SPANNABLE keeps the content but
                // stores it in a buffer that can hold spans.
                setText(getText(), BufferType.SPANNABLE);
                clipboard.setText(getText());
                
                // A listener replaces the toast rather than adding to it; setting the listener
                // back to null restores the toast.
                if (mListener != null)
                {
                    mListener.onCopy(getText());
                }
                else
                {
                    Toast.makeText(context, getText().toString() + " 已复制到粘贴板", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    
    /**
     * Callback that receives the text just copied.
     */
    public interface OnCopyListener
    {
        public void onCopy(CharSequence text);
    }
}
