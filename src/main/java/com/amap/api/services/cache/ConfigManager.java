/*
 * Keeps one shared instance that fetches remote configuration once on a worker thread and applies
 * the outcome on the main thread. The constructor sets a default config with createRequest(false),
 * then creates ResultHandler on the main looper, then starts the worker. The worker calls
 * ConfigLoader.fetchConfig and may start a DownloadTask from the returned token data. In its
 * finally block it posts an UPDATE_FINISHED message. ResultHandler turns the flags in that message
 * into a new static config and passes the same setting to CrashReporter2.init. appContext and
 * config are static, so every caller shares them.
 */
package com.amap.api.services.cache;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

public class ConfigManager {
	
	static public RequestConfig config;
    private static ConfigManager instance;
    private static Context appContext;
    
    private HandlerThread workerThread = new HandlerThread(com.b.a.a.a.b.a(""))
    {
        // 拉取一次配置，结果交给主线程处理
        @Override
        public void run() {
        	String logTag = com.b.a.a.a.b.a("");
            Thread.currentThread().setName(com.b.a.a.a.b.a(""));
            // This is a pause in milliseconds (10 seconds), taken after the message is sent and
            // before run returns.
            int WAIT_TIME = 10000;
            Message message = new Message();
            try {
            	ConfigLoader.ConfigResponse response = ConfigLoader.fetchConfig(
            			appContext, CloudRequestUtil.createRequest(false), com.b.a.a.a.b.a(""), null);
            	
            	// message.obj stays null when the reply or its flags are missing, and
            	// ResultHandler then substitutes a default.
            	if (response != null && response.flags != null) {
            		message.obj = new FlagResult(response.flags.primaryFlag, response.flags.secondaryFlag);
            	}
            	
            	
            	if(response != null && response.tokenInfo != null){
            		ConfigLoader.ConfigResponse.TokenInfo t = response.tokenInfo;
            		if(t != null) {
            			String appid = t.appId;
            			String appfp = t.appFp;
            			String appsk = t.appSk;
						// A DownloadInfo is built only when appid, appfp and appsk are all
						// non-empty; otherwise the download still starts, with null info.
						if(!TextUtils.isEmpty(appid)
								&& !TextUtils.isEmpty(appfp)
								&& !TextUtils.isEmpty(appsk)) {
							DownloadInfo downloadInfo = new DownloadInfo(appfp,appid,appsk);
							new DownloadTask(appContext,downloadInfo,CloudRequestUtil.createRequest(false)).startDownload();
						}else {
							new DownloadTask(appContext,null,CloudRequestUtil.createRequest(false)).startDownload();
						}
            		}else{
						new DownloadTask(appContext, null,
								CloudRequestUtil.createRequest(false)).startDownload();
            		}
					
            	}
            } catch (Throwable e) {
                CloudUtil.logError(e, com.b.a.a.a.b.a(""), logTag);
            } finally {
                // This is set in finally so the main thread is notified even when the fetch
                // throws.
                message.what = ResultHandler.UPDATE_FINISHED;
                if (handler != null) {
                    handler.sendMessage(message);
                }
            }

            try {
                Thread.sleep(WAIT_TIME);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };
    private ResultHandler handler;
    
    private ConfigManager(Context context) {
        appContext = context;
        config = CloudRequestUtil.createRequest(false);
        Looper looper = null;
        try {
            looper = Looper.getMainLooper();
            // handler is assigned before the worker starts, so the worker's null check in finally
            // finds it and the message is not dropped.
            handler = new ResultHandler(looper);
            workerThread.start();
        } catch (Throwable e) {
            CloudUtil.logError(e, com.b.a.a.a.b.a(""),
                    com.b.a.a.a.b.a(""));
        }
    }
    
    // 获取唯一实例
    public static ConfigManager getInstance(Context context) {
        // Only the first call creates the instance; the context passed on later calls is ignored.
        if (null == instance) {
            instance = new ConfigManager(context);
        }
        return instance;
    }
    
    class ResultHandler extends Handler {
        static final int UPDATE_FINISHED = 3;
        String logTag = com.b.a.a.a.b.a("");

        @Override
        public void handleMessage(Message msg) {
            if (null == msg) {
                return;
            }

            switch (msg.what) {
                case UPDATE_FINISHED:
                    try {
                    	FlagResult result = (FlagResult) msg.obj;
                    	// If the worker sent no flags, a FlagResult built from false, false is
                    	// used instead.
                    	if (result == null){
                    		result = new FlagResult(false,false);
                    	}
                    	CrashReporter2.init(appContext, CloudRequestUtil.createRequest(result.isEnabled()));
                    	// The static config is replaced on the main thread, after CrashReporter2
                    	// has been initialised with a request built from the same isEnabled value.
                    	config = CloudRequestUtil.createRequest(result.isEnabled());
                    	break;
                    } catch (Throwable e) {
                        CloudUtil.logError(e, com.b.a.a.a.b.a(""),
                                logTag);
                    }
            }
        }

        public ResultHandler(Looper looper) {
            super(looper);
        }

    }
}
