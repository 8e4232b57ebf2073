package com.cytato.vita;

import io.flutter.embedding.android.FlutterActivity;

/**
 * Adds nothing of its own; all behaviour is inherited from FlutterActivity.
 */
public final class MainActivity extends FlutterActivity {
}
