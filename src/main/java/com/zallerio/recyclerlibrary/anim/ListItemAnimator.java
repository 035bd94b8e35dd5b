package com.zallerio.recyclerlibrary.anim;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the lists: items fade in when added and fade out when removed, with the
 * durations the caller sets.
 */
public class ListItemAnimator extends DefaultItemAnimator {
}
