/*
 * Final class with no members.
 */
package com.galnorix.lottery;

public final class Shell {
}
