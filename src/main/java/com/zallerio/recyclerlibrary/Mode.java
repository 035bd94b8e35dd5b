/*
 * Chooses which loading layouts a pull-to-refresh list shows: the header for PULL_FROM_START, the
 * footer for PULL_FROM_END, both for BOTH and neither for DISABLED.
 */
package com.zallerio.recyclerlibrary;

/**
 * 支持下拉刷新和上拉加载更多的显示方式
 */
public enum  Mode {

    BOTH (0x0),
    PULL_FROM_START (0x1),
    PULL_FROM_END (0x2),
    DISABLED (0x3);

    private int value;

    Mode(int value) {
        this.value = value;
    }

    public boolean showHeaderLoadingLayout() {
        return this == PULL_FROM_START || this == BOTH;
    }

    public boolean showFooterLoadingLayout() {
        return this == PULL_FROM_END || this == BOTH;
    }
}
