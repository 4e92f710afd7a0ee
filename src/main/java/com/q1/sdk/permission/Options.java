/*
 * These are the builder steps between AndPermission.with and a request. Options wraps the caller's
 * Source and runtime() passes that same Source on. Runtime then creates either a permission
 * request or a settings opener from it.
 */
package com.q1.sdk.permission;

import com.q1.sdk.permission.source.Source;

/**
 * Entry returned by AndPermission.with.
 */
public class Options {
    private final Source source;

    Options(Source source) {
        this.source = source;
    }

    public Runtime runtime() {
        return new Runtime(source);
    }

    public static class Runtime {
        private final Source source;

        Runtime(Source source) {
            this.source = source;
        }

        public PermissionRequest permission(String... permissions) {
            return new PermissionRequest(source, permissions);
        }

        public Setting setting() {
            return new Setting(source);
        }
    }
}
