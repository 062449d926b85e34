/*
 * Single-line text view whose marquee scrolls endlessly. Every constructor and every
 * setScrollingText call apply the same marquee settings. The focus overrides keep the view acting
 * as focused, so the text scrolls even when the user never focuses it.
 */
package org.ixnotec.ojo;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ScrollingTextView extends AppCompatTextView {

    public ScrollingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    public ScrollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public ScrollingTextView(Context context) {
        super(context);
        setup();
    }

    private void setup() {
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSingleLine(true);
        // -1 repeats the marquee indefinitely.
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
    }

    public void setScrollingText(CharSequence text) {
        setText(text);
        setup();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Loss of focus is not passed on, so the marquee is not stopped.
        if (focused) {
            super.onFocusChanged(true, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        if (focused) {
            super.onWindowFocusChanged(true);
        }
    }

    @Override
    public boolean isFocused() {
        // A marquee only animates while its view is focused, so always reporting focus keeps it
        // scrolling.
        return true;
    }
}
