/*
 * Base fragment that leaves a layout id to subclasses and offers a shortcut to start an activity
 * by class from the hosting activity.
 */
package com.fenrilio.helper.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

public abstract class AppV4Fragment extends Fragment {

    protected abstract int layoutId();

    public void startVerifyActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

}
