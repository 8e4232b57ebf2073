/*
 * Exercises ResultDispatcher across its kinds. Each test builds a dispatcher from a kind and
 * captured objects, then checks the label that attachCompleter returns and how the future,
 * completer or callbacks end. Many runs use SameThreadExecutor, so all work finishes inside the
 * call. The queued list collects runnables for tests to run by hand, which lets them check order
 * and cancellation. The GL tests wait on futures with a five-second timeout because that work runs
 * on the processor's own thread.
 */
package app.health.callbacks;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.camera2.CameraManager;
import android.os.CancellationSignal;
import android.os.OutcomeReceiver;
import android.os.RemoteException;
import android.os.SystemClock;

import androidx.health.platform.client.proto.ChangesRequest;
import androidx.health.platform.client.proto.NotificationRequest;
import androidx.health.platform.client.proto.PermissionProto;
import androidx.health.platform.client.proto.ReadRangeRequest;

import beginsignin.BeginSignInController;

import camera.CameraRuntime;
import camera.CameraSurfaceRequest;
import camera.DynamicRange;
import camera.FrameTarget;
import camera.RenderConfig;
import camera.StreamTarget;
import camera.TransformInfo;

import cameraimpl.StateSource;

import cancellation.SameThreadExecutor;

import com.google.common.util.concurrent.SettableFuture;

import completer.CompletionFuture;
import completer.FutureCompleter;

import credentialerrors.CredentialError;
import credentialerrors.InterruptedCredentialError;
import credentialerrors.NoCredentialsError;

import dualprocessing.DualRenderProcessor;

import functions.TaskBlock;

import glutil.InputFormat;

import gmsapi.ApiError;
import gmsapi.Status;

import healthclient.HealthDataClient;

import healthrequest.AggregateParcel;
import healthrequest.ChangesTokenParcel;
import healthrequest.ReadParcel;
import healthrequest.UpsertParcel;

import healthservice.HealthDataServiceProxy;
import healthservice.HealthDataServiceStandIn;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import jobs.DeferredJob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import results.UnitResult;

import signinintent.SignInIntentController;

@RunWith(RobolectricTestRunner.class)
public class ResultDispatcherTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Runnables handed to queued::add executors wait here until a test runs them, so delivery can
     * be checked both before and after.
     */
    private final List<Runnable> queued = new ArrayList<>();
    private final CompletionFuture future = new CompletionFuture();
    /**
     * Signalling is on, so cancelling the future also completes the completer's
     * cancellationFuture.
     */
    private final FutureCompleter completer = new FutureCompleter(future, true);

    /**
     * Counts activateTexture calls, including the one init makes, so tests can see when the
     * texture is bound again.
     */
    static final class CountingRenderer extends FrameRenderer {
        int activations;

        @Override
        public void activateTexture(int textureId) {
            activations++;
            super.activateTexture(textureId);
        }
    }

    @Test
    public void rendererInitialisationRunsOnTheGlThread() throws Exception {
        CountingRenderer renderer = new CountingRenderer();
        RenderProcessor processor = new RenderProcessor(renderer);
        // attachCompleter returns the label; get then waits up to 5 s for the init to finish on
        // the GL thread.
        assertEquals("Init GlRenderer", new ResultDispatcher(processor, new RenderConfig()).attachCompleter(completer));
        future.get(5, SECONDS);
        assertTrue(renderer.initialized);
        // init ran on the executor's thread, not on the test thread.
        assertNotSame(Thread.currentThread(), renderer.glThread);

        DualRenderProcessor dual = new DualRenderProcessor(new FrameRenderer());
        CompletionFuture dualFuture = attach(new ResultDispatcher(dual, new RenderConfig()));
        dualFuture.get(5, SECONDS);
        assertTrue(dual.renderer.initialized);

        // This processor's renderer is already initialised, so init's check throws and the future
        // fails with ExecutionException.
        CompletionFuture again = attach(new ResultDispatcher(processor, new RenderConfig()));
        assertThrows(ExecutionException.class, () -> again.get(5, SECONDS));
    }

    @Test
    public void transformInfoPicksTheInputFormatOnTheGlThread() throws Exception {
        CountingRenderer renderer = new CountingRenderer();
        RenderProcessor processor = new RenderProcessor(renderer);
        ResultDispatcher hdr = new ResultDispatcher(0, processor, new CameraSurfaceRequest(DynamicRange.HDR10));
        // Called on the test thread, onTransformInfo must throw both before init and after it.
        assertThrows(IllegalStateException.class, () -> hdr.onTransformInfo(new TransformInfo(true)));
        new ResultDispatcher(processor, new RenderConfig()).attachCompleter(completer);
        future.get(5, SECONDS);
        assertThrows(IllegalStateException.class, () -> hdr.onTransformInfo(new TransformInfo(true)));
        // The failed calls leave the input format unchanged.
        assertEquals(InputFormat.DEFAULT, renderer.inputFormat);

        // onGlThread runs the call on the processor's single thread, which is the one init
        // recorded.
        onGlThread(processor, () -> hdr.onTransformInfo(new TransformInfo(false)));
        // This 1 is init's own activateTexture call, so a transform without a camera transform
        // adds none.
        assertEquals(1, renderer.activations);
        onGlThread(processor, () -> hdr.onTransformInfo(new TransformInfo(true)));
        // An HDR request with a camera transform switches the input to YUV.
        assertEquals(InputFormat.YUV, renderer.inputFormat);
        onGlThread(processor, () -> hdr.onTransformInfo(new TransformInfo(true)));
        // The count rose by exactly one across the two camera-transform calls, so the texture was
        // bound again only once.
        assertEquals(2, renderer.activations);
        ResultDispatcher sdr = new ResultDispatcher(0, processor, new CameraSurfaceRequest(DynamicRange.SDR));
        onGlThread(processor, () -> sdr.onTransformInfo(new TransformInfo(true)));
        // An SDR request goes back to DEFAULT and binds the texture once more, making 3.
        assertEquals(InputFormat.DEFAULT, renderer.inputFormat);
        assertEquals(3, renderer.activations);
    }

    private static CompletionFuture attach(ResultDispatcher dispatcher) {
        CompletionFuture result = new CompletionFuture();
        dispatcher.attachCompleter(new FutureCompleter(result, true));
        return result;
    }

    /**
     * Completes done only after the call, so get blocks the test until the GL thread has run it;
     * if the call throws, done stays pending and get times out.
     */
    private static void onGlThread(RenderProcessor processor, Runnable call) throws Exception {
        CompletionFuture done = new CompletionFuture();
        processor.runSafely(() -> {
            call.run();
            done.complete(null);
        }, null);
        done.get(5, SECONDS);
    }

    @Test
    public void cameraRuntimeInitialisesFromTheDeviceCameras() throws Exception {
        // With the same-thread executor every retry runs inside attachCompleter, so the future is
        // already done when it returns.
        CameraRuntime runtime = new CameraRuntime(SameThreadExecutor.INSTANCE);
        long start = SystemClock.elapsedRealtime();
        assertEquals("CameraX initInternal", new ResultDispatcher(13, runtime, app).attachCompleter(completer));
        // No cameras are registered, so every attempt fails until the budget runs out; a zero
        // timeout works because nothing is left pending.
        ExecutionException none = assertThrows(ExecutionException.class, () -> future.get(0, SECONDS));
        assertTrue(none.getCause() instanceof IllegalStateException);
        // Retries stop only once elapsed time plus 500 passes 3000, so at least 2500 ms have
        // passed on SystemClock.
        assertTrue(SystemClock.elapsedRealtime() - start >= 2500);

        // Registers camera 0 with Robolectric's camera manager, so the next run succeeds on its
        // first attempt.
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        CompletionFuture found = attach(new ResultDispatcher(13, runtime, app));
        found.get(0, SECONDS);
        assertArrayEquals(new String[] {"0"}, runtime.cameraIds);
    }

    @Test
    public void stateChangesReachTheCapturedListenerWithTheCapturedTarget() {
        List<StateSource> seen = new ArrayList<>();
        FrameTarget frame = new FrameTarget();
        StreamTarget stream = new StreamTarget();
        // Each listener receives the target captured by the dispatcher, not the source passed to
        // onStateChanged.
        new ResultDispatcher(14, frame, (cameraimpl.StateListener) seen::add).onStateChanged(stream);
        new ResultDispatcher(3, stream, (cameraimpl.StateListener) seen::add).onStateChanged(frame);
        // frame comes first because the kind 14 dispatcher holds frame.
        assertEquals(List.of(frame, stream), seen);
    }

    @Test
    public void blockOnAnExecutorCompletesTheFuture() throws Exception {
        TaskBlock value = () -> "done";
        // Kind 4 returns UnitResult.INSTANCE as its label and runs the block at once on the
        // same-thread executor.
        assertSame(UnitResult.INSTANCE, new ResultDispatcher(4, SameThreadExecutor.INSTANCE, value).attachCompleter(completer));
        assertEquals("done", future.get(0, SECONDS));

        CompletionFuture failed = new CompletionFuture();
        TaskBlock failing = () -> {
            throw new IllegalArgumentException("bad block");
        };
        new ResultDispatcher(4, SameThreadExecutor.INSTANCE, failing).attachCompleter(new FutureCompleter(failed, false));
        // The block's own exception reaches the future as the cause, with its message intact.
        assertEquals("bad block", assertThrows(ExecutionException.class, failed::get).getCause().getMessage());

        AtomicBoolean ran = new AtomicBoolean();
        TaskBlock block = () -> ran.getAndSet(true);
        // queued::add holds the runnable instead of running it, which leaves time to cancel first.
        CompletionFuture cancelled = attach(new ResultDispatcher(4, (java.util.concurrent.Executor) queued::add, block));
        cancelled.cancel(false);
        // Cancelling before the held runnable runs must keep the block from running at all.
        queued.get(0).run();
        assertFalse(ran.get());
    }

    @Test
    public void deferredJobOutcomeCompletesTheFuture() throws Exception {
        DeferredJob job = new DeferredJob();
        // Kind 1 returns the label it was given and leaves the future alone until the job
        // completes.
        assertEquals("job label", new ResultDispatcher(1, job, "job label").attachCompleter(completer));
        assertFalse(future.isDone());
        job.complete(42);
        assertEquals(42, future.get(0, SECONDS));

        DeferredJob failing = new DeferredJob();
        // This job has already failed, so its outcome is handed over during attach.
        failing.completeExceptionally(new IllegalStateException("job failed"));
        CompletionFuture failed = attach(new ResultDispatcher(1, failing, "x"));
        assertEquals("job failed", assertThrows(ExecutionException.class, failed::get).getCause().getMessage());

        DeferredJob cancelledJob = new DeferredJob();
        CompletionFuture cancelled = attach(new ResultDispatcher(1, cancelledJob, "x"));
        // Cancelling the job cancels the future too.
        cancelledJob.cancel(false);
        assertTrue(cancelled.isCancelled());
    }

    @Test
    public void surfaceRecreationCompleterLandsInTheReference() throws Exception {
        CameraSurfaceRequest request = new CameraSurfaceRequest(DynamicRange.SDR);
        AtomicReference<FutureCompleter> reference = new AtomicReference<>();
        // The label embeds the request's hash code; kind 15 stores the completer in the reference
        // so it can be completed later.
        assertEquals("SurfaceRequest-surface-recreation(" + request.hashCode() + ")",
                new ResultDispatcher(15, request, reference).attachCompleter(completer));
        // Completing through the reference completes the same future.
        reference.get().set("surface");
        assertEquals("surface", future.get(0, SECONDS));
    }

    @Test
    public void signInFailuresBecomeCredentialErrorsOnTheControllerExecutor() {
        List<CredentialError> errors = new ArrayList<>();
        OutcomeReceiver<Object, CredentialError> callback = new OutcomeReceiver<Object, CredentialError>() {
            @Override
            public void onResult(Object result) {}

            @Override
            public void onError(CredentialError error) {
                errors.add(error);
            }
        };
        // Using queued::add as the controller's executor lets the test see that errors wait until
        // it runs them.
        BeginSignInController begin = new BeginSignInController(queued::add, callback);
        // Status 7 is in InterruptCodes, so this failure becomes an InterruptedCredentialError.
        new ResultDispatcher(16, begin, new CancellationSignal()).onFailure(new ApiError(new Status(7)));
        assertTrue(errors.isEmpty());
        queued.remove(0).run();
        assertTrue(errors.get(0) instanceof InterruptedCredentialError);
        // ApiError's message is the status code as text, which gives the trailing 7.
        assertEquals("During begin sign in, failure response from one tap: 7", errors.get(0).getMessage());
        // Status 16 is not an interrupt code, so it maps to NoCredentialsError.
        new ResultDispatcher(16, begin, null).onFailure(new ApiError(new Status(16)));
        SignInIntentController intent = new SignInIntentController(queued::add, callback);
        // A plain exception also maps to NoCredentialsError, and its own message ends the text.
        new ResultDispatcher(17, intent, null).onFailure(new RuntimeException("offline"));
        queued.remove(0).run();
        // Runs both queued errors in order, so errors holds them at indexes 1 and 2.
        queued.remove(0).run();
        assertTrue(errors.get(1) instanceof NoCredentialsError && errors.get(2) instanceof NoCredentialsError);
        assertEquals("During get sign-in intent, failure response from one tap: offline", errors.get(2).getMessage());

        CancellationSignal cancelled = new CancellationSignal();
        cancelled.cancel();
        // A cancelled signal drops the failure, so nothing is queued.
        new ResultDispatcher(16, begin, cancelled).onFailure(new ApiError(new Status(7)));
        assertTrue(queued.isEmpty());
    }

    @Test
    public void healthDataCallsReachTheServiceAndItsAnswerCompletesTheFuture() throws Exception {
        HealthDataServiceStandIn service = new HealthDataServiceStandIn();
        // The proxy's binder is the service object itself, so each call reaches it within this
        // process.
        HealthDataServiceProxy proxy = new HealthDataServiceProxy(service);
        HealthDataClient client = new HealthDataClient(app);
        byte[] bytes = {8, 1, 18, 2};
        // Each row holds the dispatcher kind, the request object, and the transaction code the
        // service should record.
        Object[][] calls = {{5, new ChangesRequest(bytes), 17}, {6, new ReadParcel(bytes), 11}, {7, Set.of(new PermissionProto(bytes)), 23},
                {8, new ChangesTokenParcel(bytes), 16}, {9, new NotificationRequest(bytes), 18}, {10, new ReadRangeRequest(bytes), 15},
                {11, new AggregateParcel(bytes), 14}, {12, new UpsertParcel(bytes), 12}};
        for (Object[] call : calls) {
            SettableFuture<Object> answer = SettableFuture.create();
            // execute issues the call through the proxy, and the answer arrives through the
            // future.
            new ResultDispatcher((int) call[0], client, call[1]).execute(proxy, answer);
            assertEquals(call[2], service.code);
            assertEquals(app.getPackageName(), service.callingPackage);
            // The answer is a list whose first element carries the same request bytes back.
            assertArrayEquals(bytes, (byte[]) ((List<?>) answer.get(0, SECONDS)).get(0));
        }

        // LinkedHashSet keeps insertion order, so the requests must arrive as 2 and then 1.
        Set<PermissionProto> permissions = new LinkedHashSet<>(List.of(new PermissionProto(new byte[] {2}), new PermissionProto(new byte[] {1})));
        new ResultDispatcher(7, client, permissions).execute(proxy, SettableFuture.create());
        assertArrayEquals(new byte[] {2}, service.requests.get(0));
        assertArrayEquals(new byte[] {1}, service.requests.get(1));
        // An empty permission set leaves the service with no recorded requests.
        new ResultDispatcher(7, client, Set.of()).execute(proxy, SettableFuture.create());
        assertTrue(service.requests.isEmpty());

        // errorCode makes the service fail the call, so the future must hold a RemoteException,
        // the type ResultCallbackStub builds for errors.
        service.errorCode = 4;
        SettableFuture<Object> refused = SettableFuture.create();
        new ResultDispatcher(6, client, new ReadParcel(bytes)).execute(proxy, refused);
        assertTrue(assertThrows(ExecutionException.class, refused::get).getCause() instanceof RemoteException);
    }
}
