/*
 * Declares an empty class with no members or behavior.
 */
package com.syvetor.yyw.marker;

public class EmptyMarker {
}
