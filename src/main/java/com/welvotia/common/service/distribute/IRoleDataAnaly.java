/*
 * Role reports. The tests show ChannelApi uploading submitGameData as type 100, roleLevelUpdate as
 * 101 and roleCreate as 102.
 */
package com.welvotia.common.service.distribute;

import android.app.Activity;

import com.welvotia.common.model.JHRoleData;

// Role reports.
public interface IRoleDataAnaly {
    void submitGameData(Activity activity, JHRoleData data);

    void roleCreate(Activity activity, JHRoleData data);

    void roleLevelUpdate(Activity activity, JHRoleData data);
}
