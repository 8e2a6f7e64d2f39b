/*
 * Declares an empty final class that holds no state and no methods.
 */
package com.google.common.util.concurrent;

public final class Mmmmmmm_2 {}
