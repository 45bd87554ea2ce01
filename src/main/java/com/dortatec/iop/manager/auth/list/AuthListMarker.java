/*
 * Empty final class with no members, so it holds no state and has no behavior.
 */
package com.dortatec.iop.manager.auth.list;

public final class AuthListMarker {
}
