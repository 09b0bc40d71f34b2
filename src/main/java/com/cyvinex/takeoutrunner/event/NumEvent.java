/*
 * Declares an empty class with no fields or methods, so only its type carries meaning.
 */
package com.cyvinex.takeoutrunner.event;

public class NumEvent {
}
