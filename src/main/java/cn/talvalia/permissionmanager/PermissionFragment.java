package cn.talvalia.permissionmanager;

import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionFragment extends Fragment {
    private PermissionCallback callback;

    /**
     * Only results for request code 17185 are handled, and only when a callback is set.
     * permissions and grantResults are read by the same index. If grantResults is empty, as when
     * the request is cancelled, a denial is reported and onDenied receives every permission that
     * has no grant result.
     */
    public void handlePermissionResult(int requestCode, String[] permissions,
                                       int[] grantResults) {
        if (callback != null) {
            List<String> deniedPermissionList = new ArrayList<String>();
            // 权限请求码
            if (requestCode == 17185) {
                boolean granted = grantResults.length > 0;
                for (int i = 0; i < permissions.length; i++) {
                    if (i >= grantResults.length || grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        deniedPermissionList.add(permissions[i]);
                        granted = false;
                    }
                }
                if (granted) {
                    callback.onGranted(Arrays.asList(permissions));
                } else {
                    callback.onDenied(deniedPermissionList);
                }
            }
        }
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results that arrive after the fragment is detached from its activity are dropped.
        if (getActivity() != null) {
            handlePermissionResult(requestCode, permissions, grantResults);
        }
    }
}
