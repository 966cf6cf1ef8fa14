/*
 * Implements a click trigger for a motion scene. The constructor reads a target view id and action
 * flags from XML attributes. processClick attaches this object as the view's click listener when
 * the layout's current state id matches the flags, and removeListener detaches it. On a click, the
 * handler reaches the MotionLayout through its transition's scene and, depending on the flags and
 * the current ids, passes a transition to A and then calls o or x with 1.0f or 0.0f.
 */
package app.motion;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Xml;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import app.constraint.MotionAttrs;

public final class MotionClickHandler implements View.OnClickListener {
    public final TransitionDef transition;
    /**
     * The default of 17 sets bits 1 and 16, one acting toward the end state and one toward the
     * start state.
     */
    public int actionFlags = 17;
    /**
     * A value of -1 means the listener targets the MotionLayout itself instead of a child view.
     */
    public int viewId = -1;

    public MotionClickHandler(Context context, TransitionDef transitionDef, XmlResourceParser xml) {
        this.transition = transitionDef;
        TypedArray attributes = context.obtainStyledAttributes(Xml.asAttributeSet(xml), MotionAttrs.STYLEABLE);
        int indexCount = attributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = attributes.getIndex(i);
            // Styleable index 1 holds the target view id and index 0 holds the flags. Missing
            // attributes keep the defaults above.
            if (index == 1) {
                this.viewId = attributes.getResourceId(index, this.viewId);
            } else if (index == 0) {
                this.actionFlags = attributes.getInt(index, this.actionFlags);
            }
        }
        attributes.recycle();
    }

    /**
     * Attaches the listener only when a flag matches currentState. Bits 1 or 256 need currentState
     * to equal the transition's start id, and bits 16 or 4096 need it to equal the end id. For
     * example, with flags 17 and currentState equal to startId, the listener is attached.
     */
    public final void processClick(MotionLayout motionLayout, int currentState, TransitionDef transitionDef) {
        View view;
        int id = this.viewId;
        if (id != -1) {
            view = motionLayout.findViewById(id);
        } else {
            view = motionLayout;
        }
        if (view == null) {
            Log.e("MotionScene", "OnClick could not find id " + id);
            return;
        }
        int start = transitionDef.startId;
        int end = transitionDef.endId;
        // A transition with no start id gets the listener whatever the current state is.
        if (start == -1) {
            view.setOnClickListener(this);
            return;
        }
        int flags = this.actionFlags;
        boolean listen = false | ((flags & 1) != 0 && currentState == start) | ((flags & 1) != 0 && currentState == start) | ((flags & 256) != 0 && currentState == start) | ((flags & 16) != 0 && currentState == end);
        if (((flags & 4096) != 0 && currentState == end) | listen) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Only an explicit viewId is detached. With -1 the method returns without touching the
     * layout's listener.
     */
    public final void removeListener(MotionLayout motionLayout) {
        int id = this.viewId;
        if (id == -1) {
            return;
        }
        View view = motionLayout.findViewById(id);
        if (view == null) {
            Log.e("MotionScene", " (*)  could not find id " + id);
            return;
        }
        view.setOnClickListener(null);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TransitionDef transitionDef = this.transition;
        SceneDef scene = transitionDef.scene;
        MotionLayout motionLayout = scene.layout;
        // Clicks do nothing unless motionLayout.D is true.
        if (motionLayout.D) {
            // For a transition with no start id: if z is -1, the end id goes to C. Otherwise a
            // copy from z to the end id is passed to A, followed by o(1.0f).
            if (transitionDef.startId == -1) {
                int currentState = motionLayout.z;
                if (currentState == -1) {
                    motionLayout.C(transitionDef.endId);
                    return;
                }
                TransitionDef fromCurrent = new TransitionDef(scene, transitionDef);
                fromCurrent.startId = currentState;
                fromCurrent.endId = transitionDef.endId;
                motionLayout.A(fromCurrent);
                motionLayout.o(1.0f);
                return;
            }
            TransitionDef current = scene.currentTransition;
            int flags = this.actionFlags;
            // bits 1 and 256 act toward the end state, 16 and 4096 toward the start state
            boolean toEnd = (flags & 1) != 0 || (flags & 256) != 0;
            boolean toStart = (flags & 16) != 0 || (flags & 4096) != 0;
            boolean forward = false;
            boolean backward = toStart;
            if (toEnd && toStart) {
                if (current != transitionDef) {
                    motionLayout.A(transitionDef);
                }
                if (motionLayout.z != motionLayout.A && !(motionLayout.I > 0.5f)) {
                    backward = false;
                    forward = toEnd;
                }
            } else {
                forward = toEnd;
            }
            // A transition that is not current reacts only when z is at its start or end id. With
            // no start id, a click is ignored once z already equals the end id.
            if (transitionDef != current) {
                int end = transitionDef.endId;
                int start = transitionDef.startId;
                if (start == -1) {
                    if (motionLayout.z == end) {
                        return;
                    }
                } else {
                    int state = motionLayout.z;
                    if (state != start && state != end) {
                        return;
                    }
                }
            }
            // The branches are tried in the order bit 1, 16, 256, 4096, so only the first matching
            // action runs. Bits 1 and 16 call o, while 256 and 4096 call x.
            if (forward && (flags & 1) != 0) {
                motionLayout.A(transitionDef);
                motionLayout.o(1.0f);
                return;
            }
            if (backward && (flags & 16) != 0) {
                motionLayout.A(transitionDef);
                motionLayout.o(0.0f);
                return;
            }
            if (forward && (flags & 256) != 0) {
                motionLayout.A(transitionDef);
                motionLayout.x(1.0f);
                return;
            }
            if (backward && (flags & 4096) != 0) {
                motionLayout.A(transitionDef);
                motionLayout.x(0.0f);
            }
        }
    }
}
