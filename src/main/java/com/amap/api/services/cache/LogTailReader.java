package com.amap.api.services.cache;

import android.content.Context;
import android.os.Looper;

import com.encoded.strings.runtime.support.StringDecryptor;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

public class LogTailReader extends BaseCacheManager {
   private static boolean firstRun = true;
   private String[] lines = new String[10];
   private int writeIndex = 0;
   private boolean matched = false;
   private int matchCount = 0;

   protected LogTailReader(int type) {
      super(type);
   }

   @Override
   protected boolean shouldCache(Context context) {
      boolean result = true;
      if(DeviceInfo.getActiveNetworkTypeChecked(context) == 1 && firstRun) {
         firstRun = false;
         Looper mainLooper = Looper.getMainLooper();
         synchronized(mainLooper) {
            ConfigStore store = new ConfigStore(context);
            ConfigRecord record = store.loadConfig();
            if(record != null) {
               if(record.isEnabled()) {
                  record.setEnabled(false);
                  store.saveConfig(record);
               } else {
                  result = false;
               }
            }
         }
      } else {
         result = false;
      }
      return result;
   }

   @Override
   protected String buildKey(List<RequestConfig> requests) {
      LineReader reader = null;
      InputStream stream = null;

      try {
         File file = new File(StringDecryptor.decrypt(""));
         if(!file.exists()) {
            return null;
         }

         stream = new FileInputStream(file);
         int available = stream.available();
         // only the last 1024000 bytes of the file are read
         if(available > 1024000) {
            stream.skip((long)(available - 1024000));
         }

         reader = new LineReader(stream, java.nio.charset.StandardCharsets.UTF_8);

         try {
            boolean started = false;
            while(true) {
               String line = reader.readLine().trim();
               if(line.contains(StringDecryptor.decrypt(""))) {
                  // advance to the line that opens the section
                  while(!line.startsWith(StringDecryptor.decrypt(""))) {
                     line = reader.readLine();
                  }

                  started = true;
               }

               if(line.equals("") && started) {
                  break;
               }

               if(started) {
                  this.hasCached(line);
                  if(this.matchCount == 5) {
                     break;
                  }

                  if(!this.matched) {
                     Iterator<RequestConfig> iterator = requests.iterator();

                     while(iterator.hasNext()) {
                        RequestConfig request = iterator.next();
                        this.matched = this.matchesAny(request.getSegments(), line);
                        if(this.matched) {
                           this.setRequest(request);
                           break;
                        }
                     }
                  } else {
                     ++this.matchCount;
                  }
               }
            }
         } catch (EOFException endOfFile) {
            ;
         }
      } catch (FileNotFoundException notFound) {
         ;
      } catch (IOException ioException) {
         CrashReporter.reportException(ioException, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      } catch (Throwable throwable) {
         CrashReporter.reportException(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      } finally {
         if(reader != null) {
            try {
               reader.close();
            } catch (IOException closeException) {
               CrashReporter.reportException(closeException, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            } catch (Throwable closeError) {
               CrashReporter.reportException(closeError, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
         }

         if(stream != null) {
            try {
               stream.close();
            } catch (IOException closeException) {
               CrashReporter.reportException(closeException, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            } catch (Throwable closeError) {
               CrashReporter.reportException(closeError, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
         }
      }

      if(this.matched) {
         return this.joinBuffer();
      } else {
         return null;
      }
   }

   private String joinBuffer() {
      StringBuilder builder = new StringBuilder();

      try {
         // oldest entries first: from the write position to the end, then the wrapped part
         for(int index = this.writeIndex; index < 10; ++index) {
            if(index <= 9) {
               builder.append(this.lines[index]);
            }
         }

         for(int index = 0; index < this.writeIndex; ++index) {
            String line = this.lines[index];
            builder.append(line);
         }
      } catch (Throwable throwable) {
         CrashReporter.reportException(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      }

      return builder.toString();
   }

   private void hasCached(String line) {
      try {
         if(this.writeIndex > 9) {
            this.writeIndex = 0;
         }

         this.lines[this.writeIndex] = line;
         ++this.writeIndex;
      } catch (Throwable throwable) {
         CrashReporter.reportException(throwable, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      }

   }
}
