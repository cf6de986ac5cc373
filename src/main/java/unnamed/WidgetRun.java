/*
 * Base for one axis of a widget's layout in a dependency graph. Each run owns start and end
 * position nodes and a dimension node, and links them to nodes of other runs through their targets
 * and dependencies lists, so nodes are shared state across widgets. applyConstraints reads the
 * widget's horizontal behaviour, width, left and right margins, chain membership and anchors, and
 * wires these links. resolveCenter, given an orientation, computes the size and both edges once
 * both anchor target nodes are resolved. applyToWidget copies the start value back into the
 * widget.
 */
package unnamed;

public abstract class WidgetRun implements DependencyNode {
    /**
     * Position nodes for the leading and trailing edges. addTarget and addDependency link them to
     * other nodes, and resolveCenter resolves them to pixel values.
     */
    public final DependencyTarget start;
    public final DependencyTarget end;

    public ConstraintWidget widget;
    public Placement runType;

    /**
     * Size node. Once resolved, its value is the run's size, and it is used as the gap between
     * start and end.
     */
    public final DimensionDependency dependency;
    /**
     * Copied from the widget only while the size is unresolved. If the size was already resolved
     * when applyConstraints runs, the value from an earlier call is kept and tested.
     */
    public DimensionBehaviour dimensionBehaviour;

    public WidgetRunBase runHolder;

    /**
     * Selects how resolveCenter derives a MATCH_CONSTRAINT size. 0 fills the free distance, 1 caps
     * the clamped wrap size by it, 2 takes a percent of the parent and 3 uses the dimension ratio;
     * any other value derives nothing.
     */
    public int resolvedSize;
    public int matchDelta = 0;
    public boolean resolved = false;

    /**
     * Creates the three nodes owned by this run, each given this run. runType stays NONE until
     * applyConstraints finds targets on both sides outside a chain.
     */
    public WidgetRun(ConstraintWidget widget) {
        this.dependency = new DimensionDependency(this);
        this.start = new DependencyTarget(this);
        this.end = new DependencyTarget(this);
        this.runType = Placement.NONE;

        this.widget = widget;
    }

    /**
     * Makes start depend on end at offset margin: start lists end as a target and end lists start
     * as a dependent. A node holds a single margin, so a second call on the same start overwrites
     * the first margin.
     */
    public static void addTarget(DependencyTarget start, DependencyTarget end, int margin) {
        start.targets.add(end);
        start.margin = margin;
        end.dependencies.add(start);
    }

    /**
     * Maps an anchor to a node of its target widget's runs, using the ordinal of the target
     * anchor's type. Ordinals 1 and 3 give the horizontal start and end, 2 and 4 the vertical
     * start and end, and 5 the vertical baseline. No target, or any other ordinal, gives null.
     */
    public static DependencyTarget getTargetOf(ConstraintAnchor ca) {
        ConstraintAnchor target = ca.mTarget;
        if (target != null) {
            ConstraintWidget targetWidget = target.mOwner;
            ConstraintAnchorType targetType = target.mType;

            switch (targetType.ordinal()) {
                case 1:
                    return targetWidget.horizontalRun.start;
                case 3:
                    return targetWidget.horizontalRun.end;
                case 2:
                    return targetWidget.verticalRun.start;
                case 5:
                    return targetWidget.verticalRun.baseline;
                case 4:
                    return targetWidget.verticalRun.end;
                default:
                    break;
            }
        }

        return null;
    }

    /**
     * Like getTargetOf, but the run is chosen by orientation (0 horizontal, anything else
     * vertical). Ordinals 1 and 2 both map to that run's start, and 3 and 4 to its end; others
     * give null.
     */
    public static DependencyTarget getTargetOfSide(ConstraintAnchor ca, int orientation) {
        ConstraintAnchor target = ca.mTarget;
        if (target == null) {
            return null;
        }

        ConstraintWidget targetWidget = target.mOwner;
        WidgetRun widgetRun;
        if (orientation == 0) {
            widgetRun = targetWidget.horizontalRun;
        } else {
            widgetRun = targetWidget.verticalRun;
        }

        ConstraintAnchorType targetType = target.mType;

        switch (targetType.ordinal()) {
            case 1:
            case 2:
                return widgetRun.start;
            case 3:
            case 4:
                return widgetRun.end;
            default:
                return null;
        }
    }

    /**
     * Makes dependency follow start with an offset scaled by a size. It targets start and this
     * run's own dimension node, stores value as marginFactor and end as marginDependency, and
     * registers itself as a dependent of start and end. Callers here pass end as this.dependency,
     * with 1 to place the end edge after start and -1 to place the start edge before end.
     */
    public final void addDependency(DependencyTarget dependency, DependencyTarget start, int value, DimensionDependency end) {
        dependency.targets.add(start);
        dependency.targets.add(this.dependency);
        dependency.marginFactor = value;
        dependency.marginDependency = end;

        start.dependencies.add(dependency);
        end.dependencies.add(dependency);
    }

    /**
     * Wires this run's nodes for the horizontal axis. First it settles the size where it can. If
     * size and measurement are then both known, it links positions only. Otherwise it adds
     * MATCH_CONSTRAINT size links and then links positions through the dimension node. Several
     * branches return early, so the order of these steps decides which links exist.
     */
    public void applyConstraints() {
        // A measured widget's width becomes the size at once, which sends the rest of the method
        // down the known-size path.
        if (this.widget.measured) {
            this.dependency.resolve(this.widget.getWidth());
        }

        // Size still unknown: record the behaviour, then try to fix the size from the parent or
        // from a fixed width.
        if (!this.dependency.resolved) {
            DimensionBehaviour dimBehaviour = this.widget.mListDimensionBehaviors[0];
            this.dimensionBehaviour = dimBehaviour;

            if (dimBehaviour != DimensionBehaviour.MATCH_CONSTRAINT) {
                if (dimBehaviour == DimensionBehaviour.MATCH_PARENT) {
                    ConstraintWidget parent = this.widget.mParent;
                    if (parent != null) {
                        DimensionBehaviour parentBehaviour = parent.mListDimensionBehaviors[0];
                        if (parentBehaviour == DimensionBehaviour.FIXED || parentBehaviour == DimensionBehaviour.MATCH_PARENT) {
                            // Example: parent width 400 with left margin 16 and right margin 8
                            // gives 376. Start follows the parent's start at +16, and end follows
                            // the parent's end at -8.
                            int width = parent.getWidth() - this.widget.mLeft.getMargin() - this.widget.mRight.getMargin();
                            addTarget(this.start, parent.horizontalRun.start, this.widget.mLeft.getMargin());
                            addTarget(this.end, parent.horizontalRun.end, -this.widget.mRight.getMargin());
                            this.dependency.resolve(width);
                            return;
                        }
                    }
                }

                // FIXED without a measurement still takes the widget's current width as the size.
                if (dimBehaviour == DimensionBehaviour.FIXED) {
                    this.dependency.resolve(this.widget.getWidth());
                }
            }
        } else if (this.dimensionBehaviour == DimensionBehaviour.MATCH_PARENT) {
            // Size already resolved by an earlier MATCH_PARENT pass: only the edges are re-linked
            // to the parent, and the size stays as it is.
            ConstraintWidget parent = this.widget.mParent;
            if (parent != null) {
                DimensionBehaviour dimParent = parent.mListDimensionBehaviors[0];
                if (dimParent == DimensionBehaviour.FIXED || dimParent == DimensionBehaviour.MATCH_PARENT) {
                    addTarget(this.start, parent.horizontalRun.start, this.widget.mLeft.getMargin());
                    addTarget(this.end, parent.horizontalRun.end, -this.widget.mRight.getMargin());
                    return;
                }
            }
        }

        // Size already known: only the position has to be connected
        if (this.dependency.resolved && this.widget.measured) {
            ConstraintAnchor[] anchors = this.widget.mListAnchors;
            ConstraintAnchor startAnchor = anchors[0];
            ConstraintAnchor startAnchorTarget = startAnchor.mTarget;
            // Both sides constrained. Inside a horizontal chain only the margins are stored.
            // Otherwise each edge follows its own target, and both nodes set delegateToWidgetRun.
            if (startAnchorTarget != null && anchors[1].mTarget != null) {
                if (this.widget.isInHorizontalChain()) {
                    this.start.margin = this.widget.mListAnchors[0].getMargin();
                    this.end.margin = -this.widget.mListAnchors[1].getMargin();
                    return;
                }
                DependencyTarget target1 = getTargetOf(this.widget.mListAnchors[0]);
                if (target1 != null) {
                    addTarget(this.start, target1, this.widget.mListAnchors[0].getMargin());
                }

                DependencyTarget target2 = getTargetOf(this.widget.mListAnchors[1]);
                if (target2 != null) {
                    addTarget(this.end, target2, -this.widget.mListAnchors[1].getMargin());
                }

                this.start.delegateToWidgetRun = true;
                this.end.delegateToWidgetRun = true;
                return;
            }

            // Only the start side is constrained: start follows its target, and end is linked to
            // start with the known size as its margin.
            if (startAnchorTarget != null) {
                DependencyTarget target3 = getTargetOf(startAnchor);
                if (target3 != null) {
                    addTarget(this.start, target3, this.widget.mListAnchors[0].getMargin());
                    addTarget(this.end, this.start, this.dependency.value);
                }

                return;
            }

            // Only the end side is constrained: end follows its target, and start is linked to end
            // with the negated size as its margin.
            ConstraintAnchor endAnchor = anchors[1];
            if (endAnchor.mTarget != null) {
                DependencyTarget target4 = getTargetOf(endAnchor);
                if (target4 != null) {
                    addTarget(this.end, target4, -this.widget.mListAnchors[1].getMargin());
                    addTarget(this.start, this.end, -this.dependency.value);
                }

                return;
            }

            // No anchor targets. A non-helper that has a parent and no centre target is linked to
            // the parent's start with its x as margin, and end is linked to start by the size. Any
            // other widget gets no links.
            if (!(this.widget instanceof Helper) && this.widget.mParent != null
                    && this.widget.getAnchor(ConstraintAnchorType.CENTER).mTarget == null) {
                addTarget(this.start, this.widget.mParent.horizontalRun.start, this.widget.getX());
                addTarget(this.end, this.start, this.dependency.value);
                return;
            }

            return;
        }

        // Size unknown and MATCH_CONSTRAINT: add links so the size can be computed from other
        // nodes.
        if (this.dimensionBehaviour == DimensionBehaviour.MATCH_CONSTRAINT) {
            int defaultWidth = this.widget.mMatchConstraintDefaultWidth;
            // A default width of 2 links the size to the parent's vertical dimension node, and 3
            // links it with this widget's vertical run. Any other value adds no size links here.
            if (defaultWidth != 2) {
                if (defaultWidth == 3) {
                    // Both axes use mode 3. Start and end of both runs, and this dimension, get
                    // this run as updateDelegate; how the two dimensions link then depends on
                    // chain membership.
                    if (this.widget.mMatchConstraintDefaultHeight == 3) {
                        this.start.updateDelegate = this;
                        this.end.updateDelegate = this;
                        WidgetRun verticalRun = this.widget.verticalRun;
                        verticalRun.start.updateDelegate = this;
                        verticalRun.end.updateDelegate = this;
                        this.dependency.updateDelegate = this;
                        // In a vertical chain the two dimensions depend on each other, and this
                        // dimension also targets the vertical run's start and end.
                        if (this.widget.isInVerticalChain()) {
                            this.dependency.targets.add(this.widget.verticalRun.dependency);
                            this.widget.verticalRun.dependency.dependencies.add(this.dependency);
                            WidgetRun chainRun = this.widget.verticalRun;
                            chainRun.dependency.updateDelegate = this;
                            this.dependency.targets.add(chainRun.start);
                            this.dependency.targets.add(this.widget.verticalRun.end);
                            this.widget.verticalRun.start.dependencies.add(this.dependency);
                            this.widget.verticalRun.end.dependencies.add(this.dependency);
                        } else if (this.widget.isInHorizontalChain()) {
                            // In a horizontal chain the vertical dimension targets this one, and
                            // this dimension lists it as a dependent.
                            this.widget.verticalRun.dependency.targets.add(this.dependency);
                            this.dependency.dependencies.add(this.widget.verticalRun.dependency);
                        } else {
                            // Outside any chain, the vertical dimension targets this one.
                            this.widget.verticalRun.dependency.targets.add(this.dependency);
                        }
                    } else {
                        // Only this axis uses mode 3. This dimension targets the vertical
                        // dimension and is listed as a dependent of it and of the vertical start
                        // and end. It sets delegateToWidgetRun, and this run's start and end
                        // target it, so changes on the vertical side reach this run's edges
                        // through the size.
                        DependencyTarget verticalDimension = this.widget.verticalRun.dependency;
                        this.dependency.targets.add(verticalDimension);
                        verticalDimension.dependencies.add(this.dependency);
                        this.widget.verticalRun.start.dependencies.add(this.dependency);
                        this.widget.verticalRun.end.dependencies.add(this.dependency);
                        this.dependency.delegateToWidgetRun = true;
                        this.dependency.dependencies.add(this.start);
                        this.dependency.dependencies.add(this.end);
                        this.start.targets.add(this.dependency);
                        this.end.targets.add(this.dependency);
                    }
                }
            } else {
                // Mode 2: with a parent, the dimension targets the parent's vertical dimension
                // node and lists this run's start and end as dependents. Without a parent, nothing
                // is linked.
                ConstraintWidget parent = this.widget.mParent;
                if (parent != null) {
                    DependencyTarget parentDimension = parent.verticalRun.dependency;
                    this.dependency.targets.add(parentDimension);
                    parentDimension.dependencies.add(this.dependency);
                    this.dependency.delegateToWidgetRun = true;
                    this.dependency.dependencies.add(this.start);
                    this.dependency.dependencies.add(this.end);
                }
            }
        }

        // Position links for the case where size and measurement were not both known and no
        // MATCH_PARENT branch returned.
        ConstraintAnchor[] cAnchor = this.widget.mListAnchors;
        ConstraintAnchor cAnchor0 = cAnchor[0];
        ConstraintAnchor cAnchor0Target = cAnchor0.mTarget;
        // Both sides constrained. Inside a horizontal chain only the margins are stored. Otherwise
        // this run registers on both target nodes and is marked CENTER, and its edges get no
        // addTarget links.
        if (cAnchor0Target != null && cAnchor[1].mTarget != null) {
            if (this.widget.isInHorizontalChain()) {
                this.start.margin = this.widget.mListAnchors[0].getMargin();
                this.end.margin = -this.widget.mListAnchors[1].getMargin();
                return;
            }
            DependencyTarget startTarget = getTargetOf(this.widget.mListAnchors[0]);
            DependencyTarget endTarget = getTargetOf(this.widget.mListAnchors[1]);
            if (startTarget != null) {
                startTarget.addDependency(this);
            }

            if (endTarget != null) {
                endTarget.addDependency(this);
            }

            this.runType = Placement.CENTER;
            return;
        }

        // Start side only: start follows its target, and end is tied to start by one times the
        // dimension. If getTargetOf returns null, nothing is linked.
        if (cAnchor0Target != null) {
            DependencyTarget target1 = getTargetOf(cAnchor0);
            if (target1 != null) {
                addTarget(this.start, target1, this.widget.mListAnchors[0].getMargin());
                this.addDependency(this.end, this.start, 1, this.dependency);
                return;
            }
        } else {
            ConstraintAnchor cAnchor1 = cAnchor[1];
            // End side only: end follows its target, and start is tied to end by minus one times
            // the dimension.
            if (cAnchor1.mTarget != null) {
                DependencyTarget target2 = getTargetOf(cAnchor1);
                if (target2 != null) {
                    addTarget(this.end, target2, -this.widget.mListAnchors[1].getMargin());
                    this.addDependency(this.start, this.end, -1, this.dependency);
                    return;
                }
            } else if (!(this.widget instanceof Helper)) {
                ConstraintWidget parent = this.widget.mParent;
                if (parent != null) {
                    addTarget(this.start, parent.horizontalRun.start, this.widget.getX());
                    this.addDependency(this.end, this.start, 1, this.dependency);
                }
            }
        }
    }

    /**
     * Copies the start value into the widget: orientation 1 writes mX, and any other orientation
     * writes mY. The widget must be a Guideline, or the cast throws ClassCastException.
     */
    public void applyToWidget() {
        DependencyTarget target;
        if (((Guideline) this.widget).mOrientation == 1) {
            ConstraintWidget widget = this.widget;
            target = this.start;
            widget.mX = target.value;
        } else {
            ConstraintWidget widget = this.widget;
            target = this.start;
            widget.mY = target.value;
        }
    }

    /**
     * Calls clear on the start node only.
     */
    public void clearDependencies() {
        this.start.clear();
    }

    /**
     * Clamps a size to the widget's match-constraint bounds, using width bounds for orientation 0
     * and height bounds otherwise. The minimum is applied first, then the maximum only if it is
     * above 0. Example: min 50 and max 200 turn 300 into 200 and 20 into 50, and max 0 leaves 300
     * as is. If min exceeds max, max wins: min 250, max 200 turns 100 into 200.
     */
    public final int clampDimension(int dimension, int orientation) {
        if (orientation == 0) {
            ConstraintWidget widget = this.widget;
            int maxWidth = widget.mMatchConstraintMaxWidth;
            int value = Math.max(widget.mMatchConstraintMinWidth, dimension);
            if (maxWidth > 0) {
                value = Math.min(maxWidth, value);
            }

            if (value != dimension) {
                return value;
            }
        } else {
            ConstraintWidget widget = this.widget;
            int maxHeight = widget.mMatchConstraintMaxHeight;
            int value = Math.max(widget.mMatchConstraintMinHeight, dimension);
            if (maxHeight > 0) {
                value = Math.min(maxHeight, value);
            }

            if (value != dimension) {
                return value;
            }
        }

        return dimension;
    }

    /**
     * Returns the size node's value, or 0 while it is unresolved.
     */
    public long getDependencyValue() {
        DimensionDependency start = this.dependency;
        return start.resolved ? (long) start.value : 0L;
    }

    /**
     * The base answer is always false.
     */
    public boolean isResolved() {
        return false;
    }

    /**
     * Derives the size and both edges from two anchors, but only once both target nodes are
     * resolved; otherwise nothing changes. Both anchors must have targets, because a null node
     * from getTargetOf is dereferenced.
     */
    public final void resolveCenter(ConstraintAnchor startAnchor, ConstraintAnchor endAnchor, int orientation) {
        DependencyTarget target1 = getTargetOf(startAnchor);
        DependencyTarget target2 = getTargetOf(endAnchor);
        if (target1.resolved && target2.resolved) {
            // Edges inside the margins. For example, targets at 0 and 400 with margins 20 and 30
            // give 20 and 370, a distance of 350.
            int startPos = target1.value + startAnchor.getMargin();
            int endPos = target2.value - endAnchor.getMargin();
            int distance = endPos - startPos;
            DimensionDependency dependency = this.dependency;
            // Only an unresolved MATCH_CONSTRAINT size is computed here; in every other case the
            // existing size is used.
            if (!dependency.resolved && this.dimensionBehaviour == DimensionBehaviour.MATCH_CONSTRAINT) {
                switch (this.resolvedSize) {
                    case 0:
                        dependency.resolve(this.clampDimension(distance, orientation));
                        break;
                    case 1:
                        // Example: a clamped wrap size of 120 within distance 100 gives 100, and a
                        // wrap size of 80 gives 80.
                        dependency.resolve(Math.min(this.clampDimension(dependency.wrapValue, orientation), distance));
                        break;
                    case 2: {
                        ConstraintWidget parent = this.widget.mParent;
                        if (parent != null) {
                            DependencyTarget parentDimension = (orientation == 0 ? parent.horizontalRun : parent.verticalRun).dependency;
                            if (parentDimension.resolved) {
                                float percent = orientation == 0
                                        ? this.widget.mMatchConstraintPercentWidth
                                        : this.widget.mMatchConstraintPercentHeight;
                                // Percent of the parent's size, rounded half up. Parent 400 and
                                // 0.25 give 100.5, which truncates to 100. Nothing is resolved
                                // when there is no parent or the parent's size is unresolved.
                                dependency.resolve(this.clampDimension((int) (parentDimension.value * percent + 0.5F), orientation));
                            }
                        }
                        break;
                    }
                    case 3: {
                        ConstraintWidget widget = this.widget;
                        WidgetRun horizontalRun = widget.horizontalRun;
                        WidgetRun verticalRun = widget.verticalRun;
                        // Both sides sized by ratio: nothing can be derived here
                        if (horizontalRun.dimensionBehaviour != DimensionBehaviour.MATCH_CONSTRAINT
                                || horizontalRun.resolvedSize != 3
                                || verticalRun.dimensionBehaviour != DimensionBehaviour.MATCH_CONSTRAINT
                                || verticalRun.resolvedSize != 3) {
                            // Uses the other axis's size: orientation 1 gives other divided by
                            // ratio, and any other orientation gives ratio times other, both
                            // rounded by adding 0.5. Example: ratio 2 and width 300 give height
                            // 150. Nothing resolves while the other size is unknown.
                            DependencyTarget otherDimension = (orientation == 0 ? verticalRun : horizontalRun).dependency;
                            if (otherDimension.resolved) {
                                float ratio = widget.mDimensionRatio;
                                int otherSize = otherDimension.value;
                                dependency.resolve(orientation == 1
                                        ? (int) (otherSize / ratio + 0.5F)
                                        : (int) (ratio * otherSize + 0.5F));
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }

            if (dependency.resolved) {
                int size = dependency.value;
                // The size equals the free distance, so the edges sit exactly at the margin
                // positions.
                if (size == distance) {
                    this.start.resolve(startPos);
                    this.end.resolve(endPos);
                    return;
                }

                float bias = orientation == 0 ? this.widget.mHorizontalBiasPercent : this.widget.mVerticalBiasPercent;
                // Both anchors point at the same node: the margins are dropped and the bias is
                // forced to 0.5, centring the run on that point.
                if (target1 == target2) {
                    startPos = target1.value;
                    endPos = target2.value;
                    bias = 0.5F;
                }

                // Start is the free space times bias, plus startPos, rounded. Example: 0 to 300
                // with size 100 and bias 0.5 gives start 100 and end 200. With a shared target at
                // 200 and size 100, -100 times 0.5 plus 200.5 gives 150, and end is 250.
                this.start.resolve((int) ((endPos - startPos - size) * bias + (startPos + 0.5F)));
                this.end.resolve(this.start.value + dependency.value);
            }
        }
    }
}
