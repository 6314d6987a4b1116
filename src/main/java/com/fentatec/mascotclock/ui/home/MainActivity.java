/*
 * Hosts the main screen: a pager holding HomeFragment and MineFragment, switched only by the
 * bottom tabs, plus a middle add button that opens the alarm editor instead of a page. initViews
 * builds the pages, runs Beta.checkUpgrade, starts ClockService, schedules a periodic job for
 * JobSchedulerService and binds to ClockService; onDestroy undoes that binding. Activity results
 * are forwarded to UMShareAPI. A static helper puts device identifiers into a JSON string.
 */
package com.fentatec.mascotclock.ui.home;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorverio.thirdlibrary.support.util.ToastUtil;
import com.lorverio.thirdlibrary.support.view.NoScrollViewPager;
import com.orhanobut.logger.Logger;
import com.protect.strings.codec.runtime.StringDecryptor;
import com.fentatec.mascotclock.R;
import com.fentatec.mascotclock.service.ClockService;
import com.fentatec.mascotclock.service.JobSchedulerService;
import com.fentatec.mascotclock.ui.base.BaseCustomActivity;
import com.fentatec.mascotclock.ui.clock.EditClockActivity;
import com.fentatec.mascotclock.ui.mine.MineFragment;
import com.tencent.bugly.beta.Beta;
import com.umeng.socialize.UMShareAPI;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description : 主页面
 */
public class MainActivity extends BaseCustomActivity {

    /**
     * These fields are filled by MainActivity_ViewBinding.
     */
    @BindView(R.id.vp_fragment)
    NoScrollViewPager mViewPager;

    @BindView(R.id.tv_home)
    TextView mHomeTv;

    @BindView(R.id.tv_me)
    TextView mMeTv;

    /**
     * The order matches tabIds: index 0 is home, index 1 is mine, and a tab's index is also its
     * page number.
     */
    List<Fragment> fragments;
    /**
     * The tab view that is selected now, so it can be deselected on the next switch.
     */
    View currentTab;
    int[] tabIds = {R.id.tv_home, R.id.tv_me};
    ToastUtil quitDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        //初始化Fragment
        initFragments();
        quitDialog = new ToastUtil(this, getResources().getString(R.string.app_quit_tip));
        //检查升级
        Beta.checkUpgrade();
        //启动后台服务
        startClockService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with bindService in startClockService; serviceConnection is only set there, so
        // initViews must have run first.
        unbindService(serviceConnection);
    }

    /**
     * Function : 初始化Fragment, 并加入到ViewPager
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new MineFragment());
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        // Swiping is turned off, so pages change only through changePage.
        mViewPager.setNoScroll(true);
        mViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        // The home tab starts selected, which matches page 0 shown first.
        mHomeTv.setSelected(true);
        currentTab = mHomeTv;
    }

    /**
     * Function : 主导航栏点击事件
     */
    @OnClick({R.id.tv_home, R.id.tv_add, R.id.tv_me})
    public void changePage(View view) {
        // The add button returns before the loop, so it never changes the selected tab.
        if (view.getId() == R.id.tv_add) {
            //跳转到新建闹钟界面
            EditClockActivity.start(this);
            return;
        }
        // Finds the clicked view's index in tabIds; for example tv_me gives i = 1 and shows page
        // 1.
        for (int i = 0; i < tabIds.length; i++) {
            if (view.getId() != R.id.tv_add) {
                if (view.getId() == tabIds[i]) {
                    // Tapping the tab that is already selected does nothing.
                    if (view.isSelected()) {//防止重复点击
                        return;
                    }
                    // Indexes 0 and 1 switch directly; any higher index switches only if
                    // canSwitchPage finds a fragment for it.
                    if (i <= 1 || (i > 1 && canSwitchPage(i))) {
                        view.setSelected(true);
                        if (currentTab != null) {
                            currentTab.setSelected(false);
                        }
                        currentTab = view;
                        // false switches at once, without the scroll animation.
                        mViewPager.setCurrentItem(i, false);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Function : 是否可以切换到指定页
     */
    private boolean canSwitchPage(int index) {
        return index < fragments.size();
    }

    static {
        // Runs when the class is first loaded, before any instance exists.
        System.loadLibrary(StringDecryptor.decrypt(""));
    }

    /**
     * @Fields JOB_ID 任务ID
     */
    private static final int JOB_ID = 112;
    /**
     * @Fields jobScheduler 定时任务
     */
    private JobScheduler jobScheduler;
    /**
     * @Fields serviceConnection 服务链接
     */
    private ServiceConnection serviceConnection;

    /**
     * Function : 启动后台服务
     */
    private void startClockService() {
        // Started with a null clock. The connection is created before bindService, which needs it.
        ClockService.startClock(this, null);
        //启动定时任务-后台监听服务
        scheduleJob();
        createServiceConnection();

        Intent intent = new Intent(this, ClockService.class);
        intent.setAction(ClockService.class.getName());
        // BIND_AUTO_CREATE creates the service if it is not already running.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Function : 启动定时任务服务
     */
    private void scheduleJob() {
        // JobScheduler exists only from Lollipop on; older devices skip scheduling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            jobScheduler = (JobScheduler) getSystemService(StringDecryptor.decrypt(""));
            // Scheduling with the same JOB_ID replaces the earlier job, so repeated launches keep
            // one job.
            JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, new ComponentName(getPackageName(),
                    JobSchedulerService.class.getName()));
            // 5 * 1000 = 5000 ms between runs. The job runs only while charging and, being
            // persisted, survives reboots.
            builder.setPeriodic(5 * 1000);
            builder.setRequiresCharging(true);
            builder.setPersisted(true);
            // The result only decides whether a log line is written.
            int schedule = jobScheduler.schedule(builder.build());
            if (schedule == JobScheduler.RESULT_SUCCESS) {
                Logger.d((Object) StringDecryptor.decrypt(""));
            }

        }
    }

    private void createServiceConnection() {
        // Both callbacks are empty. The object is kept so onDestroy can unbind with the same
        // instance.
        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }
        };
    }

    /**
     * Class : 主界面的Fragment适配器
     */
    class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages come from the shared fragments list, so the page count is whatever
            // initFragments added.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    /**
     * Plain launcher with no extras. A non-activity context would need FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Function : 第三方SDK回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the share SDK finish flows that return through activity results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Function : 获取设备唯一ID
     */
    public static String buildDeviceInfo(Context context) {
        // Reads the first line of a file, trying a second path if the first is missing, and stores
        // it under one key. If that value is empty, it falls back to a Settings.Secure value and
        // stores the result under a second key. Any exception makes the method return null.
        JSONObject jsonObject = null;
        String buildSerial = null;
        String imei = null;
        try {
            jsonObject = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(""));

            FileReader fstream = null;
            BufferedReader in = null;
            try {
                fstream = new FileReader(StringDecryptor.decrypt(""));
            } catch (FileNotFoundException e) {
                // If the second path is also missing, the exception reaches the outer catch and
                // the method returns null.
                fstream = new FileReader(StringDecryptor.decrypt(""));
            }
            if (fstream != null) {
                try {
                    in = new BufferedReader(fstream, 1024);
                    // Only the first line is read; on an IOException buildSerial stays null and
                    // the Settings fallback takes over.
                    buildSerial = in.readLine();
                } catch (IOException e) {
                } finally {
                    // Both readers are closed in finally, each in its own try, so a failure
                    // closing one still lets the other close.
                    if (fstream != null) {
                        try {
                            fstream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
            jsonObject.put(StringDecryptor.decrypt(""), buildSerial);

            if (!TextUtils.isEmpty(imei)) {
                buildSerial = imei;
            }

            // Used when the file gave nothing or gave an empty line.
            if (TextUtils.isEmpty(buildSerial)) {
                buildSerial = Settings.Secure.getString(context.getContentResolver(),
                        StringDecryptor.decrypt(""));
            }
            jsonObject.put(StringDecryptor.decrypt(""), buildSerial);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
