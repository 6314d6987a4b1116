/*
 * Final class with no members; it holds no state or behaviour.
 */
package com.elravik.framework;

public final class EmptyConstants {
}
