/*
 * Represents one typed edge of a widget that can be linked to a target anchor on another widget.
 * Unless forced, connect checks compatibility with canConnect, then stores the target and margins
 * and registers this anchor in the target's dependents set. reset undoes that registration.
 * getMargin picks the effective margin from the owners' visibility, and hasVisibleDependent walks
 * the dependents set.
 */
package app.constraints;

import java.util.HashSet;

import app.motion.VisibilityState;
import app.selnonor.state.StateUtils;
import app.solver.SolverVariable;

public final class ConstraintAnchor
{
    public final ConstraintWidget owner;
    // Type codes: 2 left, 3 top, 4 right, 5 bottom, 6 baseline, 8 center x, 9 center y
    public final int type;
   /**
    * Anchors whose target is this one; null until the first connect to it, and holds only
    * ConstraintAnchor values.
    */
   public HashSet dependents;
    public ConstraintAnchor target;

    /**
     * -1 means no gone margin is set.
     */
    public int goneMargin;
    public int margin;
    public SolverVariable solverVariable;

    public ConstraintAnchor(ConstraintWidget owner, int type) {
        this.dependents = null;
        this.margin = 0;
        this.goneMargin = -1;
        this.owner = owner;
        this.type = type;
    }
    public void connectTo(ConstraintAnchor other, int margin) {
        connect(other, margin, -1, false);
    }
    /**
     * A null other clears the link and reports success. A positive myMargin is kept and zero or
     * negative becomes 0, so -5 gives 0; goneMargin is stored as given.
     */
    public boolean connect(ConstraintAnchor other, int myMargin, int goneMargin, boolean forceConnect) {
        if (other == null) {
            reset();
            return true;
        }

        if (!forceConnect && !canConnect(other)) {
           return false;
        }

     this.target = other;
      if(target.dependents == null) target.dependents = new HashSet();
      target.dependents.add(this);
        if (myMargin > 0) margin = myMargin;
        else margin = 0;
        this.goneMargin = goneMargin;
        return true;
    }
    // Visibility 8 means the widget is gone.
    public int getMargin() {
        // A gone owner gives 0; a set gone margin replaces the margin when the target's owner is
        // gone, so margin 16 and goneMargin 4 give 4 then.
        if (owner.visibility == 8) 
           return 0;
        else {
            if (goneMargin > -1 && target!=null && target.owner.visibility == 8) return goneMargin;
            else return margin;
        }
    }

    /**
     * Throws AssertionError for an index outside 0 to 8.
     */
    public final ConstraintAnchor getAnchorForType() {
        switch (VisibilityState.toIndex(type)) {
            case 1: 
                return owner.right;
            case 3:
                return owner.left;
            case 4: 
                return owner.top;
            case 2:
                return owner.bottom;
            case 0: case 5: case 6: case 7: case 8: 
                return null;
            default: 
                throw new AssertionError(StateUtils.getConstraintName(type)+"");
        }
    }
    /**
     * True when some dependent's paired anchor from getAnchorForType is itself connected; with no
     * dependents it is false.
     */
    public final boolean hasVisibleDependent() {
      if (dependents == null) return false;

     for (ConstraintAnchor dependent : (HashSet<ConstraintAnchor>) dependents) {
         if (dependent.getAnchorForType().isConnected())
                return true;
        }

     return false;
   }
    public final boolean isConnected() {
      return target != null;
   }

     /**
      * The same type connects unless it is baseline and either owner lacks one. For a different
      * type: indices 1 and 3 accept left or right, plus center x on a Guideline; indices 4 and 2
      * accept top or bottom, plus center y on a Guideline; index 6 rejects baseline and both
      * centers; indices 0, 5, 7 and 8 reject all.
      */
     public final boolean canConnect(ConstraintAnchor otherAnchor) {
        if (otherAnchor == null) return false;
        ConstraintWidget otherOwner = otherAnchor.owner;
        int otherSide = otherAnchor.type;
        if (otherSide != type) {
            switch (VisibilityState.toIndex(type)) {
            case 0: 
            case 5: 
            case 7: 
            case 8: 
                return false;
            case 1: 
            case 3: {
                final boolean isHorizontal = (otherSide == 2 || otherSide == 4);
                if (otherOwner instanceof Guideline) {
                    return isHorizontal || otherSide == 8;
                }
                return isHorizontal;
            }
            case 4: 
            case 2: {
                final boolean isVertical = (otherSide == 3 || otherSide == 5);
                if (otherOwner instanceof Guideline) {
                    return isVertical || otherSide == 9;
                }
                return isVertical;
            }
            case 6: 
                return (otherSide != 6 && otherSide != 8 && otherSide != 9);
            default: 
                throw new AssertionError(StateUtils.getConstraintName(type));
            }
        } else if (type == 6 && (!otherOwner.hasBaseline || !owner.hasBaseline)) return false;
       return true;
    }
    /**
     * Leaves the old target's dependents first, so hasVisibleDependent on that target stops seeing
     * this anchor.
     */
    public final void reset() {
      if (target != null && target.dependents != null) {
         target.dependents.remove(this);
      }

     target = null;
      margin = 0;
      goneMargin = -1;
   }
    public final void resetSolverVariable() {
      // Resets an existing variable in place, so references to it keep pointing at the same
      // object.
      if (solverVariable == null) solverVariable = new SolverVariable(1);
      else solverVariable.reset();
   }
   public final String toString() {
      return owner.debugName + ":" + StateUtils.getConstraintName(type);
   }
}
