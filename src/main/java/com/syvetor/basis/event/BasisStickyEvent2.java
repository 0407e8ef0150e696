/*
 * Empty class declaration that has no fields, methods or constructors.
 */
package com.syvetor.basis.event;

public class BasisStickyEvent2 {
}
