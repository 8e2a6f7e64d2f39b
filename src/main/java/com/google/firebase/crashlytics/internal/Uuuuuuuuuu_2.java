/*
 * Declares an empty final class that holds no state and no methods.
 */
package com.google.firebase.crashlytics.internal;

public final class Uuuuuuuuuu_2 {}
