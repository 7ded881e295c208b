/*
 * Reports a tap to the adapter listener's onSetCommentIsLike with the comment and the row's
 * current layout position, guarded by the shared click-time filter. The listener keeps the
 * adapter, the comment and the view holder. It reads the position only when a tap is accepted, so
 * the value matches where the holder sits at that moment. Rejected taps only log under the
 * ClickFilterHook tag.
 */
package com.telvoro.fitness.ui.adapter;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telvoro.fitness.model.CommentModel;
import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SetCommentIsLikeClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final CommentListItemAdapter adapter;
    /**
     * Kept so the position can be read at click time rather than fixed when the listener is made.
     */
    final BaseViewHolder helper;
    final CommentModel item;

    private static void initJoinPoint() {
        Factory factory = new Factory("CommentListItemAdapter.java", SetCommentIsLikeClickListener.class);
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.adapter.CommentListItemAdapter$15", "android.view.View", "view", "", "void"), 504);
    }

    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickGuarded(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickGuarded(SetCommentIsLikeClickListener listener, View view, JoinPoint joinPoint, ClickFilterHook filterHookAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Ignore clicks that come within the filter interval of the last accepted click
        if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getFilterTime()) {
            // The time is stored before the callback runs, so a second tap that arrives while the
            // callback is still running falls inside the filter window.
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            try {
                doOnClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }

    SetCommentIsLikeClickListener(CommentListItemAdapter adapter, CommentModel commentModel, BaseViewHolder helper) {
        this.adapter = adapter;
        this.item = commentModel;
        this.helper = helper;
    }

    private static final void doOnClick(SetCommentIsLikeClickListener listener, View v, JoinPoint joinPoint) {
        // getLayoutPosition is evaluated on each accepted click, so if rows moved since the
        // listener was created, the reported position follows the holder's current place in the
        // layout.
        listener.adapter.onCommentListItemAdapterListener.onSetCommentIsLike(listener.item, listener.helper.getLayoutPosition());
    }
}
