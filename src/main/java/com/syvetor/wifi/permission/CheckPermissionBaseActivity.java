/*
 * Base screen that asks for a runtime permission and reports the answer through a static callback.
 * The launcher stores a PermissionCallback, onCreate reads the request type from the start intent,
 * and allow or reject ends the page and notifies that callback. A denial time kept in MMKV lets
 * callers skip asking again for a day.
 */
package com.syvetor.wifi.permission;

import android.os.Bundle;
import android.text.format.DateUtils;

import androidx.annotation.Nullable;

import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.utils.MmkvUtils;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

public abstract class CheckPermissionBaseActivity extends BaseActivity {

    private static final String MMKV_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    protected static final String REQUEST_PERMISSION_TYPE = StringDecoder.decode(new byte[]{},
            new byte[]{});

    private static final String PERMISSION_DENIED_TIME = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String PERMISSION_DENIED_FOREVER = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String[] LOCATION_PERMISSION = {};
    /**
     * Static so a caller can register it before the activity exists; only one pending request can
     * be held at a time.
     */
    protected static PermissionCallback sPermissionCallback;
    /**
     * @see PermissionRequestType
     */
    protected int mRequestPermissionType;

    protected static boolean locationHasDenied(){
        MMKV mmkv = MmkvUtils.getInstance().getMmkv(MMKV_ID);
        long time = mmkv.decodeLong(PERMISSION_DENIED_TIME, 0L);
        // True only within 24 hours of the last saved denial. With nothing saved the time is 0, so
        // a fresh install returns false, while a denial 3 hours ago returns true.
        return System.currentTimeMillis() - time < DateUtils.DAY_IN_MILLIS;
    }

    protected static void saveLocationDenied(boolean deniedForever){
        MMKV mmkv = MmkvUtils.getInstance().getMmkv(MMKV_ID);
        // Stores the denial moment that locationHasDenied compares against, plus whether the
        // denial was permanent.
        mmkv.encode(PERMISSION_DENIED_TIME, System.currentTimeMillis());
        mmkv.encode(PERMISSION_DENIED_FOREVER, deniedForever);
    }

    /**
     * 同意并结束页面
     */
    public void allowAndFinish() {
        finish();
        if (sPermissionCallback != null) {
            sPermissionCallback.onAllow();
        }
    }

    /**
     * 关闭页面
     */
    @Override
    public void finish() {
        super.finish();
        // Zero animations, so the page closes without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when the extra is absent, which matches no PermissionRequestType value.
        mRequestPermissionType = getIntent().getIntExtra(REQUEST_PERMISSION_TYPE, 0);
    }

    /**
     * 拒绝并结束页面
     */
    public void rejectAndFinish() {
        finish();
        if (sPermissionCallback != null) {
            sPermissionCallback.onReject();
        }
    }

    /**
     * 此页面不设置沉浸式状态栏
     */
    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    /**
     * 权限来源
     */
    public interface PermissionRequestType {
        /**
         * 位置权限
         */
        int LOCATION = 1;
    }

    public interface PermissionCallback {

        /**
         * 允许
         */
        void onAllow();

        /**
         * 拒绝
         */
        void onReject();
    }

}
