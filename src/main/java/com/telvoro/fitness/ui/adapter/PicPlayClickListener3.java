/*
 * Forwards a picture click in a comment item to the adapter's listener as onPicPlay(3), dropping
 * clicks that arrive sooner than ClickFilterHook's filter time after the last accepted one.
 * onClick wraps the click in a join point, onClickAdvice applies the time check against
 * ClickFilterHook's static state, and onClickBody makes the call.
 */
package com.telvoro.fitness.ui.adapter;

import android.util.Log;
import android.view.View;

import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PicPlayClickListener3 implements View.OnClickListener {
  private static JoinPoint.StaticPart clickJoinPoint;

  static {
    preClinit();

  }

  final CommentListItemAdapter adapter;

  // Runs the click body only if the filter interval has passed since the last accepted click.
  private static final void onClickAdvice(PicPlayClickListener3 listener, View view,
      JoinPoint joinPoint, ClickFilterHook filterHook, ProceedingJoinPoint proceedingJoinPoint) {
    // Example: with a filter time of 500 and a last accepted click at 2000, a click at 2499 gives
    // 499 and is dropped, while one at 2500 gives exactly 500 and runs.
    if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getFilterTime()) {
      ClickFilterHook.setLastClickTime(System.currentTimeMillis());
      try {
        onClickBody(listener, view, proceedingJoinPoint);
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    } else {
      // Rejected clicks only log and leave the last click time alone, so a burst of fast taps does
      // not extend the wait.
      Log.e("ClickFilterHook", "重复点击,已过滤");
    }
  }

  private static final void onClickBody(PicPlayClickListener3 listener, View view,
      JoinPoint joinPoint) {
    listener.adapter.onCommentListItemAdapterListener.onPicPlay(3);
  }

  private static void preClinit() {
    Factory factory = new Factory("CommentListItemAdapter.java",
        PicPlayClickListener3.class);
    clickJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick",
            "com.telvoro.fitness.ui.adapter.CommentListItemAdapter$6",
            "android.view.View", "view", "", "void"), 297);
  }

  PicPlayClickListener3(CommentListItemAdapter adapter) {
    this.adapter = adapter;
  }

  public void onClick(View view) {
    JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
    onClickAdvice(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }
}
