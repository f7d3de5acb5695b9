package com.pribero.aidiaoke.util;

/**
 * State of a collapsing AppBarLayout header.
 */
public enum CollapsingToolbarLayoutState {
    EXPANDED,
    COLLAPSED,
    /**
     * Neither fully expanded nor fully collapsed.
     */
    INTERNEDIATE
}
