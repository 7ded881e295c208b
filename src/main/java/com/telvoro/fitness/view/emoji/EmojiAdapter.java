/*
 * There is one more position than there are emoji. getItem maps that last position to null, which
 * getView draws as the delete key and FaceFragment turns into onEmojiDelete.
 */
package com.telvoro.fitness.view.emoji;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvoro.fitness.util.Common;

import java.util.List;

/**
 * Cells of the emoji grid: every emoji, then one delete key as the last cell.
 */
class EmojiAdapter extends BaseAdapter {
    final List<Emoji> emojiList;

    EmojiAdapter(List<Emoji> emojiList) {
        this.emojiList = emojiList;
    }

    @Override
    public int getCount() {
        // The +1 is the delete cell, so an empty list still yields one cell.
        return emojiList.size() + 1;
    }

    /** The emoji at the position, or null for the delete key. */
    @Override
    public Emoji getItem(int position) {
        return position < emojiList.size() ? emojiList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps the styling set at creation. Its text is set on every call,
        // because the cell may have shown another position.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(parent.getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.parseColor("#666666"));
            cell.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Common.dip2px(44)));
        }
        Emoji emoji = getItem(position);
        cell.setText(emoji != null ? emoji.getContent() : "\u232B");
        Common.displayTextView(cell);
        return cell;
    }
}
