/*
 * Closes the home tab's add-people popup when its background view is tapped. Each tap is wrapped
 * in an AspectJ join point and sent to filterClick, which compares the time since the last
 * accepted click with ClickFilterHook's filter time. If enough time has passed, doClick dismisses
 * the popup kept by the HomeThirdFragment passed to the constructor; otherwise the tap is logged
 * and dropped. The static block sets the join point's static part once, at class load.
 */
package com.telvoro.fitness.ui.fragment.home;

import android.util.Log;
import android.view.View;

import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

 class PopupDismissClickListener implements View.OnClickListener {
         private static JoinPoint.StaticPart clickJoinPoint = null;

         @Override
         public void onClick(View view) {
             // Creates the join point for this tap from the static part, with this listener as
             // this and target and the view as argument.
             JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
             ClickFilterHook clickFilterHook = ClickFilterHook.aspectOf();
             ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
             filterClick(this, view, joinPoint, clickFilterHook, proceedingJoinPoint);
         }

         // Runs the click only when enough time has passed since the last accepted click
         private static final void filterClick(PopupDismissClickListener listener, View view, JoinPoint joinPoint,
                 ClickFilterHook clickFilterHook, ProceedingJoinPoint proceedingJoinPoint) {
             // Example: with a 500 ms filter, a tap 100 ms after opening an option from the popup
             // is dropped, because the last-click time is shared with the other popup buttons
             // through ClickFilterHook's static methods.
             if (System.currentTimeMillis()
                     - ClickFilterHook.getLastClickTime()
                     >= ClickFilterHook.getFilterTime()) {
                 // The accepted time is saved before dismissing, so a dismiss that throws still
                 // blocks repeats for the full window.
                 ClickFilterHook.setLastClickTime(System.currentTimeMillis());
                 try {
                     doClick(listener, view, proceedingJoinPoint);
                 } catch (Throwable e) {
                     // Any Throwable is printed and not rethrown, so the tap handler returns
                     // normally.
                     e.printStackTrace();
                 }
             } else {
                 Log.e("ClickFilterHook", "重复点击,已过滤");
             }
         }

         private static final void doClick(PopupDismissClickListener listener, View view, JoinPoint joinPoint) {
             // popupWindow is already set, because showPopupWindow builds it before creating this
             // listener.
             listener.fragment.popupWindow.dismiss();
         }

         static {
             initJoinPoint();
         }

         private static void initJoinPoint() {
             Factory factory = new Factory("HomeThirdFragment.java", PopupDismissClickListener.class);
             clickJoinPoint = factory.makeSJP("method-execution",
                     factory.makeMethodSig("1", "onClick",
                             "com.telvoro.fitness.ui.fragment.home.HomeThirdFragment$2",
                             "android.view.View", "view", "", "void"), 196);
         }

         final HomeThirdFragment fragment;

         PopupDismissClickListener(HomeThirdFragment fragment) {
             this.fragment = fragment;
         }

}
