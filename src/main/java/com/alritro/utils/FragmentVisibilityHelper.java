package com.alritro.utils;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * Tells a fragment when it really becomes visible or hidden to the user: resumed with a true
 * user-visible hint, inside a parent fragment that is itself visible. A child whose parent is
 * hidden keeps its "show" request waiting until the parent is shown.
 */
public class FragmentVisibilityHelper {

    private final Fragment fragment;
    private final VisibilityCallback callback;
    private boolean waitingToShow;

    public FragmentVisibilityHelper(Fragment fragment, VisibilityCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public void onActivityCreated() {
        if (fragment.getUserVisibleHint() && isParentHidden()) {
            callback.setWaitingToShow(true);
            callback.callSuperSetUserVisibleHint(false);
        }
    }

    public void onResume() {
        if (fragment.getUserVisibleHint()) {
            callback.onVisibilityChanged(true, true);
        }
    }

    public void onPause() {
        if (fragment.getUserVisibleHint()) {
            callback.onVisibilityChanged(false, true);
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && isParentHidden()) {
            callback.setWaitingToShow(true);
            callback.callSuperSetUserVisibleHint(false);
            return;
        }
        if (fragment.isResumed()) {
            callback.onVisibilityChanged(isVisibleToUser, false);
        }
        // Pagers set the hint before the fragment is attached; it has no children then.
        if (fragment.getActivity() == null) {
            return;
        }
        List<Fragment> children = fragment.getChildFragmentManager().getFragments();
        for (Fragment child : children) {
            if (!(child instanceof VisibilityCallback)) {
                continue;
            }
            VisibilityCallback childCallback = (VisibilityCallback) child;
            if (isVisibleToUser && childCallback.isWaitingToShow()) {
                childCallback.setWaitingToShow(false);
                child.setUserVisibleHint(true);
            } else if (!isVisibleToUser && child.getUserVisibleHint()) {
                childCallback.setWaitingToShow(true);
                child.setUserVisibleHint(false);
            }
        }
    }

    private boolean isParentHidden() {
        Fragment parent = fragment.getParentFragment();
        return parent != null && !parent.getUserVisibleHint();
    }

    public boolean isWaitingToShow() {
        return waitingToShow;
    }

    public void setWaitingToShow(boolean waitingToShow) {
        this.waitingToShow = waitingToShow;
    }

    public boolean isVisibleToUser() {
        return fragment.isResumed() && fragment.getUserVisibleHint();
    }

    /**
     * Implemented by the fragment the helper serves.
     */
    public interface VisibilityCallback {

        boolean isWaitingToShow();

        void setWaitingToShow(boolean waitingToShow);

        /**
         * Sets the framework's hint without going back through the helper.
         */
        void callSuperSetUserVisibleHint(boolean isVisibleToUser);

        /**
         * @param visible        whether the fragment is now visible to the user
         * @param fromLifecycle  true when caused by onResume/onPause, false by a hint change
         */
        void onVisibilityChanged(boolean visible, boolean fromLifecycle);
    }
}
