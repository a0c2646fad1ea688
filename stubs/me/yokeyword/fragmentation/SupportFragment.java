// Stand-in for the Fragmentation library's SupportFragment (not served by a registry): the host activity as _mActivity and onSupportVisible() each time the fragment becomes visible.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class SupportFragment extends Fragment {

    protected FragmentActivity _mActivity;

    private boolean supportVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        supportVisible = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    /** Calls onSupportVisible() when the fragment turns from not shown to resumed, not hidden and visible to the user. */
    private void updateVisibility() {
        boolean visible = isResumed() && !isHidden() && getUserVisibleHint();
        if (visible && !supportVisible) {
            supportVisible = true;
            onSupportVisible();
        } else if (!visible) {
            supportVisible = false;
        }
    }

    /** Called when the fragment has become visible to the user. */
    public void onSupportVisible() {
    }
}
