/*
 * Process-wide configuration singleton that gathers device details, manifest metadata, the
 * installed-package list and the saved login state. It tells Observable listeners when login
 * changes or an update is announced. init must run once with a context before other members are
 * used: it sets storage paths, starts the image loader, gets the PreferenceStore, reads installed
 * packages and saved preferences (which also loads device info), and then starts background
 * services. Setters of saved values go through PreferenceStore.put, which writes on a delayed
 * background thread, so a direct read of preferences right after a change may not see it yet.
 */
package com.mimevel.client.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.mimevel.client.common.ImageLoader;
import com.mimevel.client.common.util.AccountValidator;
import com.mimevel.client.common.util.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

public class AppConfig extends Observable {

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile AppConfig instance;

    private static final Object instanceLock = new Object();

    private AppConfig() {
    }

    /**
     * The unlocked null test skips the lock once the instance exists. The locked test stops two
     * threads that both saw null from building two instances.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null)
                    instance = new AppConfig();
            }
        }
        return instance;
    }

    /**
     * Device fields below are filled by loadDeviceInfo and stay null or zero until it runs.
     */
    private int osVersion;
    private String buildVersion;
    private String screenSize;
    private String imei;
    private String simNumber;
    private String macAddress;
    private String model;

    public String getImei() {
        return imei;
    }

    // 判断网络类型（手机网络还是WiFi）
    private boolean isMobileNet;

    // 是否弹出流量提示框的标识
    private boolean isMobileShotTip = false;

    /**
     * Overwritten by loadPreferences. The stored first-run flag reads true when it was never
     * written, so a fresh install reports a first run.
     */
    private boolean isFirstRun = false;

    /**
     * These mirror the saved values. Change them through login and logout so the store and the
     * observers stay in step.
     */
    private boolean isLogin;
    private String uid;

    private String userName;
    private String password;

    private String appName;
    private String versionName;
    private String packageName;
    private int versionCode;
    private String appId;
    private String appKey;
    private String ver;

    public String getVer() {
        return ver;
    }

    /**
     * Held in memory only; unlike the login fields, these numbers are never written to
     * preferences.
     */
    private String bindMobileNum;
    private String retrieveMobileNum;

    /**
     * Application context given to init, and null until then. It is package-private so that
     * ServiceStarter can start services with it.
     */
    Context context;

    private int messageNumber;

    /**
     * Makes init run only once. A later call returns at once, even with another context, as
     * happens when PushService calls init from its onCreate.
     */
    private boolean isConfigInit = false;

    /**
     * Package names from the last loadInstalledApps. isInstalled checks against this list, so apps
     * added or removed afterwards are missed until it is reloaded.
     */
    ArrayList<String> installedList = new ArrayList<String>();

    /**
     * Ids kept in memory and mirrored to preferences as one comma-joined string. The contains
     * checks in markMessageRead and addPushId keep duplicates out.
     */
    private List<String> readMessageIds = new ArrayList<String>();
    private List<String> pushIds = new ArrayList<String>();

    private PreferenceStore preferenceStore;

    public void setMessageNumber(int number) {
        messageNumber = number;
    }

    public void init(Context context) {
        if (isConfigInit)
            return;
        isConfigInit = true;
        this.context = context;

        initStorage();

        ImageLoader.getInstance().init(context);

        // The store must exist before loadPreferences reads it and before any setter calls put.
        preferenceStore = PreferenceStore.getInstance(context);

        // Needs the context set above; without it, it would only log an error.
        loadInstalledApps();
        loadPreferences();

        // Services start last, on their own thread, after the saved and device values have been
        // loaded.
        startServices();
    }

    private boolean isSdcardReady = false;

    /**
     * With external storage mounted, the three paths are rebuilt under its root and a
     * StorageInitThread starts. For example, a root of /storage/emulated/0 gives a cacheDir of
     * /storage/emulated/0/cache/. Otherwise the defaults in StoragePaths stay and isSdcardReady is
     * false.
     */
    private void initStorage() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            StoragePaths.rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
            StoragePaths.cacheDir = StoragePaths.rootDir + "cache/";
            StoragePaths.appDir = StoragePaths.rootDir + "app/";
            isSdcardReady = true;
            new StorageInitThread(this).start();
        } else
            isSdcardReady = false;
    }

    private void startServices() {
        new ServiceStarter(this).start();
    }

    public boolean isSdcardReady() {
        return isSdcardReady;
    }

    /**
     * Adds an id once and rewrites the whole joined list to preferences. For example, ids a then b
     * store "a,b". A repeated id changes nothing but is still logged.
     */
    public void markMessageRead(String messageId) {
        if (!readMessageIds.contains(messageId)) {
            readMessageIds.add(messageId);
            preferenceStore.put(new Pair<String, String>(PreferenceStore.KEY_MESSAGE_READ_LIST,
                    AccountValidator.join(readMessageIds, ",")));
        }
        Logger.verbose("AppConfig", "msglist:" + readMessageIds);
    }

    /**
     * Each private setter updates its field and queues the new value in the store. login and
     * logout call all three together.
     */
    private void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
        preferenceStore.put(new Pair<String, Boolean>(PreferenceStore.KEY_LOGIN_STATUS, this.isLogin));
    }

    private void setUid(String uid) {
        this.uid = uid;
        preferenceStore.put(new Pair<String, String>(PreferenceStore.KEY_UID, this.uid));
    }

    private void setUserName(String userName) {
        this.userName = userName;
        preferenceStore.put(new Pair<String, String>(PreferenceStore.KEY_USERNAME, this.userName));
    }

    /**
     * setChanged must come before notifyObservers, because Observable sends nothing without it.
     * Observers get CONFIG_EVENT as the argument.
     */
    public void login(String userName, String uId) {
        setLogin(true);
        setUserName(userName);
        setUid(uId);
        setChanged();
        notifyObservers(Integer.valueOf(PreferenceStore.CONFIG_EVENT));
    }

    /**
     * Clears name and uid to empty strings and sends the same CONFIG_EVENT as login, so observers
     * tell the two apart through isLogin.
     */
    public void logout() {
        setLogin(false);
        setUserName("");
        setUid("");
        setChanged();
        notifyObservers(Integer.valueOf(PreferenceStore.CONFIG_EVENT));
    }

    /**
     * Sends UPDATE_EVENT, which observers can tell apart from the login events.
     */
    public void notifyUpdate() {
        setChanged();
        notifyObservers(Integer.valueOf(PreferenceStore.UPDATE_EVENT));
    }

    /**
     * The Boolean casts unbox, so each of those keys must be in the map; getAllPreferences puts a
     * default for every key. It ends by loading device info, so device fields are ready once init
     * returns.
     */
    private void loadPreferences() {

        HashMap<String, Object> map = preferenceStore.getAllPreferences();

        uid = (String) map.get(PreferenceStore.KEY_UID);
        userName = (String) map.get(PreferenceStore.KEY_USERNAME);
        isFirstRun = (Boolean) map.get(PreferenceStore.KEY_FIRST_RUN);
        isLogin = (Boolean) map.get(PreferenceStore.KEY_LOGIN_STATUS);
        isMobileShotTip = (Boolean) map.get(PreferenceStore.KEY_MOBILE_SHOT_TIP);

        String message = (String) map.get(PreferenceStore.KEY_MESSAGE_READ_LIST);
        readMessageIds.addAll(AccountValidator.split(message, ","));

        String push = (String) map.get(PreferenceStore.KEY_PUSH_LIST);
        pushIds.addAll(AccountValidator.split(push, ","));

        loadDeviceInfo();
    }

    /**
     * An empty SIM serial triggers a reload of the device info, not of the preferences, whose
     * lists it would fill again.
     */
    public String getSimNumber() {
        if (TextUtils.isEmpty(simNumber))
            loadDeviceInfo();
        return this.simNumber;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getBuildVersion() {
        return buildVersion;
    }

    public void setFirstRun(boolean firstRun) {
        isFirstRun = firstRun;
        preferenceStore.put(new Pair<String, Boolean>(PreferenceStore.KEY_FIRST_RUN, isFirstRun));
    }

    public void setBindMobileNum(String num) {
        this.bindMobileNum = num;
    }

    public void setRetrieveMobileNum(String num) {
        this.retrieveMobileNum = num;
    }

    public List<String> getReadMessages() {
        return readMessageIds;
    }

    /**
     * Reads OS level, telephony ids, the URL-encoded model, the Wi-Fi MAC, screen size, package
     * info and manifest meta-data. The telephony and Wi-Fi reads need the matching runtime
     * permissions.
     */
    private void loadDeviceInfo() {

        osVersion = Build.VERSION.SDK_INT;
        buildVersion = android.os.Build.VERSION.RELEASE;

        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        imei = manager.getDeviceId();

        simNumber = manager.getSimSerialNumber();

        try {
            // URL encoding lets the model go into a query string as is; a space, for example,
            // becomes a plus sign.
            model = URLEncoder.encode(Build.MODEL, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        WifiManager wifiMgr = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        macAddress = wifiInfo.getMacAddress();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // The shorter side always comes first, joined by '#'. A 1080x1920 screen gives "1080#1920"
        // in both portrait and landscape.
        screenSize = dm.widthPixels < dm.heightPixels ? (new StringBuilder(String.valueOf(dm.widthPixels)).append("#")
                .append(dm.heightPixels).toString()) : (new StringBuilder(String.valueOf(dm.heightPixels))
                .append("#").append(dm.widthPixels).toString());

        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            versionCode = pi.versionCode;

            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Every one of these meta-data keys must be in the manifest. A missing key makes get
            // return null, toString then throws, and only NameNotFoundException is caught below.
            appId = appInfo.metaData.get("sj_appId").toString();
            appKey = appInfo.metaData.get("sj_appkey").toString();
            ver = appInfo.metaData.get("ver").toString();
            String isDebug = appInfo.metaData.get("debug").toString();
            // Only "1" or "0" changes the switch. Any other value leaves DebugConfig.isDebug as it
            // was, which is false by default.
            if ("1".equals(isDebug)) {
                DebugConfig.isDebug = true;
            } else if ("0".equals(isDebug)) {
                DebugConfig.isDebug = false;
            }

            appName = String.valueOf(appInfo.loadLabel(pm));
            packageName = context.getPackageName();
        } catch (PackageManager.NameNotFoundException e) {
        }

        // If the network check fails, the connection counts as not mobile.
        try {
            isMobileNet = NetworkUtils
                    .isMobileNetwork(context);
        } catch (Exception e) {
            e.printStackTrace();
            isMobileNet = false;
        }

        Logger.verbose("AppConfig", this.toString());

    }

    public void setMobileShotTip(boolean isMobileShowTip) {
        this.isMobileShotTip = isMobileShowTip;
        preferenceStore.put(new Pair<String, Boolean>(PreferenceStore.KEY_MOBILE_SHOT_TIP, isMobileShowTip));
    }

    /**
     * Returns true when the id was recorded before, so the caller can drop a repeated push. A new
     * id is added, the joined list is queued to preferences, and false is returned.
     */
    public boolean addPushId(String pushId) {
        boolean isInPrefList = false;
        if (pushIds.contains(pushId)) {
            Logger.verbose("AppConfig", "pushListPref:" + pushIds);
            isInPrefList = true;
        } else {
            pushIds.add(pushId);
            preferenceStore.put(new Pair<String, String>(PreferenceStore.KEY_PUSH_LIST,
                    AccountValidator.join(pushIds, ",")));
            Logger.verbose("AppConfig", "pushListPref:" + pushIds);
            isInPrefList = false;
        }
        return isInPrefList;
    }

    public String getReadMessageIds() {
        return AccountValidator.join(readMessageIds, ",");
    }

    public String getBindMobileNum() {
        return bindMobileNum;
    }

    public String getRetrieveMobileNum() {
        return retrieveMobileNum;
    }

    /**
     * Replaces installedList with the names of every installed package. Before init, with no
     * context, it only logs an error and keeps the old list.
     */
    public void loadInstalledApps() {
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packageInfo = pm.getInstalledPackages(0);
            List<PackageInfo> systemPackages = new ArrayList<PackageInfo>();
            installedList.clear();
            for (PackageInfo pi : packageInfo) {
                systemPackages.add(pi);
                installedList.add(pi.packageName);
            }
            for (String pkg : installedList) {
                Logger.verbose("AppConfig", "install:" + pkg);
            }
        } else
            Logger.error("AppConfig", "mContext is null");
    }

    /**
     * Exact string match against the list from the last loadInstalledApps. When debug logging is
     * on, each call first logs the whole list.
     */
    public boolean isInstalled(String pkg) {

        for (String name : installedList) {
            Logger.verbose(true, "AppConfig", "install:" + name);
        }

        if (installedList.contains(pkg)) {
            Logger.verbose(true, "AppConfig", "has install:" + pkg);
            return true;
        } else {
            Logger.verbose(true, "AppConfig", "no install:" + pkg);
            return false;
        }
    }

    public boolean isFirstRun() {
        return isFirstRun;
    }

    public boolean isMobileNet() {
        return isMobileNet;
    }

    public boolean isMobileShotTip() {
        return isMobileShotTip;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    @Override
    public String toString() {
        return "AppConfig [osVersion=" + osVersion + ", buildVersion=" + buildVersion
                + ", screenSize=" + screenSize + ", imei=" + imei + ", sim=" + simNumber
                + ", macAddress=" + macAddress + ", model=" + model + ", isMobileShotTipPref="
                + isMobileShotTip + ", isFirstRunPref=" + isFirstRun + ", isLoginPref=" + isLogin
                + ", uidPref=" + uid + ", userNamePref=" + userName + ", passwrod=" + password
                + ", messageReadListPref=" + readMessageIds + ", pushListPref=" + pushIds
                + ", messageNumber=" + messageNumber + ", bindMobileNum=" + bindMobileNum
                + ", retrieveMobileNum=" + retrieveMobileNum + ", packageName=" + packageName
                + ", versionName=" + versionName + ", versionCode=" + versionCode + ", appName="
                + appName + ", appId=" + appId + ", appKey=" + appKey + ", ver=" + ver
                + ", installedList=" + installedList + ", isMobileNet=" + isMobileNet
                + ", isConfigInit=" + isConfigInit + "]";
    }

}
