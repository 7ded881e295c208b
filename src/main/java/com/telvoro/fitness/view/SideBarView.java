package com.telvoro.fitness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telvoro.fitness.util.Common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Vertical letter index (A–Z and # until setSideBarList gives the letters in use). Each letter
 * gets an equal share of the height; touching or sliding over one reports it and shows the
 * caller's letter hint, lifting the finger hides the hint again.
 */
public class SideBarView extends View {

    private List<String> letters = new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"));
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int touchIndex = -1;
    private LetterTouchListener letterTouchListener;

    public SideBarView(Context context) {
        super(context);
        init();
    }

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setTextSize(Common.dip2px(12));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSideBarList(List<String> letters) {
        this.letters = letters;
        touchIndex = -1;
        invalidate();
    }

    public void setLetterTouchListener(LetterTouchListener letterTouchListener) {
        this.letterTouchListener = letterTouchListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        float cellHeight = (float) getHeight() / letters.size();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Moves the baseline so the text is centred in its cell.
        float baselineOffset = (cellHeight - metrics.ascent - metrics.descent) / 2;
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == touchIndex ? Color.parseColor("#4DC66B") : Color.parseColor("#666666"));
            canvas.drawText(letters.get(i), getWidth() / 2f, cellHeight * i + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = (int) (event.getY() / getHeight() * letters.size());
                index = Math.max(0, Math.min(letters.size() - 1, index));
                if (index != touchIndex) {
                    touchIndex = index;
                    invalidate();
                    if (letterTouchListener != null) {
                        letterTouchListener.setLetterVisibility(View.VISIBLE);
                        letterTouchListener.setLetter(letters.get(index));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                invalidate();
                if (letterTouchListener != null) {
                    letterTouchListener.setLetterVisibility(View.GONE);
                }
                return true;
        }
        return true;
    }

    public interface LetterTouchListener {
        void setLetter(String s);

        void setLetterVisibility(int visibility);
    }
}
