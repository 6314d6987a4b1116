/*
 * Static helpers that keep byte payloads as entries in a DiskCache directory, read them back,
 * count the directory's files and store a single long in a plain file. They also build device-info
 * and parameter strings. writeCache adds one entry per call under a random key. readAllCacheFiles
 * concatenates matching entries and removes each one after reading it. Paths come from
 * LogDispatcher.getFilePath for the given name. Errors are reported to CrashReporter or printed
 * rather than thrown, so callers see an empty array, zero or no effect.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.protect.strings.codec.runtime.StringDecryptor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Random;

public class CacheUtil {

   static byte[] readCache(DiskCache cache, String key) {
      return readCacheEntry(cache, key, true);
   }

   /**
    * Returns an empty array when the key has no snapshot, the stream is null or an error occurs.
    * Only value index 0 is read, into a buffer sized by available(). With removeAfterRead true the
    * entry is removed after the read, so readCache consumes the entry.
    */
   static byte[] readCacheEntry(DiskCache cache, String key, boolean removeAfterRead) {
      DiskCache.Snapshot snapshot = null;
      InputStream input = null;
      byte[] result = new byte[0];

      try {
         snapshot = cache.getSnapshot(key);
         if(snapshot == null) {
            return result;
         }

         input = snapshot.getStream(0);
         if(input != null) {
            result = new byte[input.available()];
            input.read(result);
            if(removeAfterRead) {
               cache.remove(key);
            }
         }
      } catch (Throwable e) {
         CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      } finally {
         // The stream is closed before the snapshot it came from. Close failures are only printed.
         if(input != null) {
            try {
               input.close();
            } catch (Throwable e) {
               e.printStackTrace();
            }
         }

         if(snapshot != null) {
            try {
               snapshot.close();
            } catch (Throwable e) {
               e.printStackTrace();
            }
         }
      }

      return result;
   }

   public static String currentTimestamp() {
      return AppUtil.formatTime((new Date()).getTime());
   }

   /**
    * Alternates fixed separators with subscriber id, key, ident, token, SIM operator name, MNC and
    * two network types. If any lookup throws, the text built so far is returned.
    */
   public static String buildDeviceInfo(Context context, RequestConfig config) {
      StringBuilder builder = new StringBuilder();

      try {
         String subscriberId = DeviceInfo.getSubscriberId(context);
         builder.append(StringDecryptor.decrypt("")).append(subscriberId).append(StringDecryptor.decrypt("")).append(config.getKey()).append(StringDecryptor.decrypt("")).append(config.getIdent()).append(StringDecryptor.decrypt("")).append(config.getToken()).append(StringDecryptor.decrypt("")).append(DeviceInfo.getSimOperatorName(context)).append(StringDecryptor.decrypt("")).append(DeviceInfo.getMnc(context)).append(StringDecryptor.decrypt("")).append(DeviceInfo.getNetworkType(context)).append(StringDecryptor.decrypt("")).append(DeviceInfo.getActiveNetworkType(context)).append(StringDecryptor.decrypt(""));
      } catch (Throwable e) {
         e.printStackTrace();
      }

      return builder.toString();
   }

   /**
    * Appends first, second, number, third and fourth in that order, each followed by fixed
    * separator text. number appears as its decimal digits, e.g. 3 becomes "3".
    */
   public static String joinParams(String unused, String first, String second, int number, String third, String fourth) {
      StringBuffer buffer = new StringBuffer();
      buffer.append(first).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""));
      buffer.append(second).append(StringDecryptor.decrypt("")).append(number).append(StringDecryptor.decrypt("")).append(third).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(fourth).append(StringDecryptor.decrypt(""));
      return buffer.toString();
   }

   public static byte[] readAllCacheFiles(Context context, String name, int maxSize) {
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      byte[] result = new byte[0];
      String path = LogDispatcher.getFilePath(context, name);
      DiskCache cache = null;

      try {
         // Opened with version 1 and one value per entry, the same as in writeCache, so entries
         // written there are read as index 0 here.
         cache = DiskCache.open(new File(path), 1, 1, maxSize);
         File dir = new File(path);
         if(dir != null && dir.exists()) {
            String[] fileNames = dir.list();
            int count = fileNames.length;

            for(int i = 0; i < count; ++i) {
               String fileName = fileNames[i];
               // Only file names containing a marker are read. The cache key is the part before
               // the first match of the split pattern, and readCache removes each entry once its
               // bytes are appended, so a later call returns only newer entries.
               if(fileName.contains(StringDecryptor.decrypt(""))) {
                  output.write(readCache(cache, fileName.split(StringDecryptor.decrypt(""))[0]));
               }
            }
         }

         // If any read throws, this assignment is skipped and an empty array is returned, even
         // when some entries were already removed.
         result = output.toByteArray();
      } catch (IOException e) {
         CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      } catch (Throwable e) {
         CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      } finally {
         if(output != null) {
            try {
               output.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

         if(cache != null) {
            try {
               cache.close();
            } catch (Throwable e) {
               e.printStackTrace();
            }
         }
      }

      return result;
   }

   public static int countCacheFiles(Context context, String name) {
      int count = 0;

      try {
         String path = LogDispatcher.getFilePath(context, name);
         File dir = new File(path);
         if(dir.exists()) {
            // Counts every name in the directory, not only the names readAllCacheFiles would
            // match.
            count = dir.list().length;
         }
      } catch (Throwable e) {
         CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      }

      return count;
   }

   public static void writeCache(Context context, String name, int maxSize, byte[] data) {
      OutputStream output = null;
      // Null or empty data is ignored without opening the cache.
      if(data != null && data.length != 0) {
         // The class lock serialises writers in this process, so two calls never open and edit the
         // same directory at once.
         synchronized(CacheUtil.class) {
            Random random = new Random();
            DiskCache cache = null;

            try {
               String path = LogDispatcher.getFilePath(context, name);
               cache = DiskCache.open(new File(path), 1, 1, maxSize);
               // entry key: random number followed by the current nano time
               DiskCache.Editor editor = cache.edit(Integer.toString(random.nextInt(100)) + Long.toString(System.nanoTime()));
               output = editor.newOutputStream(0);
               output.write(data);
               // If the write throws, commit and flush are skipped and the error is only reported.
               // The stream and the cache are still closed in finally.
               editor.commit();
               cache.flush();
            } catch (Throwable e) {
               CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            } finally {
               if(output != null) {
                  try {
                     output.close();
                  } catch (Throwable e) {
                     e.printStackTrace();
                  }
               }

               if(cache != null) {
                  try {
                     cache.close();
                  } catch (Throwable e) {
                     e.printStackTrace();
                  }
               }
            }
         }
      }
   }

   /**
    * Returns 0 when the file is missing or cannot be opened or read. Text that is not a valid
    * long, e.g. an empty file, makes parseLong throw NumberFormatException, which reaches the
    * Throwable branch.
    */
   public static long readLongFromFile(Context context, String name) {
      long value = 0L;
      String path = LogDispatcher.getFilePath(context, name);
      File file = new File(path);
      if(file.exists()) {
         FileInputStream input = null;

         try {
            input = new FileInputStream(file);
            byte[] content = new byte[input.available()];
            input.read(content);
            value = Long.parseLong(AppUtil.bytesToString(content));
         } catch (FileNotFoundException e) {
            CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
         } catch (IOException e) {
            CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
         } catch (Throwable e) {
            CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // content could not be used, so the file is dropped
            if(file != null) {
               try {
                  if(file.exists()) {
                     file.delete();
                  }
               } catch (Throwable deleteError) {
                  deleteError.printStackTrace();
               }
            }
         } finally {
            if(input != null) {
               try {
                  input.close();
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
         }
      }

      return value;
   }

   public static void writeLongToFile(Context context, long value, String name) {
      String path = LogDispatcher.getFilePath(context, name);
      File file = new File(path);
      // Parent directories are created first so FileOutputStream can create the file. The file is
      // overwritten with the value's decimal text, e.g. 42 is written as the bytes of "42", which
      // readLongFromFile parses back. Errors are only printed.
      if(!file.getParentFile().exists()) {
         file.getParentFile().mkdirs();
      }

      FileOutputStream output = null;

      try {
         output = new FileOutputStream(file);
         output.write(AppUtil.stringToBytes(String.valueOf(value)));
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      } finally {
         if(output != null) {
            try {
               output.close();
            } catch (Throwable e) {
               e.printStackTrace();
            }
         }
      }
   }
}
