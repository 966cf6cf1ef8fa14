/*
 * Builds solver constraints for a barrier that sits on one side of a set of referenced widgets,
 * the side chosen by barrierType. addToSolver first gives each anchor in listAnchors a solver
 * variable. For each counted child it then adds an inequality and a weighted equality against that
 * child's anchor on the same side. Last, it ties the barrier's two edges on its axis together and
 * pulls it toward the parent edges with lower weights. widgets, widgetCount, listAnchors and
 * parent come from the superclass and must be set before addToSolver runs; copyFrom copies the
 * three barrier settings after the base state.
 */
package app.constraints;

import java.util.HashMap;

import app.solver.LinearRow;
import app.solver.LinearSystem;
import app.solver.SolverVariable;

public final class BarrierWidget
extends HelperWidget
{
   /**
    * Always true for barriers, so a barrier referenced by another barrier still counts when
    * relaxed is false.
    */
   @Override
   public boolean allowsGoneWidgets() {
      return true;
   }
   // 0 left, 1 right, 2 top, 3 bottom
   public int barrierType = 0;
   /**
    * When false, both child loops in addToSolver skip children whose allowsGoneWidgets returns
    * false; when true, every child takes part.
    */
   public boolean relaxed = true;
   /**
    * Added to the offset of every per-child constraint, combined with the child's own margin as
    * shown below.
    */
   public int margin = 0;

   /**
    * Lists child debug names in order: a barrier b with children x and y gives "[Barrier] b {x,
    * y}", and no children gives "[Barrier] b {}".
    */
   @Override
   public String toString() {
  String result = "[Barrier] " + debugName + " {";
      for (int i = 0; i < widgetCount; i++) {
         ConstraintWidget widget = widgets[i];
         if (i > 0) result += ", ";
         result += widget.debugName;
      }
      result += "}";

      return result;
   }

   @Override
   public void addToSolver(LinearSystem system) {
  // Indices 0 to 3 are overwritten with this widget's own sides, so barrierType indexes the
  // matching anchor directly.
  ConstraintAnchor[] anchors = listAnchors;
      anchors[0] = left;
      anchors[2] = top;
      anchors[1] = right;
      anchors[3] = bottom;

      // Every anchor gets a fresh variable, including the sides the barrier does not sit on,
      // because the closing equalities use them.
      for (int i = 0; i < anchors.length; i++) {
         ConstraintAnchor anchor = anchors[i];
         anchor.solverVariable = system.createObjectVariable(anchor);
      }

      // A barrierType outside 0 to 3 leaves the barrier with variables but no constraints.
      if (barrierType >= 0 && barrierType < 4) {
         ConstraintAnchor barrierAnchor = anchors[barrierType];
         // Set by the first counted child that is MATCH_CONSTRAINT on the barrier's axis
         // (dimensionBehaviours index 0 for types 0 and 1, index 1 for types 2 and 3) with both
         // anchors of that axis connected; the loop stops there.
         boolean allChanged = false;

         for (int i = 0; i < widgetCount; i++) {
            ConstraintWidget widget = widgets[i];
            if (!relaxed && !widget.allowsGoneWidgets()) {
               continue;
            }

     DimensionBehaviour behaviour = DimensionBehaviour.MATCH_CONSTRAINT;
            if (barrierType != 0 && barrierType != 1) {
               if (barrierType != 2 && barrierType != 3) {
               } else if (widget.dimensionBehaviours[1] != behaviour || widget.top.target == null || widget.bottom.target == null) {
               } else {
                  allChanged = true;
                  break;
               }
            } else if (widget.dimensionBehaviours[0] != behaviour || widget.left.target == null || widget.right.target == null) {
            } else {
               allChanged = true;
               break;
            }
         }

         boolean hasDependent = false;
  if (left.hasVisibleDependent() || right.hasVisibleDependent()) {
            hasDependent = true;
         }

     boolean hasVerticalDependent = false;
  if (top.hasVisibleDependent() || bottom.hasVisibleDependent()) {
            hasVerticalDependent = true;
         }

     // The weight is 5 only when no child stretched on the axis and a visible anchor depends on
     // the barrier on that axis; otherwise it is 4. For example, a left barrier with a visible
     // dependent and no stretched child uses 5.
     boolean useRatioWeight = false;
         if (!allChanged) {
            if (barrierType == 0 && hasDependent || barrierType == 2 && hasVerticalDependent || barrierType == 1 && hasDependent || barrierType == 3 && hasVerticalDependent) {
               useRatioWeight = true;
            }
         }

     int weight = 5;
        if (!useRatioWeight) {
            weight = 4;
         }

         for (int i = 0; i < widgetCount; i++) {
            ConstraintWidget widget = widgets[i];
            if (!relaxed && !widget.allowsGoneWidgets()) {
               continue;
            }

     // Takes the child's anchor at the barrier's own index, so children must keep the same left,
     // right, top, bottom order in listAnchors; the new variable replaces the one the anchor held.
     SolverVariable childVar = system.createObjectVariable(widget.listAnchors[barrierType]);
            ConstraintAnchor[] targets = widget.listAnchors;
            ConstraintAnchor childAnchor = targets[barrierType];
            childAnchor.solverVariable = childVar;
            int extraMargin = 0;
  // Only a child anchor connected to this barrier adds its own margin; anchors connected elsewhere
  // add nothing.
  if (childAnchor.target != null && childAnchor.target.owner == this) {
              extraMargin = childAnchor.margin;
            }

     // Right and bottom barriers get a greater-than row with margin plus the child margin, left
     // and top ones a lower-than row with margin minus it; margin 8 and child margin 3 give 11 and
     // 5.
     if (barrierType != 0 && barrierType != 2) {
              SolverVariable barrierVar = barrierAnchor.solverVariable;
  int barrierMargin = margin + extraMargin;
              LinearRow row = system.createRow();
              SolverVariable slack = system.createSlackVariable();
              slack.strength = 0;
              row.createRowGreaterThan(barrierVar, childVar, slack, barrierMargin);
              system.addConstraint(row);
            } else {
              SolverVariable barrierVar = barrierAnchor.solverVariable;
  int barrierMargin = margin - extraMargin;
              LinearRow row = system.createRow();
              SolverVariable slack = system.createSlackVariable();
              slack.strength = 0;
              row.createRowLowerThan(barrierVar, childVar, slack, barrierMargin);
              system.addConstraint(row);
            }

            // The equality uses margin plus the child margin on every side, with the weight chosen
            // above.
            system.addEquality(barrierAnchor.solverVariable, childVar, margin + extraMargin, weight);
         }

         // Each case ties the two edges on the barrier's axis at weight 8. It then equates the
         // left or top edge with one parent edge at weight 4 and the other at weight 0: the
         // parent's right or bottom for types 0 and 2, its left or top for types 1 and 3. A null
         // parent throws NullPointerException here.
         if (barrierType == 0) {
            system.addEquality(right.solverVariable, left.solverVariable, 0, 8);
            system.addEquality(left.solverVariable, parent.right.solverVariable, 0, 4);
            system.addEquality(left.solverVariable, parent.left.solverVariable, 0, 0);
         } else if (barrierType == 1) {
            system.addEquality(left.solverVariable, right.solverVariable, 0, 8);
            system.addEquality(left.solverVariable, parent.left.solverVariable, 0, 4);
            system.addEquality(left.solverVariable, parent.right.solverVariable, 0, 0);
         } else if (barrierType == 2) {
            system.addEquality(bottom.solverVariable, top.solverVariable, 0, 8);
            system.addEquality(top.solverVariable, parent.bottom.solverVariable, 0, 4);
            system.addEquality(top.solverVariable, parent.top.solverVariable, 0, 0);
         } else if (barrierType == 3) {
            system.addEquality(top.solverVariable, bottom.solverVariable, 0, 8);
            system.addEquality(top.solverVariable, parent.top.solverVariable, 0, 4);
            system.addEquality(top.solverVariable, parent.bottom.solverVariable, 0, 0);
         }

      }

   }

   @Override
   public void copyFrom(ConstraintWidget other, HashMap map) {
      super.copyFrom(other, map);
      // Throws ClassCastException unless other is a BarrierWidget; the base state is copied first.
      BarrierWidget source = (BarrierWidget)other;
      barrierType = source.barrierType;
      relaxed = source.relaxed;
      margin = source.margin;
   }
}
