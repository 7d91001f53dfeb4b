package com.applovin.impl.sdk.b;

/** Stand-in for the AppLovin SDK's internal settings keys, each with its value. */
public class b<T> {

    /** Fade-in of the close and skip buttons, in ms. */
    public static final b<Integer> cO = new b<>(400);
    /** Scale of the full-length progress bar. */
    public static final b<Integer> dq = new b<>(100);

    public final T value;

    public b(T value) {
        this.value = value;
    }
}
