package com.altetia.logisticsShipper.callback;

import com.lzy.okgo.callback.StringCallback;

/**
 * OkGo callback for code that runs outside a screen (MyLocService): the body as a String, no
 * loading dialog, and every hook other than onSuccess does nothing.
 */
public abstract class Callback extends StringCallback {
}
