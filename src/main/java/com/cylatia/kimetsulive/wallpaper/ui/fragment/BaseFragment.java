/*
 * Common parent type for this package's fragments; it adds no behaviour.
 */
package com.cylatia.kimetsulive.wallpaper.ui.fragment;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment{
    
}
