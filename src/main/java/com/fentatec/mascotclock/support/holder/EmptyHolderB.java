/*
 * An empty class with no fields or methods; instances carry no data beyond their type.
 */
package com.fentatec.mascotclock.support.holder;

public class EmptyHolderB {
}
