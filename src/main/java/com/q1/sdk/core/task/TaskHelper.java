/*
 * Empty package-private class with no members, state or behavior.
 */
package com.q1.sdk.core.task;

class TaskHelper {
}
