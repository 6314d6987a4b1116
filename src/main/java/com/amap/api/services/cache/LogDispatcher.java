/*
 * Maps the numeric module ids 0, 1 and 2 to record classes, record instances, module names and
 * cache managers. It also queues report, exception and upload work for those modules on
 * CrashReporter2's shared executor. Each switch returns null, or an empty name, for any other id.
 * uploadLog and recordException hand single reports to a module manager in a background task.
 * flushCache uploads pending module-2 logs on the calling thread, and shutdownAll runs the full
 * upload of all three modules followed by the usage and cache uploaders and the registered
 * listeners.
 */
package com.amap.api.services.cache;

import android.content.Context;
import android.text.TextUtils;

import com.strings.codec.runtime.support.StringDecryptor;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

public class LogDispatcher {

  public static final String PATH_SEPARATOR = StringDecryptor.decrypt("");
  final static String EXCEPTION_MODULE_NAME = StringDecryptor.decrypt("");
  final static String ERROR_MODULE_NAME = StringDecryptor.decrypt("");
  final static String LOG_MODULE_NAME = StringDecryptor.decrypt("");
  public static final String STORAGE_KEY = StringDecryptor.decrypt("");
  public static final String STORAGE_NAME = StringDecryptor.decrypt("");
  public static final String RECORD_PREFIX = StringDecryptor.decrypt("");
  public static final String RECORD_SUFFIX = StringDecryptor.decrypt("");

  public static String getFilePath(Context context, String fileName) {
    // Builds an absolute path under the app's private files directory, joining the directory and
    // the file name with PATH_SEPARATOR.
    return context.getFilesDir().getAbsolutePath() + PATH_SEPARATOR + fileName;
  }

  /**
   * For example, id 1 gives ExceptionRecord.class while id 3 or -1 gives null; the ids match those
   * used by createModule, getModuleName and createLogWriter.
   */
  public static Class<? extends CacheRecord> getModuleClass(int module_id) {
    Class<? extends CacheRecord> cls = null;
    switch (module_id) {
      case 0:
        cls = Logger.class;
        break;
      case 1:
        cls = ExceptionRecord.class;
        break;
      case 2:
        cls = LogRecord.class;
        break;
    }
    return cls;
  }

  public static CacheRecord createModule(int module_id) {
    CacheRecord module = null;
    switch (module_id) {
      case 0:
        module = new Logger();
        break;
      case 1:
        module = new ExceptionRecord();
        break;
      case 2:
        module = new LogRecord();
        break;
    }
    return module;
  }

  /**
   * Unknown ids yield an empty string rather than null; id 0 maps to the error module name, and
   * its record class is Logger.
   */
  public static String getModuleName(int module_id) {
    String name = "";
    switch (module_id) {
      case 0:
        name = ERROR_MODULE_NAME;
        break;
      case 1:
        name = EXCEPTION_MODULE_NAME;
        break;
      case 2:
        name = LOG_MODULE_NAME;
        break;
    }
    return name;
  }

  /**
   * Returns a new manager on every call; the context argument plays no part in choosing or
   * building it.
   */
  static BaseCacheManager createLogWriter(Context context, int module_id) {
    BaseCacheManager center = null;
    switch (module_id) {
      case 0:
        center = new ErrorCacheManager(module_id);
        break;
      case 1:
        center = new ExceptionCacheManager(module_id);
        break;
      case 2:
        center = new LogTailReader(module_id);
        break;
    }
    return center;
  }

  /**
   * Does nothing unless config.isEnabled(), and a null config throws inside the try, where the
   * error is only printed. The queued task always uses the module-1 manager. With a null or empty
   * key it reports a new Throwable along with the message; otherwise it reports the message under
   * that key.
   */
  static void uploadLog(final Context context, final RequestConfig config, final String message,
      final String key) {
    try {
      if (config.isEnabled()) {
        final ExecutorService executor = CrashReporter2.getExecutor();
        if (executor != null && !executor.isShutdown()) {
          executor.submit(new Runnable() {
            public void run() {
              try {
                BaseCacheManager writer = createLogWriter(context, 1);
                if (TextUtils.isEmpty(key)) {
                  writer.reportThrowable(config, context, new Throwable(StringDecryptor.decrypt("")), message, (String) null, (String) null);
                } else {
                  writer.reportError(config, context, key, message, null, null);
                }
              } catch (Throwable e) {
                e.printStackTrace();
              }
            }
          });
        }
      }
    } catch (RejectedExecutionException e) {

    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * Queues the record for the manager that matches moduleId. An id outside 0 to 2 yields no
   * manager, and the report is then dropped silently; a rejected submit is ignored.
   */
  static void recordException(final Context context, final Throwable throwable, final int moduleId, final String key, final String message) {
    try {
      final ExecutorService executor = CrashReporter2.getExecutor();
      if (executor != null && !executor.isShutdown()) {
        executor.submit(new Runnable() {
          public void run() {
            try {
              BaseCacheManager manager = LogDispatcher.createLogWriter(context, moduleId);
              if (manager != null) {
                manager.checkAndReport(context, throwable, key, message);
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

  /**
   * Runs on the calling thread, not on the executor; CrashReporter2.handleRequest calls it from
   * inside its own executor task.
   */
  static void flushCache(Context context) {
    try {
      BaseCacheManager manager = createLogWriter(context, 2);
      if (manager != null) {
        manager.uploadPendingLogs(context);
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  // Uploads the cached records of every module, then notifies the registered listeners.
  static void shutdownAll(final Context context) {
    try {
      ExecutorService executor = CrashReporter2.getExecutor();
      if (executor != null && !executor.isShutdown()) {
        executor.submit(new Runnable() {

          public void run() {
            BaseCacheManager manager = null;
            BaseCacheManager managerB = null;
            BaseCacheManager managerC = null;
            try
            {
              // All three managers are created before any upload starts, so the finally block can
              // close whichever of them were built.
              manager = LogDispatcher.createLogWriter(context, 0);
              managerB = LogDispatcher.createLogWriter(context, 1);
              managerC = LogDispatcher.createLogWriter(context, 2);

              // Uploads run in the order module 0, 1, 2, then usage stats, then cached data. An
              // exception at any step skips the remaining steps and the listeners and is reported,
              // but the managers are still closed in finally.
              manager.uploadIfNeeded(context);
              managerB.uploadIfNeeded(context);
              managerC.uploadIfNeeded(context);
              UsageReporter.sendReport(context);
              CacheUploader.upload(context);
              List<BaseCacheManager.ContextListener> listeners = BaseCacheManager.getListeners();
              if (listeners.size() > 0) {
                for (BaseCacheManager.ContextListener ctlistener : listeners) {
                  try {
                    // Each listener call is isolated, so one failing listener does not stop the
                    // others from being notified.
                    ctlistener.onContextReady(context);
                  } catch (Throwable t) {
                  }
                }
              }
            } catch (RejectedExecutionException e) {
            } catch (Throwable e) {
              CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            } finally {
              if (manager != null) {
                manager.closeCache();
              }
              if (managerB != null) {
                managerB.closeCache();
              }
              if (managerC != null) {
                managerC.closeCache();
              }
            }
          }
        });
      }
    } catch (Throwable e) {
      // Failures while submitting, including a rejected task, are reported here rather than thrown
      // to the request monitor.
      CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }
  }
}
