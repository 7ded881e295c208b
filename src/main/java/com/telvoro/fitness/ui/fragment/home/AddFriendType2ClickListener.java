/*
 * Handles the fifth button of the home tab's add-people popup, which is the second entry into
 * AddFriendByPhoneActivity. onClick builds an AspectJ join point for the click and passes it to
 * filterClick. filterClick compares the current time with the last-click time held through
 * ClickFilterHook and either runs doClick or logs and drops the click. doClick starts the activity
 * with Type 2 and dismisses the popup through the HomeThirdFragment it keeps. The join point's
 * static part comes from the static block, which runs at class load.
 */
package com.telvoro.fitness.ui.fragment.home;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.telvoro.fitness.ui.activity.AddFriendByPhoneActivity;
import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

 class AddFriendType2ClickListener implements View.OnClickListener {
         private static JoinPoint.StaticPart clickJoinPoint = null;

         @Override
         public void onClick(View view) {
             // The clicked view goes in as the single argument of the join point, and this
             // listener serves as both this and target.
             JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
             ClickFilterHook clickFilterHook = ClickFilterHook.aspectOf();
             ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
             filterClick(this, view, joinPoint, clickFilterHook, proceedingJoinPoint);
         }

         // Runs the click only when enough time has passed since the last accepted click
         private static final void filterClick(AddFriendType2ClickListener listener, View view, JoinPoint joinPoint,
                 ClickFilterHook clickFilterHook, ProceedingJoinPoint proceedingJoinPoint) {
             // The same static getters and setter are used by every popup listener, so a click
             // accepted on one button also filters a quick tap on another. With a 500 ms filter,
             // taps 200 ms apart on two different buttons keep only the first.
             if (System.currentTimeMillis()
                     - ClickFilterHook.getLastClickTime()
                     >= ClickFilterHook.getFilterTime()) {
                 // The new time is saved before the action, so even a click whose action throws
                 // still blocks repeats for the full window.
                 ClickFilterHook.setLastClickTime(System.currentTimeMillis());
                 try {
                     doClick(listener, view, proceedingJoinPoint);
                 } catch (Throwable e) {
                     // Errors from doClick are printed and swallowed, so the click handler returns
                     // normally.
                     e.printStackTrace();
                 }
             } else {
                 Log.e("ClickFilterHook", "重复点击,已过滤");
             }
         }

         private static final void doClick(AddFriendType2ClickListener listener, View view, JoinPoint joinPoint) {
             Intent intent = new Intent(listener.fragment.getActivity(), AddFriendByPhoneActivity.class);
                    // Type 2 marks this entry; the first add-friend button sends 1 to the same
                    // activity.
                    intent.putExtra("Type", 2);
                    listener.fragment.startActivity(intent);
                    // This listener exists only after showPopupWindow has built popupWindow, so
                    // the field it dismisses is already assigned.
                    listener.fragment.popupWindow.dismiss();
         }

         static {
             initJoinPoint();
         }

         private static void initJoinPoint() {
             Factory factory = new Factory("HomeThirdFragment.java", AddFriendType2ClickListener.class);
             clickJoinPoint = factory.makeSJP("method-execution",
                     factory.makeMethodSig("1", "onClick",
                             "com.telvoro.fitness.ui.fragment.home.HomeThirdFragment$7",
                             "android.view.View", "view", "", "void"), 236);
         }

         final HomeThirdFragment fragment;

         AddFriendType2ClickListener(HomeThirdFragment fragment) {
             this.fragment = fragment;
         }

}
