/*
 * Animates a TextView's uniform scale between two scene states. The capture hooks store the view's
 * scaleX under one key, and createAnimator builds a ValueAnimator from the start value to the end
 * value that applies each frame to both axes of the end view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import java.util.Map;

public class TextScaleTransition extends Transition {

    private static final String PROPNAME_SCALE = "android:textscale:scale";

    private void captureScale(TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (!(view instanceof TextView)) {
            return;
        }
        final TextView textView = (TextView) view;
        // Only scaleX is recorded, so a view with different X and Y scales animates both axes from
        // its X scale.
        transitionValues.values.put(PROPNAME_SCALE, textView.getScaleX());
    }

    // Both capture hooks record the current scale of the text view.
    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureScale(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureScale(transitionValues);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot,
                                   TransitionValues startValues, TransitionValues endValues) {

        // A view that appears or disappears has one side missing and gets no animation.
        if (startValues == null || endValues == null) {
            return null;
        }

        View startView = startValues.view;
        View endView = endValues.view;
        if (!(startView instanceof TextView) || !(endView instanceof TextView)) {
            return null;
        }
        final TextView textView = (TextView) endView;
        Map<String, Object> startVals = startValues.values;
        Map<String, Object> endVals = endValues.values;
        // A missing value counts as 1, the unscaled default, so a start of 1 and an end of 1.5
        // animates from normal size to one and a half times.
        float startSize = (startVals.get(PROPNAME_SCALE) != null) ? (float) startVals.get(PROPNAME_SCALE) : 1f;
        float endSize = (endVals.get(PROPNAME_SCALE) != null) ? (float) endVals.get(PROPNAME_SCALE) : 1f;
        // Equal scales need no animation, and returning null leaves the view untouched.
        if (startSize == endSize) {
            return null;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(startSize, endSize);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                // Setting both axes to the same value keeps the text's proportions during the
                // animation.
                textView.setScaleX(scale);
                textView.setScaleY(scale);
            }
        });
        return animator;
    }
}
