package u.aly;

import android.content.Context;
import android.content.SharedPreferences;

import com.guard.strings.codec.runtime.StringDecryptor;

import java.lang.reflect.Method;

public class y {
    private static final String a;
    private static final String b_3;
    private static final String c;
    private static final String f_3;
    private static final String g;
    private static final String h;
    private final String d;

    private final String e;
    private static String i;
    private static Context j;
    static {
        a = StringDecryptor.decrypt("");
        b_3 = StringDecryptor.decrypt("");
        c = StringDecryptor.decrypt("");
        f_3 = StringDecryptor.decrypt("");
        g = StringDecryptor.decrypt("");
        h = StringDecryptor.decrypt("");
        i = null;
        j = null;
    }

    public y() {
        d = StringDecryptor.decrypt("");
        e = StringDecryptor.decrypt("");
    }

    public av.o a(Context context) {
        SharedPreferences prefs = w.a(context);
        String sessionId = prefs.getString(c, (String) null);
        long startTime = 0L;
        long endTime = 0L;
        long len = 0L;
        av.o result = null;
        if (sessionId == null) {
            result = null;
        } else {
            startTime = prefs.getLong(a, 0L);
            endTime = prefs.getLong(b_3, 0L);
            if (endTime != 0L) {
                len = endTime - startTime;
                if (Math.abs(len) > 86400000L) {
                    len = 0L;
                }
            }

            result = new av.o();

            result.b = sessionId;
            result.c = startTime;
            result.d = endTime;
            result.e = len;
            double[] values = com.umeng.analytics.a_2.a();
            if (values != null) {
                result.j.a = values[0];
                result.j.b = values[1];
                result.j.c = System.currentTimeMillis();
            }

            Class targetClass;
            try {
                targetClass = Class.forName(StringDecryptor.decrypt(""));
                Method firstGetter = targetClass.getMethod(StringDecryptor.decrypt(""), new Class[]{Integer.TYPE});
                Method secondGetter = targetClass.getMethod(StringDecryptor.decrypt(""), new Class[]{Integer.TYPE});
                int uid = context.getApplicationInfo().uid;
                if (uid == -1) {
                    return null;
                }

                long firstCount = (Long) firstGetter.invoke(null, new Object[]{Integer.valueOf(uid)});
                long secondCount = (Long) secondGetter.invoke(null, new Object[]{Integer.valueOf(uid)});
                if (firstCount > 0L && secondCount > 0L) {
                    long previousSecond = prefs.getLong(g, -1L);
                    long previousFirst = prefs.getLong(h, -1L);
                    prefs.edit()
                            .putLong(g, secondCount)
                            .putLong(h, firstCount)
                            .commit();

                    if (previousSecond > 0L && previousFirst > 0L) {
                        long firstDelta = firstCount - previousFirst;
                        long secondDelta = secondCount - previousSecond;
                        if (firstDelta > 0L && secondDelta > 0L) {
                            result.i.a = firstDelta;
                            result.i.b = secondDelta;
                        }
                    }
                }
            } catch (Throwable ignored) {
            }

            aa.a(prefs, result);
            this.a(prefs);
        }

        return result;
    }

    private void a(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(a);
        editor.remove(b_3);
        editor.remove(this.d);
        editor.remove(this.e);
        editor.putString(f_3, "");
        editor.commit();
    }

    public String b(Context context) {
        String deviceId = ai.f(context);
        String appkey = com.umeng.analytics.a_2.a(context);
        long startTime = System.currentTimeMillis();
        if (appkey == null) {
            throw new RuntimeException(StringDecryptor.decrypt(""));
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(startTime).append(appkey).append(deviceId);
            i = aj.a(sb.toString());
            return i;
        }
    }

    public void c(Context context) {
        j = context;
        SharedPreferences prefs = w.a(context);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            int oldVersionCode = prefs.getInt(StringDecryptor.decrypt(""), 0);
            int currentVersionCode = Integer.parseInt(ai.c(j));

            if (oldVersionCode != 0 && currentVersionCode != oldVersionCode) {
                if (g(context) == null) {
                    this.a(context, prefs);
                }

                this.e(j);
                f.a(j).c();
                this.f(j);
            } else if (this.b(prefs)) {
                String created = this.a(context, prefs);
                ak.c(StringDecryptor.decrypt("") + created);
            } else {
                String sessionId = prefs.getString(c, null);
                editor.putLong(this.d, System.currentTimeMillis());
                editor.putLong(this.e, 0L);
                editor.commit();
                ak.c(StringDecryptor.decrypt("") + sessionId);
            }

        }
    }

    public void d(Context context) {
        SharedPreferences prefs = w.a(context);
        if (prefs != null) {
            long createTime = prefs.getLong(this.d, 0L);
            if (createTime == 0L && com.umeng.analytics.a_2.e) {
                ak.e(StringDecryptor.decrypt(""));
            } else {
                long endTime = System.currentTimeMillis();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong(this.d, 0L);
                editor.putLong(this.e, endTime);
                editor.putLong(b_3, endTime);
                editor.commit();
            }
        }
    }

    private boolean b(SharedPreferences prefs) {
        boolean shouldRenew = false;
        long create = prefs.getLong(this.d, 0L);
        long active = prefs.getLong(this.e, 0L);
        long endTime = System.currentTimeMillis();
        if (create != 0L && endTime - create < com.umeng.analytics.a_2.i) {
            ak.e(StringDecryptor.decrypt(""));
        } else if (endTime - active > com.umeng.analytics.a_2.i) {
            shouldRenew = true;
        }

        return shouldRenew;
    }

    private String a(Context context, SharedPreferences prefs) {
        f storage = f.a(context);
        String current = this.b(context);
        av.o snapshot = this.a(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(c, current);
        editor.putLong(a, System.currentTimeMillis());
        editor.putLong(b_3, 0L);
        editor.putLong(this.d, System.currentTimeMillis());
        editor.putLong(this.e, 0L);
        editor.putInt(StringDecryptor.decrypt(""), Integer.parseInt(ai.c(context)));
        editor.putString(StringDecryptor.decrypt(""), ai.d(context));
        editor.commit();
        if (snapshot != null) {
            storage.a(snapshot);
        } else {
            storage.a((av.o) null);
        }

        return current;
    }

    public boolean e(Context context) {
        boolean resume = false;
        SharedPreferences prefs = w.a(context);
        if (prefs != null && prefs.getString(c, (String) null) != null) {
            long createTime = prefs.getLong(this.d, 0L);
            long endTime = prefs.getLong(this.e, 0L);
            if (createTime > 0L && endTime == 0L) {
                resume = true;
                this.d(context);
            }

            f storage = f.a(context);
            av.o snapshot = this.a(context);
            if (snapshot != null) {
                storage.b(snapshot);
            }

        }
        return resume;
    }

    public void f(Context context) {
        SharedPreferences prefs = w.a(context);
        if (prefs != null) {
            String current = this.b(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(c, current);
            editor.putLong(a, System.currentTimeMillis());
            editor.putLong(b_3, 0L);
            editor.putLong(this.d, System.currentTimeMillis());
            editor.putLong(this.e, 0L);
            editor.putInt(StringDecryptor.decrypt(""), Integer.parseInt(ai.c(context)));
            editor.putString(StringDecryptor.decrypt(""), ai.d(context));
            editor.commit();
            ak.c(StringDecryptor.decrypt("") + current);
        }
    }

    public static String g(Context context) {
        if (i == null) {
            i = w.a(context).getString(c, (String) null);
        }

        return i;
    }

    public static String a() {
        try {
            if (i == null) {
                i = w.a(j).getString(c, (String) null);
            }
        } catch (Exception e) {
        }
        return i;
    }
}
