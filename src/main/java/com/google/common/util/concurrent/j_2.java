package com.google.common.util.concurrent;

import java.util.concurrent.CompletableFuture;

/** The settable future that a remote call's answer or error completes. */
public final class j_2 extends CompletableFuture<Object> {
}
