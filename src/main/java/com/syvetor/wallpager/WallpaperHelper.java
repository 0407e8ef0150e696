/*
 * Process-wide singleton that checks whether this app's live wallpaper is active, builds a
 * screen-sized bitmap from a drawable, and starts an activity naming ReviewLiveWallpaperService.
 * openPreview is the main path. If the wallpaper is already set, it hands off to
 * WallPagerCheckPermissionCancelActivity. Otherwise it reloads the thumbnail, sets reviewing and
 * starts the resolved activity for a result, using the same fallback if launching throws. The
 * reviewing flag stays true until resetReviewing clears it.
 */
package com.syvetor.wallpager;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.basis.utils.ContextHolder;
import com.syvetor.step.R;
import com.syvetor.step.permission.WallPagerCheckPermissionCancelActivity;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class WallpaperHelper {
    private final String decodedValue = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The screen height is read when the singleton is constructed. The getter below treats 0 as
     * not yet known and reads it again.
     */
    private int thumbnailHeight=ScreenUtils.getScreenHeight();
    /**
     * 缩略视图宽度
     */
    private int thumbnailWidth=ScreenUtils.getScreenWidth();

    /**
     * 是否是审核模式
     */
    private boolean reviewing;

    /**
     * 预览图
     */
    private Bitmap thumbnail;

    /**
     * 根据分辨率获取图片高
     * @return
     */
    private int getThumbnailHeight(){
        // Only a zero value triggers a re-read; any nonzero size is kept for the life of the
        // singleton.
        if(thumbnailHeight == 0){
            thumbnailHeight =  ScreenUtils.getScreenHeight();
        }

       return thumbnailHeight;
    }

    /**
     * 根据分辨率获取图片宽
     * @return
     */
    private int getThumbnailWidth(){
       if(thumbnailWidth == 0){
            thumbnailWidth =  ScreenUtils.getScreenWidth();
        }
        return thumbnailWidth;
    }

    /**
     * The holder class is initialized on the first getInstance call. The JVM initializes a class
     * once, so concurrent first calls all get the same instance.
     */
    private static class SingletonHolder{
        private static final WallpaperHelper INSTANCE=new WallpaperHelper();
    }

    private WallpaperHelper(){}

    public static WallpaperHelper getInstance(){
        return SingletonHolder.INSTANCE;
    }


    /**
     * 根据上下文判断动态壁纸是否设置
     * @param context
     * @return
     */
    public boolean isLiveWallpaperSet(Context context){
        // The system service is looked up by a name decoded at runtime; a null manager counts as
        // not set.
        WallpaperManager wallpaperManager =(WallpaperManager)context.getSystemService(StringDecoder.decode(new byte[]{},new byte[]{}));
        if(wallpaperManager == null){
            return false;
        }
        //根据packageName来判断动态壁纸是否设置
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        if(wallpaperInfo == null){
            return false;
        }
        String packageName = wallpaperInfo.getPackageName();
        // True only when the active wallpaper comes from this app's own package; a static
        // wallpaper has no WallpaperInfo and already returned false.
        if(context.getPackageName().equals(packageName)){
            return true;
        }
        return false;
    }

    private void loadThumbnail(Context context){
        Bitmap bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.reveiew_bg);
         // extractThumbnail scales and center-crops the drawable to exactly the stored width and
         // height, for example a 1080x2340 bitmap on a 1080x2340 screen.
         thumbnail= ThumbnailUtils.extractThumbnail(bitmap, thumbnailWidth, thumbnailHeight);
    }

    /**
     * 获取缩略图
     */
    public Bitmap getThumbnail(){
        // Loads lazily through the application context from ContextHolder; afterwards the cached
        // bitmap is returned until openPreview reloads it.
        if(thumbnail==null)
           loadThumbnail(ContextHolder.getContext());
        return thumbnail;
    }

    /**
     * 打开审核的动态壁纸界面
     * @param activity
     */
    public void openPreview(Activity activity,int requestCode){
            StringDecoder.decode(new byte[]{},new byte[]{});
            StringDecoder.decode(new byte[]{},new byte[]{});
            // When this app's wallpaper is already active, no activity is launched; the fallback
            // activity gets the same requestCode.
            if(isLiveWallpaperSet(activity)) {
                WallPagerCheckPermissionCancelActivity.start(activity, requestCode);
                return;
            }

            StringDecoder.decode(new byte[]{},new byte[]{});
            StringDecoder.decode(new byte[]{},new byte[]{});
            // Reloaded on every preview, even when a bitmap is cached, so getThumbnail returns the
            // latest one.
            loadThumbnail(activity);

            try {
                // Set before the intent is built, so the flag stays true even when the launch
                // throws and the fallback runs.
                reviewing =true;
                Intent intent = new Intent();
                // Keeps the started activity out of the recent-apps list.
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.setAction(StringDecoder.decode(new byte[]{},new byte[]{}));
                intent.putExtra(StringDecoder.decode(new byte[]{},new byte[]{}),new ComponentName(activity.getPackageName(), ReviewLiveWallpaperService.class.getName()));

                //满足条件且有多个匹配界面时，改用第二个
                PackageManager packageManager = activity.getPackageManager();
                // MATCH_DEFAULT_ONLY counts only activities that accept the DEFAULT category, the
                // same ones an implicit start can reach.
                List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                // When the RomUtils check is true and at least two activities match, the intent is
                // pinned to the one at index 1; with three matches, get(1) is still chosen. In all
                // other cases the intent stays implicit.
                if (RomUtils.isXiaomi() && resolveInfos.size() > 1) {
                    ResolveInfo resolveInfo = resolveInfos.get(1);
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    intent.setClassName(activityInfo.packageName, activityInfo.name);
                }

                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                // Any exception here, such as no activity being able to handle the intent, routes
                // to the same fallback activity as the already-set case.
                e.printStackTrace();
                WallPagerCheckPermissionCancelActivity.start(activity, requestCode);
            }
    }


    public void resetReviewing(Context context){
        // Only clears the flag set by openPreview; calling it when not reviewing changes nothing.
        if(reviewing){
            reviewing =false;
        }
    }

}
