/*
 * Installs a process-wide crash handler and routes crash, exception and log reports to
 * LogDispatcher. All file and upload work runs on one shared single-thread executor. The first
 * init call creates the one CrashReporter2 held in CrashReporter.instance; later configs reuse it
 * with reporting turned off, and each newly accepted config is queued for saving through
 * handleRequest. The static report methods do nothing until init has set the instance. Because
 * every task goes through getExecutor's one thread, stat saves, config writes, exception records
 * and uploads run one at a time in submission order.
 */
package com.amap.api.services.cache;

import android.content.Context;
import android.os.Looper;

import com.strings.codec.runtime.support.StringDecryptor;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class CrashReporter2 extends CrashReporter implements Thread.UncaughtExceptionHandler {
  private Context context;
  private static ExecutorService executor;
  /**
   * Hash codes of every config accepted by init, kept in a synchronized set so repeat
   * registrations can be detected.
   */
  private static Set<Integer> registeredKeys = Collections.synchronizedSet(new HashSet<Integer>());
  /**
   * Names worker threads with a fixed prefix followed by 1, 2, 3 and so on; a new number is used
   * each time getExecutor has to build a new executor.
   */
  private static final ThreadFactory threadFactory = new ThreadFactory() {
    private final AtomicInteger counter = new AtomicInteger(1);

    public Thread newThread(Runnable runnable) {
      return new Thread(runnable, StringDecryptor.decrypt("") + counter.getAndIncrement());
    }
  };

  public static synchronized CrashReporter2 init(Context context, RequestConfig config) throws ServiceException {
    if (config == null) {
      throw new ServiceException(StringDecryptor.decrypt(""));
    }
    if (config.getKey() == null || "".equals(config.getKey())) {
      throw new ServiceException(StringDecryptor.decrypt(""));
    }
    try {
      // add returns false when this config's hashCode is already registered, and the current
      // instance is then returned unchanged, so nothing is saved again.
      if (!registeredKeys.add(Integer.valueOf(config.hashCode()))) {
        return (CrashReporter2) CrashReporter.instance;
      }
      // The first accepted config builds the instance, which installs the crash handler and sets
      // reportEnabled. Any later distinct config forces reportEnabled to false, so its
      // handleRequest saves stats but skips the config write and the cache flush.
      if (CrashReporter.instance == null) {
        CrashReporter.instance = new CrashReporter2(context, config);
      } else {
        CrashReporter.instance.reportEnabled = false;
      }
      CrashReporter.instance.handleRequest(context, config, CrashReporter.instance.reportEnabled);
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return (CrashReporter2) CrashReporter.instance;
  }

  public static synchronized CrashReporter2 getInstance() {
    return (CrashReporter2) CrashReporter.instance;
  }

  public static void reportException2(Throwable throwable, String message, String key) {
    if (CrashReporter.instance != null) {
      CrashReporter.instance.handleException(throwable, 1, message, key);
    }
  }

  public static void reportMessage(RequestConfig config, String message, String suggestion, String detail, String type) {
    if (CrashReporter.instance != null) {
      // Joins message, suggestion, detail and type with fixed separators and passes the result to
      // handleResult with a fixed key, which ends in LogDispatcher.uploadLog.
      StringBuilder nb = new StringBuilder(StringDecryptor.decrypt(""));
      nb.append(message).append(StringDecryptor.decrypt(""))
              .append(suggestion).append(StringDecryptor.decrypt(""))
              .append(detail).append(StringDecryptor.decrypt(""))
              .append(type);
      CrashReporter.instance.handleResult(config, nb.toString(), StringDecryptor.decrypt(""));
    }
  }

  public static void reportError(RequestConfig config, String message, ServiceException exception) {
    // A null exception is ignored; otherwise its suggestion, detail and error type fill the
    // message fields.
    if (exception != null) {
      reportMessage(config, message, exception.getSuggestion(), exception.getDetail(), exception.getErrorType());
    }
  }

  public static void reportLog(RequestConfig config, String message, String key) {
    if (CrashReporter.instance != null) {
      CrashReporter.instance.handleResult(config, message, key);
    }
  }

  @Override
  public void uncaughtException(Thread thread, Throwable throwable) {
    if (throwable != null) {
      // Records the crash under module 0; recordException only queues the work on the executor and
      // does not wait for it to finish.
      handleException(throwable, 0, (String) null, (String) null);
      // When a previous handler was captured, it is restored as the default and then given the
      // same crash, so the chained handler still runs. A failure to restore the default is ignored
      // so that the delegation still happens.
      if (uncaughtHandler != null) {
        try {
          Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler);
        } catch (Throwable e) {
        }
        uncaughtHandler.uncaughtException(thread, throwable);
      }
    }
  }

  @Override
  protected void handleResult(RequestConfig config, String message, String key) {
    LogDispatcher.uploadLog(context, config, message, key);
  }

  @Override
  protected void handleException(Throwable throwable, int moduleId, String message, String key) {
    LogDispatcher.recordException(context, throwable, moduleId, message, key);
  }

  @Override
  protected void handleRequest(final Context context, final RequestConfig config, final boolean flush) {
    try {
      ExecutorService executor = getExecutor();
      if (executor != null && !executor.isShutdown()) {
        executor.submit(new Runnable() {
          public void run() {
            try {
              synchronized (Looper.getMainLooper()) {
                new StatStore(context, true).saveStat(config);
              }
              if (flush) {
                synchronized (Looper.getMainLooper()) {
                  ConfigStore reader = new ConfigStore(context);
                  ConfigRecord record = new ConfigRecord();
                  record.setCrashEnabled(true);
                  record.setExceptionEnabled(true);
                  record.setEnabled(true);
                  reader.saveConfig(record);
                }
                // Uses the reporter's own stored context rather than the context passed in, and
                // runs synchronously inside this executor task.
                LogDispatcher.flushCache(CrashReporter2.this.context);
              }
            } catch (Throwable t) {
              t.printStackTrace();
            }
          }
        });
      }
    } catch (RejectedExecutionException e) {

    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  private CrashReporter2(Context context, RequestConfig config) {
    this.context = context;
    // Registers FlushTask as HttpRequester's monitor, so each request callback queues the
    // upload-all task, and then takes over the default crash handler.
    HttpRequester.setMonitor(new FlushTask(context));
    installHandler();
  }

  private void installHandler() {
    try {
      // The current default handler is kept so uncaughtException can pass crashes on. With no
      // handler present, this reporter becomes the default and enables reporting. If the existing
      // handler's toString contains either of two fixed markers, that handler is left in place and
      // reporting is disabled. Otherwise this reporter replaces it and chains to it.
      uncaughtHandler = Thread.getDefaultUncaughtExceptionHandler();
      if (uncaughtHandler == null) {
        Thread.setDefaultUncaughtExceptionHandler(this);
        reportEnabled = true;
      } else {
        String str = uncaughtHandler.toString();
        if (str.indexOf(StringDecryptor.decrypt("")) != -1
                || str.indexOf(StringDecryptor.decrypt("")) != -1) {
          reportEnabled = false;
        } else {
          Thread.setDefaultUncaughtExceptionHandler(this);
          reportEnabled = true;
        }
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * Records a handled throwable under module 1; a null throwable is ignored and any error while
   * queuing is printed.
   */
  public void handleException(Throwable throwable, String message, String key) {
    if (throwable != null) {
      try {
        handleException(throwable, 1, message, key);
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
  }

  /**
   * Lazily creates the single-thread executor and creates a new one whenever the current one has
   * been shut down. It returns null only if creation fails before any executor exists.
   */
  public static synchronized ExecutorService getExecutor() {
    try {
      if (executor == null || executor.isShutdown()) {
        executor = Executors.newSingleThreadExecutor(threadFactory);
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
    return executor;
  }

  private static class FlushTask implements RequestMonitor {
    private Context context;

    FlushTask(Context context) {
      this.context = context;
    }

    @Override
    public void onRequest() {
      try {
        LogDispatcher.shutdownAll(context);
      } catch (Throwable t) {
        // Any failure is reported through CrashReporter.reportException with fixed tags instead of
        // reaching the request code.
        CrashReporter.reportException(t, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      }
    }
  }
}
