package com.sina.wabei.anim;

/**
 * Per-view animation state kept by {@link ViewAnimHolder}.
 */
public class AnimValue<T> {
}
