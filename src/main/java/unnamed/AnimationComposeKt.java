/*
 * Compose helpers that create animation objects once, keep them in the composer's remembered slots
 * across recompositions, and push fresh initial and target values into them on every pass. Each
 * remember function reads a slot and rebuilds the object when its owner is flagged as changed or
 * the slot still holds ComposeEmpty.EMPTY. It then remembers an effect callback and passes it,
 * with the object, to Effects.disposableEffect. Slots are read in call order, so the sequence of
 * rememberedValue and updateRememberedValue calls in each function must stay the same between
 * passes. A parent AnimationOwner's isSeeking decides whether children get both initial and target
 * values or only a new target.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class AnimationComposeKt {
    static {
        LazyFactory.lazy(LazyMode.NONE, new KindInitializer((byte) 10));
    }

    /**
     * Restartable group that copies obj as the initial value and obj2 as the target, with
     * transitionSpec, into state. The int i packs three bits per parameter: bits 1-3 for
     * delegateOwner, 4-6 for state, 7-9 for obj, 10-12 for obj2 and 13-15 for transitionSpec, with
     * bit 0 kept apart.
     */
    public static final void AnimatedStateUpdate(AnimationOwner delegateOwner, AnimatedValueState state, Object obj, Object obj2, TransitionSpec transitionSpec, Composer composer, int i) {
        int i2;
        ComposerImpl composerImpl;
        boolean changedFlag;
        composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(867041821);
        // A parameter whose two-bit field is 0 is uncertain and is compared through the composer.
        // The result is written as 4 (changed) or 2 (unchanged) for the first slot, and as the
        // same pattern shifted three bits for each later parameter, for example 32 or 16 for
        // state.
        if ((i & 6) == 0) {
            i2 = (composerImpl.changed(delegateOwner) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composerImpl.changed(state) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            // Bit 512, and 4096 and 32768 for the two later slots, makes the argument be compared
            // with changedInstance instead of changed.
            if ((i & 512) == 0) {
                changedFlag = composerImpl.changed(obj);
            } else {
                changedFlag = composerImpl.changedInstance(obj);
            }
            i2 |= changedFlag ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            if ((i & 4096) == 0) {
                changedFlag = composerImpl.changed(obj2);
            } else {
                changedFlag = composerImpl.changedInstance(obj2);
            }
            i2 |= changedFlag ? 2048 : 1024;
        }
        if ((i & 24576) == 0) {
            if ((32768 & i) == 0) {
                changedFlag = composerImpl.changed(transitionSpec);
            } else {
                changedFlag = composerImpl.changedInstance(transitionSpec);
            }
            i2 |= changedFlag ? 16384 : 8192;
        }
        int i4 = i2;
        // 9362 is the sum of every unchanged marker (2+16+128+1024+8192), and 9363 adds bit 0. So
        // the second argument is false only when all five parameters are known unchanged and bit 0
        // is clear, and in that case the body is skipped.
        if (composerImpl.shouldExecute(i4 & 1, (i4 & 9363) != 9362)) {
            // While the owner seeks, both ends are replaced; otherwise only the target and spec
            // are updated and the state's initial value is left alone.
            if (delegateOwner.isSeeking()) {
                state.updateInitialAndTargetValue(obj, obj2, transitionSpec);
            } else {
                state.updateTargetValue(obj2, transitionSpec);
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        // The restart block captures the original flags i, not i4, along with every argument, so a
        // later recomposition of this group on its own replays the same call.
        RecomposeScope recomposeScopeR = composerImpl.endRestartGroup();
        if (recomposeScopeR != null) {
            recomposeScopeR.updateBlock = new TransitionRestartLambda(delegateOwner, state, obj, obj2, transitionSpec, i, (byte) 3);
        }
    }

    public static final AnimationOwner rememberTransition(AnimationOwner animationOwner, Object obj, Object obj2, String str, Composer composer, int i) {
        // i2 is the first parameter's slot XOR 6. A slot of 0 gives 6, which is above 4, so the
        // composer is asked. A slot of 2 (known unchanged) gives 4 and a slot of 4 (known changed)
        // gives 2, so neither asks, and the second test catches the changed case.
        int i2 = (i & 14) ^ 6;
        boolean z = true;
        boolean zF = i2 > 4 && ((ComposerImpl) composer).changed(animationOwner) || (i & 6) == 4;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        Object objK2 = composerImpl.rememberedValue();
        EmptyValue empty = ComposeEmpty.EMPTY;
        if (zF || objK2 == empty) {
            // The child label joins the parent label and str with " > ", so "root" and "fade" give
            // "root > fade"; the child starts from obj wrapped in a new MutableValueHolder.
            objK2 = new AnimationOwner(new MutableValueHolder(obj), animationOwner, animationOwner.label + " > " + str);
            composerImpl.updateRememberedValue(objK2);
        }
        AnimationOwner animationOwner2 = (AnimationOwner) objK2;
        // z repeats the owner-changed test, so the effect callback is rebuilt whenever the child
        // was rebuilt or the child itself reports a change.
        if ((i2 <= 4 || !composerImpl.changed(animationOwner)) && (i & 6) != 4) {
            z = false;
        }
        boolean zF2 = composerImpl.changed(animationOwner2) | z;
        Object objK3 = composerImpl.rememberedValue();
        if (zF2 || objK3 == empty) {
            objK3 = new TabRow(animationOwner, animationOwner2, (byte) 6);
            composerImpl.updateRememberedValue(objK3);
        }
        Effects.disposableEffect(animationOwner2, (Function1) objK3, composerImpl);
        // A seeking parent moves the child to the pair (obj, obj2); otherwise the child only gets
        // obj2 as its target and its transitionState is set to false.
        if (animationOwner.isSeeking()) {
            animationOwner2.seek(obj, obj2);
        } else {
            animationOwner2.updateTarget(obj2);
            animationOwner2.transitionState.setValue(Boolean.FALSE);
        }
        return animationOwner2;
    }

    public static final DeferredAnimationState rememberDeferredAnimation(AnimationOwner animationOwner, AnimationProvider animationProvider, String str, Composer composer, int i, int i2) {
        // Bit 2 of i2 marks the label as defaulted.
        String strK = (i2 & 2) != 0 ? "DeferredAnimation" : str;
        int i3 = (i & 14) ^ 6;
        boolean z = true;
        // Same slot test as in rememberTransition, applied to animationOwner.
        boolean zF = i3 > 4 && ((ComposerImpl) composer).changed(animationOwner) || (i & 6) == 4;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        Object objK = composerImpl.rememberedValue();
        EmptyValue empty = ComposeEmpty.EMPTY;
        if (zF || objK == empty) {
            objK = new DeferredAnimationState(animationOwner, animationProvider, strK);
            composerImpl.updateRememberedValue(objK);
        }
        DeferredAnimationState deferredAnimationState3 = (DeferredAnimationState) objK;
        if ((i3 <= 4 || !composerImpl.changed(animationOwner)) && (i & 6) != 4) {
            z = false;
        }
        // The effect callback checks the remembered state with changedInstance, so a newly built
        // state also replaces the callback.
        boolean zF2 = composerImpl.changedInstance(deferredAnimationState3) | z;
        Object objK2 = composerImpl.rememberedValue();
        if (zF2 || objK2 == empty) {
            objK2 = new TabRow(animationOwner, deferredAnimationState3, (byte) 7);
            composerImpl.updateRememberedValue(objK2);
        }
        Effects.disposableEffect(deferredAnimationState3, (Function1) objK2, composerImpl);
        // Both ends are recomputed only while seeking, and only once data holds a value.
        // targetValueByState maps the segment's initial and target states to values, and
        // transitionSpec is applied to the segment. A null data value leaves the animation
        // untouched.
        if (animationOwner.isSeeking()) {
            DeferredAnimationData value = (DeferredAnimationData) deferredAnimationState3.data.getValue();
            if (value != null) {
                AnimationOwner owner = deferredAnimationState3.owner;
                value.animation.updateInitialAndTargetValue(value.targetValueByState.invoke(owner.getSegment().getInitialState()), value.targetValueByState.invoke(owner.getSegment().getTargetState()), (TransitionSpec) value.transitionSpec.invoke(owner.getSegment()));
            }
        }
        return deferredAnimationState3;
    }

    public static final AnimatedValueState rememberAnimatedValue(AnimationOwner animationOwner, Object obj, Object obj2, TransitionSpec transitionSpec, AnimationConverter animationConverter, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Unlike the other helpers, there is no flag shortcut here; the owner is always compared
        // through the composer.
        boolean zF = composerImpl.changed(animationOwner);
        Object objK = composerImpl.rememberedValue();
        EmptyValue empty = ComposeEmpty.EMPTY;
        if (zF || objK == empty) {
            // build the initial vector without recording snapshot reads
            StateToken stateTokenE = SnapshotUtils.currentThreadSnapshot();
            Function1 function1E = stateTokenE != null ? stateTokenE.getReadObserver() : null;
            StateToken stateTokenH = SnapshotUtils.makeCurrentNonObservable(stateTokenE);
            AnimatedValueState animatedValueState;
            try {
                // The vector is made from obj2, the target, and then reset, while obj becomes the
                // state's initial value.
                AnimationInstance animationInstance2 = (AnimationInstance) ((AnimationProvider) animationConverter).convertToVector.invoke(obj2);
                animationInstance2.reset();
                animatedValueState = new AnimatedValueState(animationOwner, obj, animationInstance2, animationConverter);
            } finally {
                // The finally block restores the previous snapshot and read observer even when
                // conversion or construction throws.
                SnapshotUtils.restoreNonObservable(stateTokenE, stateTokenH, function1E);
            }
            composerImpl.updateRememberedValue(animatedValueState);
            objK = animatedValueState;
        }
        AnimatedValueState animatedValueState2 = (AnimatedValueState) objK;
        // Flags of 0 mark every parameter uncertain, so AnimatedStateUpdate compares each one
        // through the composer.
        AnimatedStateUpdate(animationOwner, animatedValueState2, obj, obj2, transitionSpec, composerImpl, 0);
        boolean zF2 = composerImpl.changed(animationOwner) | composerImpl.changed(animatedValueState2);
        Object objK2 = composerImpl.rememberedValue();
        if (zF2 || objK2 == empty) {
            objK2 = new TabRow(animationOwner, animatedValueState2, (byte) 8);
            composerImpl.updateRememberedValue(objK2);
        }
        Effects.disposableEffect(animatedValueState2, (Function1) objK2, composerImpl);
        return animatedValueState2;
    }

    public static final AnimationOwner rememberSeekableTransition(MutableValueHolder mutableValueHolder, String str, Composer composer, int i, int i2) {
        String str2;
        // Bit 2 of i2 defaults the label to null.
        if ((i2 & 2) != 0) {
            str2 = null;
        } else {
            str2 = str;
        }
        boolean zF = ((i & 14) ^ 6) > 4 && ((ComposerImpl) composer).changed(mutableValueHolder) || (i & 6) == 4;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        Object objK = composerImpl.rememberedValue();
        EmptyValue empty = ComposeEmpty.EMPTY;
        if (zF || objK == empty) {
            StateToken stateTokenE = SnapshotUtils.currentThreadSnapshot();
            Function1 function1E = stateTokenE != null ? stateTokenE.getReadObserver() : null;
            StateToken stateTokenH = SnapshotUtils.makeCurrentNonObservable(stateTokenE);
            AnimationOwner animationOwnerZ;
            try {
                // Built with no parent, using the caller's holder as its state.
                animationOwnerZ = new AnimationOwner(mutableValueHolder, null, str2);
            } finally {
                SnapshotUtils.restoreNonObservable(stateTokenE, stateTokenH, function1E);
            }
            composerImpl.updateRememberedValue(animationOwnerZ);
            objK = animationOwnerZ;
        }
        AnimationOwner animationOwner = (AnimationOwner) objK;
        // animateTo runs inside its own replaceable group and targets whatever the holder's
        // valueState contains on this pass.
        composerImpl.startReplaceGroup(-1357127072);
        animationOwner.animateTo(mutableValueHolder.valueState.getValue(), composerImpl, 0);
        composerImpl.end(false);
        boolean zF2 = composerImpl.changed(animationOwner);
        Object objK2 = composerImpl.rememberedValue();
        if (zF2 || objK2 == empty) {
            objK2 = new ByteKindFunction(animationOwner, (byte) 1);
            composerImpl.updateRememberedValue(objK2);
        }
        Effects.disposableEffect(animationOwner, (Function1) objK2, composerImpl);
        return animationOwner;
    }

    public static final AnimationOwner rememberTransitionState(Object obj, String str, Composer composer, int i, int i2) {
        str = (i2 & 2) != 0 ? null : str;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        Object objK = composerImpl.rememberedValue();
        EmptyValue empty = ComposeEmpty.EMPTY;
        // No change check is made: the owner is built once for this slot, and later values of obj
        // reach it only through animateTo below.
        if (objK == empty) {
            objK = new AnimationOwner(new MutableValueHolder(obj), null, str);
            composerImpl.updateRememberedValue(objK);
        }
        AnimationOwner animationOwner = (AnimationOwner) objK;
        animationOwner.animateTo(obj, composerImpl, (i & 8) | 48 | (i & 14));
        Object objK2 = composerImpl.rememberedValue();
        // The callback is also remembered once and never rebuilt, since the owner it captures is
        // never replaced.
        if (objK2 == empty) {
            objK2 = new ByteKindFunction(animationOwner, (byte) 0);
            composerImpl.updateRememberedValue(objK2);
        }
        Effects.disposableEffect(animationOwner, (Function1) objK2, composerImpl);
        return animationOwner;
    }
}
