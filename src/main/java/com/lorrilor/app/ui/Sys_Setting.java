/*
 * Settings screen that reads each setting from the shared AppContext, shows it, and writes every
 * change back. onCreate binds appContext first, because initViews and the keep-screen-on call read
 * it. applyTextSize then sizes the labels, and the offers library session starts here and is
 * closed again in onDestroy. Every click goes through the single onClick switch on the view id.
 * Boolean toggles flip their appContext flag, persist it with setSetting and swap the switch icon.
 * Font and page size are picked in single-choice dialogs over parallel label and value arrays from
 * resources, and the cache size is summed over the app's files and cache directories.
 */
package com.lorrilor.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.comm.UpdateManager;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.FloatingTip;

import java.io.File;
import java.text.DecimalFormat;

import net.youmi.android.offers.OffersBrowserConfig;
import net.youmi.android.offers.OffersManager;

public class Sys_Setting extends Activity implements View.OnClickListener {
    private ImageButton backButton;
    private ImageButton aboutButton;
    private LinearLayout fontSizeLayout;
    private LinearLayout pageSizeLayout;
    private LinearLayout nightLayout;
    private LinearLayout duiMemLayout;
    private LinearLayout alwaysOnLayout;
    private LinearLayout loadImageLayout;
    private LinearLayout updateLayout;
    private LinearLayout clearCacheLayout;
    private LinearLayout feedbackLayout;
    private LinearLayout offersLayout;
    private LinearLayout loginLayout;
    private LinearLayout userLayout;
    private ImageView nightSwitch;
    private ImageView duiMemSwitch;
    private ImageView alwaysOnSwitch;
    private ImageView loadImageSwitch;
    private ImageView checkUpSwitch;
    private TextView cacheSizeText;
    private TextView loginText;
    /**
     * Show the label of the current font and page size choice; both are bound and filled in
     * initViews.
     */
    TextView fontSizeText;
    TextView pageSizeText;
    private TextView loginHintText;
    AppContext appContext;
    /**
     * Parallel arrays from resources: fontSizeLabels[i] is the text shown for fontSizeValues[i],
     * and the same pairing holds for the page size arrays; the indices below point into both.
     */
    String[] fontSizeLabels;
    String[] pageSizeLabels;
    int[] fontSizeValues;
    int[] pageSizeValues;
    /**
     * Defaults used when the stored value matches no entry of its value array; with no match the
     * label lookup uses index 1 for font size, so fontsize_prompt_array needs at least two
     * entries.
     */
    int fontSizeIndex = 1;
    int pageSizeIndex = 0;
    /**
     * Drawable ids for the on and off look shared by all five toggle switches.
     */
    private int iconOffRes = R.drawable.toggle_off;
    private int iconOnRes = R.drawable.toggle_on;

    /**
     * Walks the tree depth first and deletes each entry whose last-modified time is earlier than
     * ts (milliseconds since the epoch), returning how many deletes succeeded. A subdirectory's
     * children are handled before the subdirectory itself, so it can be empty by the time its own
     * delete runs. A null or non-directory argument returns 0. Any exception, such as listFiles
     * returning null, ends the walk of that directory but keeps the count gathered so far.
     */
    private int deleteFilesOlderThan(File file, long ts) {
        int deletedFiles = 0;
        if (file != null && file.isDirectory()) {
            try {
                for (File child : file.listFiles()) {
                    if (child.isDirectory())
                        deletedFiles += deleteFilesOlderThan(child, ts);
                    if (child.lastModified() < ts) {
                        if (child.delete())
                            deletedFiles++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }

    /** The total length of the files under dir, in its subdirectories too. */
    private long getDirSize(File dir) {
        long size = 0;
        // listFiles returns null for a path that is not a readable directory, and the size then
        // stays 0.
        File[] children = dir.listFiles();
        if (children != null)
            for (File child : children)
                size += child.isDirectory() ? getDirSize(child) : child.length();
        return size;
    }

    /**
     * Uses the largest unit whose threshold the size reaches, with two decimals. For example, 1536
     * is under 1048576, so 1536 / 1024 = 1.5 is formatted as "1.50KB", and 512 gives "512.00B".
     * The largest unit is written "G".
     */
    private String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        return size < 1024 ? df.format((double) size) + "B" : (size < 1048576 ? df
                .format((double) size / 1024) + "KB" : (size < 1073741824 ? df
                .format((double) size / 1048576) + "MB" : df
                .format((double) size / 1073741824) + "G"));
    }

    /**
     * Must run after appContext is set, because every initial label and icon is read from it.
     * Finds the index of the stored font and page size in their value arrays, shows the matching
     * labels, binds each clickable row to onClick, sets each toggle icon from its flag and shows
     * the current cache size.
     */
    private void initViews() {
        fontSizeLabels = getResources().getStringArray(
                R.array.fontsize_prompt_array);
        pageSizeLabels = getResources().getStringArray(R.array.style_prompt_array);
        fontSizeValues = getResources()
                .getIntArray(R.array.fontsize_setting_array);
        pageSizeValues = getResources()
                .getIntArray(R.array.style_setting_array);
        // Linear search in which the first equal value wins; without a match fontSizeIndex keeps
        // its default.
        for (int i = 0; i < fontSizeValues.length; i++) {
            if (fontSizeValues[i] == appContext.fontSize) {
                fontSizeIndex = i;
                break;
            }
        }
        for (int i = 0; i < pageSizeValues.length; i++) {
            // Size choices are matched against appContext.pageSize, so style_setting_array holds
            // page sizes.
            if (pageSizeValues[i] == appContext.pageSize) {
                pageSizeIndex = i;
                break;
            }
        }

        fontSizeText = (TextView) findViewById(R.id.setting_fontsize_text);
        fontSizeText.setText(fontSizeLabels[fontSizeIndex]);
        pageSizeText = (TextView) findViewById(R.id.setting_style_text2);
        pageSizeText.setText(pageSizeLabels[pageSizeIndex]);

        TextView titleText = (TextView) findViewById(R.id.header_label);
        titleText.setText(R.string.lorrilor_menu_settings);

        backButton = (ImageButton) findViewById(R.id.header_back);
        backButton.setOnClickListener(this);

        aboutButton = (ImageButton) findViewById(R.id.header_action);
        aboutButton.setVisibility(View.VISIBLE);
        aboutButton.setOnClickListener(this);

        loginText = (TextView) findViewById(R.id.setting_text_login);
        loginHintText = (TextView) findViewById(R.id.setting_text_loginhint);

        // Called only after both login text views are found, since it writes to them.
        updateLoginState();

        nightSwitch = (ImageView) findViewById(R.id.setting_btnnightmode);
        // Each switch icon mirrors its appContext flag; onClick flips the same flag and icon
        // later.
        if (appContext.nightMode)
            nightSwitch.setImageResource(iconOnRes);
        else
            nightSwitch.setImageResource(iconOffRes);
        duiMemSwitch = (ImageView) findViewById(R.id.setting_btnmemory);
        if (appContext.duiMemory)
            duiMemSwitch.setImageResource(iconOnRes);
        else
            duiMemSwitch.setImageResource(iconOffRes);
        alwaysOnSwitch = (ImageView) findViewById(R.id.setting_btnalwayson);
        if (appContext.alwaysOn)
            alwaysOnSwitch.setImageResource(iconOnRes);
        else
            alwaysOnSwitch.setImageResource(iconOffRes);
        loadImageSwitch = (ImageView) findViewById(R.id.setting_btnimage);
        if (appContext.loadImage)
            loadImageSwitch.setImageResource(iconOnRes);
        else
            loadImageSwitch.setImageResource(iconOffRes);
        checkUpSwitch = (ImageView) findViewById(R.id.setting_btncheckup);
        if (appContext.checkUp)
            checkUpSwitch.setImageResource(iconOnRes);
        else
            checkUpSwitch.setImageResource(iconOffRes);

        fontSizeLayout = (LinearLayout) findViewById(R.id.setting_fontsize);
        fontSizeLayout.setOnClickListener(this);

        pageSizeLayout = (LinearLayout) findViewById(R.id.setting_style);
        pageSizeLayout.setOnClickListener(this);

        nightLayout = (LinearLayout) findViewById(R.id.setting_nightmode);
        nightLayout.setOnClickListener(this);

        duiMemLayout = (LinearLayout) findViewById(R.id.setting_memory);
        duiMemLayout.setOnClickListener(this);

        alwaysOnLayout = (LinearLayout) findViewById(R.id.setting_alwayson);
        alwaysOnLayout.setOnClickListener(this);

        updateLayout = (LinearLayout) findViewById(R.id.setting_update);
        updateLayout.setOnClickListener(this);

        loadImageLayout = (LinearLayout) findViewById(R.id.setting_image);
        loadImageLayout.setOnClickListener(this);

        updateLayout = (LinearLayout) findViewById(R.id.setting_checkup);
        updateLayout.setOnClickListener(this);

        clearCacheLayout = (LinearLayout) findViewById(R.id.setting_clearcache);
        clearCacheLayout.setOnClickListener(this);

        offersLayout = (LinearLayout) findViewById(R.id.setting_offers);
        offersLayout.setOnClickListener(this);

        cacheSizeText = (TextView) findViewById(R.id.setting_cachesize);
        // Computed once when the screen is built; after that only clearCache changes this text.
        cacheSizeText.setText(getCacheSize());

        loginLayout = (LinearLayout) findViewById(R.id.setting_login);
        loginLayout.setOnClickListener(this);

        userLayout = (LinearLayout) findViewById(R.id.setting_user);
        userLayout.setOnClickListener(this);

        feedbackLayout = (LinearLayout) findViewById(R.id.setting_feedback);
        feedbackLayout.setOnClickListener(this);

        // The floating tip follows night mode, here and again when night mode is toggled in
        // onClick.
        FloatingTip.setTipVisible(this, appContext.nightMode);
    }

    /**
     * Pre-selects fontSizeIndex; what a choice does is left to FontSizeDialogListener, which is
     * given this activity. The close button has no listener, so it only dismisses the dialog.
     */
    private void showFontSizeDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.common_dialog_title)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(fontSizeLabels, fontSizeIndex,
                        new FontSizeDialogListener(this))
                .setNegativeButton(R.string.common_btn_close, null).show();
    }

    /**
     * Same as the font dialog, but over the page size labels starting at pageSizeIndex, and with
     * PageSizeDialogListener handling the choice.
     */
    private void showPageSizeDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.common_dialog_title)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(pageSizeLabels, pageSizeIndex,
                        new PageSizeDialogListener(this))
                .setNegativeButton(R.string.common_btn_close, null).show();
    }

    /**
     * Adds the sizes of the files under the files and cache directories. Returns "0KB" when neither
     * exists or the total is 0, so formatSize only ever sees a positive size.
     */
    private String getCacheSize() {
        long cacheSize = 0;
        String result = "0KB";
        File filesDir = this.getFilesDir();
        File cacheDir = this.getCacheDir();
        // Each directory is walked only when it is non-null and exists, so a missing one adds
        // nothing.
        if (filesDir != null && filesDir.exists())
            cacheSize += getDirSize(filesDir);
        if (cacheDir != null && cacheDir.exists())
            cacheSize += getDirSize(cacheDir);
        if (cacheSize > 0)
            result = formatSize(cacheSize);
        return result;
    }

    /**
     * Passing the current time deletes every file in the cache directory modified before this
     * moment. The two WebView databases are then removed by name, and deleteDatabase returns false
     * instead of throwing when one is absent. The files directory is left as it is, and the size
     * text is set to "0" directly rather than recounted by getCacheSize.
     */
    private void clearCache() {
        deleteFilesOlderThan(getCacheDir(), System.currentTimeMillis());
        deleteDatabase("webview.db");
        deleteDatabase("webviewCache.db");
        Toast.makeText(this, getString(R.string.clear_cache_complete),
                Toast.LENGTH_SHORT).show();
        cacheSizeText.setText("0");
    }

    /**
     * A userId of 0 means no user is logged in, so the row offers login and a hint to log in; any
     * other id shows the logout texts.
     */
    private void updateLoginState() {
        if (appContext.userId == 0) {
            loginText.setText(getString(R.string.user_login_title));
            loginHintText.setText(getString(R.string.need_login_hint));
        } else {
            loginText.setText(getString(R.string.user_logout_title));
            loginHintText.setText(getString(R.string.loginmsg_logined_other));
        }
    }

    /**
     * Sizes text with appContext.fontSize in scaled pixels, the unit of the one-argument
     * setTextSize. The value texts and the even-numbered setting_text views get the full size, and
     * the odd-numbered ones get 2 less, so a fontSize of 16 gives 16 and 14. It must run after
     * initViews, because it uses the fields set there, and each setting_text id must exist in the
     * layout or the call throws NullPointerException.
     */
    final void applyTextSize() {
        fontSizeText.setTextSize(appContext.fontSize);
        pageSizeText.setTextSize(appContext.fontSize);
        loginText.setTextSize(appContext.fontSize);
        loginHintText.setTextSize(appContext.fontSize);
        cacheSizeText.setTextSize(appContext.fontSize);
        TextView settingText0 = (TextView) findViewById(R.id.setting_text0);
        TextView settingText1 = (TextView) findViewById(R.id.setting_text1);
        TextView settingText2 = (TextView) findViewById(R.id.setting_text2);
        TextView settingText3 = (TextView) findViewById(R.id.setting_text3);
        TextView settingText4 = (TextView) findViewById(R.id.setting_text4);
        TextView settingText5 = (TextView) findViewById(R.id.setting_text5);
        TextView settingText6 = (TextView) findViewById(R.id.setting_text6);
        TextView settingText7 = (TextView) findViewById(R.id.setting_text7);
        TextView settingText8 = (TextView) findViewById(R.id.setting_text8);
        TextView settingText9 = (TextView) findViewById(R.id.setting_text9);
        TextView settingText10 = (TextView) findViewById(R.id.setting_text10);
        TextView settingText11 = (TextView) findViewById(R.id.setting_text11);
        TextView settingText12 = (TextView) findViewById(R.id.setting_text12);
        TextView settingText13 = (TextView) findViewById(R.id.setting_text13);
        TextView settingText14 = (TextView) findViewById(R.id.setting_text14);
        TextView settingText15 = (TextView) findViewById(R.id.setting_text15);
        TextView settingText16 = (TextView) findViewById(R.id.setting_text16);
        TextView settingText17 = (TextView) findViewById(R.id.setting_text17);
        TextView settingText18 = (TextView) findViewById(R.id.setting_text18);
        TextView settingText19 = (TextView) findViewById(R.id.setting_text19);
        TextView settingText20 = (TextView) findViewById(R.id.setting_text20);
        TextView settingText21 = (TextView) findViewById(R.id.setting_text21);
        settingText0.setTextSize(appContext.fontSize);
        settingText1.setTextSize(appContext.fontSize - 2);
        settingText2.setTextSize(appContext.fontSize);
        settingText3.setTextSize(appContext.fontSize - 2);
        settingText4.setTextSize(appContext.fontSize);
        settingText5.setTextSize(appContext.fontSize - 2);
        settingText6.setTextSize(appContext.fontSize);
        settingText7.setTextSize(appContext.fontSize - 2);
        settingText8.setTextSize(appContext.fontSize);
        settingText9.setTextSize(appContext.fontSize - 2);
        settingText10.setTextSize(appContext.fontSize);
        settingText11.setTextSize(appContext.fontSize - 2);
        settingText12.setTextSize(appContext.fontSize);
        settingText13.setTextSize(appContext.fontSize - 2);
        settingText14.setTextSize(appContext.fontSize);
        settingText15.setTextSize(appContext.fontSize - 2);
        settingText16.setTextSize(appContext.fontSize);
        settingText17.setTextSize(appContext.fontSize - 2);
        settingText18.setTextSize(appContext.fontSize);
        settingText19.setTextSize(appContext.fontSize - 2);
        settingText20.setTextSize(appContext.fontSize);
        settingText21.setTextSize(appContext.fontSize - 2);
    }

    /**
     * Opens the offers wall; its browser title text and title color are configured in onCreate.
     */
    private void showOffersWall() {
        OffersManager.getInstance(this).showOffersWall();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.header_action:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            // 字体大小
            case R.id.setting_fontsize:
                showFontSizeDialog();
                break;
            // 每页条数
            case R.id.setting_style:
                showPageSizeDialog();
                break;
            // With no user logged in this opens registration; otherwise it opens the user's info
            // screen.
            case R.id.setting_user:
                if (appContext.userId == 0) {
                    intent = new Intent(this, UserRegister.class);
                    updateLoginState();
                } else
                    intent = new Intent(this, UserInfo.class);
                startActivity(intent);
                break;
            case R.id.setting_login:
                // 如果已登录则注销
                if (appContext.userId == 0) {
                    // Passes LOGINTYPE 2 to the login screen, and finish() then closes this
                    // settings screen.
                    intent = new Intent(this, UserLogin.class);
                    intent.putExtra("LOGINTYPE", 2);
                    startActivity(intent);
                    finish();
                } else
                    appContext.logout();
                // Runs in both branches, so after logout the row switches back to the login texts.
                updateLoginState();
                break;
            case R.id.setting_feedback:
                startActivity(new Intent(Sys_Setting.this, FeedBack.class));
                break;
            case R.id.setting_update:
                // Starts an update check through the UpdateManager singleton, with this activity
                // as the context.
                UpdateManager.getInstance()
                        .start(this, true, "");
                break;
            case R.id.setting_clearcache:
                clearCache();
                break;
            case R.id.setting_offers:
                showOffersWall();
                break;
            case R.id.setting_nightmode:
                // Each toggle case follows the same three steps: flip the flag in appContext,
                // store it under its key as the string "true" or "false", and set the icon to
                // match.
                appContext.nightMode = !appContext.nightMode;
                appContext.setSetting("sys_isNight",
                        String.valueOf(appContext.nightMode));
                if (appContext.nightMode)
                    nightSwitch.setImageResource(iconOnRes);
                else
                    nightSwitch.setImageResource(iconOffRes);
                // Night mode also changes the floating tip's visibility at once.
                FloatingTip.setTipVisible(this, appContext.nightMode);
                break;
            case R.id.setting_memory:
                appContext.duiMemory = !appContext.duiMemory;
                appContext.setSetting("sys_isDuiMem",
                        String.valueOf(appContext.duiMemory));
                if (appContext.duiMemory) {
                    duiMemSwitch.setImageResource(iconOnRes);
                } else {
                    duiMemSwitch.setImageResource(iconOffRes);
                }

                break;
            case R.id.setting_alwayson:
                // In this activity setKeepScreenOn is called only in onCreate, so the new value
                // reaches the screen flag the next time the activity is created.
                appContext.alwaysOn = !appContext.alwaysOn;
                appContext.setSetting("sys_isAlwaysOn",
                        String.valueOf(appContext.alwaysOn));
                if (appContext.alwaysOn) {
                    alwaysOnSwitch.setImageResource(iconOnRes);
                } else {
                    alwaysOnSwitch.setImageResource(iconOffRes);
                }

                break;
            case R.id.setting_image:
                appContext.loadImage = !appContext.loadImage;
                appContext.setSetting("sys_isLoadImage",
                        String.valueOf(appContext.loadImage));
                if (appContext.loadImage) {
                    loadImageSwitch.setImageResource(iconOnRes);
                } else {
                    loadImageSwitch.setImageResource(iconOffRes);
                }

                break;
            case R.id.setting_checkup:
                appContext.checkUp = !appContext.checkUp;
                appContext.setSetting("sys_isCheckUp",
                        String.valueOf(appContext.checkUp));
                if (appContext.checkUp) {
                    checkUpSwitch.setImageResource(iconOnRes);
                } else {
                    checkUpSwitch.setImageResource(iconOffRes);
                }

                break;
        }
    }

    /**
     * appContext is assigned before setContentView and initViews because both setKeepScreenOn and
     * initViews read it. applyTextSize follows initViews because it uses the views found there.
     * The offers browser title and color are set before onAppLaunch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (AppContext) getApplication();
        AppHelper.setKeepScreenOn(this, appContext.alwaysOn);
        setContentView(R.layout.sys_setting);
        initViews();
        applyTextSize();
        OffersBrowserConfig
                .setBrowserTitleText(getString(R.string.header_point_duijiang));
        OffersBrowserConfig.setBrowserTitleBackgroundColor(getResources()
                .getColor(R.color.background_title));
        OffersManager.getInstance(this).onAppLaunch();
    }


    @Override
    protected void onDestroy() {
        // Closes the offers session opened by onAppLaunch in onCreate, before the superclass
        // teardown.
        OffersManager.getInstance(this).onAppExit();
        super.onDestroy();
    }
}
