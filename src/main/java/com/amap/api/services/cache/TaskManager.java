/*
 * Process-wide singleton that owns a fixed thread pool and a concurrent map from tasks to their
 * futures. Its listener is called by tasks and drops a finished task's entry from the map.
 * removeTask can also cancel a task's future with interruption.
 */
package com.amap.api.services.cache;

import com.protect.strings.codec.runtime.StringDecryptor;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class TaskManager {
   private static TaskManager instance = null;
   private ConcurrentHashMap<BaseTask, Future<?>> futures = new ConcurrentHashMap<>();
   private BaseTask.TaskListener listener = new BaseTask.TaskListener() {
      @Override
      public void onStart(BaseTask task) {
      }

      @Override
      public void onFinish(BaseTask task) {
         TaskManager.this.removeTask(task, false);
      }
   };
   private ExecutorService executor;

   /**
    * If creating the pool throws, executor stays null and the error is only reported.
    */
   private TaskManager(int threadCount) {
      try {
         this.executor = Executors.newFixedThreadPool(threadCount);
      } catch (Throwable e) {
         CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
         e.printStackTrace();
      }

   }

   /**
    * The thread count matters only on the first call. Later calls return the existing instance,
    * whatever count they pass.
    */
   public static synchronized TaskManager getInstance(int threadCount) {
      if(instance == null) {
         instance = new TaskManager(threadCount);
      }

      return instance;
   }

   /**
    * Synchronized on the instance. With cancel true, the removed future is cancelled with
    * interruption, which BaseTask.run observes through Thread.interrupted.
    */
   private synchronized void removeTask(BaseTask task, boolean cancel) {
      try {
         Future future = this.futures.remove(task);
         if(cancel && future != null) {
            future.cancel(true);
            return;
         }
      } catch (Throwable e) {
         CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
         e.printStackTrace();
      }

   }
}
