/*
 * Declares an empty public class with no fields or methods.
 */
package com.zenroro.xiaomei.xm;

public class DataBindingTriggerClass {
}
