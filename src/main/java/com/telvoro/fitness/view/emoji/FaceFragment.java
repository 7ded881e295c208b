/*
 * onCreateView turns each token from Common.emojiTokens into an Emoji, wraps the list in an
 * EmojiAdapter, and shows it in a 7-column GridView with this fragment as the click listener.
 * onItemClick looks up the tapped position in that adapter and routes it by whether the item is
 * null.
 */
package com.telvoro.fitness.view.emoji;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telvoro.fitness.util.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji keyboard: a scrolling grid of the Unicode face emoji (U+1F600 to U+1F64F) with a delete
 * key as the last cell. Taps are reported to the listener set with setListener.
 */
public class FaceFragment extends Fragment implements AdapterView.OnItemClickListener {

    private OnEmojiClickListener listener;
    /**
     * The adapter is kept so onItemClick can map positions to emoji. It is rebuilt on each
     * onCreateView.
     */
    private EmojiAdapter adapter;

    public static FaceFragment Instance() {
        return new FaceFragment();
    }

    /**
     * The listener is read at tap time, so it can be set before or after the view exists. Taps
     * with no listener are ignored.
     */
    public void setListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        List<Emoji> emojiList = new ArrayList<>();
        for (String token : Common.emojiTokens()) {
            emojiList.add(new Emoji(token));
        }
        adapter = new EmojiAdapter(emojiList);
        GridView gridView = new GridView(getContext());
        // Seven columns with 44dp-tall cells from the adapter give the grid's row layout.
        gridView.setNumColumns(7);
        gridView.setBackgroundColor(Color.parseColor("#F4F4F4"));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        return gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener == null) {
            return;
        }
        // A null item is the last cell, the delete key.
        Emoji emoji = adapter.getItem(position);
        if (emoji != null) {
            listener.onEmojiClick(emoji);
        } else {
            listener.onEmojiDelete();
        }
    }

    public interface OnEmojiClickListener {
        void onEmojiClick(Emoji emoji);

        void onEmojiDelete();
    }
}
