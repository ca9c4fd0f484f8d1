/*
 * Delivers either a non-null result or a possibly null failure message.
 */
package com.nortatra.kuso.callback;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface ResultCallback<T> {
    void onSuccess(@NonNull T result);

    void onFailure(@Nullable String message);
}
