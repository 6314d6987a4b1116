/*
 * Runnable base that wraps a subclass's execute call with start and finish callbacks to an
 * optional listener, and skips the work when the thread is interrupted.
 */
package com.amap.api.services.cache;

import com.protect.strings.codec.runtime.StringDecryptor;

public abstract class BaseTask implements Runnable {
   BaseTask.TaskListener listener;

   @Override
   public final void run() {
      try {
         if(this.listener != null) {
            this.listener.onStart(this);
         }

         // Thread.interrupted clears the flag as it checks it. An interrupt before execute skips
         // the task, and one during execute suppresses onFinish. Any throwable is reported and not
         // rethrown.
         if(!Thread.interrupted()) {
            this.execute();
            if(!Thread.interrupted() && this.listener != null) {
               this.listener.onFinish(this);
            }
         }
      } catch (Throwable e) {
         CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
         e.printStackTrace();
      }

   }

   public abstract void execute();

   interface TaskListener {
      void onStart(BaseTask task);

      void onFinish(BaseTask task);
   }
}
