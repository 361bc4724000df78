// Stand-in for XXPermissions' Permission (com.hjq.permissions, not served by the registry): permission names.
package com.hjq.permissions;

import android.Manifest;

public final class Permission {
    public static final String SYSTEM_ALERT_WINDOW = Manifest.permission.SYSTEM_ALERT_WINDOW;

    private Permission() {
    }

    public static final class Group {
        public static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

        private Group() {
        }
    }
}
