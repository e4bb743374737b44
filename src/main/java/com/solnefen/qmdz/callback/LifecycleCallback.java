/*
 * Callback contract for start, stop and cancel notifications.
 */
package com.solnefen.qmdz.callback;

public interface LifecycleCallback
{
  void onStart();
  
  void onStop();
  
  void onCancel();
}
