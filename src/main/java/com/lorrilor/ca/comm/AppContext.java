/*
 * Keeps app-wide state for the whole process: the Android Application subclass holds session
 * flags, display settings and derived server URLs, and stores settings and the saved user in one
 * private properties file. Every persistent write is a read-modify-write: loadProperties reads the
 * whole file, one or more keys change, and saveProperties rewrites the whole file. A typical
 * start-up runs resetSettings or loadProperties, then loadSettings to copy the values into the
 * public fields, then restoreUser to decide the login state. The user and category helpers all go
 * through the same file.
 */
package com.lorrilor.ca.comm;

import android.app.Application;
import android.content.Context;
import android.graphics.PointF;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.FileUtils;
import com.lorrilor.ca.util.UserProfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.Properties;

public class AppContext extends Application {
    /**
     * Updated only through setTouchPoint, which changes the coordinates of this single instance in
     * place.
     */
    private PointF touchPoint;
    public boolean enabled;
    public boolean loadImage;
    public boolean checkUp;
    public boolean nightMode;
    public boolean daily;
    public boolean alwaysOn;
    public boolean duiMemory;
    public boolean soundEnabled = true;
    public String userLocation;
    /**
     * Always nine slots, matching the nine-part sys_duiCatIndex value that loadSettings parses and
     * saveCategoryIndexes writes.
     */
    public int[] categoryIndexes;
    public int pageSize;
    public int fontSize;
    public boolean loggedIn;
    public int userId;
    public Hashtable cache;
    public String tempFilesDir;
    public String buyFilesDir;
    public String baseUrl;
    public String faceUploadUrl;
    public String uploadUrl;

    private void loadDirs() {
        this.tempFilesDir = FileUtils.getImageCacheDir(getApplicationContext());
        this.buyFilesDir = FileUtils.getBuyFilesDir(getApplicationContext());
    }

    /**
     * The upload URLs are built once here from baseUrl, so later changes to baseUrl do not update
     * them.
     */
    public AppContext() {
        this.touchPoint = new PointF();
        this.alwaysOn = false;
        this.categoryIndexes = new int[9];
        this.loggedIn = false;
        this.cache = new Hashtable();
        // The JVM system property overrides the built-in default, and both derived URLs below
        // append a path to this value.
        this.baseUrl = System.getProperty("lorrilor.baseUrl", "http://www.appserver.example/");
        this.faceUploadUrl = this.baseUrl + "upfiles/ufaces/";
        this.uploadUrl = this.baseUrl + "upfiles/";
    }

    /**
     * Returns null when the key is absent, because loadProperties hands back an empty set rather
     * than null on a read failure.
     */
    public String getSetting(String key) {
        String value = null;
        final Properties properties = this.loadProperties();
        if (properties != null) {
            value = properties.getProperty(key);
        }
        return value;
    }

    public void setTouchPoint(final float x, final float y) {
        this.touchPoint.x = x;
        this.touchPoint.y = y;
    }

    /**
     * Any value other than 1 shows the login-failure toast, including 0 and negative codes.
     */
    public void showMessage(final int n) {
        if (n == 1) {
            AppHelper.showToastResource(this.getApplicationContext(), R.string.data_send_fail);
        } else {
            AppHelper.showToastResource(this.getApplicationContext(), R.string.data_login_fail);
        }
    }

    /**
     * Only 1 picks the male avatar, so 0, 2 or any other value shows the female one.
     */
    public void setUserIcon(final int icon, final ImageView imageView) {
        if (icon == 1) {
            imageView.setImageResource(R.drawable.default_useravatar_male);
        } else {
            imageView.setImageResource(R.drawable.default_useravatar_female);
        }
    }

    /**
     * Properties.setProperty rejects null values with a NullPointerException, so every string
     * field copied here, and userLocation, must be non-null. If one is null, the fields set just
     * before it are changed but nothing is saved.
     */
    public void saveUser(final UserProfile userProfile) {
        this.userId = userProfile.id;
        this.loggedIn = true;
        final Properties properties = this.loadProperties();
        properties.setProperty("user.uid", String.valueOf(userProfile.id));
        properties.setProperty("user.name", userProfile.name);
        properties.setProperty("user.brief", userProfile.brief);
        properties.setProperty("user.sex", String.valueOf(userProfile.sex));
        properties.setProperty("user.email", userProfile.email);
        // Only the file name of face is stored, not the full value.
        properties.setProperty("user.face", FileUtils.getFileName(userProfile.face));
        properties.setProperty("user.account", userProfile.account);
        properties.setProperty("user.pwd", userProfile.password);
        properties.setProperty("user.addr", userProfile.addr);
        properties.setProperty("user.focus", String.valueOf(userProfile.focus));
        properties.setProperty("user.fans", String.valueOf(userProfile.fans));
        properties.setProperty("user.score", String.valueOf(userProfile.score));
        properties.setProperty("user.isRememberMe", String.valueOf(userProfile.rememberMe));
        properties.setProperty("userCurLoc", this.userLocation);
        this.saveProperties(properties);
    }

    public void setSetting(final String key, final String value) {
        final Properties properties = this.loadProperties();
        properties.setProperty(key, value);
        this.saveProperties(properties);
    }

    /**
     * sys_pagesize and sys_fontsize must be present and numeric, or Integer.parseInt throws.
     * Missing boolean keys read as false through Boolean.valueOf(null).
     */
    public void loadSettings(final Properties properties) {
        this.loadImage = Boolean.valueOf(properties.getProperty("sys_isLoadImage"));
        this.checkUp = Boolean.valueOf(properties.getProperty("sys_isCheckUp"));
        this.nightMode = Boolean.valueOf(properties.getProperty("sys_isNight"));
        this.daily = Boolean.valueOf(properties.getProperty("sys_isDaily"));
        this.alwaysOn = Boolean.valueOf(properties.getProperty("sys_isAlwaysOn"));
        this.pageSize = Integer.parseInt(properties.getProperty("sys_pagesize"));
        this.fontSize = Integer.parseInt(properties.getProperty("sys_fontsize"));
        this.userLocation = properties.getProperty("userCurLoc");
        final String setting = properties.getProperty("sys_duiCatIndex");
        if (setting == null) {
            for (int i = 0; i < 9; ++i) {
                this.categoryIndexes[i] = 0;
            }
        } else {
            // Needs at least nine '#'-separated integers. For example, "2#0#5#0#0#0#0#0#0" fills
            // slots 0 and 2 with 2 and 5 and the rest with 0. Fewer parts throw
            // ArrayIndexOutOfBoundsException partway through the fill.
            final String[] split = setting.split("#");
            for (int j = 0; j < 9; ++j) {
                this.categoryIndexes[j] = Integer.parseInt(split[j]);
            }
        }
        // Unlike the other flags, an absent sys_isDuiMem defaults to true instead of false.
        if (properties.getProperty("sys_isDuiMem") == null) {
            this.duiMemory = true;
        } else {
            this.duiMemory = Boolean.valueOf(properties.getProperty("sys_isDuiMem"));
        }
    }

    /**
     * Keys that are not present are ignored by remove, but the file is still rewritten.
     */
    public void removeSettings(final String... keys) {
        final Properties properties = this.loadProperties();
        for (String key : keys) {
            properties.remove(key);
        }
        this.saveProperties(properties);
    }

    public boolean isRingerNormal() {
        return ((AudioManager) this.getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /**
     * All three must hold: the ringer is in normal mode, isDownloadAllowed returns true, and the
     * in-memory soundEnabled flag is set.
     */
    public boolean isSoundAllowed() {
        return this.isRingerNormal() && this.isDownloadAllowed() && this.soundEnabled;
    }

    public boolean isDownloadAllowed() {
        if (DateTimeUtils.isBlank("")) {
            return true;
        }
        return DateTimeUtils.toBoolean("");
    }

    public boolean isNetworkConnected() {
        final NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Codes: 0 means no active network, a mobile network with blank extra info, or any other type.
     * 1 means Wi-Fi. 2 means mobile whose extra info is not "cmnet" in any case. 3 means mobile
     * whose extra info is "cmnet".
     */
    public int getNetworkType() {
        int networkType = 0;
        final NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            final int type = activeNetworkInfo.getType();
            if (type == ConnectivityManager.TYPE_MOBILE) {
                final String extraInfo = activeNetworkInfo.getExtraInfo();
                if (!DateTimeUtils.isBlank(extraInfo)) {
                    if (!extraInfo.toLowerCase().equals("cmnet")) {
                        return 2;
                    }
                    networkType = 3;
                }
            } else if (type == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
        }
        return networkType;
    }

    // Returns empty properties if the config file could not be opened
    public Properties loadProperties() {
        // If opening the file fails, inStream stays null. The close in finally then throws, and
        // that exception is swallowed, so the method still returns the empty Properties.
        FileInputStream inStream = null;
        Properties properties = new Properties();
        try {
            // Mode 0 is Context.MODE_PRIVATE. The directory and file name match saveProperties
            // exactly, so both methods use the same store.
            final File dir = this.getDir("sysconfig", 0);
            inStream = new FileInputStream(dir.getPath() + File.separator + "sysconfig");
            properties.load(inStream);
        }
        catch (Exception ex) {
        }
        finally {
            try {
                inStream.close();
            }
            catch (Exception ex2) {
            }
        }
        return properties;
    }

    /**
     * Replaces the file's whole content with the given set, so callers must pass a set loaded from
     * the file, or keys they leave out are lost. Write errors are printed and not rethrown.
     */
    private void saveProperties(final Properties properties) {
        FileOutputStream fileOutputStream = null;
        try {
            final File dir = this.getDir("sysconfig", 0);
            final File file = new File(dir, "sysconfig");
            fileOutputStream = new FileOutputStream(file);
            properties.store(fileOutputStream, null);
            fileOutputStream.flush();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                fileOutputStream.close();
            }
            catch (Exception ex3) {}
        }
    }

    /**
     * Discards every stored key, user entries included, and writes only these defaults. The
     * returned set meets the parsing needs of loadSettings, so the two can be chained.
     */
    public Properties resetSettings() {
        final Properties properties = new Properties();
        properties.put("sys_isLoadImage", "true");
        properties.put("sys_isCheckUp", "true");
        properties.put("sys_isNight", "false");
        properties.put("sys_isDaily", "true");
        properties.put("sys_isAlwaysOn", "false");
        properties.put("sys_isDuiMem", "true");
        properties.put("sys_pagesize", "20");
        properties.put("sys_fontsize", "16");
        properties.put("userCurLoc", "\u897f\u5b89");
        properties.put("sys_duiCatIndex", "0#0#0#0#0#0#0#0#0");
        this.saveProperties(properties);
        return properties;
    }

    /**
     * Reports a login only when a positive uid was stored and remember-me was saved as true.
     * Otherwise both fields are cleared, even if a uid exists.
     */
    public void restoreUser() {
        final UserProfile user = this.loadUser();
        if (user != null && user.id > 0 && user.rememberMe) {
            this.userId = user.id;
            this.loggedIn = true;
        }
        else {
            this.userId = 0;
            this.loggedIn = false;
        }
    }

    /**
     * Never returns null. Missing numeric keys are parsed with 0 as the fallback and missing
     * strings stay null, so restoreUser's null check never fails.
     */
    public UserProfile loadUser() {
        final UserProfile user = new UserProfile();
        final Properties properties = this.loadProperties();
        user.id = DateTimeUtils.parseInt(properties.getProperty("user.uid"), 0);
        user.name = properties.getProperty("user.name");
        user.sex = DateTimeUtils.parseInt(properties.getProperty("user.sex"), 0);
        user.face = properties.getProperty("user.face");
        user.account = properties.getProperty("user.account");
        user.password = properties.getProperty("user.pwd");
        user.addr = properties.getProperty("user.addr");
        user.email = properties.getProperty("user.email");
        user.brief = properties.getProperty("user.brief");
        user.focus = DateTimeUtils.parseInt(properties.getProperty("user.focus"), 0);
        user.fans = DateTimeUtils.parseInt(properties.getProperty("user.fans"), 0);
        user.score = DateTimeUtils.parseInt(properties.getProperty("user.score"), 0);
        user.rememberMe = DateTimeUtils.toBoolean(properties.getProperty("user.isRememberMe"));
        return user;
    }

    /**
     * Clears the in-memory session first, then deletes the listed user keys in a single file
     * rewrite.
     */
    public void logout() {
        this.loggedIn = false;
        this.userId = 0;
        this.removeSettings("user.uid", "user.name", "user.face", "user.account", "user.pwd", "user.addr", "user.focus", "user.fans", "user.score", "user.isRememberMe");
    }

    /**
     * Joins the nine slots with '#' in the form loadSettings parses. For example,
     * {1,0,3,0,0,0,0,0,0} becomes "1#0#3#0#0#0#0#0#0".
     */
    public void saveCategoryIndexes() {
        String indexes = String.valueOf(this.categoryIndexes[0]);
        for (int i = 1; i < 9; ++i) {
            indexes += "#" + this.categoryIndexes[i];
        }
        this.setSetting("sys_duiCatIndex", indexes);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs here rather than in the constructor because getApplicationContext is not yet usable
        // while the Application is being constructed.
        this.loadDirs();
    }
}
