/*
 * Runs a live wallpaper whose engine passes surface lifecycle, touch and visibility events to a
 * drawing view picked by a user-group test. While the engine is in the system preview, it times
 * how long the preview stays visible. When the preview is hidden after enough time, it marks a
 * launch as pending, schedules a delayed permission check that reports the launch, and posts an
 * EventBus event. A screen-state monitor, held by the service and recreated with each engine,
 * records unlocks and can replay a hide. Home-screen offset changes are turned into a page number
 * stored in WallpaperStats.
 */
package com.syvetor.yyw.wallpager;

import android.content.Context;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.feature.FeatureSwitch;
import com.syvetor.basis.utils.task.DelayedTaskUtils;
import com.syvetor.basis.utils.ContextHolder;
import com.syvetor.basis.utils.ScreenStateMonitor;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.report.WallpaperLaunchReporter;
import com.syvetor.yyw.config.ConfigManager;
import com.syvetor.yyw.config.YYWUserGroupTestManager;
import com.syvetor.yyw.deskcomponent.DeskComponentManager;
import com.syvetor.yyw.wallpaperstate.VisibilityTracker;
import com.syvetor.yyw.wallpaperstate.WallpaperStateManager;
import com.syvetor.yyw.permission.WallPagerCheckPermissionActivity;
import com.syvetor.yyw.marker.nested.NestedEmptyMarker;

import org.greenrobot.eventbus.EventBus;

public class Live1WallpaperService extends WallpaperService {

    /**
     * Elapsed-realtime stamp of the first preview showing. It is static, so every engine shares
     * it, and it is written only while it is still zero.
     */
    public static long firstVisibleTime;

    /**
     * Set when a preview hide takes the launch path and cleared on the next preview show. While
     * set, it stops the unlock listener from replaying a hide.
     */
    private boolean pendingLaunch;

    /**
     * Held by the service rather than the engine, so each new engine's constructor replaces it.
     */
    private ScreenStateMonitor screenStateMonitor;

    private LiveEngine engine;

    /**
     * Set by the unlock callback and cleared whenever the preview becomes visible. On its own it
     * satisfies the idle-time test in onVisibilityChanged.
     */
    private boolean screenUnlocked = false;

    @Override
    public void onCreate() {
        super.onCreate();

        StringDecoder.decode(new byte[] {}, new byte[] {});
        StringDecoder.decode(new byte[] {}, new byte[] {});
    }

    @Override
    public Engine onCreateEngine() {
        StringDecoder.decode(new byte[] {}, new byte[] {});
        StringDecoder.decode(new byte[] {}, new byte[] {});
        // Stops the previous engine's monitor before the LiveEngine constructor overwrites the
        // field, so the old monitor is stopped before the reference to it is lost.
        if (engine != null) {
            screenStateMonitor.stop();
        }
        engine = new LiveEngine(this);
        return engine;
    }

    public class LiveEngine extends WallpaperService.Engine {

        private ISurfaceView surfaceView;

        private final Context context;

        /**
         * Time of the most recent preview show, measured against at the next hide.
         */
        private long visibleSince;

        /**
         * True from a preview show until the next hide.
         */
        private boolean previewActive;

        /**
         * Set in onDestroy. A hide that arrives afterwards never takes the launch path.
         */
        private boolean destroyed;

        LiveEngine(Context context) {
            this.context = context;

            // The monitor is created and started in the constructor, before the engine's onCreate
            // runs.
            screenStateMonitor = new ScreenStateMonitor(context);
            screenStateMonitor.setListener(new ScreenStateMonitor.Listener() {
                @Override
                public void onScreenUnlocked() {
                    screenUnlocked = true;
                    // An unlock while this preview engine is hidden and no launch is pending
                    // replays a hide. Now that screenUnlocked is true, the idle-time test passes,
                    // so the launch check can go through.
                    if (isPreview() && !pendingLaunch && !previewActive) {
                        onVisibilityChanged(false);
                    }
                }

                @Override
                public void onScreenLocked() {
                }
            });
            screenStateMonitor.start();
        }

        private void initSurfaceView() {
            // The view is built once per engine, but attach runs on every call.
            if (null == surfaceView) {
                if (YYWUserGroupTestManager.Companion.getInstance().isTestGroup()) {
                    StringDecoder.decode(new byte[] {}, new byte[] {});
                    StringDecoder.decode(new byte[] {}, new byte[] {});
                    surfaceView = new SurfaceView2(context);
                } else {
                    StringDecoder.decode(new byte[] {}, new byte[] {});
                    StringDecoder.decode(new byte[] {}, new byte[] {});
                    surfaceView = new SurfaceView1(context);
                }
            }
            // A lambda is passed rather than a boolean, so the view reads the preview state each
            // time it asks.
            surfaceView.attach(getSurfaceHolder(), () -> isPreview());
        }

        /**
         * 延迟 500ms 检查 isGranted()，满足时上报
         */
        private void scheduleDelayedCheck() {
            // The whole delayed check is skipped when the feature switch is off.
            if (FeatureSwitch.getInstance().isEnabled()) {
                // Runs 500 ms later with the app-wide context and reports the launch only if the
                // permission is granted at that moment.
                DelayedTaskUtils.postDelayed(() -> {
                    if (DeskComponentManager.Companion.isGranted(ContextHolder.getContext())) {
                        StringDecoder.decode(new byte[] {}, new byte[] {});
                        StringDecoder.decode(new byte[] {}, new byte[] {});
                        WallpaperLaunchReporter.reportLaunch();
                    } else {
                        StringDecoder.decode(new byte[] {}, new byte[] {});
                        StringDecoder.decode(new byte[] {}, new byte[] {});
                    }
                }, 500L);
            }
        }

        /**
         * 开关打开时通过 EventBus 发送事件
         */
        private void postPageEvent() {
            // The event is posted only when the user-group feature flag is on.
            if (YYWUserGroupTestManager.Companion.getInstance().isFeatureOn()) {
                EventBus.getDefault().post(new NestedEmptyMarker());
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});

            initSurfaceView();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            // Set before the surface is released, so any later hide skips the launch path.
            destroyed = true;
            if (surfaceView != null) {
                surfaceView.surfaceDestroyed(getSurfaceHolder());
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            // Each offset change registers a new observe callback. The page is worked out inside
            // the callback only when it yields true. With step 0.25: xOffset 0 gives page 1;
            // xOffset 0.5 gives round(2)+1 = 3; xOffset 1 gives round(4)+1 = 5.
            ConfigManager.getInstance().observe(new Callback<Boolean>() {
                @Override
                public void onResult(Boolean aBoolean) {
                    if (aBoolean) {
                        if (xOffset == 0) {
                            StringDecoder.decode(new byte[] {}, new byte[] {});
                            String msg = StringDecoder.decode(new byte[] {}, new byte[] {}) + xOffset + StringDecoder.decode(new byte[] {}, new byte[] {}) + yOffset + StringDecoder.decode(new byte[] {}, new byte[] {}) + xOffsetStep + StringDecoder.decode(new byte[] {}, new byte[] {}) + yOffsetStep + StringDecoder.decode(new byte[] {}, new byte[] {}) + xPixelOffset + StringDecoder.decode(new byte[] {}, new byte[] {}) + yPixelOffset;
                            StringDecoder.decode(new byte[] {}, new byte[] {});
                            StringDecoder.decode(new byte[] {}, new byte[] {});
                            WallpaperStats.Companion.getInstance().setStep(xOffsetStep);
                            WallpaperStats.Companion.getInstance().setPage(1);
                        } else if (xOffset == 1) {
                            StringDecoder.decode(new byte[] {}, new byte[] {});
                            String msg = StringDecoder.decode(new byte[] {}, new byte[] {}) + xOffset + StringDecoder.decode(new byte[] {}, new byte[] {}) + yOffset + StringDecoder.decode(new byte[] {}, new byte[] {}) + xOffsetStep + StringDecoder.decode(new byte[] {}, new byte[] {}) + yOffsetStep + StringDecoder.decode(new byte[] {}, new byte[] {}) + xPixelOffset + StringDecoder.decode(new byte[] {}, new byte[] {}) + yPixelOffset;
                            // A step of zero means there is no paging, so the page is fixed at 1
                            // instead of dividing by zero.
                            int page = xOffsetStep == 0 ? 1 : Math.round(xOffset / xOffsetStep) + 1;
                            StringDecoder.decode(new byte[] {}, new byte[] {});
                            String msg_page = StringDecoder.decode(new byte[] {}, new byte[] {}) + page;
                            WallpaperStats.Companion.getInstance().setStep(xOffsetStep);
                            WallpaperStats.Companion.getInstance().setPage(page);
                        } else {
                            StringDecoder.decode(new byte[] {}, new byte[] {});
                            String msg = StringDecoder.decode(new byte[] {}, new byte[] {}) + xOffset + StringDecoder.decode(new byte[] {}, new byte[] {}) + yOffset + StringDecoder.decode(new byte[] {}, new byte[] {}) + xOffsetStep + StringDecoder.decode(new byte[] {}, new byte[] {}) + yOffsetStep + StringDecoder.decode(new byte[] {}, new byte[] {}) + xPixelOffset + StringDecoder.decode(new byte[] {}, new byte[] {}) + yPixelOffset;
                            int page = xOffsetStep == 0 ? 1 : Math.round(xOffset / xOffsetStep) + 1;
                            StringDecoder.decode(new byte[] {}, new byte[] {});
                            String msg_page = StringDecoder.decode(new byte[] {}, new byte[] {}) + (xOffset / xOffsetStep) + StringDecoder.decode(new byte[] {}, new byte[] {}) + page;
                            WallpaperStats.Companion.getInstance().setStep(xOffsetStep);
                            WallpaperStats.Companion.getInstance().setPage(page);
                        }
                    }
                }
            });
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            // Unlike the other callbacks there is no null check here. This relies on onCreate
            // having already built the view.
            surfaceView.surfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            if (surfaceView != null) {
                surfaceView.surfaceCreated(holder);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});

            if (surfaceView != null) {
                surfaceView.surfaceDestroyed(holder);
            }

            // Losing the surface also stops the monitor, so unlocks no longer trigger replayed
            // hides.
            if (screenStateMonitor != null) {
                screenStateMonitor.stop();
            }

        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            // Touches reach the view only after it has been created.
            super.onTouchEvent(event);

            if (surfaceView != null) {
                surfaceView.onTouchEvent(event);
            }
        }
        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            StringDecoder.decode(new byte[] {}, new byte[] {});
            String msg = StringDecoder.decode(new byte[] {}, new byte[] {}) + visible;
            // Only the preview engine tracks timing and launches. Any other engine just updates
            // WallpaperStateManager.
            if (isPreview()) {
                if (visible) {
                    StringDecoder.decode(new byte[] {}, new byte[] {});
                    StringDecoder.decode(new byte[] {}, new byte[] {});
                    // Each preview showing resets the flags, so every show starts a fresh launch
                    // attempt.
                    visibleSince = SystemClock.elapsedRealtime();
                    if (firstVisibleTime == 0) {
                        firstVisibleTime = SystemClock.elapsedRealtime();
                    }
                    previewActive = true;
                    screenUnlocked = false;
                    pendingLaunch = false;
                } else {
                    StringDecoder.decode(new byte[] {}, new byte[] {});
                    StringDecoder.decode(new byte[] {}, new byte[] {});
                    // Worked example: the preview is first shown at t=1000 and hidden at 1200; it
                    // was visible for 200 ms, which is not over 300, so nothing happens. Shown
                    // again at 1500 and hidden at 2100: 600 > 300, and 1100 ms have passed since
                    // the first show, which is over 1000, so the launch path runs if the engine is
                    // not destroyed.
                    boolean isPreviewPageShown = !destroyed;
                    boolean enoughVisibleTime = (SystemClock.elapsedRealtime() - visibleSince) > 300;
                    boolean enoughIdleTime = screenUnlocked || ((SystemClock.elapsedRealtime() - firstVisibleTime) > 1000);
                    if (isPreviewPageShown && enoughVisibleTime && enoughIdleTime) {
                        // While the permission activity's flag is set, the launch is skipped and
                        // pendingLaunch stays false.
                        if (WallPagerCheckPermissionActivity.isLaunchOwnerPage) {
                            StringDecoder.decode(new byte[] {}, new byte[] {});
                            StringDecoder.decode(new byte[] {}, new byte[] {});
                        } else {
                            StringDecoder.decode(new byte[] {}, new byte[] {});
                            StringDecoder.decode(new byte[] {}, new byte[] {});
                            pendingLaunch = true;
                            scheduleDelayedCheck();
                            postPageEvent();
                        }
                    }
                    // Cleared on every preview hide, whether or not a launch was started.
                    previewActive = false;
                }
            } else {
                // Passes true on every visibility change, whether the wallpaper is shown or
                // hidden.
                WallpaperStateManager.updateState(true);
            }
            // Visibility is tracked only when ScreenStateHelper reports the screen as not locked.
            boolean isScreenOn = !ScreenStateHelper.getInstance().isScreenLocked();
            if (isScreenOn) {
                VisibilityTracker.track(visible);
            }
            // The view gets the visibility change after all the bookkeeping above, in both preview
            // and non-preview engines.
            if (surfaceView != null) {
                surfaceView.setVisibility(visible);
            }
        }
    }
}
