/*
 * Makes a view draggable by touch while keeping a normal tap as a click. makeDraggable moves the
 * view vertically by calling layout directly and clamps it inside the screen width and the parent
 * height. makeDraggableByMargin moves the view by changing its ConstraintLayout bottom margin and
 * clamps it inside the parent. Both listeners keep per-view state across one gesture. They start
 * returning true once a drag is detected, so the up event is swallowed and the click does not fire
 * after a drag.
 */
package app.address;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.AppUtils;
import app.common.ScreenUtils2;

public class TouchDragHelper {

    /**
     * The listener must be non-null; it is called without a check when the view is clicked.
     */
    public static void invokeClick(View.OnClickListener listener, View v) {
        listener.onClick(v);
    }

    /**
     * 给指定控件设置可拖动监听。
     *
     * @param target        目标控件
     * @param onClickListie 点击事件
     */
    public static void makeDraggable(View target, View.OnClickListener onClickListie) {
        // One anonymous listener per view holds that view's gesture state; it is reset on each
        // ACTION_DOWN.
        target.setOnTouchListener(new View.OnTouchListener() {
            // 记录手指最后按下的坐标位置
            public int lastTouchY;
            public int lastTouchX;
            public boolean moved = false;
            public boolean consumed = false;

            // Screen size is read once, when the listener is built. maxHeight can later be
            // replaced by the parent's height.
            public int maxWidth = ScreenUtils2.getScreenWidth(AppUtils.getContext());
            public int maxHeight = ScreenUtils2.getScreenHeight(AppUtils.getContext());

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Returning false on DOWN lets the view's own touch handling start, which
                        // it needs to detect a click later.
                        consumed = false;
                        moved = false;
                        lastTouchX = (int) event.getRawX();
                        lastTouchY = (int) event.getRawY();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 获取到手指处的横坐标和纵坐标
                        int nowTouchX = (int) event.getRawX();
                        int nowTouchY = (int) event.getRawY();


                        int touchOffsetX = nowTouchX - lastTouchX;
                        int touchOffsetY = nowTouchY - lastTouchY;

                        // 已经发生移动，就消费事件流
                        if (moved) {
                            consumed = true;
                        } else if (touchOffsetX != 0 || touchOffsetY != 0) {
                            moved = true;
                            consumed = true;
                        } else {
                            moved = false;
                        }

                        // 获取到布局的初始的左上右下的坐标
                        int left = v.getLeft();
                        int top = v.getTop() + touchOffsetY;
                        int right = v.getWidth() + left;
                        int bottom = v.getHeight() + top;

                        // 限制 view 的活动范围
                        if (left < 0) {
                            left = 0;
                            right = v.getWidth();
                        }
                        // Keeps the view inside the screen width by moving it back left, keeping
                        // its width.
                        if (right > maxWidth) {
                            right = maxWidth;
                            left = maxWidth - v.getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = v.getHeight();
                        }

                        // The parent's height, when known and non-zero, replaces the screen height
                        // as the lower bound. Example: a parent of height 500 and a view of height
                        // 80 dragged to top 450 gives bottom 530, which is clamped to top 420 and
                        // bottom 500.
                        ViewParent p = target.getParent();
                        if (p != null) {
                            int h = ((ViewGroup) p).getHeight();
                            if (h != 0) {
                                maxHeight = h;
                            }
                        }
                        if (bottom > maxHeight) {
                            bottom = maxHeight;
                            top = maxHeight - v.getHeight();
                        }

                        // 对 view layout 操作，完成移动
                        v.layout(left, top, right, bottom);

                        // 更新最后一次手指按下的横坐标和纵坐标
                        lastTouchX = nowTouchX;
                        lastTouchY = nowTouchY;
                        break;
                    default:
                        break;
                }
                // consumed stays true through ACTION_UP after a drag, so the view never sees the
                // up event and no click is performed. A tap with no movement returns false
                // throughout.
                return consumed;
            }
        });

        target.setOnClickListener(targetView -> invokeClick(onClickListie, targetView));
    }


    /**
     * 上下拖动的方式，通过更改marginBottom的方式实现。
     */
    public static void makeDraggableByMargin(View view, View.OnClickListener onClickListie) {
        // Same drag detection as makeDraggable, but the position is stored in the layout margin,
        // so it survives later layout passes.
        view.setOnTouchListener(new View.OnTouchListener() {
            // 记录手指最后按下的坐标位置
            public int lastTouchY;
            public int lastTouchX;
            public boolean moved = false;
            public boolean consumed = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A hidden view takes no part in touch handling.
                if (v.getVisibility() == View.GONE) {
                    return false;
                }

                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        consumed = false;
                        moved = false;
                        lastTouchX = (int) event.getRawX();
                        lastTouchY = (int) event.getRawY();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 获取到手指处的横坐标和纵坐标
                        int nowTouchX = (int) event.getRawX();
                        int nowTouchY = (int) event.getRawY();
                        int touchOffsetX = nowTouchX - lastTouchX;
                        int touchOffsetY = nowTouchY - lastTouchY;
                        // 已经发生移动，就消费事件流
                        if (moved) {
                            consumed = true;
                        } else if (Math.abs(touchOffsetX) < 5 && Math.abs(touchOffsetY) < 5) {
                            moved = false;
                        } else {
                            moved = true;
                            consumed = true;
                        }

                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        // The view moves only inside a ConstraintLayout. Other layout params are
                        // set back unchanged, and the gesture is still tracked.
                        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                            ConstraintLayout.LayoutParams cl = (ConstraintLayout.LayoutParams) layoutParams;

                            // Finger moving up gives a negative offset and a larger bottom margin.
                            // Example: margin 100 and offset -20 give 120.
                            cl.bottomMargin -= touchOffsetY;

                            // 边缘检测，限制最大可拖动距离
                            ViewParent p = view.getParent();
                            if (p != null) {
                                int h = ((ViewGroup) p).getHeight();
                                if (h != 0) {
                                    // The margin is kept between 0 and the parent height minus the
                                    // view height, so the view stays fully inside the parent.
                                    if (cl.bottomMargin < 0) {
                                        cl.bottomMargin = 0;
                                    }
                                    if (cl.bottomMargin > h - view.getHeight()) {
                                        cl.bottomMargin = h - view.getHeight();
                                    }
                                }
                            }
                        }
                        // Setting the params again requests a new layout so the changed margin
                        // takes effect.
                        view.setLayoutParams(layoutParams);

                        // 更新最后一次手指按下的横坐标和纵坐标
                        lastTouchX = nowTouchX;
                        lastTouchY = nowTouchY;
                        break;
                    default:
                        break;
                }
                return consumed;
            }
        });
        // The click listener is attached directly; the drag check above stops it firing after a
        // drag.
        view.setOnClickListener(onClickListie);
    }
}
