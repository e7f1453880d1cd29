package com.JaldaTix.adapters;

/**
 * SplashScreen declares a field of this type and calls nothing on it.
 */
public class BasicAdapter {
}
