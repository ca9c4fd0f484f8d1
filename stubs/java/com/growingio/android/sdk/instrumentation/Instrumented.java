// Stand-in for GrowingIO's com.growingio.android.sdk.instrumentation.Instrumented (not served):
// the marker its build plugin puts on instrumented methods.
package com.growingio.android.sdk.instrumentation;

public @interface Instrumented {
}
