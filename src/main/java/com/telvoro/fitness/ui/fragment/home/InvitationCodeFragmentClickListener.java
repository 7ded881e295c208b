/*
 * Handles the fourth button of the home tab's add-people popup. An accepted click adds
 * InvitationCodeFragment over the activity's content and then closes the popup. onClick wraps the
 * click in an AspectJ join point and calls filterClick. filterClick checks the time since the last
 * accepted click, which is held through ClickFilterHook's static methods, and either runs doClick
 * or logs the click as a repeat. The join point's static part is made in the static block when the
 * class loads, so onClick always has it.
 */
package com.telvoro.fitness.ui.fragment.home;

import android.util.Log;
import android.view.View;

import com.telvoro.fitness.R;
import com.telvoro.fitness.ui.fragment.InvitationCodeFragment;
import com.telvoro.fitness.util.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

 class InvitationCodeFragmentClickListener implements View.OnClickListener {
         private static JoinPoint.StaticPart clickJoinPoint = null;

         @Override
         public void onClick(View view) {
             // The join point records this listener as this and target and the clicked view as its
             // argument; the cast to ProceedingJoinPoint is the form passed to doClick.
             JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
             ClickFilterHook clickFilterHook = ClickFilterHook.aspectOf();
             ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
             filterClick(this, view, joinPoint, clickFilterHook, proceedingJoinPoint);
         }

         // Runs the click only when enough time has passed since the last accepted click
         private static final void filterClick(InvitationCodeFragmentClickListener listener, View view, JoinPoint joinPoint,
                 ClickFilterHook clickFilterHook, ProceedingJoinPoint proceedingJoinPoint) {
             // A click counts only when at least the filter time has passed. Example: with a 500
             // ms filter and the last accepted click at 2000, taps at 2100 and 2400 are dropped
             // and a tap at 2500 runs. The window is shared with the other popup buttons.
             if (System.currentTimeMillis()
                     - ClickFilterHook.getLastClickTime()
                     >= ClickFilterHook.getFilterTime()) {
                 // The window restarts before the action, so an action that throws still blocks
                 // repeats.
                 ClickFilterHook.setLastClickTime(System.currentTimeMillis());
                 try {
                     doClick(listener, view, proceedingJoinPoint);
                 } catch (Throwable e) {
                     // Failures in the transaction are printed and swallowed, so the click handler
                     // always returns.
                     e.printStackTrace();
                 }
             } else {
                 Log.e("ClickFilterHook", "重复点击,已过滤");
             }
         }

         private static final void doClick(InvitationCodeFragmentClickListener listener, View view, JoinPoint joinPoint) {
             // add keeps the home fragment under InvitationCodeFragment, which fills
             // android.R.id.content. The fragment is found later by the tag
             // "InvitationCodeFragment", and right_in and right_out animate its entry and exit.
             listener.fragment.getFragmentManager().beginTransaction()
                     .setCustomAnimations(R.anim.right_in, R.anim.right_out)
                     .add(android.R.id.content, InvitationCodeFragment.getInstance(),"InvitationCodeFragment")
                     .commit();
             // popupWindow is assigned in showPopupWindow before this listener is created, so it
             // is set here.
             listener.fragment.popupWindow.dismiss();
         }

         static {
             initJoinPoint();
         }

         private static void initJoinPoint() {
             Factory factory = new Factory("HomeThirdFragment.java", InvitationCodeFragmentClickListener.class);
             clickJoinPoint = factory.makeSJP("method-execution",
                     factory.makeMethodSig("1", "onClick",
                             "com.telvoro.fitness.ui.fragment.home.HomeThirdFragment$6",
                             "android.view.View", "view", "", "void"), 227);
         }

         final HomeThirdFragment fragment;

         InvitationCodeFragmentClickListener(HomeThirdFragment fragment) {
             this.fragment = fragment;
         }

}
