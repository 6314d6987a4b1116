/*
 * Runs HTTP GET and POST requests over HttpURLConnection and returns each response fully buffered
 * in an HttpResponse2, and also runs a streaming GET that hands body chunks to a callback. Every
 * request goes through openConnection, which picks the connection source, sets up HTTPS and the
 * method, and calls applyHeaders for caller headers, the request-ID header and timeouts.
 * readResponse then connects, reads the whole body (unzipping it when it starts with the gzip
 * magic bytes) and turns any non-200 status into a ServiceException. Each instance keeps one
 * requestId for all its requests, plus a streaming position and optional end that persist across
 * streamRequest calls, so setPosition and setRangeEnd must be called before the stream starts.
 * Errors while closing streams or connections go to CrashReporter and are not rethrown.
 */
package com.amap.api.services.cache;

import android.os.Build;

import static com.protection.runtime.strings.decoding.StringDecryptor.decrypt;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.PushbackInputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class HttpRequester {

    /**
     * Checked before every chunk in streamRequest's read loop; volatile so a change from another
     * thread is seen without locking.
     */
    private volatile boolean cancelled = false;
    private int connectTimeout;
    private int readTimeout;
    /**
     * Exclusive stop offset for streamRequest; -1 means read to the end of the stream.
     */
    private long rangeEnd = -1;
    /**
     * Byte offset of the next chunk; streamRequest sends it in a request header and advances it
     * per chunk, so a second call resumes where the first stopped.
     */
    private long position = 0;
    private Proxy proxy;
    private boolean useHttps;
    private SSLContext sslContext;

    /**
     * Accepts the session when the platform default verifier accepts it for either of two fixed
     * names; the hostname argument is not passed to the default verifier.
     */
    private HostnameVerifier hostnameVerifier = new HostnameVerifier() {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            HostnameVerifier hv = HttpsURLConnection
                    .getDefaultHostnameVerifier();
            return hv.verify(decrypt(""), session)
                    || hv.verify(decrypt(""), session);

        }
    };

    /**
     * Generated once per instance, so every request and every response or error from this instance
     * carries the same id; stays null if generation fails.
     */
    private String requestId;

    private RequestExecutor.ConnectionFactory connectionFactory;

    /**
     * Static, so one monitor is shared by all instances; readResponse notifies it only after a 200
     * body has been read completely.
     */
    private static RequestMonitor monitor;

    private void initRequestId() {
        try {
            UUID uuid = UUID.randomUUID();
            // Removes every match of a pattern from the UUID string and lowercases the result.
            requestId = uuid.toString().replaceAll(decrypt(""), "").toLowerCase();
        } catch (Throwable e) {
            CrashReporter.reportException(e, decrypt(""),
                    decrypt(""));
        }
    }

    public static void setMonitor(RequestMonitor mon) {
        monitor = mon;
    }

    /**
     * The connection factory may be null, in which case openConnection opens connections from the
     * URL itself.
     */
    HttpRequester(int connectTimeout, int readTimeout, Proxy proxy,
            boolean useHttps, RequestExecutor.ConnectionFactory connectionFactory) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.proxy = proxy;
        this.useHttps = useHttps;
        this.connectionFactory = connectionFactory;
        initRequestId();

        if (useHttps) {
            try {
                SSLContext sslCt = SSLContext.getInstance(decrypt(""));
                // Null key managers, trust managers and random source make the context use the
                // platform defaults; if this fails, sslContext stays null.
                sslCt.init(null, null, null);
                sslContext = sslCt;
            } catch (Throwable thr) {
                CrashReporter.reportException(thr,
                        decrypt(""),
                        decrypt(""));
            }
        }
    }

    HttpRequester(int connectTimeout, int readTimeout, Proxy proxy,
            boolean useHttps) {
        this(connectTimeout, readTimeout, proxy, useHttps, null);
    }

    HttpRequester(int connectTimeout, int readTimeout, Proxy proxy) {
        this(connectTimeout, readTimeout, proxy, false);
    }

    void setPosition(long position) {
        this.position = position;
    }

    void setRangeEnd(long rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    void streamRequest(String url, Map<String, String> headers,
            Map<String, String> params, AsyncRequest.Callback callback) {
        // With no callback there is nowhere to deliver data or errors, so the method returns
        // before any connection is opened.
        if (callback == null) {
            try {
                if(null != null){
                    ((InputStream)null).close();
                }
            } catch (IOException e1) {
                CrashReporter
                        .reportException(e1,
                                decrypt(""),
                                decrypt(""));
            } catch (Throwable e) {
                CrashReporter
                        .reportException(e,
                                decrypt(""),
                                decrypt(""));
            }

            try {
                if(null != null){
                    ((HttpURLConnection)null).disconnect();
                }
            } catch (Throwable e) {
                CrashReporter
                        .reportException(e,
                                decrypt(""),
                                decrypt(""));
            }

            return;
        }

        InputStream in = null;
        HttpURLConnection conn = null;
        try {
            // A null params map gives null and the separator is skipped; an empty map gives an
            // empty string, so the separator is still appended with nothing after it.
            String config = encodeParams(params);
            StringBuffer sb = new StringBuffer();
            sb.append(url);
            if (config != null) {
                sb.append(decrypt("")).append(config);
            }

            conn = openConnection(sb.toString(), headers, false);

            // The header value embeds the current position, so the server is asked to start at the
            // byte after what was already delivered.
            StringBuffer sbRange = new StringBuffer();
            sbRange.append(decrypt("")).append(position)
                    .append(decrypt(""));
            conn.setRequestProperty(
                    decrypt(""), sbRange.toString());
            conn.connect();

            int resCode = conn.getResponseCode();

            // Only 200 and 206 go on to read the body; any other code reaches the callback as a
            // ServiceException with the message and code.
            if (resCode != HttpURLConnection.HTTP_PARTIAL & resCode != HttpURLConnection.HTTP_OK) {
                callback.onException(new ServiceException(decrypt("")
                        + conn.getResponseMessage() + decrypt("") + resCode));
                return;
            }

            in = conn.getInputStream();
            int read;
            byte[] buffer = new byte[1024];

            // The read happens before the end check, so once position has reached rangeEnd one
            // more chunk is read and dropped. Example: rangeEnd 2048 from position 0 delivers two
            // 1024-byte chunks, reads a third, then stops.
            while (!Thread.interrupted() && !cancelled
                    && (read = in.read(buffer, 0, buffer.length)) > 0
                    && (rangeEnd == -1 || position < rangeEnd)) {

                // A full read passes the shared buffer itself, which the next read overwrites, so
                // the callback must use or copy the bytes before it returns.
                if (read == 1024) {
                    callback.onResponse(buffer, position);
                } else {
                    // A short read gets an exact-size copy, e.g. 300 bytes read gives a 300-byte
                    // array, so the callback never sees stale bytes past the end.
                    byte[] newBuffer = new byte[read];
                    System.arraycopy(buffer, 0, newBuffer, 0, read);
                    callback.onResponse(newBuffer, position);
                }

                // Advanced after the callback, so each callback gets the offset of that chunk's
                // first byte.
                position += read;
            }
            // A cancelled loop ends with onFinish; every other normal exit (end of stream, end
            // offset reached, thread interrupted) ends with onStart.
            if (cancelled) {
                callback.onFinish();
            } else {
                callback.onStart();
            }

        } catch (Throwable e) {
            // Any failure, including a malformed URL or a network error, goes to the callback
            // instead of being thrown.
            callback.onException(e);
        } finally {
            // Each close sits in its own try, so a failure closing the stream still lets the
            // connection be disconnected.
            try {
                if(null != in){
                    in.close();
                }
            } catch (IOException e1) {
                CrashReporter
                        .reportException(e1,
                                decrypt(""),
                                decrypt(""));
            } catch (Throwable e) {
                CrashReporter
                        .reportException(e,
                                decrypt(""),
                                decrypt(""));
            }

            try {
                if(null != conn){
                    conn.disconnect();
                }
            } catch (Throwable e) {
                CrashReporter
                        .reportException(e,
                                decrypt(""),
                                decrypt(""));
            }
        }
    }

    /**
     * Catch order matters: ConnectException comes before its parent SocketException and
     * SocketTimeoutException before its parent InterruptedIOException, so each gets its own
     * message ahead of the general IOException. A ServiceException from readResponse is rethrown
     * unchanged.
     */
    HttpResponse2 get(String url, Map<String, String> headers,
            Map<String, String> params) throws ServiceException {

        HttpURLConnection conn = null;
        try {
            String config = encodeParams(params);
            StringBuffer sb = new StringBuffer();
            sb.append(url);
            if (config != null) {
                sb.append(decrypt("")).append(config);
            }

            conn = openConnection(sb.toString(), headers, false);
            return readResponse(conn);

        } catch (ConnectException e) {
            throw new ServiceException(decrypt(""));
        } catch (MalformedURLException e) {
            throw new ServiceException(decrypt(""));
        } catch (UnknownHostException e) {
            throw new ServiceException(decrypt(""));
        } catch (SocketException e) {
            throw new ServiceException(decrypt(""));
        } catch (SocketTimeoutException e) {
            throw new ServiceException(decrypt(""));
        } catch (InterruptedIOException e) {
            throw new ServiceException(decrypt(""));
        } catch (IOException e) {
            throw new ServiceException(decrypt(""));
        } catch (ServiceException e) {
            throw e;
        } catch (Throwable e) {
            e.printStackTrace();
            throw new ServiceException(decrypt(""));
        } finally {
            try {
                if(null != conn){
                    conn.disconnect();
                }
            } catch (Throwable e) {
                CrashReporter
                        .reportException(e,
                                decrypt(""),
                                decrypt(""));
            }
        }
    }

    HttpResponse2 post(String url, Map<String, String> headers, byte[] body)
            throws ServiceException {
        HttpURLConnection conn = null;
        DataOutputStream out = null;
        try {
            conn = openConnection(url, headers, true);
            // A null or empty body opens no output stream and writes nothing.
            if (body != null && body.length > 0) {
                out = new DataOutputStream(conn.getOutputStream());
                out.write(body);
                // The output stream is closed before the response is read.
                out.close();
            }
            return readResponse(conn);

        } catch (ConnectException e) {
            e.printStackTrace();
            throw new ServiceException(decrypt(""));
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new ServiceException(decrypt(""));
        } catch (UnknownHostException e) {
            e.printStackTrace();
            throw new ServiceException(decrypt(""));
        } catch (SocketException e) {
            e.printStackTrace();
            throw new ServiceException(decrypt(""));
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            throw new ServiceException(decrypt(""));
        } catch (InterruptedIOException e) {
            throw new ServiceException(decrypt(""));
        } catch (IOException e) {
            e.printStackTrace();
            throw new ServiceException(decrypt(""));
        } catch (ServiceException e) {
            // Unlike get, post reports ServiceExceptions and unexpected throwables to
            // CrashReporter before rethrowing.
            CrashReporter
                    .reportException(e,
                            decrypt(""),
                            decrypt(""));
            throw e;
        } catch (Throwable e) {
            CrashReporter
                    .reportException(e,
                            decrypt(""),
                            decrypt(""));
            throw new ServiceException(decrypt(""));
        } finally {
            try {
                if(null != conn){
                    conn.disconnect();
                }
            } catch (Throwable e) {
                CrashReporter
                        .reportException(e,
                                decrypt(""),
                                decrypt(""));
            }
        }
    }

    HttpURLConnection openConnection(String url, Map<String, String> headers,
            boolean isPost) throws IOException {
        DeviceInfo.enableTrafficStatsTag();

        URLConnection conn = null;

        URL u = new URL(url);
        // A factory that returns null falls back to opening from the URL, through the proxy when
        // one is set.
        if (connectionFactory != null) {
            conn = connectionFactory.openConnection(proxy, u);
        }
        if (conn == null) {
            if (proxy != null) {
                conn = u.openConnection(proxy);
            } else {
                conn = u.openConnection();
            }
        }

        HttpURLConnection con;
        // With useHttps the URL must open an HttpsURLConnection, otherwise the cast throws
        // ClassCastException; the socket factory comes from the context built in the constructor.
        if (useHttps) {
            con = (HttpsURLConnection) conn;
            ((HttpsURLConnection) con).setSSLSocketFactory(sslContext
                    .getSocketFactory());
            ((HttpsURLConnection) con).setHostnameVerifier(hostnameVerifier);
        } else {
            con = (HttpURLConnection) conn;
        }

        // Set only when the reported SDK level is above 13.
        if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > 13) {
            con.setRequestProperty(decrypt(""), decrypt(""));
        }

        // Headers are added before the request method is chosen; addRequestProperty appends, so a
        // caller header with the same name as the one above adds a second value instead of
        // replacing it.
        applyHeaders(headers, con);
        // POST turns off caching and enables output so post can write a body; GET enables input
        // only.
        if (isPost) {
            con.setRequestMethod(decrypt(""));
            con.setUseCaches(false);
            con.setDoInput(true);
            con.setDoOutput(true);
        } else {
            con.setRequestMethod(decrypt(""));
            con.setDoInput(true);
        }
        return con;
    }

    private HttpResponse2 readResponse(HttpURLConnection conn)
            throws ServiceException, IOException {
        InputStream in = null;
        PushbackInputStream pin = null;
        InputStream gin= null;
        ByteArrayOutputStream bout = null;
        // Empty unless the response has the header read below, whose first value then goes into
        // both successful responses and thrown errors.
        String erroMsg="";

        try {
            conn.connect();
            Map<String, List<String>> headerMap = conn.getHeaderFields();
            int statusCode = conn.getResponseCode();
            if(headerMap!=null){
                List<String> list=headerMap.get(decrypt(""));
                if(list!=null&&list.size()>0){
                    erroMsg=list.get(0);
                }
            }
            if (statusCode == HttpURLConnection.HTTP_OK) {
                bout = new ByteArrayOutputStream();
                in = conn.getInputStream();
                // The pushback buffer holds two bytes, exactly what the gzip check peeks and
                // pushes back.
                pin = new PushbackInputStream(in, 2);
                // peek at the first two bytes to detect a gzip-compressed body
                byte[] header = new byte[2];
                // A one-byte body unreads only that byte and leaves header[1] at 0; an empty body
                // returns -1, unreads nothing and leaves both bytes 0, so neither is treated as
                // gzip.
                int headerLen = pin.read(header);
                if (headerLen > 0) {
                    pin.unread(header, 0, headerLen);
                }
                boolean isGzip = false;
                // 0x1f 0x8b is the gzip magic number; matching bodies are read through
                // GZIPInputStream, others as they are.
                if (header[0] == 0x1f && header[1] == (byte) 0x8b) {
                    isGzip = true;
                }
                if (isGzip) {
                    gin = new GZIPInputStream(pin);
                }else{
                    gin = pin;
                }
                byte[] buffer = new byte[1024];
                int offset = -1;
                while ((offset = gin.read(buffer)) != -1) {
                    bout.write(buffer, 0, offset);
                }

                if (monitor != null) {
                    monitor.onRequest();
                }

                HttpResponse2 responseData = new HttpResponse2();
                responseData.data = bout.toByteArray();
                responseData.headers = headerMap;
                responseData.requestId = requestId;
                responseData.errorMessage=erroMsg;
                return responseData;
            }
            // Every non-200 status, including 206 and redirects, fails here with the response
            // message, code, header value and request id.
            throw new ServiceException(decrypt("")
                    + conn.getResponseMessage() + decrypt("")
                    + statusCode+"  "+erroMsg+" "+requestId,erroMsg);
        } catch (IOException e) {
            // I/O errors here, including a failing gzip read, become a ServiceException that keeps
            // the header value.
            throw new ServiceException(decrypt(""),erroMsg);
        } finally {
            // Each stream is closed in its own try so one failing close doesn't skip the rest.
            if (bout != null) {
                try {
                    bout.close();
                } catch (Throwable e) {
                    CrashReporter.reportException(e, decrypt(""),
                            decrypt(""));
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (Throwable e) {
                    CrashReporter.reportException(e, decrypt(""),
                            decrypt(""));
                }
            }

            if (pin != null) {
                try {
                    pin.close();
                } catch (Throwable e) {
                    CrashReporter.reportException(e, decrypt(""),
                            decrypt(""));
                }
            }

            if (gin != null) {
                try {
                    gin.close();
                } catch (Throwable e) {
                    CrashReporter.reportException(e, decrypt(""),
                            decrypt(""));
                }
            }
        }
    }

    /**
     * Caller headers go first, then the request-ID header, then the timeouts from the constructor,
     * which apply to every request.
     */
    private void applyHeaders(Map<String, String> headers, HttpURLConnection conn) {
        if (headers != null) {
            Set<String> keySet = headers.keySet();

            for (String key : keySet) {
                conn.addRequestProperty(key, headers.get(key));
            }
        }

        try {
            conn.addRequestProperty(decrypt(""), requestId);
        } catch (Throwable e) {
            CrashReporter.reportException(e, decrypt(""),
                    decrypt(""));
        }
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
    }

    /**
     * Builds key-value pairs in the map's iteration order, URL-encoding each key and value with
     * the platform default encoding and joining them with fixed separators.
     */
    static String encodeParams(Map<String, String> params) {
        String config = null;
        if (params != null) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String k = entry.getKey();
                String v = entry.getValue();
                // A null value is written as an empty encoded value, so the key is still sent.
                if (v == null) {
                    v = "";
                }
                // The pair separator goes only between pairs, never before the first.
                if (sb.length() > 0) {
                    sb.append(decrypt(""));
                }

                // The single-argument URLEncoder.encode writes a space as '+', so "a b" becomes
                // "a+b".
                sb.append(URLEncoder.encode(k));
                sb.append(decrypt(""));
                sb.append(URLEncoder.encode(v));
            }
            config = sb.toString();
        }
        return config;
    }
}
