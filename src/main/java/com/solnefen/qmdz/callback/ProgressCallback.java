/*
 * Callback contract for start, stop and cancel events, plus integer progress updates.
 */
package com.solnefen.qmdz.callback;

public abstract interface ProgressCallback
{
  public abstract void onStart();
  
  public abstract void onProgress(int progress);
  
  public abstract void onStop();
  
  public abstract void onCancel();
}
