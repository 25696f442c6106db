/*
 * Integer ids for binding variables; setVariable methods compare incoming ids against vm.
 */
package com.zenroro.xiaomei.xm;

public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int vm = 2;
}
