// Stand-in for ScratchView (not served): a grey cover that touches scratch off cell by cell. It
// reports the scratched share to onRevealPercentChangedListener and calls onRevealed once past
// the threshold; reveal() clears the cover without calling back.
package com.anupkumarpanwar.scratchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScratchView extends View {
    private static final int CELLS = 10;
    private static final float REVEAL_THRESHOLD = 0.5f;
    private final boolean[] scratched = new boolean[CELLS * CELLS];
    private int scratchedCount;
    private boolean revealed;
    private IRevealListener listener;

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRevealListener(IRevealListener listener) {
        this.listener = listener;
    }

    public boolean isRevealed() {
        return revealed;
    }

    public void reveal() {
        revealed = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (revealed || getWidth() == 0 || getHeight() == 0) return true;
        // Each touch event clears only the one cell of the ten by ten grid under its point, so the
        // revealed share rises by one hundredth per new cell, while the library's view erases
        // along the path the finger draws.
        int column = (int) (event.getX() * CELLS / getWidth()), row = (int) (event.getY() * CELLS / getHeight());
        if (column < 0 || row < 0 || column >= CELLS || row >= CELLS || scratched[row * CELLS + column]) return true;
        scratched[row * CELLS + column] = true;
        scratchedCount++;
        invalidate();
        float percent = (float) scratchedCount / scratched.length;
        if (listener != null) {
            listener.onRevealPercentChangedListener(this, percent);
            if (percent >= REVEAL_THRESHOLD && !revealed) {
                revealed = true;
                listener.onRevealed(this);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (revealed) return;
        float cellWidth = (float) getWidth() / CELLS, cellHeight = (float) getHeight() / CELLS;
        android.graphics.Paint cover = new android.graphics.Paint();
        cover.setColor(Color.GRAY);
        for (int i = 0; i < scratched.length; i++) {
            if (!scratched[i]) {
                float left = (i % CELLS) * cellWidth, top = (i / CELLS) * cellHeight;
                canvas.drawRect(left, top, left + cellWidth, top + cellHeight, cover);
            }
        }
    }

    public interface IRevealListener {
        void onRevealed(ScratchView scratchView);

        void onRevealPercentChangedListener(ScratchView scratchView, float percent);
    }
}
