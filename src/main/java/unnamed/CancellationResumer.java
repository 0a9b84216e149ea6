/*
 * Handles a job's completion by resuming the stored continuation with the job's final outcome. If
 * the job completed exceptionally, the continuation resumes with a failure that carries the cause.
 * Otherwise it resumes with the unboxed state value.
 */
package unnamed;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobNode;
import kotlinx.coroutines.JobSupportKt;

public final class CancellationResumer extends JobNode {

    public final CancellableContinuationImpl continuation;

    public CancellationResumer(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override
    public void invoke(Throwable throwable) {
        // The outcome is read from the job's state when the handler runs, and the throwable
        // argument is not used.
        Object state = getJob().getState$kotlinx_coroutines_core();
        if(state instanceof CompletedExceptionally){
            Continuation target = this.continuation;
            Result.Companion companion = Result.Companion;
            target.resumeWith(kotlin.ResultKt.createFailure(((CompletedExceptionally) state).cause));
        }else {
            Continuation target = this.continuation;
            Result.Companion companion = Result.Companion;
            target.resumeWith(JobSupportKt.unboxState(state));
        }
    }
}
