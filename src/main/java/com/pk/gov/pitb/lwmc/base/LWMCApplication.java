/*
 * Sets up the whole process on top of SugarApp, which provides the Sugar ORM database the
 * activities save into. attachBaseContext runs first: it makes sure a language preference exists
 * (default "en"), wraps the base context in that locale, and starts ACRA crash reporting. onCreate
 * then publishes the static instance and context and applies the locale, registering callbacks
 * that reapply it as activities start or resume. It also sets up the image loader, API client,
 * cache directory and AQuery limits, and fills ApiSecrets from native methods. The static getters
 * work only after onCreate has set instance.
 */
package com.pk.gov.pitb.lwmc.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orm.SugarApp;
import com.pk.gov.pitb.lwmc.helper.LocaleHelper;
import com.pk.gov.pitb.lwmc.api.ApiClient;
import com.pk.gov.pitb.lwmc.api.ApiHeaders;
import com.pk.gov.pitb.lwmc.utility.ApiSecrets;
import com.pk.gov.pitb.lwmc.utility.PreferenceHelper;
import com.pk.gov.pitb.lwmc.utility.SettingKey;
import com.pk.gov.pitb.lwmc.utility.StoragePaths;

import java.io.File;

import org.acra.ACRA;

public class LWMCApplication extends SugarApp {

    public static final String tag = LWMCApplication.class.getSimpleName();
    private static LWMCApplication instance;
    /**
     * Holds the base context from attachBaseContext until onCreate replaces it with the
     * application context.
     */
    public static Context context;
    private static ApiClient apiClientFactory;
    private static File appDirectory;


    /**
     * Thin wrapper that returns the native apiKey() result.
     */
    private String loadApiKey() {
        return apiKey();
    }

    /**
     * Throws NullPointerException if called before onCreate assigns instance. BaseActivity's error
     * dialog uses it for its button colours.
     */
    public static Resources getAppResources() {
        return instance.getResources();
    }

    public static LWMCApplication getInstance() {
        return instance;
    }

    /**
     * These limits are global to AQuery: at most 8 concurrent network requests, 20 cached icons
     * and 160 cached bitmaps. In pixel terms, 160_000 equals a 400 × 400 bitmap and 8_000_000
     * equals 4000 × 2000.
     */
    private void configureNetworkLimits() {
        AjaxCallback.setNetworkLimit(8);
        BitmapAjaxCallback.setIconCacheLimit(20);
        BitmapAjaxCallback.setCacheLimit(160);
        BitmapAjaxCallback.setPixelLimit(160_000);
        BitmapAjaxCallback.setMaxPixelLimit(8_000_000);
    }

    /**
     * Points AQuery's file cache at the StoragePaths files directory and keeps that directory in
     * appDirectory.
     */
    private void initStorageDirectory() {
        appDirectory = new File(StoragePaths.getFilesDirectoryPath());
        AQUtility.setCacheDir(appDirectory);

    }

    /**
     * Uses a weak-reference memory cache limited to 50 × 1024 × 1024 = 52,428,800 bytes, with the
     * same size for the disk cache. init must run before ImageLoader.getInstance() displays
     * anything.
     */
    private void initImageLoader() {

        ImageLoaderConfiguration config = new ImageLoaderConfiguration
                .Builder(getApplicationContext())
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(50 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .build();
        ImageLoader.getInstance().init(config);

        // mkdirs creates missing parents, so creating the .images folder also creates .files, and
        // the check below then finds .files present and skips it.
        File images = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/com.pk.gov.pitb.lwmc/.files/.images/");
        if (!images.exists()) {
            images.mkdirs();
        }

        File files = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/com.pk.gov.pitb.lwmc/.files/");
        if (!files.exists()) {
            files.mkdirs();
        }


    }

    private void initApiClient() {
        apiClientFactory = new ApiClient();
    }

    /**
     * Reapplies the stored language whenever an activity starts or resumes, so a changed
     * preference takes effect on the next screen without restarting the process. The other
     * callbacks are empty.
     */
    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                                               @Override
                                               public void onActivityResumed(Activity activity) {
                                                   LocaleHelper.updateLocale(getApplicationContext(), PreferenceHelper.getString(getApplicationContext(), SettingKey.LANGUAGE.getValue()));

                                               }

                                               @Override
                                               public void onActivityStarted(Activity activity) {
                                                   LocaleHelper.updateLocale(getApplicationContext(), PreferenceHelper.getString(getApplicationContext(), SettingKey.LANGUAGE.getValue()));
                                               }

                                               @Override
                                               public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                                               }

                                               @Override
                                               public void onActivityDestroyed(Activity activity) {
                                               }

                                               @Override
                                               public void onActivityPaused(Activity activity) {
                                               }

                                               @Override
                                               public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                                               }

                                               @Override
                                               public void onActivityStopped(Activity activity) {
                                               }
                                           }
        );
    }

    /**
     * Runs before onCreate, so preferences are read through the raw base context. When no language
     * is stored, "en" is written and used; otherwise the stored value is used. ACRA.init is called
     * here so crash reporting is active for the rest of startup.
     */
    @Override
    protected void attachBaseContext(Context base) {

        context = base;
        String language = PreferenceHelper.getString(context, SettingKey.LANGUAGE.getValue());
        if (language == null) {
            PreferenceHelper.putString(context, "en", SettingKey.LANGUAGE.getValue());
            language = "en";
        } else
            language = PreferenceHelper.getString(context, SettingKey.LANGUAGE.getValue());
        super.attachBaseContext(LocaleHelper.wrapContext(base, language));

        ACRA.init(this);

    }


    /**
     * Applies the same "en" default as attachBaseContext, then updates the application's locale
     * and registers the lifecycle callbacks. onCreate calls it once, so the callbacks are
     * registered once.
     */
    public void initLocale() {
        String language = PreferenceHelper.getString(context, SettingKey.LANGUAGE.getValue());
        if (language == null) {
            PreferenceHelper.putString(context, "en", SettingKey.LANGUAGE.getValue());
        }
        LocaleHelper.updateLocale(this, PreferenceHelper.getString(this, SettingKey.LANGUAGE.getValue()));
        registerLifecycleCallbacks();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // instance is assigned before the init steps below, so getAppResources already works while
        // they run.
        instance = this;
        appDirectory = StoragePaths.getImagesDirectory();
        initLocale();
        initImageLoader();
        initApiClient();
        initStorageDirectory();
        configureNetworkLimits();

        // Filled last, after initApiClient, so ApiClient is constructed before these fields hold
        // values. Three come from native-lib, and the signature is built from this context and the
        // package name.
        ApiSecrets.apiKey = loadApiKey();
        ApiSecrets.iv = iv();
        ApiSecrets.secretKey = secretKey();
        ApiSecrets.packageSignature = ApiHeaders.buildSignature(this, "com.pk.gov.pitb.lwmc");
    }


    static {
        // Loads the library that contains the native method implementations.
        System.loadLibrary("native-lib");
    }


    /**
     * Implemented in native-lib, which the static initializer loads when the class is initialised,
     * before onCreate can call these methods.
     */
    public native String secretKey();

    public native String iv();

    public native String apiKey();
}
