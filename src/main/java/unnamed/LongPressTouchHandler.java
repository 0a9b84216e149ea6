/*
 * Touch listener that hands a gesture from an anchor view over to a popup list. On ACTION_DOWN it
 * posts two delayed runnables. If the finger leaves the view by more than the slop, or the
 * long-press delay runs out, the view's own press is cancelled and later events are forwarded to
 * the popup's list view. longPressTriggered is the shared state that switches onTouch between the
 * anchor path and the popup path. Subclasses supply the popup and report when it is ready.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.appcompat.view.menu.ShowableListMenu;

public abstract class LongPressTouchHandler implements View.OnTouchListener, View.OnAttachStateChangeListener {
    /**
     * Pointer id captured on ACTION_DOWN. Moves and forwarded events track only this pointer, and
     * detaching resets it to -1.
     */
    public int activePointerId;
    /**
     * Scratch buffer shared by both offset methods and overwritten on each call.
     */
    public final int[] location = new int[2];
    public Runnable tapRunnable;
    /**
     * True while events go to the popup; onTouch overwrites it with each result.
     */
    public boolean longPressTriggered;
    public final int longPressTimeout;
    public Runnable longPressRunnable;
    public final int tapTimeout;
    public final float touchSlop;
    public final View view;

    public abstract ShowableListMenu getPopup();

    public abstract boolean isPopupReady();

    public LongPressTouchHandler(View view) {
        this.view = view;
        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);
        this.touchSlop = (float) ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        int tapTimeout = ViewConfiguration.getTapTimeout();
        this.tapTimeout = tapTimeout;
        // Midpoint of the tap and system long-press timeouts, so forwarding starts before the
        // view's own long click. For example, 100 ms and 400 ms give 250 ms.
        this.longPressTimeout = (tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
    }

    public final boolean offsetToScreen(View target, MotionEvent event) {
        int[] location = this.location;
        target.getLocationOnScreen(location);
        // Adds the view's screen origin: a touch at (10, 5) in a view at (100, 200) becomes (110,
        // 205).
        event.offsetLocation((float) location[0], (float) location[1]);
        return true;
    }

    public final boolean offsetFromScreen(View target, MotionEvent event) {
        int[] location = this.location;
        target.getLocationOnScreen(location);
        // Subtracts the target's screen origin. Used after offsetToScreen, this moves a point from
        // one view's space into another's.
        event.offsetLocation((float) (-location[0]), (float) (-location[1]));
        return true;
    }

    public final void cancelPendingRunnables() {
        Runnable runnable = this.longPressRunnable;
        if (runnable != null) {
            this.view.removeCallbacks(runnable);
        }
        Runnable runnable2 = this.tapRunnable;
        if (runnable2 != null) {
            this.view.removeCallbacks(runnable2);
        }
    }

    public boolean dismissPopup() {
        ShowableListMenu popup = getPopup();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        return true;
    }

    public void sendCancelEvent() {
        // Reached from the long-press timer; clearing both timers keeps the tap runnable from
        // firing afterwards.
        cancelPendingRunnables();
        View anchor = this.view;
        // Proceeds only when the view is not long-clickable and the popup is ready; otherwise the
        // gesture stays with the view.
        if (anchor.isEnabled() && !anchor.isLongClickable() && isPopupReady()) {
            // Keeps ancestors such as scrolling containers from intercepting the rest of the
            // gesture.
            anchor.getParent().requestDisallowInterceptTouchEvent(true);
            long now = SystemClock.uptimeMillis();
            // ACTION_CANCEL ends the view's own press handling before touches go to the popup.
            MotionEvent focusEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
            anchor.onTouchEvent(focusEvent);
            focusEvent.recycle();
            // From here on, onTouch routes events to the popup.
            this.longPressTriggered = true;
        }
    }

    public final boolean handleViewTouch(MotionEvent event) {
        View anchor = this.view;
        if (!anchor.isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Index 0 is the only pointer present on ACTION_DOWN.
                this.activePointerId = event.getPointerId(0);
                if (this.tapRunnable == null) {
                    // Each runnable is created once and reused for later gestures.
                    this.tapRunnable = new PressRunnable();
                }
                anchor.postDelayed(this.tapRunnable, (long) this.tapTimeout);
                if (this.longPressRunnable == null) {
                    this.longPressRunnable = new LongPressRunnable();
                }
                anchor.postDelayed(this.longPressRunnable, (long) this.longPressTimeout);
                // Returning false lets the view still receive DOWN for its normal press handling.
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling before either delay drops both timers, so a short tap
                // never starts forwarding.
                cancelPendingRunnables();
                return false;
            case MotionEvent.ACTION_MOVE:
                int pointerIndex = event.findPointerIndex(this.activePointerId);
                // A missing pointer, or a point still within the view plus slop, leaves the
                // gesture with the view. With slop 8 on a view 100 wide, x = 105 stays and x = 110
                // leaves.
                if (pointerIndex < 0 || isInsideView(anchor, event.getX(pointerIndex), event.getY(pointerIndex), this.touchSlop)) {
                    return false;
                }
                cancelPendingRunnables();
                anchor.getParent().requestDisallowInterceptTouchEvent(true);
                // True here starts forwarding, provided onTouch also finds the popup ready.
                return true;
            default:
                return false;
        }
    }

    public final boolean handlePopupTouch(MotionEvent event) {
        View anchor = this.view;
        ShowableListMenu popup = getPopup();
        // Forwarding needs a showing popup whose list view is on screen; otherwise this returns
        // false.
        if (!(popup == null || !popup.isShowing())) {
            PopupView popupView = (PopupView) popup.getListView();
            if (popupView != null && popupView.isShown()) {
                // A history-free copy, so offsetting does not change the caller's event.
                MotionEvent popupEvent = MotionEvent.obtainNoHistory(event);
                // Converts anchor-local coordinates to screen coordinates, then to the list's
                // local coordinates.
                offsetToScreen(anchor, popupEvent);
                offsetFromScreen(popupView, popupEvent);
                boolean result = popupView.handleTouch(popupEvent, this.activePointerId);
                popupEvent.recycle();
                int actionMasked = event.getActionMasked();
                // Even when the list consumed it, UP or CANCEL ends forwarding by returning false.
                return result && !(actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL);
            }
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled;
        // Remembered so that the event which ends forwarding is still consumed.
        boolean wasLongPress = this.longPressTriggered;
        if (wasLongPress) {
            // Keep forwarding while the popup consumes the event or refuses to be dismissed.
            handled = handlePopupTouch(event);
            if (!handled) {
                handled = !dismissPopup();
            }
        } else {
            handled = handleViewTouch(event) && isPopupReady();
            if (handled) {
                long now = SystemClock.uptimeMillis();
                // Same cancel as in sendCancelEvent, but sent here when a drag, not the timer,
                // starts forwarding.
                MotionEvent focusEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                this.view.onTouchEvent(focusEvent);
                focusEvent.recycle();
            }
        }
        this.longPressTriggered = handled;
        // Returning true for the last forwarded event as well keeps it, such as the closing UP,
        // away from the anchor's own handler.
        if (handled || wasLongPress) {
            return true;
        }
        return false;
    }

    public class PressRunnable implements Runnable {
        @Override
        public void run() {
            // The parent is null once the view is detached, hence the check.
            ViewParent parent = LongPressTouchHandler.this.view.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    public class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            LongPressTouchHandler.this.sendCancelEvent();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Detaching clears the forwarding state and the tap timer so the next gesture starts
        // fresh.
        this.longPressTriggered = false;
        this.activePointerId = -1;
        Runnable runnable = this.tapRunnable;
        if (runnable != null) {
            this.view.removeCallbacks(runnable);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    // True when the point lies within the view's bounds grown by the slop on every side.
    public static boolean isInsideView(View view, float x, float y, float slop) {
        // With slop 8 on a view 100 wide, x from -8 up to but not including 108 counts as inside.
        return x >= (-slop) && y >= (-slop) && x < ((float) view.getRight()) - ((float) view.getLeft()) + slop && y < ((float) view.getBottom()) - ((float) view.getTop()) + slop;
    }
}
