package unnamed;

import kotlin.Unit;
import kotlin.Result;

public final class CancellationResumer extends JobCompletionNode {

    public final ResumableContinuation continuation;

    public CancellationResumer(ResumableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public Object invoke(Object throwable) {
        onCancellation((Throwable) throwable);
        return Unit.INSTANCE;
    }

    /**
     * The argument is ignored. The job's final state decides the outcome: a FailedState resumes
     * the continuation with its cause as a failure, and any other state resumes it with the
     * unboxed value.
     */
    @Override
    public void onCancellation(Throwable throwable) {
        Object state = getJob().getState();
        if(state instanceof FailedState){
            SuspendedContinuation target = this.continuation;
            Result.Companion companion = Result.Companion;
            target.resumeWith(Result.constructor_impl(kotlin.ResultKt.createFailure(((FailedState) state).cause)));
        }else {
            SuspendedContinuation target = this.continuation;
            Result.Companion companion = Result.Companion;
            target.resumeWith(Result.constructor_impl(JobStateUtils.unbox(state)));
        }
    }
}
