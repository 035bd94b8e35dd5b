/*
 * Connects the activity to its layout. The constructor looks up the ID field and the bind button,
 * assigns both to the target, and routes button clicks to onClick through a debouncing listener.
 * unbind undoes all of this and may run only once per binding.
 */
package com.sina.wabei.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class BindMentoringRelationshipActivity_ViewBinding<T extends BindMentoringRelationshipActivity>
        implements Unbinder {
    protected T target;

    /**
     * The button is kept here so unbind can still detach its listener after the target's fields
     * are nulled.
     */
    private View bindTextView;

    public BindMentoringRelationshipActivity_ViewBinding(final T target, Finder finder, Object o) {
        this.target = target;

        target.idEdit = finder.findRequiredViewAsType(o,
                R.id.id_edit, "field 'idEdit'", EditText.class);
        View view = finder.findRequiredView(o, R.id.bind_text, "field 'bindText' and method 'onClick'");
        target.bindText = finder.castView(view, R.id.bind_text, "field 'bindText'",
                TextView.class);
        bindTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target.idEdit = null;
        target.bindText = null;

        bindTextView.setOnClickListener(null);
        bindTextView = null;
        this.target = null;
    }
}
