/*
 * Holds the current setup step and runs an optional callback each time the step moves into
 * PARTICIPATING, whether from another step or from no value.
 */
package com.dralatix.meter.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The setup step shown by RootFragment and chosen by MainActivity.
 */
public final class SetupViewModel extends ViewModel {
    public enum SetupStep { WELCOME, PERMISSIONS, PARTICIPATING }

    private Function0<Unit> callback;

    /** Runs the callback when the step becomes PARTICIPATING. */
    private final MutableLiveData<SetupStep> step = new MutableLiveData<SetupStep>() {
        @Override
        public void setValue(SetupStep value) {
            // Computed before super.setValue, since afterwards getValue already returns the new
            // step; e.g. WELCOME to PARTICIPATING fires the callback, PARTICIPATING to
            // PARTICIPATING does not.
            boolean done = value == SetupStep.PARTICIPATING && getValue() != SetupStep.PARTICIPATING;
            super.setValue(value);
            if (done && callback != null) {
                callback.invoke();
            }
        }
    };

    public MutableLiveData<SetupStep> getStep() {
        return step;
    }

    public void setCallback(Function0<Unit> callback) {
        this.callback = callback;
    }

    public void resetSetup() {
        step.setValue(SetupStep.WELCOME);
    }
}
