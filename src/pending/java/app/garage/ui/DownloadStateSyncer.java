/*
 * Records a new progress value on the DownloadController and chooses a follow-up from the
 * controller's flags and current status. Nothing happens when the progress is unchanged. Otherwise
 * the progress is stored and progressSaved is reset. Then exactly one of four paths runs: consume
 * a pending skip or paused state, update the state while status is READY, call refresh(false) for
 * any status other than DOWNLOADING, or do nothing while downloading.
 */
package app.garage.ui;

import app.garage.download.DownloadController;
import app.garage.download.DownloadState;
import app.garage.download.DownloadStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DownloadStateSyncer extends W3.i_2 implements Function2 {
    public final int $progress;
    public final DownloadController this$0;

    public DownloadStateSyncer(DownloadController controller, int progress, U3.c_2 continuation) {
        super(2, continuation);
        this.this$0 = controller;
        this.$progress = progress;
    }

    @Override
    public final U3.c_2 create(Object value, U3.c_2 continuation) {
        return new DownloadStateSyncer(this.this$0, this.$progress, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Unit unit = Unit.INSTANCE;
        ((DownloadStateSyncer) create((z5.w_2) scope, (U3.c_2) continuation)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        V3.a_2 coroutineSingletons = V3.a_2.COROUTINE_SUSPENDED;
        R3.r_2.S(result);
        int progress = this.$progress;
        DownloadController controller = this.this$0;
        // Repeated calls with the same value do no work.
        if (controller.progress != progress) {
            controller.progress = progress;
            // A stored progress is marked unsaved on every change.
            controller.progressSaved = false;
            // Both paused and a pending skip clear skipNextProgress, so a skip request suppresses
            // only one progress change.
            if (controller.paused || controller.skipNextProgress) {
                controller.skipNextProgress = false;
            } else if (((DownloadState) ((C5.T_2) controller.state.h).getValue()).status == DownloadStatus.READY) {
                C5.T_2 stateFlow;
                Object value;
                // Retry until the compare-and-set on the state flow succeeds
                do {
                    // The current state is re-read on each attempt, so the copy is always built
                    // from the newest value.
                    stateFlow = controller.mutableState;
                    value = stateFlow.getValue();
                } while (!stateFlow.g(value, DownloadState.copy$default((DownloadState) value, null, 0L, null, null, true, false, 31)));
            } else if (((DownloadState) ((C5.T_2) controller.state.h).getValue()).status != DownloadStatus.DOWNLOADING) {
                // Any status other than READY and DOWNLOADING, with the controller neither paused
                // nor skipping, triggers refresh(false).
                controller.refresh(false);
            }
        }
        return Unit.INSTANCE;
    }
}
