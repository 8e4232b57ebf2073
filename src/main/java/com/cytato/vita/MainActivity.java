package com.cytato.vita;

import w9.BaseActivity;

/**
 * Adds nothing of its own; all behaviour is inherited from BaseActivity.
 */
public final class MainActivity extends BaseActivity {
}
