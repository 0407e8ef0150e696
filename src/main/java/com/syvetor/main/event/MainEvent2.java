/*
 * Empty class declaration that has no fields, methods or constructors.
 */
package com.syvetor.main.event;

public class MainEvent2 {
}
