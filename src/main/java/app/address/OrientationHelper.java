/*
 * Turns device tilt into activity orientation requests, keeping the state in currentOrientation as
 * 0 for portrait, 1 for landscape or 2 for reverse landscape. The constructor seeds that state
 * from the display rotation via initRotation, then starts an OrientationEventListener whose
 * callback tests the angle against the ranges in orientationOption and calls
 * setActivityOrientation. releaseForcedOrientation begins a forced return to portrait. While
 * forcing is set, the callback ignores landscape readings until the device has been seen upright,
 * and then only updates state without requesting a new orientation.
 */
package app.address;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.utils.OrientationOption;

import java.lang.ref.WeakReference;

/**
 * 屏幕根据手机重力竖反竖正横反横正自动旋转工具类
 */
public class OrientationHelper {

    public static final String TAG = "t0";

    /**
     * 当前activity，用于setRequestOrientation
     */
    public WeakReference<Activity> activityRef;

    /**
     * Supplies the angle bounds the listener tests; a default instance is created when none is
     * passed.
     */
    public OrientationOption orientationOption;

    //请求屏幕旋转方向
    public int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    //当前方向
    public int currentOrientation = 0;

    //监听器
    public OrientationEventListener orientationListener;

    //强制旋转
    public boolean forcing = false;
    /**
     * Set when a forced state settles in landscape; once true, a portrait reading can end forcing
     * even while currentOrientation is above 0.
     */
    public boolean wasLocked = false;

    //正常的要转正方向了
    public boolean pendingRotate;

    //是否启用感应器
    public boolean enabled = true;

    //是否跟随系统自动旋转设置
    public boolean sensorAllowed = true;

    //是否关闭了旋转
    public boolean sensorLocked = false;

    //是否只处理横屏方向
    public boolean userLocked = false;

    public OrientationHelper(Activity activity) {
        this(activity, null);
    }

    public OrientationHelper(Activity activity, OrientationOption orientationOption) {
        activityRef = new WeakReference<>(activity);
        if (orientationOption == null) {
            this.orientationOption = new OrientationOption();
        } else {
            this.orientationOption = orientationOption;
        }
        // Seeding first means the listener's first callback compares against the real display
        // rotation rather than the default 0.
        initRotation(activity);
        initOrientationListener();
    }

    /**
     * 当前为横屏时强制转回竖屏，返回需要等待的时长
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public int releaseForcedOrientation() {
        // Only the landscape states 1 and 2 need a forced return; in portrait nothing changes and
        // 0 is returned.
        if (currentOrientation > 0) {
            forcing = true;
            setActivityOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            currentOrientation = 0;
            pendingRotate = false;
            // Clearing pendingRotate makes the callback wait for a fresh portrait reading before
            // it accepts landscape again.
            return 500;
        } else {
            return 0;
        }
    }

    public int getOrientation() {
        return currentOrientation;
    }

    public void initOrientationListener() {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        final Context appContext = activity.getApplicationContext();
        orientationListener = new OrientationEventListener(appContext) {
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onOrientationChanged(int orientation) {
                // Reads the auto-rotate system setting, which is 1 when it is on, or the default 0
                // when it is absent.
                final int systemOrientationLocked = Settings.System.getInt(appContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);

                //系统开启了自动旋转、不跟随系统设置、或只处理横屏且当前为横屏时才处理
                if (systemOrientationLocked == 1 || !sensorAllowed || userLocked && getOrientation() != 0) {
                    if (sensorLocked) {
                        return;
                    }

                    // Portrait spans 0 up to the start bound plus everything from the end bound
                    // upward, which covers the wrap through 0 degrees.
                    if (orientation >= 0 && orientation <= orientationOption.getNormalPortraitAngleStart() || orientation >= orientationOption.getNormalPortraitAngleEnd()) {
                        //强制旋转后回到竖屏角度时，结束强制状态
                        if (forcing) {
                            // While forced and still in landscape, a portrait reading is ignored
                            // unless a forced landscape state has settled before.
                            if (currentOrientation > 0 && !wasLocked) {
                                return;
                            }
                            // Recording that portrait was reached is what lets the forced
                            // landscape branches below proceed.
                            pendingRotate = true;
                            forcing = false;
                            currentOrientation = 0;
                        } else if (currentOrientation > 0) {
                            // With userLocked the activity stays landscape and only forcing is
                            // cleared.
                            if (!userLocked) {
                                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                                setActivityOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                currentOrientation = 0;
                            }
                            forcing = false;
                        }
                    } else if (orientation >= orientationOption.getNormalLandAngleStart() && orientation <= orientationOption.getNormalLandAngleEnd()) {
                        if (forcing) {
                            // Ignored until portrait has been seen or the state is already 1; this
                            // branch changes state only and requests no orientation.
                            if (currentOrientation != 1 && !pendingRotate) {
                                return;
                            }
                            wasLocked = true;
                            forcing = false;
                            currentOrientation = 1;
                        } else if (currentOrientation != 1) {
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                            setActivityOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            currentOrientation = 1;
                            forcing = false;
                        }
                    } else if (orientation > orientationOption.getReverseLandAngleStart() && orientation < orientationOption.getReverseLandAngleEnd()) {
                        // Unlike the landscape test, this range excludes both of its bounds.
                        if (forcing) {
                            if (currentOrientation != 2 && !pendingRotate) {
                                return;
                            }
                            wasLocked = true;
                            forcing = false;
                            currentOrientation = 2;
                        } else if (currentOrientation != 2) {
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                            setActivityOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            currentOrientation = 2;
                            forcing = false;
                        }
                    }
                }
            }
        };
        orientationListener.enable();
    }

    /**
     * 根据旋转角度进行一次方向校准
     */
    public final void initRotation(Activity activity) {
        // Seeds only from the default portrait value, so a state already set to 1 or 2 is kept.
        if (currentOrientation == 0) {
            int activityRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            if (activityRotation == Surface.ROTATION_0) {//正竖
                currentOrientation = 0;
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if (activityRotation == Surface.ROTATION_270) {//反横
                currentOrientation = 2;
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else {//正横/反竖
                currentOrientation = 1;
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }
    }

    /**
     * 设置是否允许重力感应
     */
    public void setSensorEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            // Disabling stops callbacks entirely; the state fields keep their values until the
            // listener is enabled again.
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    /**
     * 设置当前方向
     */
    public void setCurrentOrientationValue(int orientation) {
        // Bypasses the listener, so the next callback compares angles against this value.
        currentOrientation = orientation;
    }

    /**
     * 设置是否只处理横屏方向
     */
    public void setUserLocked(boolean isUserLocked) {
        userLocked = isUserLocked;
    }


    /**
     * 设置activity转屏方向
     */
    public final void setActivityOrientation(int orientation) {
        Activity activity = activityRef.get();
        if (activity == null) return;
        // setRequestedOrientation can throw IllegalStateException; both branches only report it,
        // so the request is dropped and the caller carries on.
        try {
            activity.setRequestedOrientation(orientation);
        } catch (IllegalStateException e) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                Log.e(TAG, "setRequestedOrientation: " + e);
            } else {
                e.printStackTrace();
            }
        }
    }

}
