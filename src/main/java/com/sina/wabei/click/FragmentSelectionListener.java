/*
 * Callback told which article fragment has become the selected one.
 */
package com.sina.wabei.click;

import com.sina.wabei.ui.BaseArticleFragment;

public interface FragmentSelectionListener {
    void setSelectedFragment(BaseArticleFragment fragment);
}
