/*
 * Handles the third button of the home tab's add-people popup. An accepted click shows
 * CodeFragment over the whole activity and then closes the popup. Each click becomes an AspectJ
 * join point, and filterClick passes it on only if enough time has passed since the last accepted
 * click. That time is read and set through ClickFilterHook's static methods. The static block
 * prepares the join point's static part once, when the class loads.
 */
package com.telvoro.fitness.ui.fragment.home;

import android.util.Log;
import android.view.View;

import com.telvoro.fitness.R;
import com.telvoro.fitness.ui.fragment.CodeFragment;
import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

 class CodeFragmentClickListener implements View.OnClickListener {
         private static JoinPoint.StaticPart clickJoinPoint = null;

         @Override
         public void onClick(View view) {
             // Builds the runtime join point from the static part set at class load, with this
             // listener as this and target and the view as its only argument.
             JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
             ClickFilterHook clickFilterHook = ClickFilterHook.aspectOf();
             ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
             filterClick(this, view, joinPoint, clickFilterHook, proceedingJoinPoint);
         }

         // Runs the click only when enough time has passed since the last accepted click
         private static final void filterClick(CodeFragmentClickListener listener, View view, JoinPoint joinPoint,
                 ClickFilterHook clickFilterHook, ProceedingJoinPoint proceedingJoinPoint) {
             // The click runs only when the time since the last accepted click is at least the
             // filter time. Example: with a 500 ms filter, a tap 499 ms after the last accepted
             // one is dropped, and a tap 500 ms after it is accepted.
             if (System.currentTimeMillis()
                     - ClickFilterHook.getLastClickTime()
                     >= ClickFilterHook.getFilterTime()) {
                 // The timestamp is updated before the transaction runs, so a failing click still
                 // counts as the last accepted one.
                 ClickFilterHook.setLastClickTime(System.currentTimeMillis());
                 try {
                     doClick(listener, view, proceedingJoinPoint);
                 } catch (Throwable e) {
                     // A Throwable from the fragment transaction is only printed, so the click
                     // handler returns normally.
                     e.printStackTrace();
                 }
             } else {
                 Log.e("ClickFilterHook", "重复点击,已过滤");
             }
         }

         private static final void doClick(CodeFragmentClickListener listener, View view, JoinPoint joinPoint) {
             // The transaction uses add, not replace, with android.R.id.content as the container,
             // so CodeFragment lies over the activity's full content while the home fragment stays
             // below. The tag "CodeFragment" lets it be found later by findFragmentByTag, and
             // right_in and right_out are its enter and exit animations.
             listener.fragment.getFragmentManager().beginTransaction()
                     .setCustomAnimations(R.anim.right_in, R.anim.right_out)
                     .add(android.R.id.content, CodeFragment.getInstance(),"CodeFragment")
                     .commit();
             // The popup is closed after the commit call. showPopupWindow sets popupWindow before
             // it creates this listener.
             listener.fragment.popupWindow.dismiss();
         }

         static {
             initJoinPoint();
         }

         private static void initJoinPoint() {
             Factory factory = new Factory("HomeThirdFragment.java", CodeFragmentClickListener.class);
             clickJoinPoint = factory.makeSJP("method-execution",
                     factory.makeMethodSig("1", "onClick",
                             "com.telvoro.fitness.ui.fragment.home.HomeThirdFragment$5",
                             "android.view.View", "view", "", "void"), 218);
         }

         final HomeThirdFragment fragment;

         CodeFragmentClickListener(HomeThirdFragment fragment) {
             this.fragment = fragment;
         }

}
