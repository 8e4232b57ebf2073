/*
 * ResultDispatcher is one callback class whose integer kind picks the behaviour and whose two
 * captured objects hold that behaviour's inputs. It serves as a future resolver, a binder remote
 * call, a state listener and a failure listener. In attachCompleter, each branch hands the
 * completer to work that finishes it later. In execute, each branch marshals a health-data request
 * into a binder transaction whose reply arrives through a callback stub wrapping the future.
 * onFailure turns sign-in failures into credential errors, onStateChanged forwards a captured
 * target, and onTransformInfo switches a renderer's input format; a kind that does not match the
 * captured types fails on the casts.
 */
package app.health.callbacks;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SystemClock;

import androidx.health.platform.client.permission.Permission;
import androidx.health.platform.client.proto.ChangesRequest;
import androidx.health.platform.client.proto.NotificationRequest;
import androidx.health.platform.client.proto.PermissionProto;
import androidx.health.platform.client.proto.ReadRangeRequest;

import beginsignin.BeginSignInController;
import beginsignin.SignInResultRunnable;

import camera.CameraInitRunnable;
import camera.CameraRuntime;
import camera.CameraSurfaceRequest;
import camera.FrameTarget;
import camera.RenderConfig;
import camera.StreamTarget;
import camera.TransformInfo;

import cameraimpl.StateListener;
import cameraimpl.StateSource;

import cancelcheck.CancellationChecks;

import cancellation.CancelFlagRunnable;
import cancellation.GuardedRunnable;
import cancellation.SameThreadExecutor;

import completer.CompletionFuture;
import completer.FutureCompleter;
import completer.FutureResolver;

import credentialerrors.CanceledCredentialError;
import credentialerrors.CredentialError;
import credentialerrors.InterruptedCredentialError;
import credentialerrors.NoCredentialsError;
import credentialerrors.UnknownCredentialError;

import dualprocessing.DualRenderProcessor;

import functions.TaskBlock;

import glutil.GlChecks;
import glutil.InputFormat;

import gmsapi.ApiError;

import gmstasks.FailureListener;

import healthclient.HealthDataClient;
import healthclient.ResultCallbackStub;

import healthrequest.AggregateParcel;
import healthrequest.ChangesParcel;
import healthrequest.ChangesTokenParcel;
import healthrequest.NotificationParcel;
import healthrequest.ReadParcel;
import healthrequest.ReadRangeParcel;
import healthrequest.RequestContext;
import healthrequest.UpsertParcel;

import healthservice.HealthDataServiceProxy;

import ipc.RemoteCall;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import jobs.BackgroundJob;
import jobs.DeferredJob;

import listutil.CollectionSizes;
import listutil.ListConversions;

import parcelio.ParcelWriter;

import results.UnitResult;

import signinintent.IntentResultRunnable;
import signinintent.SignInIntentController;

import statuscodes.InterruptCodes;

import tasks.RendererInitTask;
import tasks.TaskRunnable;

/**
 * Multi-purpose callback: {@code kind} selects the behaviour, {@code first} and
 * {@code second} hold the captured values.
 */
public final class ResultDispatcher implements FutureResolver, RemoteCall, StateListener, FailureListener {
    /**
     * Each interface method switches on this value and sends any kind it does not list to its own
     * default branch. A kind meant for one method therefore lands in another method's default case
     * if called there.
     */
    public final int kind;
    /**
     * Its type depends on kind and is only checked by the casts when a method runs, not when the
     * object is built.
     */
    public final Object first;
    /**
     * Like first, its expected type is fixed by kind and is checked only when it is cast.
     */
    public final Object second;

    /**
     * Stores the three values as given and does no checks, so a kind paired with the wrong objects
     * only fails later.
     */
    public ResultDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Ignores kind and always casts first to RenderProcessor and second to CameraSurfaceRequest.
     * YUV is chosen only when the range is HDR and a camera transform is present. For example, HDR
     * without a camera transform keeps DEFAULT.
     */
    public final void onTransformInfo(TransformInfo transformInfo) {
        RenderProcessor processor = (RenderProcessor) this.first;
        CameraSurfaceRequest request = (CameraSurfaceRequest) this.second;
        InputFormat format = InputFormat.DEFAULT;
        if (request.range.isHdr() && transformInfo.hasCameraTransform) {
            format = InputFormat.YUV;
        }
        FrameRenderer renderer = processor.renderer;
        // Both checks run before any renderer state is read or written, so the format change below
        // happens only after they have been made.
        GlChecks.checkInitialized(renderer.initialized, true);
        GlChecks.checkGlThread(renderer.glThread);
        // The texture is re-activated only when the format actually changes, so repeated transform
        // infos with the same format do no extra GL work.
        if (renderer.inputFormat != format) {
            renderer.inputFormat = format;
            renderer.activateTexture(renderer.textureId);
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // Starting tag, kept for any exception that is not an ApiError.
        String str = "GET_NO_CREDENTIALS";
        switch (this.kind) {
            // Kind 16 is the begin-sign-in path; every other kind takes the sign-in-intent path
            // below.
            case 16: {
                BeginSignInController controller = (BeginSignInController) this.first;
                CancellationSignal cancellationSignal = (CancellationSignal) this.second;
                if (e instanceof ApiError) {
                    // A status code found in InterruptCodes.codes yields GET_INTERRUPTED, and any
                    // other code yields GET_NO_CREDENTIALS. For example, an ApiError whose code is
                    // in the set ends as an InterruptedCredentialError.
                    boolean contains = InterruptCodes.codes.contains(((ApiError) e).status.statusCode);
                    str = contains ? "GET_INTERRUPTED" : "GET_NO_CREDENTIALS";
                }
                // String concatenation turns a null exception message into the text "null" rather
                // than failing.
                String message = "During begin sign in, failure response from one tap: " + e.getMessage();
                int hashCode = str.hashCode();
                CredentialError error;
                // Maps the tag to its error type; the hash only pre-filters the equals checks.
                select: {
                    if (hashCode != -1567968963) {
                        if (hashCode != -154594663) {
                            if (hashCode == 1996705159 && str.equals("GET_NO_CREDENTIALS")) {
                                error = new NoCredentialsError(message);
                                break select;
                            }
                        } else if (str.equals("GET_INTERRUPTED")) {
                            error = new InterruptedCredentialError(message);
                            break select;
                        }
                    } else if (str.equals("GET_CANCELED_TAG")) {
                        error = new CanceledCredentialError(message);
                        break select;
                    }
                    // Reached when no tag matched, including a hash match whose equals check
                    // failed.
                    error = new UnknownCredentialError(message);
                }
                // The error is built first, but a cancelled signal stops delivery, so the
                // controller gets no result at all.
                if (CancellationChecks.isCancelled(cancellationSignal)) {
                    return;
                }
                // The error is posted to the controller's executor instead of running on the
                // thread that reported the failure.
                controller.getExecutor().execute(new SignInResultRunnable(controller, error, 0));
                return;
            }
            default: {
                // Default path: first must be a SignInIntentController, and the tag-to-error
                // mapping repeats the one above.
                SignInIntentController controller = (SignInIntentController) this.first;
                CancellationSignal cancellationSignal = (CancellationSignal) this.second;
                if (e instanceof ApiError) {
                    boolean contains = InterruptCodes.codes.contains(((ApiError) e).status.statusCode);
                    str = contains ? "GET_INTERRUPTED" : "GET_NO_CREDENTIALS";
                }
                // Only this message prefix and the runnable type below tell the two failure paths
                // apart.
                String message = "During get sign-in intent, failure response from one tap: " + e.getMessage();
                int hashCode = str.hashCode();
                CredentialError error;
                // Maps the tag to its error type; the hash only pre-filters the equals checks.
                select: {
                    if (hashCode != -1567968963) {
                        if (hashCode != -154594663) {
                            if (hashCode == 1996705159 && str.equals("GET_NO_CREDENTIALS")) {
                                error = new NoCredentialsError(message);
                                break select;
                            }
                        } else if (str.equals("GET_INTERRUPTED")) {
                            error = new InterruptedCredentialError(message);
                            break select;
                        }
                    } else if (str.equals("GET_CANCELED_TAG")) {
                        error = new CanceledCredentialError(message);
                        break select;
                    }
                    error = new UnknownCredentialError(message);
                }
                // As in the kind 16 path, a cancelled signal drops the already built error without
                // posting anything.
                if (CancellationChecks.isCancelled(cancellationSignal)) {
                    return;
                }
                // Delivery goes through the controller's executor, wrapped in an
                // IntentResultRunnable with mode 1.
                controller.getExecutor().execute(new IntentResultRunnable(controller, error, 1));
                return;
            }
        }
    }

    @Override
    public final void onStateChanged(StateSource source) {
        switch (this.kind) {
            // Kind 14 captures a FrameTarget, and every other kind captures a StreamTarget.
            case 14: {
                FrameTarget target = (FrameTarget) this.first;
                StateListener listener = (StateListener) this.second;
                listener.onStateChanged(target);
                return;
            }
            default: {
                StreamTarget target = (StreamTarget) this.first;
                StateListener listener = (StateListener) this.second;
                listener.onStateChanged(target);
                return;
            }
        }
    }

    @Override
    public final Object attachCompleter(FutureCompleter futureCompleter) {
        switch (this.kind) {
            case 0: {
                RenderProcessor processor = (RenderProcessor) this.first;
                RenderConfig config = (RenderConfig) this.second;
                // The init task holds the completer. The EmptyRunnable passed as the second
                // runnable does nothing when run.
                processor.runSafely(new RendererInitTask(processor, config, futureCompleter), new EmptyRunnable());
                return "Init GlRenderer";
            }
            case 2: {
                DualRenderProcessor processor = (DualRenderProcessor) this.first;
                RenderConfig config = (RenderConfig) this.second;
                // Same as kind 0, but the init task is built for and run through the dual
                // processor.
                processor.runSafely(new RendererInitTask(processor, config, futureCompleter), new EmptyRunnable());
                return "Init GlRenderer";
            }
            case 4: {
                Executor executor = (Executor) this.first;
                TaskBlock block = (TaskBlock) this.second;
                // The flag is shared by the cancel listener and the guarded task. Registering the
                // listener before execute means a cancellation that arrives before the task starts
                // is still recorded.
                AtomicBoolean cancelled = new AtomicBoolean(false);
                CancelFlagRunnable onCancel = new CancelFlagRunnable(cancelled, 1);
                CompletionFuture cancellationFuture = futureCompleter.cancellationFuture;
                // With no cancellation future, no listener is added and the flag stays false.
                if (cancellationFuture != null) {
                    cancellationFuture.addListener(onCancel, SameThreadExecutor.INSTANCE);
                }
                // The task is queued, not run here, so this method returns before the block runs.
                executor.execute(new GuardedRunnable(cancelled, futureCompleter, block, 1));
                return UnitResult.INSTANCE;
            }
            case 13: {
                CameraRuntime runtime = (CameraRuntime) this.first;
                Context context = (Context) this.second;
                Executor executor = runtime.executor;
                // The timestamp is taken before queueing, so it reflects when the init was
                // requested rather than when the executor got to it.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                executor.execute(new CameraInitRunnable(runtime, context, executor, 1, futureCompleter, elapsedRealtime));
                return "CameraX initInternal";
            }
            case 15: {
                CameraSurfaceRequest request = (CameraSurfaceRequest) this.first;
                ((AtomicReference) this.second).set(futureCompleter);
                // The label embeds the request's hash code. For example, a hash of 12345 gives
                // "SurfaceRequest-surface-recreation(12345)".
                return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")";
            }
            default: {
                // Default: first must be a DeferredJob. The completer is finished from a
                // completion hook on the job, and the captured string becomes the label.
                BackgroundJob job = (DeferredJob) this.first;
                String label = (String) this.second;
                job.invokeOnCompletion(new TaskRunnable(17, futureCompleter, job));
                return label;
            }
        }
    }

    @Override
    public final void execute(IInterface service, com.google.common.util.concurrent.SettableFuture future) throws RemoteException {
        switch (this.kind) {
            case 5: {
                HealthDataClient client = (HealthDataClient) this.first;
                ChangesRequest proto = (ChangesRequest) this.second;
                // The request context is fetched fresh for every call.
                RequestContext context = client.getRequestContext();
                // The proto request is wrapped in a parcelable before it is written.
                ChangesParcel request = new ChangesParcel(proto);
                ResultCallbackStub callback = new ResultCallbackStub(future, 5);
                HealthDataServiceProxy proxy = (HealthDataServiceProxy) service;
                // Both parcels come from the Parcel pool. The finally block returns them even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must match the service's interface descriptor. The write order
                    // (token, context, request, callback) must match the order in which the
                    // service reads them.
                    data.writeInterfaceToken("androidx.health.platform.client.service.IHealthDataService");
                    ParcelWriter.writeTyped(data, context);
                    ParcelWriter.writeTyped(data, request);
                    data.writeStrongInterface(callback);
                    // Flag 0 makes this a two-way, blocking transaction, so the reply holds the
                    // service's status when it returns.
                    proxy.remote.transact(17, data, reply, 0);
                    // Rethrows an exception the remote side wrote into the reply. The real result
                    // comes later through the callback stub, not through the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return;
            }
            case 6: {
                HealthDataClient client = (HealthDataClient) this.first;
                ReadParcel request = (ReadParcel) this.second;
                RequestContext context = client.getRequestContext();
                ResultCallbackStub callback = new ResultCallbackStub(future, 1);
                HealthDataServiceProxy proxy = (HealthDataServiceProxy) service;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("androidx.health.platform.client.service.IHealthDataService");
                    ParcelWriter.writeTyped(data, context);
                    ParcelWriter.writeTyped(data, request);
                    data.writeStrongInterface(callback);
                    proxy.remote.transact(11, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return;
            }
            case 7: {
                HealthDataClient client = (HealthDataClient) this.first;
                Set<PermissionProto> permissionSet = (Set<PermissionProto>) this.second;
                RequestContext context = client.getRequestContext();
                // The list is pre-sized from the set, or from a default when sizeOrDefault gives
                // one.
                ArrayList permissions = new ArrayList<>(CollectionSizes.sizeOrDefault(permissionSet));
                // Every element of the set must be a PermissionProto, or the loop throws ClassCastException.
                // The order sent follows the set's iteration order.
                for (PermissionProto proto : permissionSet) {
                    permissions.add(new Permission(proto));
                }
                // This converted list, not the set, is what gets written to the parcel.
                List permissionList = ListConversions.toList(permissions);
                ResultCallbackStub callback = new ResultCallbackStub(future, 3);
                HealthDataServiceProxy proxy = (HealthDataServiceProxy) service;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("androidx.health.platform.client.service.IHealthDataService");
                    ParcelWriter.writeTyped(data, context);
                    // The count is written before the elements, so the receiver reads the size
                    // first. An empty set writes 0 and no elements.
                    int size = permissionList.size();
                    data.writeInt(size);
                    for (int i = 0; i < size; i++) {
                        // Each Permission is written as a typed parcelable, one after another, in
                        // list order.
                        ParcelWriter.writeTyped(data, (Parcelable) permissionList.get(i));
                    }
                    data.writeStrongInterface(callback);
                    // Permission requests use transaction 23 and callback variant 3.
                    proxy.remote.transact(23, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return;
            }
            case 8: {
                HealthDataClient client = (HealthDataClient) this.first;
                ChangesTokenParcel request = (ChangesTokenParcel) this.second;
                RequestContext context = client.getRequestContext();
                ResultCallbackStub callback = new ResultCallbackStub(future, 8);
                HealthDataServiceProxy proxy = (HealthDataServiceProxy) service;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("androidx.health.platform.client.service.IHealthDataService");
                    ParcelWriter.writeTyped(data, context);
                    ParcelWriter.writeTyped(data, request);
                    data.writeStrongInterface(callback);
                    proxy.remote.transact(16, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return;
            }
            case 9: {
                HealthDataClient client = (HealthDataClient) this.first;
                NotificationRequest proto = (NotificationRequest) this.second;
                RequestContext context = client.getRequestContext();
                // The notification proto is wrapped in a parcelable before it is sent.
                NotificationParcel request = new NotificationParcel(proto);
                ResultCallbackStub callback = new ResultCallbackStub(future, 4);
                HealthDataServiceProxy proxy = (HealthDataServiceProxy) service;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("androidx.health.platform.client.service.IHealthDataService");
                    ParcelWriter.writeTyped(data, context);
                    ParcelWriter.writeTyped(data, request);
                    data.writeStrongInterface(callback);
                    proxy.remote.transact(18, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return;
            }
            case 10: {
                HealthDataClient client = (HealthDataClient) this.first;
                ReadRangeRequest proto = (ReadRangeRequest) this.second;
                RequestContext context = client.getRequestContext();
                // The range proto is wrapped in a parcelable and uses callback variant 0.
                ReadRangeParcel request = new ReadRangeParcel(proto);
                ResultCallbackStub callback = new ResultCallbackStub(future, 0);
                HealthDataServiceProxy proxy = (HealthDataServiceProxy) service;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("androidx.health.platform.client.service.IHealthDataService");
                    ParcelWriter.writeTyped(data, context);
                    ParcelWriter.writeTyped(data, request);
                    data.writeStrongInterface(callback);
                    proxy.remote.transact(15, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return;
            }
            case 11: {
                HealthDataClient client = (HealthDataClient) this.first;
                // The aggregate request is already a parcelable, so it is written as it is.
                AggregateParcel request = (AggregateParcel) this.second;
                RequestContext context = client.getRequestContext();
                ResultCallbackStub callback = new ResultCallbackStub(future, 2);
                HealthDataServiceProxy proxy = (HealthDataServiceProxy) service;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("androidx.health.platform.client.service.IHealthDataService");
                    ParcelWriter.writeTyped(data, context);
                    ParcelWriter.writeTyped(data, request);
                    data.writeStrongInterface(callback);
                    proxy.remote.transact(14, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return;
            }
            default: {
                // Default: second must be an UpsertParcel. Any kind other than 5 through 11 sends
                // an upsert on transaction 12.
                HealthDataClient client = (HealthDataClient) this.first;
                UpsertParcel request = (UpsertParcel) this.second;
                RequestContext context = client.getRequestContext();
                ResultCallbackStub callback = new ResultCallbackStub(future, 7);
                HealthDataServiceProxy proxy = (HealthDataServiceProxy) service;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("androidx.health.platform.client.service.IHealthDataService");
                    ParcelWriter.writeTyped(data, context);
                    ParcelWriter.writeTyped(data, request);
                    data.writeStrongInterface(callback);
                    proxy.remote.transact(12, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return;
            }
        }
    }

    /**
     * Shortcut for kind 0, the GlRenderer init branch of attachCompleter.
     */
    public ResultDispatcher(RenderProcessor processor, RenderConfig config) {
        this.kind = 0;
        this.first = processor;
        this.second = config;
    }

    /**
     * Shortcut for kind 2, the dual-processor init branch of attachCompleter.
     */
    public ResultDispatcher(DualRenderProcessor processor, RenderConfig config) {
        this.kind = 2;
        this.first = processor;
        this.second = config;
    }
}
