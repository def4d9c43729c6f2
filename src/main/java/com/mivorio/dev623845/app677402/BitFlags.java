/*
 * Tests whether bit 3, value 8, is set in an int.
 */
package com.mivorio.dev623845.app677402;

public final class BitFlags {
  public static boolean isFlag8Set(int flags) {
    return (flags & (1 << 3)) != 0;
  }
}
