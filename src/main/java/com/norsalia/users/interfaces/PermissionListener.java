/*
 * Result of a permission request: granted(), or denied() with the list of refused permissions.
 */
package com.norsalia.users.interfaces;

import java.util.List;

/**
 * 权限申请结果
 */
public interface PermissionListener {

    void granted();

    void denied(List<String> deniedList);
}
