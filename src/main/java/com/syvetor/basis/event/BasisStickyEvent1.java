/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.syvetor.basis.event;

public class BasisStickyEvent1 {
}
