package com.torneno.suiteapi.common.exceptions;

/**
 * Stand-in for the host platform's error for a user who lacks the rights to an action.
 */
public class PrivilegeException extends Exception {
}
