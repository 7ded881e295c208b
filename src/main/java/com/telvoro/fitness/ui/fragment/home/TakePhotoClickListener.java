/*
 * Handles the second button of the home tab's add-people popup. An accepted click asks the
 * HomeThirdFragment it holds to start taking a photo, then closes the popup. onClick wraps the
 * click in an AspectJ join point, and filterClick lets it through only if the filter time has
 * passed since the last accepted click. That time is read and set through ClickFilterHook's static
 * methods. The static block prepares the join point's static part when the class loads.
 */
package com.telvoro.fitness.ui.fragment.home;

import android.util.Log;
import android.view.View;

import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

 class TakePhotoClickListener implements View.OnClickListener {
         private static JoinPoint.StaticPart clickJoinPoint = null;

         @Override
         public void onClick(View view) {
             // The join point holds this listener as this and target and the clicked view as its
             // argument.
             JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
             ClickFilterHook clickFilterHook = ClickFilterHook.aspectOf();
             ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
             filterClick(this, view, joinPoint, clickFilterHook, proceedingJoinPoint);
         }

         // Runs the click only when enough time has passed since the last accepted click
         private static final void filterClick(TakePhotoClickListener listener, View view, JoinPoint joinPoint,
                 ClickFilterHook clickFilterHook, ProceedingJoinPoint proceedingJoinPoint) {
             // Example: with a 500 ms filter, a double tap 150 ms apart runs the first tap only,
             // so a single photo request is made.
             if (System.currentTimeMillis()
                     - ClickFilterHook.getLastClickTime()
                     >= ClickFilterHook.getFilterTime()) {
                 // Storing the time first means a request that throws still counts as the last
                 // accepted click.
                 ClickFilterHook.setLastClickTime(System.currentTimeMillis());
                 try {
                     doClick(listener, view, proceedingJoinPoint);
                 } catch (Throwable e) {
                     // Errors from the request or the dismiss are printed and swallowed, so the
                     // click handler returns normally.
                     e.printStackTrace();
                 }
             } else {
                 Log.e("ClickFilterHook", "重复点击,已过滤");
             }
         }

         private static final void doClick(TakePhotoClickListener listener, View view, JoinPoint joinPoint) {
             // requestTakePhoto is called on the fragment, and the popup is dismissed only after
             // that call returns.
             listener.fragment.requestTakePhoto();
             listener.fragment.popupWindow.dismiss();
         }

         static {
             initJoinPoint();
         }

         private static void initJoinPoint() {
             Factory factory = new Factory("HomeThirdFragment.java", TakePhotoClickListener.class);
             clickJoinPoint = factory.makeSJP("method-execution",
                     factory.makeMethodSig("1", "onClick",
                             "com.telvoro.fitness.ui.fragment.home.HomeThirdFragment$4",
                             "android.view.View", "view", "", "void"), 211);
         }

         final HomeThirdFragment fragment;

         TakePhotoClickListener(HomeThirdFragment fragment) {
             this.fragment = fragment;
         }

}
