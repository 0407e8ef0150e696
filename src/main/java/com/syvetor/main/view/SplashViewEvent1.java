/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.syvetor.main.view;

public class SplashViewEvent1 {
}
