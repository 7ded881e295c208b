/*
 * Handles the first add-friend button in the home tab's add-people popup. Each click is wrapped in
 * an AspectJ join point and sent through a time-based filter that uses ClickFilterHook's
 * last-click time. An accepted click opens AddFriendByPhoneActivity with Type 1 and then closes
 * the popup of the HomeThirdFragment passed to the constructor. The static block sets the join
 * point's static part once, when the class loads, so it is ready before any click.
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

 class AddFriendType1ClickListener implements View.OnClickListener {
         private static JoinPoint.StaticPart clickJoinPoint = null;

         @Override
         public void onClick(View view) {
             // Builds a join point from the static part made in initJoinPoint, with this listener
             // as both this and target and the clicked view as its argument.
             JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
             ClickFilterHook clickFilterHook = ClickFilterHook.aspectOf();
             ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
             filterClick(this, view, joinPoint, clickFilterHook, proceedingJoinPoint);
         }

         // Runs the click only when enough time has passed since the last accepted click
         private static final void filterClick(AddFriendType1ClickListener listener, View view, JoinPoint joinPoint,
                 ClickFilterHook clickFilterHook, ProceedingJoinPoint proceedingJoinPoint) {
             // Example: with a filter time of 500 ms and a last accepted click at 10000, a click
             // at 10300 gives 300, so it is logged and dropped; a click at 10600 gives 600, so it
             // runs.
             if (System.currentTimeMillis()
                     - ClickFilterHook.getLastClickTime()
                     >= ClickFilterHook.getFilterTime()) {
                 // The time is stored before doClick runs, so a click that then throws still
                 // starts a new filter window.
                 ClickFilterHook.setLastClickTime(System.currentTimeMillis());
                 try {
                     doClick(listener, view, proceedingJoinPoint);
                 } catch (Throwable e) {
                     // Any Throwable from the click is printed and not rethrown, so it never
                     // propagates out of onClick.
                     e.printStackTrace();
                 }
             } else {
                 Log.e("ClickFilterHook", "重复点击,已过滤");
             }
         }

         private static final void doClick(AddFriendType1ClickListener listener, View view, JoinPoint joinPoint) {
             // The popup's other add-friend button opens the same activity with Type 2, so this
             // extra is what tells the two entries apart.
             Intent intent = new Intent(listener.fragment.getActivity(), AddFriendByPhoneActivity.class);
             intent.putExtra("Type", 1);
             listener.fragment.startActivity(intent);
             // showPopupWindow assigns popupWindow before it creates this listener, so the field
             // is set by the time a click arrives.
             listener.fragment.popupWindow.dismiss();
         }

         static {
             initJoinPoint();
         }

         private static void initJoinPoint() {
             Factory factory = new Factory("HomeThirdFragment.java", AddFriendType1ClickListener.class);
             clickJoinPoint = factory.makeSJP("method-execution",
                     factory.makeMethodSig("1", "onClick",
                             "com.telvoro.fitness.ui.fragment.home.HomeThirdFragment$3",
                             "android.view.View", "view", "", "void"), 202);
         }

         final HomeThirdFragment fragment;

         AddFriendType1ClickListener(HomeThirdFragment fragment) {
             this.fragment = fragment;
         }

}
