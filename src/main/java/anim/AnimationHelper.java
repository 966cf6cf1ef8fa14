package anim;

import android.animation.ObjectAnimator;
import android.view.View;

/** Short feedback animation for a pressed button: it fades a little and comes back. */
public final class AnimationHelper {

    private AnimationHelper() {
    }

    public static ObjectAnimator fadeAnimation(View view) {
        // Keyframes 1, 0.5, 1 end fully opaque; the caller must start the animator.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0.5f, 1.0f);
        // 200 ms in all, so about 100 ms to fade and 100 ms back.
        animator.setDuration(200L);
        return animator;
    }
}
