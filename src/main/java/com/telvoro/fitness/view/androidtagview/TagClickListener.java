package com.telvoro.fitness.view.androidtagview;

import android.view.View;

/**
 * Passes a tag's click and long click, with its position and text, to the container's listener.
 */
class TagClickListener implements View.OnClickListener, View.OnLongClickListener {
    final TagView.OnTagClickListener listener;
    final int position;
    final String text;

    TagClickListener(TagView.OnTagClickListener listener, int position, String text) {
        this.listener = listener;
        this.position = position;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        listener.onTagClick(position, text);
    }

    @Override
    public boolean onLongClick(View view) {
        listener.onTagLongClick(position, text);
        return true;
    }
}
